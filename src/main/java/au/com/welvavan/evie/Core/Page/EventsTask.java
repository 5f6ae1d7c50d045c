package au.com.welvavan.evie.Core.Page;

import android.os.AsyncTask;

import org.json.JSONArray;

import au.com.welvavan.evie.Models.AppUtils;

/**
 * GETs the events (null on failure); with the cache on, the last good answer is kept and used when offline.
 */
class EventsTask extends AsyncTask<Void, Void, JSONArray>
{
    final EventsPage page;
    final String url;
    final boolean cache;

    EventsTask(EventsPage page, String url, boolean cache)
    {
        this.page = page;
        this.url = url;
        this.cache = cache;
    }

    @Override
    protected JSONArray doInBackground(Void... voids)
    {
        String key = "KEY_CACHE_EVENTS_" + url;
        try
        {
            String text = new String(AppUtils.download(url, null), "UTF-8");
            JSONArray events = new JSONArray(text);
            if(cache)
            {
                AppUtils.saveString(page.getApplicationContext(), key, text);
            }
            return events;
        }
        catch(Exception e)
        {
            try
            {
                return cache ? new JSONArray(AppUtils.loadString(page.getApplicationContext(), key)) : null;
            }
            catch(Exception ex)
            {
                return null;
            }
        }
    }

    @Override
    protected void onPostExecute(JSONArray events)
    {
        page.hideLoading();
        page.showEvents(events);
    }
}
