/*
 * Shows weather either as a list of locations or as one location's daily forecast, chosen by which
 * field is set. A list page holds forecasts, one JSON object per location with currently, daily
 * and moduleId entries. showContent fetches them with WeatherDataTask when they are absent and
 * draws them through showForecasts, whose buttons lead to openDetail. openDetail builds a second
 * WeatherPage, gives it that location's object through setWeatherData and opens it one level
 * deeper. There, showContent sees weatherData and calls showDailyForecast. All drawing goes
 * through TableBuilder.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import au.com.welvavan.evie.Core.ModuleLauncher;
import au.com.welvavan.evie.Core.ModuleRefSet;
import au.com.welvavan.evie.Core.TableBuilder;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.StringKeys;
import au.com.welvavan.evie.Models.ValueFormatter;

public class WeatherPage extends BasePage
{
    /**
     * Set through setWeatherData for a detail page. When it is non-null, showContent uses it ahead
     * of forecasts.
     */
    JSONObject weatherData;
    /**
     * Kept in step with pageItems by index, since openDetail uses the same index into both lists.
     */
    ArrayList<JSONObject> forecasts;

    @Override
    public void showContent(RelativeLayout bubble)
    {
        super.showContent(bubble);

        //check if there is already weather data.
        if (weatherData != null)
        {
            showDailyForecast();
        }
        else if(forecasts == null)
        {
            // With no data at all, the page fetches it. Once forecasts exist, a later showContent
            // redraws them without fetching again.
            this.showLoading();
            new WeatherDataTask(this, getActivity(), pageItems).execute();
        }
        else
        {
            showForecasts();
        }
    }

    private void showDailyForecast()
    {
        //reference to the activity the page belongs to
        FragmentActivity activity = getActivity();

        TableBuilder table = new TableBuilder(activity, contentLayout);
        table.begin();

        try
        {
            //get the daily forecast details.
            JSONObject daily = weatherData.getJSONObject("daily");
            JSONArray days = daily.getJSONArray("data");

            SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // offset is in hours and time is in epoch seconds. The formatter runs in GMT, so
            // adding the offset before formatting gives the weekday at the location. With offset
            // 10, a day starting at 14:00 GMT moves to 00:00 the next day and is labelled with
            // that next weekday.
            double timeOffset = weatherData.getDouble("offset");
            double hoursOffset;
            long time;

            //loop through to create a summary for each day.
            for(int i = 0; i < days.length(); i++)
            {
                JSONObject day = days.getJSONObject(i);

                //get the offset time for the day.
                time = day.getLong("time");
                hoursOffset = (timeOffset * 60 * 60);
                double offsetTime = (time + hoursOffset) * 1000;

                //summarise the details.
                String label = formatter.format(new Date((long) offsetTime));

                table.addHeading(label, false, true);
                table.addText(day.getString("summary"), true);

                // The labels and values are matching three-line strings passed together to
                // addDetailRow, so line n of one pairs with line n of the other.
                String text = "Min:\nMax:\nHumidity:  ";
                String details = String.format("%s\n%s\n%s", ValueFormatter.formatTemperature(day.getString("temperatureMin")), ValueFormatter.formatTemperature(day.getString("temperatureMax")), ValueFormatter.formatPercent(day.getDouble("humidity")));
                int icon = ValueFormatter.getWeatherIcon(day.getString("icon"));

                //display the values and icon.
                table.addDetailRow(inflater, text, details, icon);

                // Separators go between days only, none after the last.
                if (i + 1 < days.length())
                {
                    table.addSeparator();
                }
            }

        }
        catch(JSONException e)
        {
            // A missing field stops the loop. Days already added stay above the error heading.
            table.addHeading(AppSettings.getInstance(getApplicationContext()).getText(StringKeys.WEATHER_ERROR), false, true);
        }

        table.end();
    }

    public void setWeatherData(JSONObject weatherData)
    {
        this.weatherData = weatherData;
    }

    /**
     * Opens the detail page for the i-th location, so i must be valid for both forecasts and
     * pageItems. Nothing happens if no template exists for the child type.
     */
    void openDetail(int i)
    {
        //look up the template for the detail page.
        ModuleRefSet refSet = ModuleLauncher.getTemplate(getActivity(), pageInfo.childType);

        if(refSet == null)
        {
            return;
        }

        //retrieve the forecast data.
        JSONObject selectedValue = forecasts.get(i);

        //create the weather page and set the forecast.
        WeatherPage page = new WeatherPage();
        // The new page takes the child template and the i-th page item's module id. Its weather
        // data is set before it opens, so its showContent takes the daily branch.
        page.initialise(refSet, pageItems.get(i).getModuleId(), null);
        page.setWeatherData(selectedValue);

        //open the detail page.
        this.getNavigator().openPage(page, pageLevel + 1, true);
    }

    public void showForecasts()
    {
        //reference to the activity the page belongs to
        FragmentActivity activity = getActivity();

        //stop if the page is no longer attached
        if(activity == null)
        {
            return;
        }

        //display the weather data.
        TableBuilder table = new TableBuilder(getActivity(), contentLayout);
        table.begin();

        // A null or empty list shows a single heading instead of forecasts.
        if(forecasts == null || forecasts.size() < 1)
        {
            table.addHeading(AppSettings.getInstance(getApplicationContext()).getText(StringKeys.NO_WEATHER), false, true);
            table.end();
        }
        else
        {
            try
            {
                //listener for the forecast buttons.
                ForecastButtonListener listener = new ForecastButtonListener(this);

                AppSettings ds = AppSettings.getInstance(getActivity());
                LayoutInflater inflater = LayoutInflater.from(getActivity());

                //loop through today's forecast for each entry.
                for(int i = 0; i < this.forecasts.size(); i++)
                {
                    JSONObject item = this.forecasts.get(i);

                    JSONObject current = item.getJSONObject("currently");

                    //get today's forecast to show min and max
                    JSONObject daily = item.getJSONObject("daily");
                    JSONArray forecastDetails = daily.getJSONArray("data");
                    // The first entry of daily.data is treated as today and supplies the min and
                    // max shown beside the current temperature.
                    JSONObject today = forecastDetails.getJSONObject(0);

                    //generate formatted text to display.
                    String text = AppSettings.getInstance(getApplicationContext()).getText(StringKeys.CURRENT_TEMPERATURE) + "  \n" + AppSettings.getInstance(getApplicationContext()).getText(StringKeys.MIN_TEMPERATURE) + "\n" + AppSettings.getInstance(getApplicationContext()).getText(StringKeys.MAX_TEMPERATURE);
                    String details = String.format("%s\n%s\n%s", ValueFormatter.formatTemperature(current.getString("temperature")), ValueFormatter.formatTemperature(today.getString("temperatureMin")), ValueFormatter.formatTemperature(today.getString("temperatureMax")));

                    //display results
                    table.addHeading(ds.getModuleString(pageInfo.childType, item.getInt("moduleId"), 1), false, true);
                    table.addText(current.getString("summary"), true);
                    table.addDetailRow(inflater, text, details, ValueFormatter.getWeatherIcon(current.getString("icon")));
                    // The button carries the index i, the same index that openDetail takes.
                    table.addButton(inflater, ds.getText(StringKeys.VIEW_FORECAST), i, "bi_13.png", listener);

                    // A separator follows every location, including the last, so the footer button
                    // is set apart as well.
                    table.addSeparator();
                }

                //add the button below the forecasts.
                WeatherFooterListener footerListener = new WeatherFooterListener(this);
                table.addButton(inflater, AppSettings.getInstance(getApplicationContext()).getText(StringKeys.WEATHER_FOOTER_BUTTON), null, "bi_34.png", footerListener);

                table.end();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
