package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.StringKeys;
import au.com.welvavan.evie.Models.content.ContentItem;

/**
 * GETs the forecast of each location item (its string 2); a forecast that fails is left out.
 */
class WeatherDataTask extends AsyncTask<Void, Void, ArrayList<JSONObject>>
{
    final WeatherPage page;
    final Context context;
    final ArrayList<ContentItem> items;

    WeatherDataTask(WeatherPage page, Context context, ArrayList<ContentItem> items)
    {
        this.page = page;
        this.context = context;
        this.items = items;
    }

    @Override
    protected ArrayList<JSONObject> doInBackground(Void... voids)
    {
        ArrayList<JSONObject> forecasts = new ArrayList<JSONObject>();
        AppSettings settings = AppSettings.getInstance(context);

        for(ContentItem item : items)
        {
            try
            {
                JSONObject forecast = new JSONObject(new String(AppUtils.download(settings.getString(item, 2), null), "UTF-8"));
                forecast.put("moduleId", item.getModuleId());
                forecasts.add(forecast);
            }
            catch(Exception e)
            {
                StringKeys.log("WeatherDataTask: " + e.getMessage());
            }
        }
        return forecasts;
    }

    @Override
    protected void onPostExecute(ArrayList<JSONObject> forecasts)
    {
        page.hideLoading();
        page.forecasts = forecasts;
        page.showForecasts();
    }
}
