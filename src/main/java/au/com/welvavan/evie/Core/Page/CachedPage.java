/*
 * Shows a page of HTML that is fetched in the background and keeps the last good copy in app
 * storage, so the page can still be shown when a later fetch fails. showContent shows the loading
 * state and starts PageContentTask with the page URL and the request parameters. handleResponse
 * then takes a JSON object. A non-empty pageData string is stored and drawn through TableBuilder.
 * An empty one with response 200 clears the store. Any other outcome falls back to
 * showCachedContent, which reads the same key built from template type and module id.
 */
package au.com.welvavan.evie.Core.Page;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import org.json.JSONObject;

import au.com.welvavan.evie.Core.TableBuilder;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.SessionTracker;

public class CachedPage extends BasePage
{
    @Override
    public void showContent(RelativeLayout bubble)
    {
        super.showContent(bubble);

        showLoading();
        String url = AppSettings.getInstance(getActivity()).getPageUrl(this, 142);
        new PageContentTask(this, url).execute(AppSettings.getRequestParams(getActivity()));
    }

    /**
     * A session for the project is recorded for every response, before any parsing, so tracking
     * happens even when the cached copy is what gets shown.
     */
    void handleResponse(JSONObject result)
    {
        //reference to the activity the page belongs to
        FragmentActivity activity = getActivity();

        //stop if the page is no longer attached.
        if(activity == null)
        {
            return;
        }

        AppSettings ds = AppSettings.getInstance(activity);
        new SessionTracker().track(activity, ds.projectId);

        String html;
        try
        {
            // A null result, a missing pageData or response field, or an empty page with a non-200
            // response all throw, and the catch below routes them to the stored copy.
            if(result == null)
            {
                throw new Exception();
            }

            html = result.getString("pageData");

            //check for empty page.
            if(TextUtils.isEmpty(html))
            {
                if(result.getInt("response") == 200)
                {
                    //clear stored content
                    String key = String.format(Locale.ENGLISH, "KEY_CACHE_PAGE_%d_%d", getTemplateType(), getModuleId());
                    // Storing an empty string means a later failed fetch also finds nothing and
                    // shows the empty page. For template type 3 and module 12 the key is
                    // KEY_CACHE_PAGE_3_12.
                    AppUtils.saveString(activity, key, "");

                    //display the empty page.
                    showEmptyPage(null);
                }
                else
                {
                    throw new Exception();
                }
            }
            else
            {
                //cache page content
                String key = String.format(Locale.ENGLISH, "KEY_CACHE_PAGE_%d_%d", getTemplateType(), getModuleId());
                // The copy is saved before rendering, so if rendering throws, the catch redraws
                // from the copy just stored.
                AppUtils.saveString(activity, key, html);
                renderHtml(html);
            }
        }
        catch(Exception e)
        {
            //attempt to load from cache.
            showCachedContent();
        }
    }

    private void showCachedContent()
    {
        //reference to the activity the page belongs to
        FragmentActivity activity = getActivity();

        String key = String.format(Locale.ENGLISH, "KEY_CACHE_PAGE_%d_%d", getTemplateType(), getModuleId());
        String html = AppUtils.loadString(activity, key);

        if(TextUtils.isEmpty(html))
        {
            //display the empty page.
            showEmptyPage(null);
        }
        else
        {
            renderHtml(html);
        }
    }

    private void renderHtml(String html)
    {
        //reference to the activity the page belongs to
        FragmentActivity activity = getActivity();

        TableBuilder table = new TableBuilder(activity, contentLayout);
        table.begin();
        table.addHtml(this, html);
        table.end();
    }
}
