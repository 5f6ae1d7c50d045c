package au.com.welvavan.evie.Models.bundles;

import android.content.Context;
import android.util.Log;

import au.com.welvavan.evie.Core.ModuleRefSet;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.StringKeys;
import au.com.welvavan.evie.Models.content.ContentItem;
import au.com.welvavan.evie.Models.content.ModuleRepository;
import au.com.welvavan.evie.Models.content.ModuleTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleViewModelService {

    private Context context;

    public BundleViewModelService(Context context) {
        this.context = context;
    }

    public JSONObject toJsonObject(HashMap<String, Object> metaData) {

        JSONObject target = new JSONObject();

        try {
            if (metaData != null) {

                for (Map.Entry<String, Object> property : metaData.entrySet()) {
                    target.put(property.getKey(), property.getValue().toString());
                }
            }
        } catch (Exception ex) {
        }

        return target;

    }


    public JSONObject createViewModel(ModuleRefSet viewData, int moduleId, ModuleTemplate currentTemplate) {

        // Instantiate
        AppSettings settings = AppSettings.getInstance(context);
        JSONObject viewModel = new JSONObject();

        ArrayList<ModuleKey> refs = viewData.refs;
        int templateId = viewData.templateId;

        try {

            // Populate the Root with data
            populateResult(context, viewModel, templateId, moduleId);
            viewModel.put("RefTemplateId", currentTemplate.getTemplateId());
            viewModel.put("RefModuleId", currentTemplate.getModuleId());
            viewModel.put("Elements", settings.getElements());
            JSONObject viewResult;

            JSONArray results = new JSONArray();

            if (refs != null) {

                HashSet<String> distinctKeys = new HashSet<String>();
                ArrayList<Integer> moduleIds;

                for (int x = 0; x < refs.size(); x++) {

                    ModuleKey key = refs.get(x);
                    if (key.templateId < 1) {
                        continue;
                    }

                    // For a Single Module
                    if (key.moduleId > 0) {

                        String distinctKey = String.format("%d.%d", key.templateId, key.moduleId);
                        if (!distinctKeys.contains(distinctKey)) {
                            viewResult = new JSONObject();
                            populateResult(context, viewResult, key.templateId, key.moduleId);
                            results.put(viewResult);
                            distinctKeys.add(distinctKey);
                        }


                        // Otherwise add every stored module of the template
                    } else {

                        // Do we have data stored?
                        if(ModuleRepository.getStoredTemplateIds(context).contains(key.templateId)) {

                            // Iterate the Combined Modules...
                            moduleIds = ModuleRepository.getModuleIds(context, key.templateId);
                            for (int y = 0; y < moduleIds.size(); y++) {

                                int combinedModuleId = moduleIds.get(y);
                                String distinctKey = String.format("%d.%d", key.templateId, combinedModuleId);
                                if (!distinctKeys.contains(distinctKey)) {
                                    viewResult = new JSONObject();
                                    populateResult(context, viewResult, key.templateId, combinedModuleId);
                                    results.put(viewResult);
                                    distinctKeys.add(distinctKey);
                                }
                            }
                        }
                    }
                }
            }


            viewModel.put("Results", results);

        } catch (JSONException ex) {
            StringKeys.logError("BundleViewModelService.createViewModel: " + ex.getMessage());
        }

        return viewModel;

    }


    private void populateResult(Context context, JSONObject view, int templateId, int moduleId) {

        try {
            view.put("TemplateId", templateId);
            view.put("ModuleId", moduleId);


            // Parent Content Item
            ContentItem parent = ModuleRepository.getParent(context, templateId, moduleId);
            view.put("ParentTemplateId", parent.getTemplateId());
            view.put("ParentModuleId", parent.getModuleId());


            // Flags
            view.put("Flags", ModuleRepository.getFlags(context, templateId, moduleId));


            // Images
            JSONObject images = new JSONObject();
            HashMap<Integer, String> imageValues = ModuleRepository.getImages(context, templateId, moduleId);
            for (Integer value : imageValues.keySet()) {
                images.put(String.valueOf(value), imageValues.get(value));
            }
            view.put("Images", images);


            // Links
            JSONObject links = new JSONObject();
            ArrayList<ContentItem> direct = ModuleRepository.getLinks(context, templateId, moduleId);
            for (ContentItem directLink : direct) {
                links.put(String.valueOf(directLink.getTemplateId()), directLink.getModuleId());
            }
            view.put("Links", links);


            JSONObject strings = new JSONObject();
            HashMap<Integer, String> stringValues = ModuleRepository.getStrings(context, templateId, moduleId);
            for(Integer value : stringValues.keySet()) {
                strings.put(String.valueOf(value), stringValues.get(value));
            }
            view.put("Strings", strings);



        } catch (JSONException e) {
            Log.e("EventApp", "Failed to populate view model result", e);
        }
    }
}
