package au.com.welvavan.evie.Models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import au.com.welvavan.evie.Core.Page.EmbeddedWebPage;
import au.com.welvavan.evie.Core.ui.ContentActivity;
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
     * Opens the url at the level: type 2 in the external browser, else in an embedded web page
     */
    public static void openWebLink(ContentActivity activity, int level, int type, String url, String title) {
        if (type == 2) {
            open(activity, url);
        } else {
            openEmbeddedWeb(activity, title, url, level - 1);
        }
    }

    /**
     * Opens the url in a web page one level above the level
     */
    public static void openEmbeddedWeb(ContentActivity activity, String title, String url, int level) {
        EmbeddedWebPage page = new EmbeddedWebPage();
        page.title = title;
        page.url = url;
        activity.openPage(page, level + 1, true);
    }

    public static void callNumber(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void sendEmail(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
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
