/*
 * Turns "callback:" URLs raised by a web view into native actions. handleCallback strips the
 * prefix and hands the JSON text to dispatchAction, which branches on its "type" field. Generic
 * types go to the WebActionListener, while navigation, map, call, mail, popup and dialog types run
 * only when the context is a ContentActivity. After that, every parsed action also passes through
 * showPopupUrl, which acts only on "displaypopup". When parsing or a required field fails, the
 * text is URL-decoded and dispatched once more. Bottom-sheet buttons each carry their own callback
 * and the sheet's reference into CallbackClickListener.
 */
package au.com.welvavan.evie.Models.webinterface;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import au.com.welvavan.evie.Core.ContentArguments;
import au.com.welvavan.evie.Core.ModuleLauncher;
import au.com.welvavan.evie.Core.ui.ContentActivity;
import au.com.welvavan.evie.Core.ui.ContentFragment;
import au.com.welvavan.evie.Models.ActionLauncher;
import au.com.welvavan.evie.Models.ApiEndpoints;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.PopupData;
import au.com.welvavan.evie.Models.content.ModuleTemplate;
import au.com.welvavan.evie.Views.ActionSheet;
import au.com.welvavan.evie.Views.ExhibitorPopupDialog;
import au.com.welvavan.evie.Views.NativePopupDialog;
import au.com.welvavan.evie.Views.RoomPopupDialog;
import au.com.welvavan.evie.messaging.MessageRecipient;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// handles action callbacks passed from the webviews
// lets the web side communicate with native: load next pages directly, use native features like maps, calls, email, etc.
public class WebViewActionHandler {

    /**
     * Decides which actions can run, because the activity branches need it to be a
     * ContentActivity; it is also handed to AppSettings and PopupUrlTask.
     */
    Context context;
    /**
     * Used only by navigateback, which casts it to ContentFragment and then closes it.
     */
    Fragment fragment;
    /**
     * Passed unchanged to module, embedded-web and popup launches, and as position + 1 for
     * profiles and external links.
     */
    int position;
    /**
     * Called without a null check for every generic action type, so it must be set for those
     * types.
     */
    WebActionListener listener;
    // track here, so we can pass modules to children when content navigation occurs.
    ModuleTemplate sourceItem;


    /**
     * Only stores its arguments; nothing is loaded or parsed until a callback arrives.
     */
    public WebViewActionHandler(Context context, int position, Fragment fragment, ModuleTemplate sourceItem, WebActionListener listener) {
        this.context = context;
        this.position = position;
        this.listener = listener;
        this.fragment = fragment;
        this.sourceItem = sourceItem;
    }

    /**
     * Returns true when the URL was a callback and is consumed here, false so the caller can
     * handle any other URL itself; a null url throws NullPointerException.
     */
    public boolean handleCallback(String url) {

        if (url.startsWith("callback:")) {

            // 9 is the length of "callback:", so "callback:{"type":"refresh"}" leaves
            // {"type":"refresh"}.
            String encodedJson = url.substring(9);

            // the payload may be url encoded - dispatchAction retries once after decoding
            dispatchAction(encodedJson, true);

            // True is returned even if the action was unknown or failed, because dispatchAction
            // swallows its errors.
            return true;
        }

        return false;
    }

    // shows a bottom sheet of buttons, each carrying its own callback
    public void showCallbackButtons(JSONObject actionData) throws JSONException {

        ActionSheet actionSheet = ActionSheet.create(context);

        // reference and buttons are required; getString or getJSONArray throw JSONException when
        // they are missing, and dispatchAction's catch then triggers its decode retry.
        final String reference = actionData.getString("reference");

        JSONArray buttons = actionData.getJSONArray("buttons");

        for (int i = 0; i < buttons.length(); i++) {

            JSONObject button = buttons.getJSONObject(i);

            String callback = button.getString("callback");
            String title = button.getString("title");
            int icon = button.getInt("icon");
            // The numeric icon becomes a resource-style name, so icon 12 gives "bi_12.png".
            String icon_id = "bi_" + icon + ".png";

            // Each button keeps its own callback, while all buttons share the sheet's reference.
            actionSheet.addItem(title, icon_id, new CallbackClickListener(this, callback, reference));
        }
        actionSheet.present();
    }

    /**
     * addRetry allows one URL-decoded second attempt; the recursive call passes false, so the same
     * text is parsed at most twice. The listener chain and the activity chain test disjoint types,
     * so at most one branch runs before showPopupUrl.
     */
    public void dispatchAction(String json, boolean addRetry) {
        // Any JSONException in this block, whether from malformed text or from a missing required
        // field such as type, templateId or moduleId, abandons the action and falls to the retry
        // below.
        try {

            // construct json
            JSONObject jsonObject = new JSONObject(json);

            // get generic data that's used to decide how to launch before we get content/profile specific data
            String actionType = jsonObject.getString("type");

            if (actionType.equals("login")) {
                listener.onLogin(jsonObject);

            } else if (actionType.equals("refresh")) {
                listener.onRefresh();

            } else if (actionType.equals("details")) {
                listener.showDetails(jsonObject);

            } else if (actionType.equals("upload")) {
                listener.onUpload(jsonObject);

            } else if (actionType.equals("loggedin") || actionType.equals("loggedIn")) {
                listener.onLoggedIn(jsonObject);

            } else if (actionType.equals("success")) {
                listener.onSuccess();

            } else if (actionType.equals("cancelled") || actionType.equals("cancel")) {
                listener.onCancelled();

            } else if (actionType.equals("showBanner")) {
                listener.showBanner(jsonObject);

            } else if (actionType.equals("showFilter")) {
                listener.showFilter();

            } else if (actionType.equals("startBeaconTracking")) {
                listener.startBeaconTracking();

            } else if (actionType.equals("stopBeaconTracking")) {
                listener.stopBeaconTracking();

            } else if (actionType.equals("showScheduleView")) {
                // showScheduleView shares the showBanner hook; the listener receives the same
                // JSON, whose type field still tells the two apart.
                listener.showBanner(jsonObject);

            } else if (actionType.equals("floorChanged")) {
                listener.onFloorChanged(jsonObject);

            } else if (actionType.equals("receiveSteps")) {
                listener.onReceiveSteps(jsonObject);

            } else if (actionType.equals("initComplete")) {
                listener.onInitComplete();

            } else if (actionType.equals("closeBanners")) {
                listener.closeBanners();
            }

            // Every remaining type needs a ContentActivity; with any other context they are
            // ignored silently, though showPopupUrl still runs.
            if (context instanceof ContentActivity) {

                ContentActivity activity = (ContentActivity) context;

                // now check rest of callback types

                if (actionType.equals("content")) {

                    // arguments is read as a string and parsed by Gson into ContentArguments; an
                    // empty or unparsable value leaves it null instead of failing the action.
                    String argsjson = "";
                    if (jsonObject.has("arguments"))
                        argsjson = jsonObject.getString("arguments");


                    ContentArguments arguments = null;

                    try {
                        if (!TextUtils.isEmpty(argsjson)) {
                            Gson gson = new Gson();
                            arguments = gson.fromJson(argsjson, ContentArguments.class);
                        }
                    } catch (Exception e) {
                        // unparsable arguments are ignored
                    }

                    // parameters, when given, are passed instead of the arguments
                    Object parameters = null;
                    // parameters must be a JSON object, not a string; Gson turns it into a
                    // HashMap, which is passed instead of arguments whenever it is present.
                    if (jsonObject.has("parameters")) {
                        Gson gson = new Gson();
                        parameters = gson.fromJson(jsonObject.getJSONObject("parameters").toString(), HashMap.class);
                    }

                    // get template_id and module_id to load
                    int templateId = jsonObject.getInt("templateId");
                    int moduleId = jsonObject.getInt("moduleId");

                    // sourceItem is forwarded so the launched module can reach the module this web
                    // view came from.
                    ModuleLauncher.launch(activity, activity, templateId, moduleId, parameters == null ? arguments : parameters, sourceItem, position, 0);

                } else if (actionType.equals("embeddedweb") || actionType.equals("embeddedWeb")) {

                    // parse out embedded web view fields
                    String title = "", url = "";
                    // Missing title or url fall back to empty strings rather than failing.
                    if (jsonObject.has("title")) {
                        title = jsonObject.getString("title");
                    }
                    if (jsonObject.has("url")) {
                        url = jsonObject.getString("url");
                    }

                    ActionLauncher.openEmbeddedWeb(activity, title, url, position);

                } else if (actionType.equals("profilegeneric")) {
                    String publicProfileId = "";
                    boolean showeditbutton = false;
                    if (jsonObject.has("profileId")) {
                        publicProfileId = jsonObject.getString("profileId");
                    }
                    // Only the string "1" enables it; org.json turns the number 1 into "1" as
                    // well, while "true" gives false. The result is passed as the edit-button
                    // flag.
                    if (jsonObject.has("forceNative")) {
                        showeditbutton = jsonObject.getString("forceNative").equals("1");
                    }
                    activity.openProfile(activity, publicProfileId, position + 1, showeditbutton);
                } else if (actionType.equals("externalweb") || actionType.equals("externalWeb")) {
                    String externalUrl = "";
                    if (jsonObject.has("url")) {
                        externalUrl = jsonObject.getString("url");
                    }

                    ActionLauncher.openWebLink(activity, position + 1, 2, externalUrl, "");
                } else if (actionType.equals("showmap")) {

                    // show a map at latitude/longitude
                    String latitude = "", longitude = "";
                    if (jsonObject.has("latitude")) {
                        latitude = jsonObject.getString("latitude");
                    }
                    if (jsonObject.has("longitude")) {
                        longitude = jsonObject.getString("longitude");
                    }

                    ActionLauncher.showMap(activity, latitude, longitude);

                } else if (actionType.equals("callnumber")) {
                    // finds the phonenumber to call
                    String phonenumber = "";
                    if (jsonObject.has("phonenumber")) {
                        phonenumber = jsonObject.getString("phonenumber");
                    }

                    ActionLauncher.callNumber(activity, phonenumber);

                } else if (actionType.equals("email")) {

                    // open a send mail window
                    String email = "";
                    if (jsonObject.has("email")) {
                        email = jsonObject.getString("email");
                    }

                    ActionLauncher.sendEmail(activity, email);

                } else if (actionType.equals("messagethread")) {

                    // publicprofileid is required; when it is missing the method returns at once,
                    // skipping showPopupUrl and the decode retry.
                    MessageRecipient recipient = new MessageRecipient();

                    try {
                        recipient.setPublicProfileId(jsonObject.getString("publicprofileid"));
                    } catch (JSONException ex) {
                        return;
                    }

                    // Identity and force flag are fixed here, not read from the JSON.
                    Boolean forceidentity = true;
                    int identityId = 1001;

                    activity.openMessageThread(recipient, identityId, forceidentity);

                } else if (actionType.equals("showdirections")) {

                    String sLatitude = "";
                    String sLongitude = "";
                    String dLatitude = "";
                    String dLongitude = "";


                    if (jsonObject.has("fromlatitude")) {
                        sLatitude = jsonObject.getString("fromlatitude");
                    }
                    if (jsonObject.has("fromlongitude")) {
                        sLongitude = jsonObject.getString("fromlongitude");
                    }

                    if (jsonObject.has("tolatitude")) {
                        dLatitude = jsonObject.getString("tolatitude");
                    }

                    if (jsonObject.has("tolongitude")) {
                        dLongitude = jsonObject.getString("tolongitude");
                    }

                    // Plain map at the destination only when both start coordinates are empty; if
                    // just one is given, showDirections is still called with the other empty.
                    if (TextUtils.isEmpty(sLatitude) && TextUtils.isEmpty(sLongitude)) {

                        ActionLauncher.showMap(activity, dLatitude, dLongitude);

                    } else {
                        // show directions from start to destination

                        ActionLauncher.showDirections(activity, sLatitude, sLongitude, dLatitude, dLongitude);
                    }

                } else if (actionType.equals("viewimage")) {

                    String url = "";
                    if (jsonObject.has("url")) {
                        url = jsonObject.getString("url");
                    }

                    // display the image
                    activity.viewImage(url);

                } else if (actionType.equals("nativepopup")) {

                    // generate a native popup with data from item.
                    PopupData data = new PopupData();

                    // data is required (getJSONObject throws when it is missing), and the popup
                    // opens only when PopupData.parse reports it was filled.
                    boolean dataPopulated = data.parse(jsonObject.getJSONObject("data"));

                    if (dataPopulated) {

                        String argsjson = "";
                        if (jsonObject.has("arguments"))
                            argsjson = jsonObject.getString("arguments");


                        ContentArguments arguments = null;

                        try {
                            if (!TextUtils.isEmpty(argsjson)) {
                                Gson gson = new Gson();
                                arguments = gson.fromJson(argsjson, ContentArguments.class);
                            }
                        } catch (Exception e) {
                            // unparsable arguments are ignored
                        }

                        NativePopupDialog updialog = new NativePopupDialog(activity, activity, data);

                        updialog.setContentArguments(arguments);

                        updialog.show();
                    }

                } else if (actionType.equals("navigateback")) {

                    // Like forceNative, only the string "1" selects popping to the root level.
                    boolean toroot = false;
                    if (jsonObject.has("toroot")) {
                        toroot = jsonObject.getString("toroot").equals("1");
                    }

                    if (toroot) {

                        AppSettings app_settings = AppSettings.getInstance(context);
                        // The root level comes from AppSettings rather than from the JSON.
                        activity.popToLevel(app_settings.rootLevel);

                    } else {

                        ((ContentFragment) fragment).onNavigateBack();

                        // The fragment must be a ContentFragment, or the cast above throws
                        // ClassCastException, which the JSONException handler does not catch;
                        // onNavigateBack runs before the fragment is closed.
                        activity.closeFragment(fragment);
                    }

                } else if (actionType.equals("bottomSheet")) {

                    // reference and buttons must be present, otherwise the JSONException reaches
                    // the retry path.
                    showCallbackButtons(jsonObject);
                }
                // show native dialogs
                else if (actionType.equals("exhibitorPopup")) {

                    // exhibitorId is required, as is roomId for roomPopup below; a missing id
                    // skips the dialog.
                    int exhibitorId = jsonObject.getInt("exhibitorId");

                    ExhibitorPopupDialog exhibitorPopupDialog = new ExhibitorPopupDialog(activity, activity, exhibitorId);

                    exhibitorPopupDialog.show();

                } else if (actionType.equals("roomPopup")) {

                    int roomId = jsonObject.getInt("roomId");

                    RoomPopupDialog roomPopupDialog = new RoomPopupDialog(activity, activity, roomId);

                    roomPopupDialog.show();

                } else if (actionType.equals("pluginNotes")) {

                    // notesKey and title are both required before the listener is called.
                    listener.showPluginNotes(jsonObject.getString("notesKey"), jsonObject.getString("title"));

                } else if (actionType.equals("profileNotes")) {

                    listener.showProfileNotes(jsonObject.getString("publicId"), jsonObject.getString("title"));

                } else if (actionType.equals("getKey")) {

                    // delegate key lookup to the listener
                    listener.getKeyValue(jsonObject.getString("key"),jsonObject.getString("callbackFunction"));

                } else if (actionType.equals("setKey")) {

                    // delegate key storage to the listener
                    listener.setKeyValue(jsonObject.getString("key"),jsonObject.getString("value"));
                }
            }

            // open popup where necessary.

            showPopupUrl(jsonObject);

        } catch (JSONException e) {
            // Example: "%7B%22type%22%3A%22refresh%22%7D" fails to parse, decodes to
            // {"type":"refresh"} and dispatches with addRetry false. A second failure is dropped
            // silently, and well-formed JSON missing a field normally fails again after decoding.
            if (addRetry) {
                try {
                    String decoded = URLDecoder.decode(json, "UTF-8");
                    dispatchAction(decoded, false);
                } catch (UnsupportedEncodingException ex) {
                }
            }
        }
    }


    /**
     * Runs after every dispatched action except the messagethread early return, but acts only on
     * "displaypopup"; every exception, including a missing url, is swallowed.
     */
    public void showPopupUrl(JSONObject jsonObject) {

        try {

            String actionType = jsonObject.getString("type");

            if (actionType.equals("displaypopup")) {
                // open display popup, relative urls are resolved against the base url
                String url = jsonObject.getString("url");
                // Anything not starting with "http" (this also covers https) is treated as
                // relative: "/news/1" loses its slash and becomes the base URL + "news/1".
                if(!url.startsWith("http")){
                    if (url.startsWith("/"))
                        url = url.substring(1);

                    url = ApiEndpoints.getBaseUrl() + url;
                }

                // The popup is loaded by PopupUrlTask, which receives this handler, the context
                // and the resolved url.
                new PopupUrlTask(this,context, url ,false).execute();
            }

        } catch (Exception e) {
        }
    }
}
