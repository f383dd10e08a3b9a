/*
 * Routes a dialog button click by the action code fixed at construction. Debugam and Informam
 * finish with RESULT_CANCELED, Disclosure finishes with RESULT_OK, and FindUs runs its trackNow
 * action without closing. Each result carries an empty Intent.
 */
package lanmedor.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyleto.software.familygpstracker.Debugam;
import com.cyleto.software.familygpstracker.Disclosure;
import com.cyleto.software.familygpstracker.FindUs;
import com.cyleto.software.familygpstracker.Informam;

/** Listener click genèric d'un botó d'acció dels diàlegs de l'app. */
public final class DialogButtonListener implements View.OnClickListener {

    public final int action;                 // 0=tancar(Debugam) · 1=acceptar(Disclosure) · 2=trackNow(FindUs) · 3=tancar(Informam)
    public final Activity activity;

    public DialogButtonListener( Activity activity, int action ) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    switch( this.action ) {
    case 0: {
        // Each branch casts activity to the class its action expects, so a listener built with a
        // mismatched activity throws ClassCastException on click.
        Debugam debugam = (Debugam)activity;

        debugam.setResult(Activity.RESULT_CANCELED, new Intent());
        debugam.finish();
        break;
    }

    case 1: {
        Disclosure disclosure = (Disclosure)activity;

        disclosure.setResult(Activity.RESULT_OK, new Intent());
        disclosure.finish();
        break;
    }

    case 2: {
        FindUs findUs = (FindUs)activity;

        findUs.handleAction( "trackNow" );
        break;
    }

    default: {
        // Any action other than 0, 1 or 2 lands here and needs an Informam.
        Informam informam = (Informam)activity;

        informam.setResult(Activity.RESULT_CANCELED, new Intent());
        informam.finish();
    }
    }
    }
}
