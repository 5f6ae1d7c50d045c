package au.com.welvavan.evie.Core.Page;

import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONObject;

import au.com.welvavan.evie.Models.AppUtils;

/**
 * POSTs the request params to the page's URL and hands the JSON answer (null on failure) to the page.
 */
class PageContentTask extends AsyncTask<HashMap<String, String>, Void, JSONObject>
{
    final CachedPage page;
    final String url;

    PageContentTask(CachedPage page, String url)
    {
        this.page = page;
        this.url = url;
    }

    @Override
    protected JSONObject doInBackground(HashMap<String, String>... params)
    {
        try
        {
            return new JSONObject(new String(AppUtils.download(url, params[0]), "UTF-8"));
        }
        catch(Exception e)
        {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result)
    {
        page.hideLoading();
        page.handleResponse(result);
    }
}
