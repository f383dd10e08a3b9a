/*
 * Feeds location fixes into FindUs. Each fix becomes findUs.lastLocation, and the first fix seen
 * without a target loads a map URL built from it. Both location managers then stop sending updates
 * to findUs.locationListener before the shared location is synced. When a provider is disabled,
 * FindUs warns if no fix exists yet and otherwise syncs with the last fix; when a provider is
 * enabled, a toast is shown that passes silentAlerts.
 */
package lanmedor.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.cyleto.software.familygpstracker.FindUs;
import com.cyleto.software.familygpstracker.R;

/** Listener de localització de FindUs. */
public final class FindUsLocationListener implements LocationListener {

    public final FindUs findUs;

    public FindUsLocationListener( FindUs findUs ) {
        this.findUs = findUs;
    }

    @Override
    public final void onLocationChanged(Location loc) {
        findUs.lastLocation = loc;

        // The map loads only on the first fix without a target.
        if( findUs.targetLocation==null && !findUs.firstFixShown ) {
            findUs.firstFixShown = true;
            // lat and lon are only used for the OpenStreetMap link. The Google link concatenates
            // the doubles directly, which gives the same text.
            String lat = "" + findUs.lastLocation.getLatitude();
            String lon = "" + findUs.lastLocation.getLongitude();

            // The "G" provider opens Google Maps directions with the current position as origin;
            // others mark it on OpenStreetMap.
            if( "G".equals( FindUs.mapProvider ) ) {
                findUs.mapUrl = "https://www.google.com/maps/dir/?api=1&origin=" + findUs.lastLocation.getLatitude() + "," + findUs.lastLocation.getLongitude();
            } else {
                findUs.mapUrl = "https://www.openstreetmap.org/?mlat=" + lat + "&mlon=" + lon;
            }
            findUs.mapView.loadUrl( findUs.mapUrl );
        }

        // Atura les actualitzacions de localització.
        if( findUs.networkLocationManager != null ) { findUs.networkLocationManager.removeUpdates( findUs.locationListener ); }
        if( findUs.gpsLocationManager != null ) { findUs.gpsLocationManager.removeUpdates( findUs.locationListener ); }

        findUs.syncSharedLocation();
    }

    @Override
    public final void onProviderDisabled(String provider) {
        if( findUs.lastLocation == null ) {
            findUs.showToast( findUs.getString( R.string.MISSATGE_NO_GPS ) , 1 , 2 , false );
        } else {
            findUs.syncSharedLocation();
        }
    }

    @Override
    public final void onProviderEnabled(String provider) {
        findUs.showToast( findUs.getString( R.string.MISSATGE_GPS_OK ) , 1 , 2 , findUs.silentAlerts );
    }
}
