/* Stand-in for the consent SDK's form context: an empty part passed to a form step. */
package common;

import components.Provider;

import steps.FormStep;

public final class AppContext {

    public AppContext(int kind, Provider factory, FormStep step, boolean flag) {
    }
}
