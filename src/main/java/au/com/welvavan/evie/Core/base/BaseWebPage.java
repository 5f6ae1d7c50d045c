package au.com.welvavan.evie.Core.base;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcigroupaustralia.amgenevents.R;

import org.json.JSONObject;

import au.com.welvavan.evie.Core.ModuleLauncher;
import au.com.welvavan.evie.Models.ActionLauncher;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.ScalableImageView;
import au.com.welvavan.evie.Models.StringKeys;
import au.com.welvavan.evie.Models.webinterface.BottomSheetActions;
import au.com.welvavan.evie.Models.webinterface.BottomSheetButtonBinder;
import au.com.welvavan.evie.Models.webinterface.WebActionListener;
import au.com.welvavan.evie.Models.webinterface.WebViewActionHandler;

/**
 * A page that shows a web view below a header, and answers the web view's callbacks.
 */
public abstract class BaseWebPage extends BasePage implements WebActionListener, BottomSheetActions
{
    public WebView webView;
    public View headerView;
    protected TextView titleView;
    TextView bannerView;

    protected abstract void setupWebView();

    protected abstract void layoutWebView();

    protected abstract void resetImage(RelativeLayout bubble, ScalableImageView view, int width);

    @Override
    public void showContent(RelativeLayout bubble)
    {
        super.showContent(bubble);

        webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return new WebViewActionHandler(getActivity(), pageLevel, BaseWebPage.this, pageData, BaseWebPage.this).handleCallback(url);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                hideLoading();
            }
        });

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.web_header, bubble, false);
        titleView = headerView.findViewById(R.id.web_title);
        titleView.setText(pageInfo == null ? "" : AppSettings.getInstance(getApplicationContext()).getModuleString(getTemplateType(), getModuleId(), 1));
        bannerView = headerView.findViewById(R.id.web_banner);
        resetImage(bubble, headerView.findViewById(R.id.web_image), getResources().getDisplayMetrics().widthPixels);
        new BottomSheetButtonBinder(getActivity(), webView, headerView.findViewById(R.id.web_sheet_button), this);

        bubble.addView(headerView);
        bubble.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showLoading();

        setupWebView();
        layoutWebView();
    }

    @Override
    public void onRefresh()
    {
        webView.reload();
    }

    @Override
    public void showDetails(JSONObject jsonObject)
    {
        ModuleLauncher.launch(getActivity(), getNavigator(), jsonObject.optInt("templateId"), jsonObject.optInt("moduleId"), null, pageData, pageLevel, 0);
    }

    @Override
    public void onSuccess()
    {
        getNavigator().closeFragment(this);
    }

    @Override
    public void onCancelled()
    {
        getNavigator().closeFragment(this);
    }

    @Override
    public void onLogin(JSONObject jsonObject)
    {
        ActionLauncher.openEmbeddedWeb(getNavigator(), "", jsonObject.optString("url"), pageLevel);
    }

    @Override
    public void onLoggedIn(JSONObject jsonObject)
    {
        AppSettings settings = AppSettings.getInstance(getApplicationContext());
        settings.profileId = jsonObject.optString("profileId");
        AppUtils.saveString(getApplicationContext(), "KEY_PROFILE_ID", settings.profileId);
        webView.reload();
    }

    @Override
    public void getKeyValue(String key, String callbackFunction)
    {
        String value = AppUtils.loadString(getApplicationContext(), "KEY_WEB_" + key);
        webView.evaluateJavascript(callbackFunction + "(" + JSONObject.quote(value == null ? "" : value) + ");", null);
    }

    @Override
    public void setKeyValue(String key, String value)
    {
        AppUtils.saveString(getApplicationContext(), "KEY_WEB_" + key, value);
    }

    @Override
    public void showPluginNotes(String stringKey, String popupTitle)
    {
        showNotes("KEY_WEB_" + stringKey, popupTitle);
    }

    @Override
    public void showProfileNotes(String profileId, String popupTitle)
    {
        showNotes("KEY_PROFILE_NOTES_" + profileId, popupTitle);
    }

    /**
     * A titled dialog to edit the note stored under the key
     */
    private void showNotes(final String key, String title)
    {
        final EditText notes = new EditText(getActivity());
        notes.setText(AppUtils.loadString(getApplicationContext(), key));
        new AlertDialog.Builder(getActivity()).setTitle(title).setView(notes)
                .setPositiveButton(AppSettings.getInstance(getApplicationContext()).getText(StringKeys.SAVE_NOTES), (dialog, which) -> AppUtils.saveString(getApplicationContext(), key, notes.getText().toString()))
                .show();
    }

    @Override
    public void openPopup(String url, String buttonString)
    {
        if(!TextUtils.isEmpty(url))
        {
            WebView popup = new WebView(getActivity());
            popup.loadUrl(url);
            new AlertDialog.Builder(getActivity()).setView(popup).setPositiveButton(buttonString, null).show();
        }
    }

    @Override
    public void showBanner(JSONObject jsonObject)
    {
        bannerView.setText(jsonObject.optString("text"));
        bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeBanners()
    {
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onFloorChanged(JSONObject jsonObject)
    {
        titleView.setText(jsonObject.optString("name"));
    }

    @Override
    public void onInitComplete()
    {
        hideLoading();
    }

    //requests that need a device or screen this app does not have
    @Override
    public void onUpload(JSONObject jsonObject)
    {
        StringKeys.log("Not supported: upload " + jsonObject);
    }

    @Override
    public void showFilter()
    {
        StringKeys.log("Not supported: showFilter");
    }

    @Override
    public void startBeaconTracking()
    {
        StringKeys.log("Not supported: startBeaconTracking");
    }

    @Override
    public void stopBeaconTracking()
    {
        StringKeys.log("Not supported: stopBeaconTracking");
    }

    @Override
    public void onReceiveSteps(JSONObject jsonObject)
    {
        StringKeys.log("Not supported: receiveSteps " + jsonObject);
    }

    @Override
    public void onIdSelected(WebView webView)
    {
        getNavigator().openProfile(getActivity(), AppSettings.getInstance(getApplicationContext()).profileId, pageLevel + 1, false);
    }

    @Override
    public void onSyncSelected(WebView webView)
    {
        webView.reload();
    }
}
