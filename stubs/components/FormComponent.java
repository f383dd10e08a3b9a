/* Stand-in for the consent SDK's form component: holds the available form, null until a consent-info request. */
package components;

import java.util.concurrent.atomic.AtomicReference;

public final class FormComponent {

    public final AtomicReference<FormModel> availableForm = new AtomicReference<>();
    public final Provider dispatcherProvider;

    public FormComponent(Dispatcher dispatcher) {
        this.dispatcherProvider = Provider.of(dispatcher);
    }
}
