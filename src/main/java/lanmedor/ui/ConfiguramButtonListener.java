/*
 * Handles the three buttons of the Configuram screen, chosen by mode, and every mode first
 * vibrates for 200 ms. Save validates the alias and the family ID, then either registers the user
 * for the first time or renames them inside the shared slots and hands the slots to
 * FindUs.dbReference. Return only closes the screen. Delete needs three presses before it blanks
 * the user's slot and clears the shared FindUs state. Save finishes with RESULT_OK, delete with
 * RESULT_FIRST_USER, and return sets no result.
 */
package lanmedor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.cyleto.software.familygpstracker.Configuram;
import com.cyleto.software.familygpstracker.FindUs;
import com.cyleto.software.familygpstracker.R;

import java.util.ArrayList;

/** Listener click genèric de l'activitat de configuració/registre. */
public final class ConfiguramButtonListener implements View.OnClickListener {

    public final int mode;                 // 0=Desar · 1=Retornar · 2=Esborrar usuari
    public final Configuram owner;

    public ConfiguramButtonListener( Configuram owner, int mode ) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick( View view ) {
    switch( this.mode ) {
    case 0:
        Vibrator vibrator = ( Vibrator ) owner.getSystemService( Context.VIBRATOR_SERVICE );
        if( vibrator != null ) {
            vibrator.vibrate( 200L );
        }

        String userAlias = "";
        try {
            // The alias is trimmed, upper-cased, has angle brackets and parentheses turned into
            // spaces, and is cut to 8 characters. For example, " ana(x) " becomes "ANA X". Any
            // exception leaves it empty, and the empty case is rejected below.
            userAlias = owner.meInput.getText().toString().trim().toUpperCase();
            userAlias = userAlias.replace( '<', ' ' ).replace( '>', ' ' ).replace( '(', ' ' ).replace( ')', ' ' ).trim();
            if( userAlias.length() > 8 ) {
                userAlias = userAlias.substring( 0 , 8 );
            }
        } catch( Exception e ) {
            userAlias = "";
        }


        if( "".equals( userAlias ) ) {
            owner.showToast( owner.getString( R.string.ALERTA_NOUSER ), 1 );
            owner.meInput.requestFocus();
            return;
        }


        String newFamilyId = owner.familyIdInput.getText().toString();
        // The typed family ID is validated only while FindUs.sharedId is still empty; once a
        // shared ID exists, the value is taken as it is.
        boolean checkFamilyId = "".equals( FindUs.sharedId );


        //Comprovo si FamilyId no és vàlid.-------------------------------------
        boolean invalidate = false;
        if( checkFamilyId ) {
            // A valid ID has exactly 10 characters and either starts with findus_ or parses as a
            // long without being one repeated character. For example, 1234567890 passes, while
            // 7777777777 and 12345abcde are rejected.
            if( newFamilyId.length() != 10 ) {
                invalidate = true;
            } else if( !newFamilyId.startsWith( "findus_" ) ) {
                try {
                    Long.parseLong( newFamilyId );
                    String firstChar = "" + newFamilyId.charAt( 0 );
                    boolean repeated = true;
                    for( int i = 1 ; i < 10 ; i++ ) {
                        if( !firstChar.equals( "" + newFamilyId.charAt( i ) ) ) {
                            repeated = false;
                        }
                    }
                    if( repeated ) {
                        invalidate = true;
                    }
                } catch( Exception e ) {
                    invalidate = true;
                }
            }
        }
        if( invalidate ) {
            owner.showToast( owner.getString( R.string.ALERTA_NOID ), 2 );
            // On rejection, the 13-digit millisecond clock minus its first three digits fills the
            // field with a 10-digit numeric suggestion, and the user must press save again.
            owner.familyIdInput.setText( ("" + System.currentTimeMillis()).substring( 3 ) );
            return;
        }


        // An empty owner.familyId means the user is not registered yet. The new ID and alias
        // become the shared state, the slots are dropped and initDatabase is called, and nothing
        // is handed to dbReference from this branch.
        if( "".equals( owner.familyId ) ) {

            // --- PRIMERA VEGADA (registre inicial) ---
            FindUs.sharedId = newFamilyId;
            FindUs.myName = userAlias;
            FindUs.otherName = "";
            FindUs.trackSlots = null;

            FindUs.initDatabase();

            owner.resetAliasSpinner();

        } else {

            // --- OBTENIR ELS ALIAS ACTUALS ---
            ArrayList<String> aliasList = owner.populateAliases();

            // Comprovar que el nou alias no estigui ja en ús
            if( !owner.userName.equals( userAlias ) && aliasList.contains( userAlias ) ) {
                // Reached only when the alias has changed and another member already uses it. The
                // input reverts to the current name and nothing is saved.
                owner.showToast( owner.getString( R.string.ALERTA_EXISTEIX_USER ), 1 );
                FindUs.myName = owner.userName;
                owner.meInput.setText( FindUs.myName );
                return;
            }


            //--- ACTUALITZAR L'ALIAS DINS ELS SLOTS ---
            if( FindUs.trackSlots.getSlot1()!=null && FindUs.trackSlots.getSlot1().contains( "FINDUS_"+owner.userName+"[" ) ) {
                // Only the first slot containing FINDUS_<old alias>[ is rewritten, and the text
                // after the bracket is kept. For example, FINDUS_ANA[... becomes FINDUS_EVA[...
                // when ANA is renamed to EVA. This branch expects FindUs.trackSlots to be set.
                FindUs.trackSlots.slot1 = FindUs.trackSlots.getSlot1().replace( "FINDUS_"+owner.userName+"[" , "FINDUS_"+userAlias+"[" );

            } else if( FindUs.trackSlots.getSlot2()!=null && FindUs.trackSlots.getSlot2().contains( "FINDUS_"+owner.userName+"[" ) ) {
                FindUs.trackSlots.slot2 = FindUs.trackSlots.getSlot2().replace( "FINDUS_"+owner.userName+"[" , "FINDUS_"+userAlias+"[" );

            } else if( FindUs.trackSlots.getSlot3()!=null && FindUs.trackSlots.getSlot3().contains( "FINDUS_"+owner.userName+"[" ) ) {
                FindUs.trackSlots.slot3 = FindUs.trackSlots.getSlot3().replace( "FINDUS_"+owner.userName+"[" , "FINDUS_"+userAlias+"[" );

            } else if( FindUs.trackSlots.getSlot4()!=null && FindUs.trackSlots.getSlot4().contains( "FINDUS_"+owner.userName+"[" ) ) {
                FindUs.trackSlots.slot4 = FindUs.trackSlots.getSlot4().replace( "FINDUS_"+owner.userName+"[" , "FINDUS_"+userAlias+"[" );

            } else if( FindUs.trackSlots.getSlot5()!=null && FindUs.trackSlots.getSlot5().contains( "FINDUS_"+owner.userName+"[" ) ) {
                FindUs.trackSlots.slot5 = FindUs.trackSlots.getSlot5().replace( "FINDUS_"+owner.userName+"[" , "FINDUS_"+userAlias+"[" );
            }
            FindUs.sharedId = newFamilyId;
            FindUs.myName = userAlias;


            // --- GUARDAR ELS SLOTS ---
            FindUs.trackSlots.refreshDate();
            // The slots are redated before being handed to FindUs.dbReference, so the stored copy
            // carries the yyyyMMdd stamp of the rename.
            if( !"".equals( owner.familyId ) ) {
                FindUs.dbReference.b( FindUs.trackSlots );
            }

            // The toast shows the app label, the ID and the aliases read before the rename, e.g.
            // "<label>(1234567890):\n[ANA, JOE]", using ArrayList.toString.
            String summary = owner.getString( R.string.APLICATIU ) + "(" + newFamilyId + "):\n" + aliasList;

            owner.showToast( summary, 2 );
        }


        owner.setResult( Activity.RESULT_OK, new Intent() );
        owner.finish();
    break;




    case 1:
        vibrator = ( Vibrator ) owner.getSystemService( Context.VIBRATOR_SERVICE );
        if( vibrator != null ) {
            vibrator.vibrate( 200L );
        }

        owner.finish();
    break;




    default:
        vibrator = ( Vibrator ) owner.getSystemService( Context.VIBRATOR_SERVICE );
        if( vibrator != null ) {
            vibrator.vibrate( 200L );
        }

        // The press count lives on the owner, so it persists across clicks. The label shows
        // (1..3), (2..3) and then (3..3), and the first two presses stop here.
        owner.deletePresses++;
        String countText = "  (1..3)";
        if( owner.deletePresses >= 3 ) {
            countText = "  (3..3)";
        } else if( owner.deletePresses == 2 ) {
            countText = "  (2..3)";
        }
        owner.resetTempoView.setText( countText );

        if( owner.deletePresses < 3 ) {
            return;
        }



        // With a known alias, the first slot starting with FINDUS_<alias>[ is blanked, redated and
        // handed to dbReference, and the ad counters are reset. With no alias, only local state is
        // cleared.
        if( !"".equals( FindUs.myName ) ) {
            StringBuilder prefixBuilder = new StringBuilder();
            prefixBuilder.append( "FINDUS_" );
            prefixBuilder.append( FindUs.myName );
            prefixBuilder.append( "[" );
            String userPrefix = prefixBuilder.toString();

            if( FindUs.trackSlots.getSlot1().startsWith( userPrefix ) ) {
                FindUs.trackSlots.slot1 = "";
            } else if( FindUs.trackSlots.getSlot2().startsWith( userPrefix ) ) {
                FindUs.trackSlots.slot2 = "";
            } else if( FindUs.trackSlots.getSlot3().startsWith( userPrefix ) ) {
                FindUs.trackSlots.slot3 = "";
            } else if( FindUs.trackSlots.getSlot4().startsWith( userPrefix ) ) {
                FindUs.trackSlots.slot4 = "";
            } else if( FindUs.trackSlots.getSlot5().startsWith( userPrefix ) ) {
                FindUs.trackSlots.slot5 = "";
            }

            FindUs.trackSlots.refreshDate();
            FindUs.dbReference.b( FindUs.trackSlots );

            FindUs.adClicks = 0;
            FindUs.lastAdStamp = "0";
        }

        // The database reference, shared ID and slots are cleared first, and owner.familyId then
        // copies the now-empty shared ID, so the owner looks unregistered.
        FindUs.dbReference = null;
        FindUs.sharedId = "";
        FindUs.trackSlots = null;

        owner.resetAliasSpinner();
        owner.familyId = FindUs.sharedId;
        FindUs.myName = "";
        FindUs.otherName = "";
        // RESULT_FIRST_USER lets the caller tell a deletion apart from a save, which returns
        // RESULT_OK.
        owner.setResult( Activity.RESULT_FIRST_USER, new Intent() );
        owner.finish();
    }
    }
}
