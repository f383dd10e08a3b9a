/* Stand-in for the consent SDK's lifecycle watcher of a shown form: does nothing. */
package k2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps neither argument and ignores every lifecycle event of any activity.
 */
public final class h_2 implements Application.ActivityLifecycleCallbacks {

    public h_2(k_2 form, Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
