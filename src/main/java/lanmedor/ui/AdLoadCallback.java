/*
 * Handles the outcome of an interstitial load for the FindUs activity. A failure clears
 * findUs.interstitialAd. A success casts the instance to rm and stores it there, then passes a d_2
 * wrapping this callback to m3 on the instance's c field when that field is non-null. Finally it
 * asks FindUs to show the interstitial if it is due.
 */
package lanmedor.ui;

import android.os.RemoteException;

import b1.l0_2;
import b1.t_2;

import com.google.android.gms.internal.ads.rm;
import com.cyleto.software.familygpstracker.FindUs;

/**
 * Callback de càrrega de l'anunci intersticial.
 */
public final class AdLoadCallback extends g1.b_2 {

    public final FindUs findUs;

    public AdLoadCallback( FindUs findUs ) {
        this.findUs = findUs;
    }

    @Override
    public final void b(u0.i_2 adError) {
        // Handle the error
        findUs.interstitialAd = null;
    }

    @Override
    public final void c(Object adInstance) {
        rm ad = (rm)adInstance;

        findUs.interstitialAd = ad;

        // Registra el callback de contingut a l'anunci carregat.
        com.google.ads.mediation.d_2 contentCallback = new com.google.ads.mediation.d_2(this);
        // A RemoteException from that call is only logged, so the ad stays stored and
        // showInterstitialIfDue still runs.
        try {
            l0_2 remoteAd = ad.c;
            if( remoteAd != null ) {
                remoteAd.m3( new t_2( contentCallback ) );
            }
        } catch( RemoteException e ) {
            f1.k_2.k( "#007 Could not call remote method." , e );
        }

        findUs.showInterstitialIfDue();
    }
}
