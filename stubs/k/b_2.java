/* Stand-in for androidx NotificationCompat.Action: an icon, a title and the PendingIntent it fires. */
package k;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Unlike androidx, the action keeps no remote inputs, reply flag or shows-UI flag.
 */
public final class b_2 {
    public final IconCompat icon;
    public final CharSequence title;
    public final PendingIntent intent;
    public final Bundle extras;

    public b_2(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, o_2[] remoteInputs,
            o_2[] dataOnlyInputs, boolean allowGeneratedReplies, boolean showsUserInterface) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
        this.extras = extras;
    }

    final Notification.Action build(Context context) {
        return new Notification.Action.Builder(icon.toIcon(context), title, intent).addExtras(extras).build();
    }
}
