/* Stand-in for androidx ActivityCompat's permission request: hands on to Activity.requestPermissions. */
package f2;

import android.app.Activity;

public final class e_2 {
    public static void i(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }
}
