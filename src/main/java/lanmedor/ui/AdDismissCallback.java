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
        FindUs findUs_1 = findUs;
        ((ViewGroup)findUs_1.findViewById( R.id.adViewBanner )).removeAllViews();
        if( findUs_1.bannerAd != null ) {
            findUs_1.bannerAd.setVisibility( View.INVISIBLE );
            findUs_1.bannerAd.a();
        }
        findUs_1.bannerAd = null;

        // Next ad is due 12 hours later: 1000·60·60·12 = 43,200,000 ms added to the current epoch
        // millis, stored as a string.
        FindUs.lastAdStamp = "" + (java.lang.System.currentTimeMillis()+(long)(((long)1000)*((long)60)*((long)60)*((long)12)));
        FindUs.adClicks++;
        // Persists the new due time and the incremented click count.
        findUs_1.saveSettings();

        String tag = FindUs.myName;
    }
}
