/* Stand-in for the consent SDK's consent-information holder: a lock, a requested flag and the preferences. */
package components;

public final class PresenterHolder {

    public final Object lock = new Object();
    public boolean requested;
    public final ComponentHolder components;
    /** Its field b holds the stored "consent_status". */
    public final ComponentHolder a;

    public PresenterHolder(ComponentHolder components) {
        this.components = components;
        this.a = components;
    }
}
