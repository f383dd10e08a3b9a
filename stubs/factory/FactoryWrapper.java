/* Stand-in for the consent SDK's form factory: an empty part passed between form steps. */
package factory;

import wrapper.TaskWrapper;

public final class FactoryWrapper {

    public FactoryWrapper(int kind, TaskWrapper wrapper) {
    }
}
