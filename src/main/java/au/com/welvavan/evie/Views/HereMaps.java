/*
 * Activity that shows a map through MapManager, configured entirely by intent extras. onCreate
 * reads coordinates, flags and venue/space ids, sets translated labels, then calls initMap.
 * initMap builds the map only when the device is supported and all permissions are granted;
 * otherwise it requests them, and onRequestPermissionsResult either calls initMap again or
 * finishes. Coordinates equal to exactly 0.0 mean "not given". Back, pause and resume are
 * forwarded to the MapManager.
 */
package au.com.welvavan.evie.Views;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.MapManager;
import au.com.welvavan.evie.Models.StringKeys;

import com.mcigroupaustralia.amgenevents.R;

import java.util.ArrayList;
import java.util.List;

public class HereMaps extends FragmentActivity {

    /**
     * Focus point; when startAtUserPos is set it is replaced by backupLat/backupLng.
     */
    private double lat;
    private double lng;
    private double startLat;
    private double startLng;
    private double destLat;
    private double destLng;
    private double backupLat;
    private double backupLng;
    private boolean startAtUserPos = false;
    private boolean addMarkerAtFocusPoint = false;
    private boolean routeFromUserPosition = false;
    private String venueId = "";
    private String spaceId = "";

    private MapManager mapManager;

    /**
     * All five are checked and requested together; the map is built only once every one is
     * granted.
     */
    private String[] requiredPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.here_maps_interface);

        Resources res = getResources();

        // Tablets are locked to landscape, phones to portrait.
        final int orientation = res.getBoolean(R.bool.is_tablet) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        setRequestedOrientation(orientation);

        // getExtras() must be non-null, or this throws NullPointerException; each missing key
        // falls back to 0.0, false or "". The longitude keys use "long" spellings such as
        // "startLong".
        lat = getIntent().getExtras().getDouble("lat", 0.0);
        lng = getIntent().getExtras().getDouble("long", 0.0);
        startLat = getIntent().getExtras().getDouble("startLat", 0.0);
        startLng = getIntent().getExtras().getDouble("startLong", 0.0);
        destLat = getIntent().getExtras().getDouble("destLat", 0.0);
        destLng = getIntent().getExtras().getDouble("destLong", 0.0);
        backupLat = getIntent().getExtras().getDouble("backupLat", 0.0);
        backupLng = getIntent().getExtras().getDouble("backupLong", 0.0);
        startAtUserPos = getIntent().getExtras().getBoolean("startAtUserPos", false);
        addMarkerAtFocusPoint = getIntent().getExtras().getBoolean("addMarkerAtFocusPoint", false);
        routeFromUserPosition = getIntent().getExtras().getBoolean("routeFromUserPosition", false);

        venueId = getIntent().getExtras().getString("venueId", "");
        spaceId = getIntent().getExtras().getString("spaceId", "");

        // translation setup
        AppSettings app_settings = AppSettings.getInstance(getApplicationContext());

        TextView no_poi_found = findViewById(R.id.here_poi_none_found);
        // Both empty-result labels show the same translated text entry.
        no_poi_found.setText(app_settings.getText(133));

        TextView no_locations_found = findViewById(R.id.here_locations_none_found);
        no_locations_found.setText(app_settings.getText(133));

        TextView here_search_start_text = findViewById(R.id.here_search_start_text);
        here_search_start_text.setText(app_settings.getText(StringKeys.HERE_SEARCH_START));

        initMap();
    }

    public void initMap() {

        // A new MapManager is created on each call, including the second call after permissions
        // are granted, replacing the earlier instance.
        mapManager = new MapManager();

        // check for device support
        if (MapManager.isSupported()) {

            // check permissions
            if (checkPermissions()) {

                // permission granted - create map fragment and init fragment tasks
                mapManager.createMap(this);

                // Only an exact 0.0/0.0 pair counts as absent, so lat 0.0 with lng 151.2 still
                // sets the focus.
                if (lat != 0.0 || lng != 0.0 || startAtUserPos) {

                    // when starting at the user's position, the backup coordinates are used as the focus point
                    if (startAtUserPos) {
                        // The backup coordinates override any lat/lng passed in.
                        lat = backupLat;
                        lng = backupLng;
                    }

                    mapManager.setFocusPoint(lat, lng, startAtUserPos, addMarkerAtFocusPoint);
                }

                // set the route destination
                if (destLat != 0.0 || destLng != 0.0) {
                    // The destination is set before routeFrom below, so a route started here
                    // already has its target.
                    mapManager.setDestination(destLat, destLng);
                }

                // trigger route now
                if (startLat != 0.0 || startLng != 0.0) {
                    mapManager.routeFrom(startLat, startLng, routeFromUserPosition);
                }

                // make a venue and space request
                if (!TextUtils.isEmpty(venueId) && !TextUtils.isEmpty(spaceId)) {
                    // Both ids must be non-empty; one alone loads nothing.
                    mapManager.loadVenueSpace(venueId, spaceId);
                }
            }
        } else {
            // The manager still exists on this path, so onBackPressed can safely test isSupported
            // first.
            mapManager.showUnsupported(this);
        }
    }

    /**
     * Checks the dynamically controlled permissions and requests missing permissions from end user.
     */
    public boolean checkPermissions() {

        // Returns true only when nothing is missing; otherwise it starts the asynchronous request
        // and returns false, leaving map setup to onRequestPermissionsResult.
        final List<String> missingPermissions = new ArrayList<>();

        // check all required dynamic permissions
        for (final String permission : requiredPermissions) {

            final int result = ContextCompat.checkSelfPermission(this, permission);

            if (result != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (missingPermissions.size() > 0) {

            // request all missing permissions
            final String[] permissions = new String[missingPermissions.size()];

            missingPermissions.toArray(permissions);

            ActivityCompat.requestPermissions(this, permissions, 130);
        } else {
            return true;
        }
        return false;
    }

    /**
     * requestCode is not checked; any single denial shows a toast and closes the activity. An
     * empty grantResults array falls through to initMap, which checks and requests again.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        for (int index = 0; index < grantResults.length; index++) {

            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, AppSettings.getInstance(this).getText(StringKeys.PERMISSION_DENIED), Toast.LENGTH_SHORT).show();

                finish();

                return;
            }
        }
        // all permissions were granted
        // re-init maps
        initMap();
    }

    @Override
    public void onBackPressed() {
        // Back is consumed when the manager handles it; on unsupported devices the activity's
        // default back behaviour runs without asking the manager.
        if (!MapManager.isSupported() || !mapManager.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (MapManager.isSupported()) {
            // The manager pauses after the activity's own onPause, and on resume it resumes before
            // super.onResume.
            mapManager.pause();
        }
    }

    @Override
    protected void onResume() {
        if (MapManager.isSupported()) {
            mapManager.resume();
        }
        super.onResume();

    }

}
