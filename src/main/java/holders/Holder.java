package holders;

import components.ConsentErrorListener;

import k2.p0_2;

/**
 * Failure listener of the consent-info request (kind 5) and of the consent-form load (kind 6).
 * Both kinds only log the error, so the settings screen keeps working.
 */
public final class Holder implements ConsentErrorListener {

    public Holder(int kind) {
    }

    @Override
    public void onConsentError(p0_2 error) {
        error.a();
    }
}
