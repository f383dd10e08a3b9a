/* Stand-in for androidx NotificationCompat.Builder: builds a real android.app.Notification on the given channel. */
package k;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

/**
 * Copies only the fields shown onto a platform Notification.Builder for the channel.
 */
public final class h_2 {
    public final Context context;
    public final String channelId;
    /** The actions, as k.b_2. */
    public final ArrayList b = new ArrayList();
    /** Holds the icon and vibration pattern that callers set directly. */
    public final Notification r = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int o;
    public int i;
    public String m;
    private boolean autoCancel;

    public h_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Returns the text unchanged, where androidx cuts text longer than 5120 characters.
     */
    public static CharSequence b(CharSequence text) {
        return text;
    }

    public final void c(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public final Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(r.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setColor(o)
                .setPriority(i)
                .setCategory(m)
                .setAutoCancel(autoCancel)
                .setVibrate(r.vibrate);
        for (Object action : b) {
            builder.addAction(((b_2) action).build(context));
        }
        return builder.build();
    }
}
