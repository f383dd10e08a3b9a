/* Stand-in for androidx WindowCompat from API 30: hands on to Window.setDecorFitsSystemWindows. */
package p;

import android.view.Window;

public final class d_2 {
    public static void a(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
