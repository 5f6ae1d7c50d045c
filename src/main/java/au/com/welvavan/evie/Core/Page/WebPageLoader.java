/*
 * Writes a per-module ViewModel script for a WebPage off the main thread, then asks the page to
 * load its bundle. The script sets window.$welvavan.VIEWMODEL and window.$welvavan.QUERY to frozen
 * JSON objects built by BundleViewModelService. It is written into the bundle's own folder, while
 * loadBundle opens the shared index.html.
 */
package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.bundles.BundleViewModelService;

class WebPageLoader extends AsyncTask<Void, Void, Void>
{
    final WebPage webPage;
    WebPageLoader(WebPage webPage)
    {
        this.webPage = webPage;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        JSONObject viewModel = new BundleViewModelService(webPage.getApplicationContext()).createViewModel(webPage.pageInfo, webPage.getModuleId(), webPage.pageData);
        JSONObject queries = new BundleViewModelService(webPage.getApplicationContext()).toJsonObject(webPage.queryParams);

        Context context = webPage.getApplicationContext();
        File path = AppUtils.getContentDirectory(context);

        String script = "window.$welvavan.VIEWMODEL = Object.freeze(" + viewModel.toString() + ");\n";
        script += "window.$welvavan.QUERY = Object.freeze(" + queries.toString() + ");";

        // For a bundleFile of "guide.zip" and module 12, this gives <content
        // dir>/<project>/bundles/guide/ViewModel-12.js.
        String templatePath = "%s/%s/%s/%s/ViewModel-%d.js";
        templatePath = String.format(Locale.ENGLISH, templatePath, path.getPath(), AppSettings.getInstance(context).projectId, "bundles", webPage.pageInfo.bundleFile.replace(".zip", ""), webPage.moduleId);
        AppUtils.writeFile(templatePath, script);

        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        // Runs on the main thread after writeFile has returned, so the bundle is opened only after
        // the script has been written.
        webPage.loadBundle();
    }
}
