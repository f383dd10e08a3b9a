/* Stand-in for the consent SDK's listener told that the consent-info request succeeded. */
package components;

public interface ConsentInfoListener {

    void onConsentInfoUpdated();
}
