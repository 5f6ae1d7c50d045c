package au.com.welvavan.evie.Models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mcigroupaustralia.amgenevents.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

public class AppUtils {

    public interface RowReader {
        void read(Cursor cursor);
    }

    public static File getContentDirectory(Context context) {
        return context.getFilesDir();
    }

    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
        } catch (Exception ex) {
            return null;
        }
    }

    public static void writeFile(String path, String text) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes("UTF-8"));
        } catch (Exception ex) {
            StringKeys.logError("AppUtils.writeFile: " + ex.getMessage());
        }
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences("EventApp", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns the stored value, or null when none is stored
     */
    public static String loadString(Context context, String key) {
        return context.getSharedPreferences("EventApp", Context.MODE_PRIVATE).getString(key, null);
    }

    public static String getDeviceId(Context context) {
        String deviceId = loadString(context, "KEY_DEVICE_ID");
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            saveString(context, "KEY_DEVICE_ID", deviceId);
        }
        return deviceId;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The pages' activity keeps the status bar and draws below it
     */
    public static boolean drawsBehindStatusBar() {
        return false;
    }

    /**
     * Makes sure the content database exists with the tables of the schema
     */
    public static void prepareDatabase(Context context) {
        String path = DatabaseLocator.getDatabasePath(context);
        new File(path).getParentFile().mkdirs();
        SQLiteDatabase db = openDatabase(path);
        try {
            String schema = new String(read(context.getResources().openRawResource(R.raw.schema)), "UTF-8");
            for (String statement : schema.split(";")) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException ex) {
            StringKeys.logError("AppUtils.prepareDatabase: " + ex.getMessage());
        } finally {
            db.close();
        }
    }

    public static SQLiteDatabase openDatabase(String path) {
        return SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    /**
     * Runs a query on the content database, handing each row to the reader
     */
    public static void query(Context context, String sql, RowReader reader, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }

        SQLiteDatabase db = openDatabase(DatabaseLocator.getDatabasePath(context));
        try {
            Cursor cursor = db.rawQuery(sql, values);
            while (cursor.moveToNext()) {
                reader.read(cursor);
            }
            cursor.close();
        } finally {
            db.close();
        }
    }

    /**
     * GETs the url, or POSTs the form params when there are any, and returns the answer's body
     */
    public static byte[] download(String url, Map<String, String> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);

        if (params != null) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
                body.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
        }

        try {
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
