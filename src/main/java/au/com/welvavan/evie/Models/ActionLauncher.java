package au.com.welvavan.evie.Models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import au.com.welvavan.evie.Views.HereMaps;

/**
 * Opens what a page asks for outside its own view
 */
public class ActionLauncher {

    /**
     * Opens the url in the external browser
     */
    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shows the map centred at the coordinates, with a marker there
     */
    public static void showMap(Context context, String lat, String lng) {
        Intent intent = new Intent(context, HereMaps.class);
        putCoordinate(intent, "lat", lat);
        putCoordinate(intent, "long", lng);
        intent.putExtra("addMarkerAtFocusPoint", true);
        context.startActivity(intent);
    }

    /**
     * Shows the route from the start to the destination
     */
    public static void showDirections(Context context, String fromLat, String fromLng, String toLat, String toLng) {
        Intent intent = new Intent(context, HereMaps.class);
        putCoordinate(intent, "startLat", fromLat);
        putCoordinate(intent, "startLong", fromLng);
        putCoordinate(intent, "destLat", toLat);
        putCoordinate(intent, "destLong", toLng);
        context.startActivity(intent);
    }

    // empty or unparsable coordinates are left out
    private static void putCoordinate(Intent intent, String name, String value) {
        try {
            intent.putExtra(name, Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException ex) {
            StringKeys.log("ActionLauncher: no " + name);
        }
    }
}
