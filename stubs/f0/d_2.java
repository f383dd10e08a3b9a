/* Stand-in for androidx's API-level helpers: a NotificationChannel and a one-shot VibrationEffect. */
package f0;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.VibrationEffect;

public final class d_2 {
    public static NotificationChannel e(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static VibrationEffect h(long milliseconds) {
        return VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
