package au.com.welvavan.evie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.welvavan.evie.Models.ActionLauncher;
import au.com.welvavan.evie.Views.HereMaps;

import com.mcigroupaustralia.amgenevents.R;

import here.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends TestContent
{
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE};

    @Test
    public void showMapCentresOnTheCoordinatesWithAMarker()
    {
        ActionLauncher.showMap(start(), "-33.86", "151.21");
        MapView map = map(open().get());

        assertArrayEquals(new double[] {-33.86, 151.21}, map.center, 0);
        assertArrayEquals(new double[] {-33.86, 151.21}, map.markers.get(0), 0);
    }

    @Test
    public void showDirectionsRoutesFromTheStartOrTheUser()
    {
        ActionLauncher.showDirections(start(), "-33.8", "151.1", "-33.9", "151.3");
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        MapView map = map(open().get());
        assertArrayEquals(new double[] {-33.8, 151.1}, map.routeStart, 0);
        assertArrayEquals(new double[] {-33.9, 151.3}, map.routeEnd, 0);

        Location user = new Location(LocationManager.GPS_PROVIDER);
        user.setLatitude(-34.0);
        user.setLongitude(150.9);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, user);
        intent.putExtra("startAtUserPos", true).putExtra("routeFromUserPosition", true);
        grant();
        map = map(Robolectric.buildActivity(HereMaps.class, intent).setup().get());
        assertArrayEquals(new double[] {-34.0, 150.9}, map.routeStart, 0);
        assertArrayEquals(new double[] {-34.0, 150.9}, map.center, 0);
    }

    @Test
    public void backClosesTheVenueThenTheScreen()
    {
        ActionLauncher.showMap(start(), "", "x");
        Intent intent = shadowOf(app()).getNextStartedActivity().putExtra("venueId", "venue-1").putExtra("spaceId", "space-2");
        assertFalse(intent.hasExtra("lat") || intent.hasExtra("long"));
        grant();
        HereMaps activity = Robolectric.buildActivity(HereMaps.class, intent).setup().get();
        MapView map = map(activity);
        assertEquals("venue-1 space-2", map.venue + " " + map.space);

        activity.onBackPressed();
        assertEquals(null, map.venue);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPermissionsAreRequestedAndDenialCloses()
    {
        prepare(string(7, 1, 215, "Permission denied"));
        ActionLauncher.showMap(start(), "1", "2");
        HereMaps activity = Robolectric.buildActivity(HereMaps.class, shadowOf(app()).getNextStartedActivity()).setup().get();

        assertEquals(PERMISSIONS.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.here_map_container)).getChildCount());

        activity.onRequestPermissionsResult(130, PERMISSIONS, new int[] {0, 0, PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsShowAndPauseAndResumeReachTheMap()
    {
        prepare(string(7, 1, 133, "Nothing found"), string(7, 1, 214, "Search to start"));
        ActionLauncher.showMap(start(), "1", "2");
        ActivityController<HereMaps> controller = open();
        HereMaps activity = controller.get();
        assertEquals("Nothing found", ((TextView) activity.findViewById(R.id.here_poi_none_found)).getText().toString());
        assertEquals("Nothing found", ((TextView) activity.findViewById(R.id.here_locations_none_found)).getText().toString());
        assertEquals("Search to start", ((TextView) activity.findViewById(R.id.here_search_start_text)).getText().toString());

        controller.pause();
        assertTrue(map(activity).paused);
        controller.resume();
        assertFalse(map(activity).paused);
    }

    private static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    private static void grant()
    {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /** Opens the map screen that the app started, its permissions granted */
    private static ActivityController<HereMaps> open()
    {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(HereMaps.class.getName(), intent.getComponent().getClassName());
        grant();
        return Robolectric.buildActivity(HereMaps.class, intent).setup();
    }

    private static MapView map(HereMaps activity)
    {
        return (MapView) ((ViewGroup) activity.findViewById(R.id.here_map_container)).getChildAt(0);
    }
}
