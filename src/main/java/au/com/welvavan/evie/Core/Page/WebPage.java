/*
 * Shows a bundled HTML view in a web view and passes page focus changes to its script.
 * setupWebView configures the view and starts WebPageLoader. The loader writes the view-model
 * script and then calls loadBundle, which opens the shared index.html with the bundle name and
 * module id as query values. Query parameters given through setQueryParams end up in that script.
 */
package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.os.Build;
import android.widget.RelativeLayout;

import au.com.welvavan.evie.Core.base.BaseWebPage;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.FocusAware;
import au.com.welvavan.evie.Models.ScalableImageView;
import au.com.welvavan.evie.Models.StringKeys;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * Page to display content using a web view.
 */
public class WebPage extends BaseWebPage implements FocusAware
{
    /**
     * WebPageLoader reads this in the background, so it has to be set before setupWebView runs.
     */
    HashMap<String, Object> queryParams;

    @Override
    protected void resetImage(RelativeLayout bubble, ScalableImageView view, int width)
    {
        // Clears the header image and redraws the view, so this page shows no header picture.
        view.setImageDrawable(null);
        view.invalidate();
    }

    /**
     * Set the query parameters passed to the bundle.
     * @param queryParams The query parameters.
     */
    public void setQueryParams(HashMap<String, Object> queryParams)
    {
        this.queryParams = queryParams;
    }

    public void loadBundle()
    {
        Context context = getApplicationContext();

        File cache = AppUtils.getContentDirectory(context);
        String url = "file://%s/index.html?bundle=%s&moduleId=%d";
        String path = String.format(Locale.ENGLISH, "%s/%s/%s/%s", cache.getPath(), AppSettings.getInstance(context).projectId, "bundles", "shared");

        url = String.format(url, path, pageInfo.bundleFile.replace(".zip", ""), this.getModuleId());
        StringKeys.log("Loading " + url);
        webView.loadUrl(url);
    }

    @Override
    public void setupWebView()
    {
        webView.setInitialScale(100);
        // JavaScript must be on for the bundle and for the gainedFocus and lostFocus calls below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);

        new WebPageLoader(this).execute();
    }

    @Override
    protected void layoutWebView()
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.webView.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, headerView.getId());
        this.webView.setLayoutParams(params);

        //pad the header when drawing behind the status bar
        if(AppUtils.drawsBehindStatusBar())
        {
            // The header gets 10 dp side margins and a top of the status bar height plus that
            // margin, so it clears the status bar. Its bottom padding equals the margin.
            int margin = AppUtils.dpToPx(10, getActivity());
            int top = AppUtils.getStatusBarHeight(getActivity());

            setHeaderPadding(margin, top, margin);
        }
    }

    private void setHeaderPadding(int margin, int top, int bottom)
    {
        headerView.setPadding(margin, top + margin, margin, bottom);
    }

    @Override
    public void onGainedFocus()
    {
        if (webView != null)
        {
            // evaluateJavascript exists from KitKat on. Older versions run the same call through a
            // javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                webView.evaluateJavascript("gainedFocus();", null);
            }
            else
            {
                webView.loadUrl("javascript:gainedFocus();");
            }
        }
    }

    @Override
    public void onLostFocus()
    {
        if (webView != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                webView.evaluateJavascript("lostFocus();", null);
            }
            else
            {
                webView.loadUrl("javascript:lostFocus();");
            }
        }
    }

    @Override
    public boolean keepsState()
    {
        return true;
    }
}
