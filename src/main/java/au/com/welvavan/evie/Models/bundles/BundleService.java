package au.com.welvavan.evie.Models.bundles;

import android.content.Context;
import android.os.Build;

import au.com.welvavan.evie.Models.ApiEndpoints;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DatabaseLocator;
import au.com.welvavan.evie.Models.StringKeys;

import com.google.gson.Gson;
import com.mcigroupaustralia.amgenevents.R;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BundleService {

    private Context context;
    private String bundleDir;


    public BundleService(Context context) {
        this.context = context;
        this.bundleDir = resolveSharedPath();
    }


    /**
     * Returns the path to the shared assets location within the bundles folder
     */
    private String resolveSharedPath() {
        return resolvePath("bundles/shared");
    }


    /**
     * Resolves a relative path to a full path based on the content folder and the current projectId
     */
    private String resolvePath(String relativePath) {

        String project = AppSettings.getInstance(context).projectId;

        File path = AppUtils.getContentDirectory(context);
        return String.format("%s/%s/%s", path.getPath(), project, relativePath);
    }




    /**
     * Triggers the generate of any dependencies used in the bundles
     */
    public void generateAll() {

        StringKeys.log("Rendering Bundle Dependencies");

        generateTermsDependency();
        generateConstantsDependency();
        generateColourDependency();

    }


    /**
     * Generates a css file with colour variables
     */
    public void generateColourDependency() {
        try {

            String path = String.format("%s/welvavan.colours-src.css", bundleDir);
            String content = AppUtils.readFile(path);

            AppSettings settings = AppSettings.getInstance(context);
            content = content
                    .replace("{TABLET_BACKGROUND}",         settings.getModuleString(3, 1, 1))
                    .replace("{DETAILS_BAR}",               settings.getModuleString(3, 1, 8))
                    .replace("{DETAILS_BAR_TEXT}",          settings.getModuleString(3, 1, 9))
                    .replace("{HEADER_TEXT}",               settings.getModuleString(3, 1, 10))
                    .replace("{HIGHLIGHT_TEXT}",            settings.getModuleString(3, 1, 11))
                    .replace("{TABLET_SELECTED_MENU}",      settings.getModuleString(3, 1, 13))
                    .replace("{TABLET_MENU_BACKGROUND}",    settings.getModuleString(3, 1, 14))
                    .replace("{TABLET_MENU_ICON_TINT}",     settings.getModuleString(3, 1, 17))
                    .replace("{TABLET_MENU_TEXT}",          settings.getModuleString(3, 1, 15))
                    .replace("{LIST_MENU_SEPARATOR}",       settings.getModuleString(3, 1, 25))
                    .replace("{BUTTON_BACKGROUND}",         settings.getModuleString(3, 1, 29))
                    .replace("{BREAKOUT_BOX}",              settings.getModuleString(3, 1, 30));

            path = String.format("%s/welvavan.colours.css", bundleDir);
            AppUtils.writeFile(path, content);

        } catch(Exception ex) {
            StringKeys.logError("BundleService.generateColourDependency: " + ex.getMessage());
        }
    }


    /**
     * Generates a Javascript Object that describes the current project and active settings
     */
    public void generateConstantsDependency() {
        try {

            AppSettings settings = AppSettings.getInstance(context);

            JSONObject target = new JSONObject();
            String rootAPI = ApiEndpoints.getApiRoot();
            String assetsAPI = ApiEndpoints.assetsRoot;

            rootAPI = rootAPI.substring(0, rootAPI.length() - 1);
            assetsAPI = assetsAPI.substring(0, assetsAPI.length() - 1);

            target.put("apiRoot", rootAPI);
            target.put("assetsRoot", assetsAPI);
            target.put("lang", settings.language.code.toLowerCase());
            target.put("deviceId", AppUtils.getDeviceId(context));
            target.put("projectId", settings.projectId);
            target.put("profileId", settings.profileId == null ? "" : settings.profileId);
            target.put("timezone", settings.getModuleString(1,1,12));
            target.put("platform", "Android");
            target.put("platformVersion", String.valueOf(Build.VERSION.SDK_INT));
            target.put("isNative", true);
            target.put("isTablet", context.getResources().getBoolean(R.bool.is_tablet));
            String content = "window.$welvavan.CONSTANTS = Object.freeze(" + target.toString() + ");";

            String path = String.format("%s/welvavan.constants.js", bundleDir);
            AppUtils.writeFile(path, content);

        } catch(Exception ex) {
            StringKeys.logError("BundleService.generateConstantsDependency: " + ex.getMessage());
        }
    }



    /**
     * Takes the current set of terms and generates a Javascript Object from them
     */
    public void generateTermsDependency() {

        HashMap<Integer, String> terms = getTermsMap();
        String content = new Gson().toJson(terms);
        content = "window.$welvavan.TERMS = Object.freeze(" + content + ");";

        try {

            String path = String.format("%s/welvavan.terms.js", bundleDir);
            AppUtils.writeFile(path, content);
        } catch(Exception ex) {
            StringKeys.logError("BundleService.generateTermsDependency: " + ex.getMessage());
        }
    }




    private HashMap<Integer, String> getTermsMap() {

        AppUtils.prepareDatabase(context);
        SQLiteDatabase db = AppUtils.openDatabase(DatabaseLocator.getDatabasePath(context));

        Cursor cursor;
        HashMap<Integer, String> target = new HashMap<Integer, String>();

        try {

            cursor = db.rawQuery("SELECT string_id, string_value FROM res_string WHERE module_template_id = 7", null);

            if(cursor.moveToFirst()) {
                do {
                    target.put(cursor.getInt(0), cursor.getString(1));
                } while (cursor.moveToNext());
            }


            StringKeys.log("Term Count: " + target.size());
            cursor.close();


            // Translated terms replace the base terms
            cursor = db.rawQuery("SELECT string_id, string_value FROM res_string_translation WHERE module_template_id = 7", null);

            if(cursor.moveToFirst()) {
                do {
                    target.put(cursor.getInt(0), cursor.getString(1));
                } while (cursor.moveToNext());
            }

        } catch(Exception ex) {
            StringKeys.log(" BundleService.getTermsMap: " + ex.getMessage());
        } finally {
            if(db != null) {
                db.close();
            }
        }

        return target;
    }




}
