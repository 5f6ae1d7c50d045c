package au.com.welvavan.evie.Models;

import com.mcigroupaustralia.amgenevents.R;

public class ValueFormatter {

    /** "21.6" -> "22°" */
    public static String formatTemperature(String value) {
        return Math.round(Double.parseDouble(value)) + "°";
    }

    /** 0.65 -> "65%" */
    public static String formatPercent(double value) {
        return Math.round(value * 100) + "%";
    }

    /**
     * The drawable of a forecast's icon name
     */
    public static int getWeatherIcon(String name) {
        switch (name) {
            case "clear-day": return R.drawable.weather_clear_day;
            case "clear-night": return R.drawable.weather_clear_night;
            case "rain": return R.drawable.weather_rain;
            case "snow": return R.drawable.weather_snow;
            case "sleet": return R.drawable.weather_sleet;
            case "wind": return R.drawable.weather_wind;
            case "fog": return R.drawable.weather_fog;
            case "partly-cloudy-day": return R.drawable.weather_partly_cloudy_day;
            case "partly-cloudy-night": return R.drawable.weather_partly_cloudy_night;
            default: return R.drawable.weather_cloudy;
        }
    }
}
