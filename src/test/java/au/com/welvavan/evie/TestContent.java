package au.com.welvavan.evie;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Core.ui.ContentActivity;
import au.com.welvavan.evie.Models.ApiEndpoints;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DatabaseLocator;

import com.mcigroupaustralia.amgenevents.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.ContentServer;

/**
 * Fills the content database of the tests, serves their server's files and starts the app
 */
public class TestContent
{
    static ContentServer server;
    static File serverFolder;

    @After
    public void stopServer()
    {
        if(server != null)
        {
            server.stop();
            server = null;
        }
        ApiEndpoints.setBaseUrl("http://localhost:8080/");
    }

    public static Context prepare(String... statements)
    {
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.prepareDatabase(context);
        sql(context, statements);
        return context;
    }

    public static void sql(Context context, String... statements)
    {
        SQLiteDatabase db = AppUtils.openDatabase(DatabaseLocator.getDatabasePath(context));
        for(String statement : statements)
        {
            db.execSQL(statement);
        }
        db.close();
    }

    /** A module row: template, module, parent template, parent module, flags, sort order */
    public static String module(int templateId, int moduleId, int parentTemplateId, int parentModuleId, int flags, int sortOrder)
    {
        return String.format("INSERT INTO module VALUES (%d, %d, %d, %d, %d, %d)", templateId, moduleId, parentTemplateId, parentModuleId, flags, sortOrder);
    }

    public static String string(int templateId, int moduleId, int stringId, String value)
    {
        return String.format("INSERT INTO res_string VALUES (%d, %d, %d, '%s')", templateId, moduleId, stringId, value);
    }

    public static String template(int templateId, String pageClass, int childType, String bundleFile)
    {
        return String.format("INSERT INTO module_template VALUES (%d, '%s', %d, '%s')", templateId, pageClass, childType, bundleFile);
    }

    /** The folder of the project's content */
    public static String projectDir(Context context)
    {
        return AppUtils.getContentDirectory(context) + "/" + AppSettings.getInstance(context).projectId;
    }

    /**
     * Serves the text at the path (no text: nothing there) from the content server of stubs/, which the app then uses.
     */
    public static void serve(String path, String text) throws Exception
    {
        if(server == null)
        {
            serverFolder = Files.createTempDirectory("server").toFile();
            server = new ContentServer(serverFolder, 0);
            ApiEndpoints.setBaseUrl("http://localhost:" + server.getPort() + "/");
        }
        File file = new File(serverFolder, path);
        if(text == null)
        {
            file.delete();
        }
        else
        {
            AppUtils.writeFile(file.getPath(), text);
        }
    }

    /** Starts the app, its tasks running as they are executed */
    public static ContentActivity start()
    {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page at the top */
    public static BasePage top(ContentActivity activity)
    {
        idle();
        return (BasePage) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The texts that the view shows, in order, joined by '|' */
    public static String texts(View view)
    {
        if(view.getVisibility() != View.VISIBLE)
        {
            return "";
        }
        if(view instanceof TextView)
        {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for(int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            String text = texts(((ViewGroup) view).getChildAt(i));
            texts.append(texts.length() > 0 && text.length() > 0 ? "|" : "").append(text);
        }
        return texts.toString();
    }

    /** Taps the button (the parent) of the first text that shows the text */
    public static void tap(View view, String text)
    {
        ((View) find(view, TextView.class, text).getParent()).performClick();
        idle();
    }

    /** The first view of the class under the view */
    public static <T extends View> T find(View view, Class<T> type)
    {
        return find(view, type, null);
    }

    /** The first view of the class under the view, that shows the text when one is given */
    public static <T extends View> T find(View view, Class<T> type, String text)
    {
        if(type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString())))
        {
            return type.cast(view);
        }
        for(int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if(found != null)
            {
                return found;
            }
        }
        return null;
    }
}
