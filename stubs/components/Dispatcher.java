/* Stand-in for the consent SDK's form dispatcher: points back at the component holder. */
package components;

public final class Dispatcher {

    public final ComponentHolder components;

    public Dispatcher(ComponentHolder components) {
        this.components = components;
    }
}
