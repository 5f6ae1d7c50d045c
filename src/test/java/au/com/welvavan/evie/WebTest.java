package au.com.welvavan.evie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import au.com.welvavan.evie.Core.Page.EmbeddedWebPage;
import au.com.welvavan.evie.Core.Page.WebPage;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Core.base.BaseWebPage;
import au.com.welvavan.evie.Core.ui.ContentActivity;
import au.com.welvavan.evie.Models.ApiEndpoints;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.ScalableImageView;

import com.mcigroupaustralia.amgenevents.R;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTest extends TestContent
{
    ContentActivity activity;
    WebPage page;

    /** Starts the app on a web page (template 400, bundle agenda) with an item list (401) and an exhibitor and a room to open */
    private void startOnWebPage(String... statements)
    {
        prepare(template(400, "WebPage", 0, "agenda.zip"), module(400, 1, 0, 0, 0, 0), template(401, "ItemListPage", 0, ""), string(7, 1, 219, "Open"),
                string(86, 3, 1, "Acme"), string(86, 3, 2, "Booth 12"), string(97, 4, 1, "Hall A"), string(97, 4, 2, "Level 1"));
        sql(RuntimeEnvironment.getApplication(), statements);
        activity = start();
        page = (WebPage) top(activity);
    }

    private void callback(BaseWebPage page, String json)
    {
        WebView webView = page.webView;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "callback:" + json));
        idle();
    }

    @Test
    public void webPageWritesItsViewModelLoadsTheBundleAndHearsFocus() throws Exception
    {
        startOnWebPage();
        String bundles = projectDir(RuntimeEnvironment.getApplication()) + "/bundles/";
        assertEquals("file://" + bundles + "shared/index.html?bundle=agenda&moduleId=1", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(AppUtils.readFile(bundles + "agenda/ViewModel-1.js").contains("\"ModuleId\":1"));

        callback(page, "{\"type\":\"content\",\"templateId\":400,\"moduleId\":2,\"parameters\":{\"day\":\"2\"}}");
        assertEquals(1, top(activity).pageLevel);
        assertTrue(AppUtils.readFile(bundles + "agenda/ViewModel-2.js").endsWith("window.$welvavan.QUERY = Object.freeze({\"day\":\"2\"});"));
        assertEquals("lostFocus();", shadowOf(page.webView).getLastEvaluatedJavascript());

        View view = page.getView();
        activity.onBackPressed();
        assertSame(page, top(activity));
        assertSame(view, page.getView());
        assertEquals("gainedFocus();", shadowOf(page.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void callbacksNavigate() throws Exception
    {
        startOnWebPage();
        callback(page, URLEncoder.encode("{\"type\":\"content\",\"templateId\":400,\"moduleId\":3,\"arguments\":\"{\\\"day\\\":\\\"3\\\"}\"}", "UTF-8"));
        assertEquals(3, top(activity).getModuleId());
        assertTrue(AppUtils.readFile(projectDir(activity) + "/bundles/agenda/ViewModel-3.js").endsWith("QUERY = Object.freeze({\"day\":\"3\"});"));

        callback(page, "{\"type\":\"embeddedweb\",\"title\":\"Site\",\"url\":\"http://example.org/site\"}");
        assertEquals("Site http://example.org/site", embedded(1));

        callback(page, "{\"type\":\"profilegeneric\",\"profileId\":\"p7\",\"forceNative\":\"1\"}");
        assertEquals(" " + ApiEndpoints.getBaseUrl() + "profile?profileId=p7&edit=1", embedded(1));
        callback(page, "{\"type\":\"messagethread\",\"publicprofileid\":\"p8\"}");
        assertEquals(" " + ApiEndpoints.getBaseUrl() + "messages?profileId=p8&identityId=1001&forceIdentity=1", embedded(2));

        callback(page, "{\"type\":\"externalweb\",\"url\":\"http://example.org/out\"}");
        assertEquals("http://example.org/out", shadowOf(activity).getNextStartedActivity().getDataString());

        callback(page, "{\"type\":\"details\",\"templateId\":401,\"moduleId\":9}");
        BasePage details = top(activity);
        assertEquals(9, details.getModuleId());
        assertEquals(1, details.pageLevel);

        callback(page, "{\"type\":\"content\",\"templateId\":400,\"moduleId\":5}");
        WebPage second = (WebPage) top(activity);
        callback(second, "{\"type\":\"navigateback\"}");
        assertSame(page, top(activity));

        callback(page, "{\"type\":\"content\",\"templateId\":400,\"moduleId\":5}");
        callback((WebPage) top(activity), "{\"type\":\"content\",\"templateId\":400,\"moduleId\":6}");
        assertEquals(2, top(activity).pageLevel);
        callback((WebPage) top(activity), "{\"type\":\"navigateback\",\"toroot\":\"1\"}");
        assertSame(page, top(activity));
    }

    @Test
    public void callbacksLeaveTheAppOrShowNativeViews() throws Exception
    {
        serve("popup/1", "<p>Popup</p>");
        startOnWebPage();

        callback(page, "{\"type\":\"showmap\",\"latitude\":\"1.5\",\"longitude\":\"2.5\"}");
        assertEquals(1.5, shadowOf(activity).getNextStartedActivity().getDoubleExtra("lat", 0), 0);
        callback(page, "{\"type\":\"showdirections\",\"fromlatitude\":\"1\",\"fromlongitude\":\"2\",\"tolatitude\":\"3\",\"tolongitude\":\"4\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1.0 4.0", intent.getDoubleExtra("startLat", 0) + " " + intent.getDoubleExtra("destLong", 0));
        callback(page, "{\"type\":\"showdirections\",\"tolatitude\":\"3\",\"tolongitude\":\"4\"}");
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getDoubleExtra("lat", 0), 0);
        callback(page, "{\"type\":\"callnumber\",\"phonenumber\":\"123\"}");
        assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());
        callback(page, "{\"type\":\"email\",\"email\":\"a@example.org\"}");
        assertEquals("mailto:a@example.org", shadowOf(activity).getNextStartedActivity().getDataString());

        callback(page, "{\"type\":\"viewimage\",\"url\":\"http://example.org/a.png\"}");
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ScalableImageView.class) != null);

        callback(page, "{\"type\":\"exhibitorPopup\",\"exhibitorId\":3}");
        assertEquals("Acme|Booth 12|Open", dialogTexts());
        callback(page, "{\"type\":\"roomPopup\",\"roomId\":4}");
        assertEquals("Hall A|Level 1|Open", dialogTexts());
        callback(page, "{\"type\":\"nativepopup\",\"data\":{\"title\":\"Hi\",\"text\":\"There\",\"templateId\":401,\"moduleId\":9}}");
        assertEquals("Hi|There|Open", dialogTexts());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Open");
        assertEquals(9, top(activity).getModuleId());

        callback(page, "{\"type\":\"bottomSheet\",\"reference\":\"r1\",\"buttons\":[{\"callback\":\"pick\",\"title\":\"Pick\",\"icon\":3}]}");
        assertEquals("Pick", dialogTexts());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Pick");
        assertEquals("pick(\"r1\");", shadowOf(page.webView).getLastEvaluatedJavascript());

        callback(page, "{\"type\":\"displaypopup\",\"url\":\"/popup/1\"}");
        WebView popup = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), WebView.class);
        assertEquals(ApiEndpoints.getBaseUrl() + "popup/1", shadowOf(popup).getLastLoadedUrl());
    }

    @Test
    public void callbacksThatThePageAnswers()
    {
        startOnWebPage();
        Context context = RuntimeEnvironment.getApplication();

        callback(page, "{\"type\":\"getKey\",\"key\":\"k\",\"callbackFunction\":\"got\"}");
        assertEquals("got(\"\");", shadowOf(page.webView).getLastEvaluatedJavascript());
        callback(page, "{\"type\":\"setKey\",\"key\":\"k\",\"value\":\"v\"}");
        callback(page, "{\"type\":\"getKey\",\"key\":\"k\",\"callbackFunction\":\"got\"}");
        assertEquals("got(\"v\");", shadowOf(page.webView).getLastEvaluatedJavascript());

        callback(page, "{\"type\":\"pluginNotes\",\"notesKey\":\"k\",\"title\":\"Notes\"}");
        AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notes", shadowOf(notes).getTitle().toString());
        EditText editor = find(notes.getWindow().getDecorView(), EditText.class);
        assertEquals("v", editor.getText().toString());
        editor.setText("new note");
        notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        callback(page, "{\"type\":\"getKey\",\"key\":\"k\",\"callbackFunction\":\"got\"}");
        assertEquals("got(\"new note\");", shadowOf(page.webView).getLastEvaluatedJavascript());
        callback(page, "{\"type\":\"profileNotes\",\"publicId\":\"p1\",\"title\":\"About\"}");
        assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        callback(page, "{\"type\":\"refresh\"}");
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
        callback(page, "{\"type\":\"loggedIn\",\"profileId\":\"p9\"}");
        assertEquals("p9", AppSettings.getInstance(context).profileId);
        assertEquals("p9", AppUtils.loadString(context, "KEY_PROFILE_ID"));
        assertEquals(2, shadowOf(page.webView).getReloadInvocations());

        View banner = page.getView().findViewById(R.id.web_banner);
        callback(page, "{\"type\":\"showBanner\",\"text\":\"Sale\"}");
        assertEquals("Sale", texts(banner));
        callback(page, "{\"type\":\"closeBanners\"}");
        assertEquals(View.GONE, banner.getVisibility());
        callback(page, "{\"type\":\"floorChanged\",\"name\":\"Level 2\"}");
        assertEquals("Level 2", texts(page.getView().findViewById(R.id.web_title)));

        for(String type : new String[] {"success", "cancelled"})
        {
            callback(page, "{\"type\":\"content\",\"templateId\":400,\"moduleId\":5}");
            callback((WebPage) top(activity), "{\"type\":\"" + type + "\"}");
            assertSame(page, top(activity));
        }
    }

    @Test
    public void bottomSheetButtonListsTheEnabledEntries()
    {
        startOnWebPage();
        assertEquals(View.GONE, page.getView().findViewById(R.id.web_sheet_button).getVisibility());

        startOnWebPage(string(2, 1, 20, "1"), string(2, 1, 21, "1"), string(7, 1, 217, "My ID"), string(7, 1, 218, "Sync"));
        AppSettings.getInstance(activity).profileId = "p3";
        page.getView().findViewById(R.id.web_sheet_button).performClick();
        assertEquals("My ID|Sync", dialogTexts());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sync");
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());

        page.getView().findViewById(R.id.web_sheet_button).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "My ID");
        assertEquals(" " + ApiEndpoints.getBaseUrl() + "profile?profileId=p3&edit=0", embedded(1));

        sql(activity, "DELETE FROM res_string WHERE module_template_id = 2 AND string_id = 20");
        page = (WebPage) top(start());
        page.getView().findViewById(R.id.web_sheet_button).performClick();
        assertEquals("Sync", dialogTexts());
    }

    /** The title and URL of the embedded web page at the top, at the level */
    private String embedded(int level)
    {
        EmbeddedWebPage embedded = (EmbeddedWebPage) top(activity);
        assertEquals(level, embedded.pageLevel);
        return texts(embedded.getView().findViewById(R.id.web_title)) + " " + shadowOf(embedded.webView).getLastLoadedUrl();
    }

    private static String dialogTexts()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).hasBeenDismissed());
        return texts(dialog.getWindow().getDecorView());
    }
}
