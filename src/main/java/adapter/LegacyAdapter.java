package adapter;

/** Adapter for SDK levels below 34. */
public class LegacyAdapter implements Adapter {
}
