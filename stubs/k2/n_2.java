/* Stand-in for the consent SDK's form-client task: only logs which task ran. */
package k2;

import android.util.Log;

public final class n_2 implements Runnable {

    private final c_2 client;
    private final int kind;

    public n_2(c_2 client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("Consent", "form task " + kind + " over " + client.a);
    }
}
