package au.com.welvavan.evie.Core;

import au.com.welvavan.evie.Models.bundles.ModuleKey;

import java.util.ArrayList;

/**
 * How a template is shown: its page class, child template, bundle and refs
 */
public class ModuleRefSet
{
    public int templateId;
    public int childType;
    public String pageClass;
    public String bundleFile;
    public ArrayList<ModuleKey> refs = new ArrayList<ModuleKey>();
}
