package au.com.welvavan.evie.Core;

import android.content.Context;

import java.util.HashMap;

import au.com.welvavan.evie.Core.Page.WebPage;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Core.ui.ContentActivity;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.StringKeys;
import au.com.welvavan.evie.Models.bundles.ModuleKey;
import au.com.welvavan.evie.Models.content.ModuleTemplate;

/**
 * Makes the page of a module's template and opens it.
 */
public class ModuleLauncher
{
    /**
     * How the template is shown, or null when it is unknown.
     */
    public static ModuleRefSet getTemplate(Context context, int templateId)
    {
        final ModuleRefSet refSet = new ModuleRefSet();
        AppUtils.query(context, "SELECT page_class, child_type, bundle_file FROM module_template WHERE template_id = ?", cursor -> {
            refSet.pageClass = cursor.getString(0);
            refSet.childType = cursor.getInt(1);
            refSet.bundleFile = cursor.getString(2);
        }, templateId);

        if(refSet.pageClass == null)
        {
            return null;
        }

        refSet.templateId = templateId;
        AppUtils.query(context, "SELECT ref_template_id, ref_module_id FROM module_ref WHERE template_id = ?", cursor -> {
            ModuleKey key = new ModuleKey();
            key.templateId = cursor.getInt(0);
            key.moduleId = cursor.getInt(1);
            refSet.refs.add(key);
        }, templateId);
        return refSet;
    }

    /**
     * Opens the module's page one level above the level; a web page gets the arguments as its query parameters.
     */
    @SuppressWarnings("unchecked")
    public static void launch(Context context, ContentActivity activity, int templateId, int moduleId, Object arguments, ModuleTemplate source, int level, int options)
    {
        ModuleRefSet refSet = getTemplate(context, templateId);
        if(refSet == null)
        {
            StringKeys.logError("ModuleLauncher.launch: unknown template " + templateId);
            return;
        }

        try
        {
            BasePage page = (BasePage) Class.forName("au.com.welvavan.evie.Core.Page." + refSet.pageClass).newInstance();
            page.initialise(refSet, moduleId, source);
            if(page instanceof WebPage && arguments instanceof HashMap)
            {
                ((WebPage) page).setQueryParams((HashMap<String, Object>) arguments);
            }
            activity.openPage(page, level + 1, true);
        }
        catch(ReflectiveOperationException e)
        {
            StringKeys.logError("ModuleLauncher.launch: " + e);
        }
    }
}
