package au.com.welvavan.evie.Models;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.content.ContentItem;
import au.com.welvavan.evie.Models.content.ModuleRepository;

import com.mcigroupaustralia.amgenevents.R;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

/**
 * The project's settings, features, colours and terms, read from the content database
 */
public class AppSettings {

    public static class Language {
        public String code;
    }

    private static AppSettings instance;

    private Context context;
    public String projectId;
    public String profileId;
    public Language language = new Language();
    public int rootLevel = 0;

    private AppSettings(Context context) {
        this.context = context;
        this.projectId = context.getString(R.string.project_id);
        this.profileId = AppUtils.loadString(context, "KEY_PROFILE_ID");
        this.language.code = Locale.getDefault().getLanguage();
    }

    public static AppSettings getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new AppSettings(application);
        }
        return instance;
    }

    public String getModuleString(int templateId, int moduleId, int stringId) {
        String value = ModuleRepository.getStrings(context, templateId, moduleId).get(stringId);
        return value == null ? "" : value;
    }

    public String getModuleImage(int templateId, int moduleId, int imageId) {
        String value = ModuleRepository.getImages(context, templateId, moduleId).get(imageId);
        return value == null ? "" : value;
    }

    public String getString(ContentItem item, int stringId) {
        return getModuleString(item.getTemplateId(), item.getModuleId(), stringId);
    }

    public int getInt(ContentItem item, int stringId) {
        try {
            return Integer.parseInt(getString(item, stringId));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public String getImage(ContentItem item, int imageId) {
        return getModuleImage(item.getTemplateId(), item.getModuleId(), imageId);
    }

    public String getText(int key) {
        return getModuleString(7, 1, key);
    }

    public int getColor(int colourId) {
        String colour = getModuleString(3, 1, colourId);
        return TextUtils.isEmpty(colour) ? Color.BLACK : Color.parseColor(colour);
    }

    public boolean isFeatureEnabled(int featureId) {
        return "1".equals(getModuleString(2, 1, featureId));
    }

    /**
     * The ids of the enabled features
     */
    public JSONArray getElements() {
        JSONArray elements = new JSONArray();
        HashMap<Integer, String> features = ModuleRepository.getStrings(context, 2, 1);
        for (Integer featureId : features.keySet()) {
            if ("1".equals(features.get(featureId))) {
                elements.put(featureId);
            }
        }
        return elements;
    }

    /**
     * The page module's string, made absolute against the server's base URL
     */
    public String getPageUrl(BasePage page, int stringId) {
        String url = getModuleString(page.getTemplateType(), page.getModuleId(), stringId);
        return url.startsWith("http") ? url : ApiEndpoints.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static HashMap<String, String> getRequestParams(Context context) {
        AppSettings settings = getInstance(context);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("projectId", settings.projectId);
        params.put("profileId", settings.profileId);
        params.put("lang", settings.language.code);
        return params;
    }
}
