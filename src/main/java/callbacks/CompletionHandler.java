package callbacks;

import com.cyleto.software.familygpstracker.FindUs;

import lanmedor.ui.UserSlotStore;

import o2.OnCompleteListener;
import o2.l_2;

/**
 * Receives the family record read by FindUs.syncSharedLocation. A family id that holds nothing yet
 * (first member) gets a new empty UserSlotStore; a failed read keeps trackSlots. Either way the
 * location cycle goes on with refreshLocation.
 */
public class CompletionHandler implements OnCompleteListener {
    public final int kind;
    public final FindUs findUs;

    public CompletionHandler(int kind, FindUs findUs) {
        this.kind = kind;
        this.findUs = findUs;
    }

    @Override
    public void onComplete(l_2 task) {
        if (task.isSuccessful()) {
            UserSlotStore stored = (UserSlotStore) task.getResult();
            FindUs.trackSlots = stored != null ? stored : new UserSlotStore();
        }
        findUs.refreshLocation();
    }
}
