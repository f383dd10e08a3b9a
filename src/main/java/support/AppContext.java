package support;

import com.cyleto.software.familygpstracker.FindUs;

/**
 * What a notification action asks of FindUs: the owner activity and the action's TIPUS, which
 * GenericActivity sets before handing it to ThreadTask.
 */
public class AppContext {
    public final FindUs owner;
    public String action;

    public AppContext(FindUs owner, String action) {
        this.owner = owner;
        this.action = action;
    }
}
