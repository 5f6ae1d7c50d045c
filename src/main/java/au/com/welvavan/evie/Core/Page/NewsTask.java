package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;

import au.com.welvavan.evie.Models.ApiEndpoints;
import au.com.welvavan.evie.Models.AppUtils;

/**
 * GETs the news articles (null on failure).
 */
class NewsTask extends AsyncTask<Void, Void, JSONArray>
{
    final NewsPage page;
    final Context context;

    NewsTask(NewsPage page, Context context)
    {
        this.page = page;
        this.context = context;
    }

    @Override
    protected JSONArray doInBackground(Void... voids)
    {
        try
        {
            return new JSONArray(new String(AppUtils.download(ApiEndpoints.getApiRoot() + "news", null), "UTF-8"));
        }
        catch(Exception e)
        {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray items)
    {
        page.hideLoading();
        page.showItems(items);
    }
}
