package au.com.welvavan.evie.Models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens what a page asks for outside its own view
 */
public class ActionLauncher {

    /**
     * Opens the url in the external browser
     */
    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
