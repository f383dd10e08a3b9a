/* Stand-in for the consent SDK's loaded consent form: its view, state flags and dialog. */
package k2;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class k_2 {

    public final Application a;
    public final o_2 g;
    /** The form view's client; the presenter stores the showing activity in it. */
    public final c_2 b;
    /** Set once the form has been shown. */
    public final AtomicBoolean h = new AtomicBoolean(false);
    /** True for a privacy-options form still loading; never for this stand-in. */
    public boolean l;
    public final AtomicReference<Object> j = new AtomicReference<>();
    public final AtomicReference<h_2> k = new AtomicReference<>();
    public Dialog f;

    public k_2(Application application) {
        this.a = application;
        this.g = new o_2(application);
        this.b = g.k;
        // The form view leads back to its form, so that whoever answers the form finds its gate.
        g.setTag(this);
    }
}
