/* Stand-in for the consent SDK's form client: remembers the activity the form is shown over. */
package k2;

import android.app.Activity;

public final class c_2 {

    public Activity a;
}
