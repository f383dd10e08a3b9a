/*
 * Resumes Configuram after the consent step. It reads presenter.requested under presenter.lock,
 * reads the stored consent_status only when that flag is set, and then calls buildForm in every
 * case.
 */
package lanmedor.ui;

import com.cyleto.software.familygpstracker.Configuram;

/**
 * Callback de consentiment: continua amb la configuració de Configuram.
 */
public final class ConfiguramConsentGate {

    public final Configuram configuram;

    public ConfiguramConsentGate( Configuram configuram ) {
        this.configuram = configuram;
    }

    public final void continueAfterConsent() {
        boolean canRequest;
        synchronized( configuram.presenter.lock ) {
            canRequest = configuram.presenter.requested;
        }
        if( canRequest ) {
            configuram.presenter.a.b.getInt( "consent_status" , 0 );
        }

        configuram.buildForm();
    }
}
