package au.com.welvavan.evie.Models.webinterface;

import android.content.Context;
import android.os.AsyncTask;

import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.StringKeys;

/**
 * Fetches the popup's URL (POSTing the request params when post is set) and opens the popup when it answers
 */
class PopupUrlTask extends AsyncTask<Void, Void, Boolean> {

    final WebViewActionHandler handler;
    final Context context;
    final String url;
    final boolean post;

    PopupUrlTask(WebViewActionHandler handler, Context context, String url, boolean post) {
        this.handler = handler;
        this.context = context;
        this.url = url;
        this.post = post;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            AppUtils.download(url, post ? AppSettings.getRequestParams(context) : null);
            return true;
        } catch (Exception ex) {
            StringKeys.log("PopupUrlTask: " + url + " " + ex.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean answered) {
        if (answered) {
            handler.listener.openPopup(url, AppSettings.getInstance(context).getText(StringKeys.POPUP_CLOSE));
        }
    }
}
