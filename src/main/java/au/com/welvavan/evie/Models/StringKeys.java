package au.com.welvavan.evie.Models;

import android.util.Log;

/**
 * Keys of the terms (template 7 strings)
 */
public class StringKeys {

    public static final int EVENTS_UNAVAILABLE = 201;
    public static final int EVENTS_PARSE_ERROR = 202;
    public static final int OPEN_EVENT_LINK = 203;
    public static final int LINK_ERROR = 204;
    public static final int NEWS_ERROR = 205;
    public static final int NO_NEWS = 206;
    public static final int NO_WEATHER = 207;
    public static final int WEATHER_ERROR = 208;
    public static final int CURRENT_TEMPERATURE = 209;
    public static final int MIN_TEMPERATURE = 210;
    public static final int MAX_TEMPERATURE = 211;
    public static final int VIEW_FORECAST = 212;
    public static final int WEATHER_FOOTER_BUTTON = 213;
    public static final int HERE_SEARCH_START = 214;
    public static final int PERMISSION_DENIED = 215;
    public static final int MAP_UNSUPPORTED = 216;
    public static final int BOTTOM_SHEET_ID = 217;
    public static final int BOTTOM_SHEET_SYNC = 218;
    public static final int POPUP_OPEN = 219;
    public static final int POPUP_CLOSE = 220;
    public static final int SAVE_NOTES = 221;

    public static void log(String message) {
        Log.d("EventApp", message);
    }

    public static void logError(String message) {
        Log.e("EventApp", String.valueOf(message));
    }
}
