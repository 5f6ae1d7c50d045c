package au.com.welvavan.evie;

import static au.com.welvavan.evie.TestContent.module;
import static au.com.welvavan.evie.TestContent.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import au.com.welvavan.evie.Core.ModuleRefSet;
import au.com.welvavan.evie.Floorplans.FloorplanExporter;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.bundles.BundleService;
import au.com.welvavan.evie.Models.bundles.BundleViewModelService;
import au.com.welvavan.evie.Models.bundles.ModuleKey;
import au.com.welvavan.evie.Models.content.ModuleTemplate;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExportsTest extends TestContent
{
    @Test
    public void generateAllWritesTermsConstantsAndColours() throws Exception
    {
        Context context = TestContent.prepare(string(7, 1, 5, "Hello"), string(7, 1, 8, "Base"),
                "INSERT INTO res_string_translation VALUES (7, 1, 8, 'Translated')",
                string(1, 1, 12, "Australia/Sydney"), string(3, 1, 1, "#112233"), string(3, 1, 30, "#445566"));
        String shared = TestContent.projectDir(context) + "/bundles/shared/";
        AppUtils.writeFile(shared + "welvavan.colours-src.css", "a{color:{TABLET_BACKGROUND}} b{color:{BREAKOUT_BOX}}");

        new BundleService(context).generateAll();

        assertEquals("window.$welvavan.TERMS = Object.freeze({\"5\":\"Hello\",\"8\":\"Translated\"});", AppUtils.readFile(shared + "welvavan.terms.js"));
        assertEquals("a{color:#112233} b{color:#445566}", AppUtils.readFile(shared + "welvavan.colours.css"));

        String script = AppUtils.readFile(shared + "welvavan.constants.js");
        JSONObject constants = new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
        assertEquals("http://localhost:8080/api", constants.getString("apiRoot"));
        assertEquals("http://localhost:8080/assets", constants.getString("assetsRoot"));
        assertEquals("amgen", constants.getString("projectId"));
        assertEquals("", constants.getString("profileId"));
        assertEquals("Australia/Sydney", constants.getString("timezone"));
        assertEquals("en", constants.getString("lang"));
        assertEquals(AppUtils.getDeviceId(context), constants.getString("deviceId"));
        assertEquals("Android", constants.getString("platform"));
        assertFalse(constants.getBoolean("isTablet"));
    }

    @Test
    public void viewModelHoldsThePageModuleAndEachRefOnce() throws Exception
    {
        Context context = TestContent.prepare(module(50, 1, 40, 2, 3, 0), string(50, 1, 1, "Agenda"),
                "INSERT INTO res_image VALUES (50, 1, 1, 'agenda.png')", "INSERT INTO res_link VALUES (50, 1, 86, 7)",
                module(86, 1, 0, 0, 0, 2), module(86, 2, 0, 0, 0, 1), module(97, 3, 0, 0, 0, 0), string(2, 1, 20, "1"), string(2, 1, 21, "0"));
        ModuleRefSet refSet = new ModuleRefSet();
        refSet.templateId = 50;
        refSet.refs.add(ref(86, 2));
        refSet.refs.add(ref(86, 0));
        refSet.refs.add(ref(0, 5));
        refSet.refs.add(ref(97, 3));

        JSONObject viewModel = new BundleViewModelService(context).createViewModel(refSet, 1, new ModuleTemplate(12, 34));

        assertEquals("Agenda", viewModel.getJSONObject("Strings").getString("1"));
        assertEquals("agenda.png", viewModel.getJSONObject("Images").getString("1"));
        assertEquals(7, viewModel.getJSONObject("Links").getInt("86"));
        assertEquals(40, viewModel.getInt("ParentTemplateId"));
        assertEquals(2, viewModel.getInt("ParentModuleId"));
        assertEquals(3, viewModel.getInt("Flags"));
        assertEquals(12, viewModel.getInt("RefTemplateId"));
        assertEquals(34, viewModel.getInt("RefModuleId"));
        assertEquals("[20]", viewModel.getJSONArray("Elements").toString());

        JSONArray results = viewModel.getJSONArray("Results");
        assertEquals(3, results.length());
        assertEquals("86.2 86.1 97.3", key(results, 0) + " " + key(results, 1) + " " + key(results, 2));
    }

    @Test
    public void exportModulesWritesModulesAndRenewsTheIndexParam() throws Exception
    {
        Context context = TestContent.prepare(module(711, 1, 0, 0, 0, 0), string(711, 1, 1, "Ground"), string(711, 1, 10, "ground.png"),
                string(711, 1, 11, "800"), string(711, 1, 12, "600"), string(711, 1, 13, "0"),
                module(86, 2, 0, 0, 0, 0), string(86, 2, 1, "Acme"), string(86, 2, 152, "B12"), "INSERT INTO res_image VALUES (86, 2, 1, 'acme.png')",
                module(97, 3, 0, 0, 0, 0), string(97, 3, 1, "Hall A"), module(713, 4, 0, 0, 0, 0), string(713, 4, 1, "Door"));
        File modules = new File(TestContent.projectDir(context) + "/floorplan/modules.js");
        String index = TestContent.projectDir(context) + "/floorplan/venue/index.html";
        AppUtils.writeFile(index, "<script src=\"modules.js\"></script>");

        // no floorplan folder: nothing is written
        new FloorplanExporter(context).exportModules();
        assertFalse(modules.exists());

        TestContent.sql(context, string(710, 1, 2, "venue"));
        new FloorplanExporter(context).exportModules();

        String script = AppUtils.readFile(modules.getPath());
        assertTrue(script.startsWith("var modules = ") && script.endsWith(";"));
        JSONObject data = new JSONObject(script.substring(14, script.length() - 1));
        JSONObject level = data.getJSONArray("levels").getJSONObject(0);
        assertEquals("Ground ground.png 800 600 0", level.getString("name") + " " + level.getString("image") + " " + level.getInt("width") + " " + level.getInt("height") + " " + level.getInt("level"));
        JSONObject exhibitor = data.getJSONArray("exhibitors").getJSONObject(0);
        assertEquals("Acme B12 acme.png", exhibitor.getString("name") + " " + exhibitor.getString("booth") + " " + exhibitor.getString("image"));
        assertEquals("Hall A", data.getJSONArray("rooms").getJSONObject(0).getString("name"));
        assertEquals(4, data.getJSONArray("waypoints").getJSONObject(0).getInt("id"));

        String first = param(AppUtils.readFile(index));
        new FloorplanExporter(context).exportModules();
        String html = AppUtils.readFile(index);
        assertNotEquals(first, param(html));
        assertEquals(html.indexOf("?param="), html.lastIndexOf("?param="));
    }

    private static ModuleKey ref(int templateId, int moduleId)
    {
        ModuleKey key = new ModuleKey();
        key.templateId = templateId;
        key.moduleId = moduleId;
        return key;
    }

    private static String key(JSONArray results, int i) throws Exception
    {
        return results.getJSONObject(i).getInt("TemplateId") + "." + results.getJSONObject(i).getInt("ModuleId");
    }

    private static String param(String html)
    {
        Matcher matcher = Pattern.compile("modules\\.js\\?param=([0-9a-f-]{36})\"").matcher(html);
        assertTrue(html, matcher.find());
        return matcher.group(1);
    }
}
