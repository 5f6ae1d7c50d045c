package au.com.welvavan.evie.Models;

import android.content.Context;

import org.json.JSONObject;

/**
 * What a native popup shows: a title, a text and the module it may open
 */
public class PopupData {

    public String title;
    public String text;
    public int templateId;
    public int moduleId;

    public PopupData() {
    }

    /**
     * The module's title (string 1) and text (string 2)
     */
    public PopupData(Context context, int templateId, int moduleId) {
        AppSettings settings = AppSettings.getInstance(context);
        this.title = settings.getModuleString(templateId, moduleId, 1);
        this.text = settings.getModuleString(templateId, moduleId, 2);
        this.templateId = templateId;
        this.moduleId = moduleId;
    }

    /**
     * False when there is no title
     */
    public boolean parse(JSONObject json) {
        title = json.optString("title");
        text = json.optString("text");
        templateId = json.optInt("templateId");
        moduleId = json.optInt("moduleId");
        return title.length() > 0;
    }
}
