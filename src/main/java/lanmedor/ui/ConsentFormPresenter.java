/*
 * Shows the consent form for Configuram. An update of the consent info calls buildForm, and d
 * shows the dispatcher's form in a full-screen transparent dialog only when the stored
 * consent_status is 2. Both error returns after that check continue through ConfiguramConsentGate,
 * which calls buildForm again. A shown dialog instead has that gate stored in dispatcher.j.
 */
package lanmedor.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyleto.software.familygpstracker.Configuram;

import components.ConsentInfoListener;
import components.PresenterHolder;

import k2.k_2;
import k2.n_2;
import k2.o_2;
import k2.p0_2;
import p2.c_2;

/**
 * Mostra el formulari de consentiment carregat
 * només quan "consent_status" val 2.
 */
public final class ConsentFormPresenter implements c_2, ConsentInfoListener {

    public final Configuram configuram;

    public ConsentFormPresenter( Configuram configuram ) {
        this.configuram = configuram;
    }

    /**
     * Consent info is up to date: load the form, which d() shows if it is needed.
     */
    @Override
    public void onConsentInfoUpdated() {
        configuram.buildForm();
    }

    /**
     * Reads the consent flag under the lock on consentInfo.lock. The stored status is consulted only
     * when that flag is set; otherwise it counts as 0 and no form is shown.
     */
    @Override
    public void d( k_2 dispatcher ) {
        PresenterHolder consentInfo = configuram.presenter;
        boolean canRequest;
        synchronized( consentInfo.lock ) {
            canRequest = consentInfo.requested;
        }
        int consentStatus = canRequest ? consentInfo.a.b.getInt( "consent_status" , 0 ) : 0;

        if( consentStatus != 2 ) {
            return;
        }
        final ConfiguramConsentGate consentGate = new ConfiguramConsentGate( configuram );

        // The thread check comes after the status check, so an off-main-thread call with a status
        // other than 2 returns quietly instead of throwing.
        if( Looper.myLooper() != Looper.getMainLooper() ) {
            throw new IllegalStateException( "Method must be call on main thread." );
        }
        // Only a call that finds dispatcher.h false and sets it to true goes on to build the
        // dialog. Otherwise a p0_2 carrying one of two messages, chosen by dispatcher.l, has a()
        // called on it, and Configuram continues through the gate.
        if( !dispatcher.h.compareAndSet( false , true ) ) {
            new p0_2( (dispatcher.l ? "Privacy options form is being loading. Please try again later." : "ConsentForm#show can only be invoked once.") , 3 ).a();
            consentGate.continueAfterConsent();
            return;
        }
        final o_2 consentForm = dispatcher.g;
        k2.c_2 formClient = consentForm.k;
        consentForm.j.post( new n_2( formClient , 0 ) );

        k2.h_2 lifecycleCallbacks = new k2.h_2( dispatcher , configuram );
        dispatcher.a.registerActivityLifecycleCallbacks( lifecycleCallbacks );
        dispatcher.k.set( lifecycleCallbacks );
        dispatcher.b.a = configuram;
        final Dialog consentDialog = new Dialog( configuram , android.R.style.Theme_Translucent_NoTitleBar );

        consentDialog.setContentView( dispatcher.g );
        consentDialog.setCancelable( false );

        Window window = consentDialog.getWindow();
        // Without a window the dialog is never shown, but dispatcher.h stays true, so a later call
        // to d takes the once-only branch above.
        if( window == null ) {
            new p0_2( "Activity with null windows is passed in." , 3 ).a();
            consentGate.continueAfterConsent();
            return;
        }
        // Full-screen layout over a fully transparent background.
        window.setLayout( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT );
        window.setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );

        window.setFlags( WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED , WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED );
        // On API 30 and later, setDecorFitsSystemWindows(false) is called directly; older versions
        // pass the window and false to p.c_2.a instead.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
            window.setDecorFitsSystemWindows( false );
        } else {
            p.c_2.a( window , false );
        }
        dispatcher.j.set( consentGate );

        consentDialog.show();
        dispatcher.f = consentDialog;
        dispatcher.g.a( "UMP_messagePresented" , "" );
    }
}
