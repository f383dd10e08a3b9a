/*
 * Holds five text slots plus a yyyyMMdd date stamp and renders them as one pipe-separated line.
 * The stamp is set at construction and renewed by refreshDate. The slot fields are public and can
 * be set to null, but each getter returns an empty string instead, so toString never prints null
 * for a slot.
 */
package lanmedor.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Cinc slots d'usuari i la data (yyyyMMdd) de l'última actualització.
 */
public final class UserSlotStore {

    public String slot1 = "";
    public String slot2 = "";
    public String slot3 = "";
    public String slot4 = "";
    public String slot5 = "";
    public String date;

    public UserSlotStore() {
        // SimpleDateFormat uses the device's default time zone, so the stamp is the local calendar
        // day.
        date = new SimpleDateFormat( "yyyyMMdd" ).format( new Date( System.currentTimeMillis() ) );
    }


    public final String getSlot1() {
        String slot = this.slot1;
        return slot == null ? "" : slot;
    }

    public final String getSlot2() {
        String slot = this.slot2;
        return slot == null ? "" : slot;
    }

    public final String getSlot3() {
        String slot = this.slot3;
        return slot == null ? "" : slot;
    }

    public final String getSlot4() {
        String slot = this.slot4;
        return slot == null ? "" : slot;
    }

    public final String getSlot5() {
        String slot = this.slot5;
        return slot == null ? "" : slot;
    }

    public final void refreshDate() {
        this.date = new SimpleDateFormat( "yyyyMMdd" ).format( new Date( System.currentTimeMillis() ) );
    }


    @Override
    public final String toString() {
        // For example, slots A and B with the other three empty render as A|B||||yyyyMMdd.
        return this.getSlot1() +'|'+ this.getSlot2() +'|'+ this.getSlot3() +'|'+ this.getSlot4() +'|'+ this.getSlot5() +'|'+ this.date;
    }
}
