package au.com.welvavan.evie.Models.content;

import android.content.Context;

import au.com.welvavan.evie.Models.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the modules of the content database
 */
public class ModuleRepository {

    public static ArrayList<ContentItem> getItems(Context context, int templateId) {
        final ArrayList<ContentItem> items = new ArrayList<ContentItem>();
        AppUtils.query(context, "SELECT module_template_id, module_id FROM module WHERE module_template_id = ? ORDER BY sort_order",
                cursor -> items.add(new ContentItem(cursor.getInt(0), cursor.getInt(1))), templateId);
        return items;
    }

    public static ArrayList<Integer> getModuleIds(Context context, int templateId) {
        final ArrayList<Integer> ids = new ArrayList<Integer>();
        AppUtils.query(context, "SELECT module_id FROM module WHERE module_template_id = ? ORDER BY sort_order", cursor -> ids.add(cursor.getInt(0)), templateId);
        return ids;
    }

    public static ArrayList<Integer> getStoredTemplateIds(Context context) {
        final ArrayList<Integer> ids = new ArrayList<Integer>();
        AppUtils.query(context, "SELECT DISTINCT module_template_id FROM module", cursor -> ids.add(cursor.getInt(0)));
        return ids;
    }

    public static ContentItem getParent(Context context, int templateId, int moduleId) {
        final ArrayList<ContentItem> parents = new ArrayList<ContentItem>();
        AppUtils.query(context, "SELECT parent_template_id, parent_module_id FROM module WHERE module_template_id = ? AND module_id = ?",
                cursor -> parents.add(new ContentItem(cursor.getInt(0), cursor.getInt(1))), templateId, moduleId);
        return parents.isEmpty() ? new ContentItem(0, 0) : parents.get(0);
    }

    public static int getFlags(Context context, int templateId, int moduleId) {
        final int[] flags = new int[1];
        AppUtils.query(context, "SELECT flags FROM module WHERE module_template_id = ? AND module_id = ?", cursor -> flags[0] = cursor.getInt(0), templateId, moduleId);
        return flags[0];
    }

    public static HashMap<Integer, String> getImages(Context context, int templateId, int moduleId) {
        final HashMap<Integer, String> images = new HashMap<Integer, String>();
        AppUtils.query(context, "SELECT image_id, image_value FROM res_image WHERE module_template_id = ? AND module_id = ?",
                cursor -> images.put(cursor.getInt(0), cursor.getString(1)), templateId, moduleId);
        return images;
    }

    public static HashMap<Integer, String> getStrings(Context context, int templateId, int moduleId) {
        final HashMap<Integer, String> strings = new HashMap<Integer, String>();

        // Translated strings replace the base strings
        for (String table : new String[] { "res_string", "res_string_translation" }) {
            AppUtils.query(context, "SELECT string_id, string_value FROM " + table + " WHERE module_template_id = ? AND module_id = ?",
                    cursor -> strings.put(cursor.getInt(0), cursor.getString(1)), templateId, moduleId);
        }
        return strings;
    }

    public static ArrayList<ContentItem> getLinks(Context context, int templateId, int moduleId) {
        final ArrayList<ContentItem> links = new ArrayList<ContentItem>();
        AppUtils.query(context, "SELECT link_template_id, link_module_id FROM res_link WHERE module_template_id = ? AND module_id = ?",
                cursor -> links.add(new ContentItem(cursor.getInt(0), cursor.getInt(1))), templateId, moduleId);
        return links;
    }
}
