/*
 * Runs FindUs's panicButton action on a long press and returns true, consuming the event so no
 * ordinary click follows.
 */
package lanmedor.ui;

import android.view.View;

import com.cyleto.software.familygpstracker.FindUs;

/** Listener long-click del botó de pànic. */
public final class FindUsPanicListener implements View.OnLongClickListener {

    public final FindUs findUs;

    public FindUsPanicListener( FindUs findUs ) {
        this.findUs = findUs;
    }

    @Override
    public final boolean onLongClick( View view ) {
        findUs.handleAction( "panicButton" );
        return true;
    }
}
