/*
 * Makes the alias picked in the spinner the tracked FindUs.otherName. Only an actual change
 * vibrates briefly, saves settings and resyncs the shared location, so picking the same alias
 * again does nothing.
 */
package lanmedor.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cyleto.software.familygpstracker.FindUs;

/** Listener de selecció de l'spinner d'alias. */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final FindUs findUs;

    public SpinnerSelectionListener( FindUs findUs ) {
        this.findUs = findUs;
    }

    @Override
    public final void onItemSelected( AdapterView<?> parent , View view , int position , long id ) {
        // A null item or a null otherName throws inside the try and is ignored, and so is any
        // failure while saving or syncing.
        try {
            String newOtherName = parent.getItemAtPosition( position ).toString();
            if( !FindUs.otherName.equals( newOtherName ) ) {
                FindUs.otherName = newOtherName;
                findUs.vibrate( 50 );
                findUs.saveSettings();

                findUs.syncSharedLocation();
            }
        } catch( Exception exc ) {
        }
    }

    @Override
    public final void onNothingSelected( AdapterView<?> parent ) {
    }
}
