package lanmedor.ui;

import android.view.View;
import android.view.ViewGroup;

import com.cyleto.software.familygpstracker.FindUs;
import com.cyleto.software.familygpstracker.R;

/**
 * Callback de l'anunci a pantalla completa: retira el bàner
 * i programa el proper anunci d'aquí a 12 hores.
 */
public final class AdDismissCallback extends u0.b_2 {

    public final FindUs findUs;

    public AdDismissCallback( FindUs findUs ) {
        this.findUs = findUs;
    }

    @Override
    public final void a() {
        ((ViewGroup)findUs.findViewById( R.id.adViewBanner )).removeAllViews();
        if( findUs.bannerAd != null ) {
            findUs.bannerAd.setVisibility( View.INVISIBLE );
            findUs.bannerAd.a();
        }
        findUs.bannerAd = null;

        // Next ad is due 12 hours later: 1000·60·60·12 = 43,200,000 ms added to the current epoch
        // millis, stored as a string.
        FindUs.lastAdStamp = "" + (System.currentTimeMillis()+(1000L*60*60*12));
        FindUs.adClicks++;
        // Persists the new due time and the incremented click count.
        findUs.saveSettings();
    }
}
