package au.com.welvavan.evie.Models;

import android.content.Context;

import au.com.welvavan.evie.Models.content.ContentItem;

import java.util.ArrayList;

public class ModuleRepository {

    /**
     * The items of a module: the modules whose parent is that module, in sort order
     */
    public static ArrayList<ContentItem> getItems(Context context, int moduleId) {
        final ArrayList<ContentItem> items = new ArrayList<ContentItem>();
        AppUtils.query(context, "SELECT module_template_id, module_id FROM module WHERE parent_module_id = ? ORDER BY sort_order",
                cursor -> items.add(new ContentItem(cursor.getInt(0), cursor.getInt(1))), moduleId);
        return items;
    }
}
