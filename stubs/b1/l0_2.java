/* Stand-in for the Mobile Ads SDK's remote interstitial handle: accepts the content callback and does nothing. */
package b1;

import android.os.RemoteException;

public class l0_2 {
    public void m3(t_2 callback) throws RemoteException {
    }
}
