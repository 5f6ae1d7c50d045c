package au.com.welvavan.evie.Models;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mcigroupaustralia.amgenevents.R;

import here.MapView;

/**
 * Drives the map of the map screen
 */
public class MapManager {

    private Activity activity;
    private MapView mapView;
    private double[] destination;

    /**
     * The device can show the map
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void createMap(Activity activity) {
        this.activity = activity;
        mapView = new MapView(activity);
        ((ViewGroup) activity.findViewById(R.id.here_map_container)).addView(mapView);
    }

    /**
     * Centres on the user's last known location when atUser and one is known, else on the point
     */
    public void setFocusPoint(double lat, double lng, boolean atUser, boolean marker) {
        double[] user = atUser ? getUserPosition() : null;
        mapView.center = user != null ? user : new double[] {lat, lng};
        if (marker) {
            mapView.markers.add(mapView.center);
        }
    }

    public void setDestination(double lat, double lng) {
        destination = new double[] {lat, lng};
    }

    /**
     * Shows the route from the point (or from the user) to the destination
     */
    public void routeFrom(double lat, double lng, boolean fromUser) {
        double[] user = fromUser ? getUserPosition() : null;
        mapView.routeStart = user != null ? user : new double[] {lat, lng};
        mapView.routeEnd = destination;
    }

    public void loadVenueSpace(String venue, String space) {
        mapView.venue = venue;
        mapView.space = space;
    }

    /**
     * Closes an open venue: true when there was one
     */
    public boolean handleBackPressed() {
        if (mapView == null || mapView.venue == null) {
            return false;
        }
        mapView.venue = null;
        mapView.space = null;
        return true;
    }

    public void pause() {
        if (mapView != null) {
            mapView.paused = true;
        }
    }

    public void resume() {
        if (mapView != null) {
            mapView.paused = false;
        }
    }

    public void showUnsupported(Activity activity) {
        Toast.makeText(activity, AppSettings.getInstance(activity).getText(StringKeys.MAP_UNSUPPORTED), Toast.LENGTH_LONG).show();
        activity.finish();
    }

    private double[] getUserPosition() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location == null ? null : new double[] {location.getLatitude(), location.getLongitude()};
    }
}
