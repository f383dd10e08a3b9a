package modern;

import adapter.Adapter;

/** Adapter for SDK level 34 and above, or an unknown level. */
public class ModernAdapter implements Adapter {
}
