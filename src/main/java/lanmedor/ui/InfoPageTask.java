/*
 * Background task for FindUs with two modes. Mode 0 creates startup.AppContext with the initGPS
 * argument. Any other mode decides whether to open the Informam screen, and it blocks on network
 * reads through isPageAvailable. FindUs.infoLog records which milestone pages were already opened,
 * and settings are saved after each page is shown.
 */
package lanmedor.ui;

import android.content.Intent;

import com.cyleto.software.familygpstracker.FindUs;
import com.cyleto.software.familygpstracker.Informam;
import com.cyleto.software.familygpstracker.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Tasques d'informació/inicialització en segon pla.
 *   mode 0 · new AppContext(findUs, "initGPS")
 *   mode 1 · comprova si existeix la pàgina informativa corresponent
 *            (d'acord amb els dies de vida de l'usuari) i, si existeix,
 *            obre l'activitat Informam per mostrar-la.
 */
public final class InfoPageTask implements Runnable {

    public final int mode;
    public final FindUs findUs;



    public InfoPageTask( FindUs findUs, int mode ) {
        this.mode = mode;
        this.findUs = findUs;
    }

    /** Comprova si existeix la pàgina web (cap línia conté "404"). */
    public static boolean isPageAvailable( String url ) {
        // A page counts as available unless some line of the body contains 404 or opening or
        // reading it throws. An HTTP error response makes openStream throw, and a 404 anywhere in
        // the text also marks the page as missing.
        boolean available = true;

        try( BufferedReader r = new BufferedReader( new InputStreamReader( new URL( url ).openStream() )) ) {

            String line;
            while( ( line = r.readLine() ) != null ) {
                if( line.contains( "404" )) {
                    available=false;
                    break;
                }
            }
        } catch( Exception ex ) {
            available=false;
        }
        return available;
    }




    @Override
    public final void run() {
    switch( this.mode ) {
    case 0:
        // Inicialitza el GPS.
        new startup.AppContext( findUs , "initGPS" );
    break;

    default:
        // Mostra la pàgina informativa si existeix.

        // Recuperar l'idioma actiu en aquest instant per carregar la seva pàgina web.
        String locale = findUs.getString(R.string.IDIOMA);
        Intent intent;
        // The general page takes precedence. Opening it empties infoLog, so the milestone pages
        // become eligible again on later runs.
        if( isPageAvailable( "https://info-pages.example/info" + locale ) ) {

            intent = new Intent( findUs.getApplicationContext()  , Informam.class );
            intent.putExtra( "INFO" , "INFO" );
            findUs.startActivityForResult( intent , 3 );
            findUs.infoLog = "";
            findUs.saveSettings();

        } else {
            // Account age in whole days from FindUs.loginStamp, read as epoch milliseconds. For
            // example, a stamp 100 days old gives 100, which reaches the info3 branch if info3 is
            // not logged yet.
            long ageDays = (System.currentTimeMillis()-Long.parseLong( FindUs.loginStamp )) / 1000 / 60 / 60 / 24;

            String logTxtInfo = findUs.infoLog;
            // Milestones are tried from oldest to youngest, and an already logged milestone falls
            // through to the next one. At 400 days with info12 logged, info6 is offered instead.
            // The trailing comma keeps info1 from matching inside info12.
            if( ageDays>(365)  && !logTxtInfo.contains( "info12" + ',' ) ) {
                // If the page is missing, nothing is logged, so the same milestone is checked
                // again on the next run.
                if( isPageAvailable( "https://info-pages.example/info12" + locale ) ) {
                    // Web page exists
                    intent = new Intent( findUs.getApplicationContext() , Informam.class );
                    intent.putExtra( "INFO" , "INFO12" );
                    findUs.startActivityForResult( intent , 3 );
                    FindUs.appendInfo( findUs , "info12" + ',' );
                    findUs.saveSettings();
                }
            } else if( ageDays>(180) && !logTxtInfo.contains( "info6" + ',' ) ) {
                if( isPageAvailable( "https://info-pages.example/info6" + locale ) ) {
                    // Web page exists
                    intent = new Intent( findUs.getApplicationContext() , Informam.class );
                    intent.putExtra( "INFO" , "INFO6" );
                    findUs.startActivityForResult( intent , 3 );
                    FindUs.appendInfo( findUs , "info6" + ',' );
                    findUs.saveSettings();
                }
            } else if( ageDays>(90) && !logTxtInfo.contains( "info3" + ',' ) ) {
                if( isPageAvailable( "https://info-pages.example/info3" + locale ) ) {
                    // Web page exists
                    intent = new Intent( findUs.getApplicationContext() , Informam.class );
                    intent.putExtra( "INFO" , "INFO3" );
                    findUs.startActivityForResult( intent , 3 );
                    FindUs.appendInfo( findUs , "info3" + ',' );
                    findUs.saveSettings();
                }
            } else if( ageDays>(30) && !logTxtInfo.contains( "info1" + ',' ) ) {
                if( isPageAvailable( "https://info-pages.example/info1" + locale ) ) {
                    // Web page exists
                    intent = new Intent( findUs.getApplicationContext() , Informam.class );
                    intent.putExtra( "INFO" , "INFO1" );
                    findUs.startActivityForResult( intent , 3 );
                    FindUs.appendInfo( findUs , "info1" + ',' );
                    findUs.saveSettings();
                }
            }
        }
    }
    }
}
