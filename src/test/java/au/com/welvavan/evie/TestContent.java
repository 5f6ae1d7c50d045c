package au.com.welvavan.evie;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DatabaseLocator;

import org.robolectric.RuntimeEnvironment;

/**
 * Fills the content database of the tests
 */
public class TestContent
{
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

    /** The folder of the project's content */
    public static String projectDir(Context context)
    {
        return AppUtils.getContentDirectory(context) + "/" + AppSettings.getInstance(context).projectId;
    }
}
