package au.com.welvavan.evie.Models.webinterface;

import android.view.View;

import au.com.welvavan.evie.Core.base.BaseWebPage;

import org.json.JSONObject;

/**
 * Calls the JS function callback with the reference in the handler's page
 */
class CallbackClickListener implements View.OnClickListener {

    final WebViewActionHandler handler;
    final String callback;
    final String reference;

    CallbackClickListener(WebViewActionHandler handler, String callback, String reference) {
        this.handler = handler;
        this.callback = callback;
        this.reference = reference;
    }

    @Override
    public void onClick(View v) {
        ((BaseWebPage) handler.fragment).webView.evaluateJavascript(callback + "(" + JSONObject.quote(reference) + ");", null);
    }
}
