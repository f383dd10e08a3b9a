package startup;

import com.cyleto.software.familygpstracker.FindUs;

/**
 * Started by InfoPageTask mode 0 on every RunTracker alarm: "initGPS" has FindUs ask for a new fix
 * on its UI thread, since FindUsLocationListener stops the updates after each fix.
 */
public class AppContext {
    public final FindUs findUs;
    public final String action;

    public AppContext(FindUs findUs, String action) {
        this.findUs = findUs;
        this.action = action;
        if ("initGPS".equals(action)) {
            findUs.runOnUiThread(findUs::startLocationUpdates);
        }
    }
}
