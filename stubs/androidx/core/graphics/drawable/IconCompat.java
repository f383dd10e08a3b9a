/* Stand-in for androidx IconCompat: an icon from a drawable resource, handed on to android.graphics.drawable.Icon. */
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.Icon;

public final class IconCompat {
    public final int resId;

    private IconCompat(int resId) {
        this.resId = resId;
    }

    public static IconCompat b(int resId) {
        return new IconCompat(resId);
    }

    public final Icon toIcon(Context context) {
        return Icon.createWithResource(context, resId);
    }
}
