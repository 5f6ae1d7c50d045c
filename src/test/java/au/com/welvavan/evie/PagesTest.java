package au.com.welvavan.evie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import au.com.welvavan.evie.Core.ModuleLauncher;
import au.com.welvavan.evie.Core.Page.ContentListPage;
import au.com.welvavan.evie.Core.Page.ItemListPage;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Core.ui.ContentActivity;

import com.mcigroupaustralia.amgenevents.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PagesTest extends TestContent
{
    @Test
    public void startOpensTheFirstTopLevelModuleAfterTheExports()
    {
        Context context = prepare(template(100, "ContentListPage", 0, ""), module(100, 2, 0, 0, 0, 1), module(100, 1, 0, 0, 0, 0), string(710, 1, 2, "venue"));

        BasePage page = top(start());

        assertTrue(page instanceof ContentListPage);
        assertEquals(1, page.getModuleId());
        assertEquals(0, page.pageLevel);
        assertTrue(new File(projectDir(context) + "/bundles/shared/welvavan.terms.js").exists());
        assertTrue(new File(projectDir(context) + "/floorplan/modules.js").exists());
    }

    @Test
    public void startOnAnEmptyDatabaseShowsTheEmptyPage()
    {
        prepare();
        assertNotNull(top(start()).getView().findViewById(R.id.empty_icon));
    }

    @Test
    public void cachedPageShowsTheServersHtmlAndFallsBackOnItsCache() throws Exception
    {
        prepare(template(100, "CachedPage", 0, ""), module(100, 1, 0, 0, 0, 0), string(100, 1, 142, "/api/page/1"));
        serve("api/page/1", "{\"pageData\":\"<p>Hello</p>\",\"response\":200}");
        assertEquals("<p>Hello</p>", html(top(start())));

        serve("api/page/1", "Server error");
        assertEquals("<p>Hello</p>", html(top(start())));
        serve("api/page/1", null);
        assertEquals("<p>Hello</p>", html(top(start())));

        serve("api/page/1", "{\"pageData\":\"\",\"response\":200}");
        assertNotNull(top(start()).getView().findViewById(R.id.empty_icon));
        serve("api/page/1", null);
        assertNotNull(top(start()).getView().findViewById(R.id.empty_icon));
    }

    @Test
    public void contentListShowsItemsInOrderAndOpensTheTappedOne()
    {
        prepare(template(100, "ContentListPage", 0, ""), template(101, "ItemListPage", 0, ""), module(100, 1, 0, 0, 0, 0),
                module(101, 5, 100, 1, 0, 2), string(101, 5, 1, "Second"), module(101, 6, 100, 1, 0, 1), string(101, 6, 1, "First"), string(101, 6, 2, "Text"));
        ContentActivity activity = start();
        BasePage page = top(activity);

        assertEquals("First|Text|Second", texts(page.contentLayout));
        assertEquals(3, page.contentLayout.getChildCount());

        page.contentLayout.getChildAt(2).performClick();
        BasePage opened = top(activity);
        assertTrue(opened instanceof ItemListPage);
        assertEquals(5, opened.getModuleId());
        assertEquals(1, opened.pageLevel);
    }

    @Test
    public void itemListShowsRowsQuestionsAndTheEmptyPage()
    {
        prepare(template(100, "ItemListPage", 0, ""), template(101, "ItemListPage", 0, ""), module(100, 1, 0, 0, 0, 0),
                module(101, 5, 100, 1, 0, 0), string(101, 5, 1, "Title"), string(101, 5, 2, "Subtitle"), module(101, 6, 100, 1, 0, 1), string(101, 6, 1, "Alone"),
                module(101, 7, 100, 76, 0, 0), string(101, 7, 1, "Why?"));
        ContentActivity activity = start();
        ListView list = ((ItemListPage) top(activity)).listView;

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Title|Subtitle", texts(list.getAdapter().getView(0, null, list)));
        assertEquals("Alone", texts(list.getAdapter().getView(1, null, list)));

        list.performItemClick(null, 1, 0);
        assertEquals(6, top(activity).getModuleId());
        assertEquals(1, top(activity).pageLevel);
        assertNotNull(top(activity).getView().findViewById(R.id.empty_icon));

        ModuleLauncher.launch(activity, activity, 100, 76, null, null, 0, 0);
        list = ((ItemListPage) top(activity)).listView;
        assertEquals("Q|Why?", texts(list.getAdapter().getView(0, null, list)));
    }

    @Test
    public void backPopToLevelAndCloseDropThePagesAbove()
    {
        prepare(template(100, "ContentListPage", 0, ""), module(100, 1, 0, 0, 0, 0), module(100, 5, 100, 1, 0, 0), module(100, 7, 100, 5, 0, 0));
        ContentActivity activity = start();
        BasePage root = top(activity);
        View rootView = root.getView();
        root.contentLayout.getChildAt(0).performClick();
        BasePage second = top(activity);
        second.contentLayout.getChildAt(0).performClick();
        assertEquals(2, top(activity).pageLevel);

        activity.onBackPressed();
        assertSame(second, top(activity));
        activity.popToLevel(0);
        assertSame(root, top(activity));
        assertNotSame(rootView, root.getView());

        root.contentLayout.getChildAt(0).performClick();
        activity.closeFragment(top(activity));
        assertSame(root, top(activity));
    }

    @Test
    public void recreatingTheActivityStartsOneStackAtTheRoot()
    {
        prepare(template(100, "ContentListPage", 0, ""), module(100, 1, 0, 0, 0, 0), module(100, 5, 100, 1, 0, 0));
        ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class).setup();
        top(controller.get()).contentLayout.getChildAt(0).performClick();

        ContentActivity activity = controller.recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, top(activity).getModuleId());
    }

    private static String html(BasePage page)
    {
        WebView webView = find(page.contentLayout, WebView.class);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
