/* Stand-in for the Mobile Ads SDK's start-up manager: one instance; start-up finishes at once. */
package b1;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.vn;

import java.util.ArrayList;
import java.util.List;

public final class l2 {
    private static final l2 INSTANCE = new l2();

    public final Object a = new Object();
    public final List<InitializationListener> b = new ArrayList<>();
    /** Start-up is in progress. */
    public boolean c;
    /** Start-up has finished. */
    public boolean d;
    public final Object e = new Object();
    public final SettingsService f = new SettingsService();

    public static l2 e() {
        return INSTANCE;
    }

    /** Finishes start-up and tells each queued listener, outside the lock. */
    public void b() {
        List<InitializationListener> queued;
        synchronized (a) {
            d = true;
            c = false;
            queued = new ArrayList<>(b);
            b.clear();
        }
        for (InitializationListener listener : queued) {
            listener.onInitializationComplete();
        }
    }

    /** Nothing to connect to: the stand-in has no ads service. */
    public void c(Context context) {
    }

    /** Called when start-up has already finished; nothing more to do. */
    public void d() {
    }

    /** The settings service the start-up talks to; it accepts the calls and does nothing. */
    public static final class SettingsService {
        public void t0(k2_2 callback) throws RemoteException {
        }

        public void j0(vn adapterCreator) throws RemoteException {
        }
    }
}
