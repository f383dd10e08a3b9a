/* Stand-in for the consent SDK's late-bound provider: delegate is set once, get() goes to it. */
package retry;

import components.Provider;

public final class Retry implements Provider {

    public Provider delegate;

    public Retry(int kind, boolean flag) {
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
