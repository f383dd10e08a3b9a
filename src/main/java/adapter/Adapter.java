package adapter;

/** A platform adapter, chosen by compat.platform.PlatformFactory. */
public interface Adapter {
}
