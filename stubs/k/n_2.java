/* Stand-in for androidx NotificationManagerCompat: posts through the system NotificationManager. */
package k;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class n_2 {
    /** FindUs shows one notification, replaced on each cycle. */
    private static final int NOTIFICATION_ID = 1;
    private final NotificationManager manager;

    public n_2(Context context) {
        manager = context.getSystemService(NotificationManager.class);
    }

    public final void b(Notification notification) {
        manager.notify(NOTIFICATION_ID, notification);
    }
}
