/* Stand-in for androidx WindowCompat below API 30: lays the content out behind the system bars, or not. */
package p;

import android.view.View;
import android.view.Window;

public final class c_2 {
    public static void a(Window window, boolean decorFitsSystemWindows) {
        int behindBars = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(decorFitsSystemWindows ? flags & ~behindBars : flags | behindBars);
    }
}
