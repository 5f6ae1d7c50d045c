package au.com.welvavan.evie.Models;

import android.content.Context;

public class DatabaseLocator {

    public static String getDatabasePath(Context context) {
        return context.getDatabasePath("content.db").getPath();
    }
}
