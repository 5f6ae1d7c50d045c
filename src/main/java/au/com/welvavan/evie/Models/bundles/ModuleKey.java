package au.com.welvavan.evie.Models.bundles;

public class ModuleKey {
    public int templateId;
    public int moduleId;
}
