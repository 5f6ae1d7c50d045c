package au.com.welvavan.evie.Models.content;

public class ModuleTemplate {

    private int templateId;
    private int moduleId;

    public ModuleTemplate(int templateId, int moduleId) {
        this.templateId = templateId;
        this.moduleId = moduleId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getModuleId() {
        return moduleId;
    }
}
