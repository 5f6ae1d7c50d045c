/*
 * Callbacks the web-view action dispatcher invokes on its host for the generic action types. Most
 * take the parsed action JSON or nothing, while the key/value, notes and popup methods take plain
 * strings instead.
 */
package au.com.welvavan.evie.Models.webinterface;

import org.json.JSONObject;

public interface WebActionListener {
    void onLogin(JSONObject jsonObject);

    void onRefresh();

    void showDetails(JSONObject jsonObject);

    void onUpload(JSONObject jsonObject);

    void onLoggedIn(JSONObject jsonObject);

    void onSuccess();

    void onCancelled();

    void showFilter();

    void startBeaconTracking();

    void stopBeaconTracking();

    void showBanner(JSONObject jsonObject);

    void onFloorChanged(JSONObject jsonObject);

    void onReceiveSteps(JSONObject jsonObject);

    void onInitComplete();

    void closeBanners();

    /**
     * Called for a getKey action with the key and callbackFunction fields read from the action
     * JSON.
     */
    void getKeyValue(String key, String callbackFunction);

    void setKeyValue(String key, String value);

    void showPluginNotes(String stringKey, String popupTitle);

    void showProfileNotes(String profileId, String popupTitle);

    void openPopup(String url, String buttonString);

}
