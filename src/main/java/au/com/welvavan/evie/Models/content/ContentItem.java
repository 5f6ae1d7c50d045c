package au.com.welvavan.evie.Models.content;

public class ContentItem extends ModuleTemplate {

    public ContentItem(int templateId, int moduleId) {
        super(templateId, moduleId);
    }
}
