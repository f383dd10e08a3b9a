/* Stand-in for the consent SDK's listener told that a consent request or form load failed. */
package components;

import k2.p0_2;

public interface ConsentErrorListener {

    void onConsentError(p0_2 error);
}
