/*
 * Shows or hides a button that opens a bottom sheet, based on two feature flags: if either is on,
 * the button gets the sheet icon when it is an ImageView and a click listener carrying both flags;
 * otherwise the button is hidden.
 */
package au.com.welvavan.evie.Models.webinterface;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import au.com.welvavan.evie.Models.AppSettings;

import com.mcigroupaustralia.amgenevents.R;

public class BottomSheetButtonBinder {

    public BottomSheetButtonBinder(Context context, final WebView wv, View button, BottomSheetActions listener) {

        AppSettings app_settings = AppSettings.getInstance(context);

        // Read once here; the listener keeps these copies rather than querying live settings on
        // each click.
        final boolean idEnabled = app_settings.isFeatureEnabled(20);
        final boolean syncEnabled = app_settings.isFeatureEnabled(21);

        if (idEnabled || syncEnabled) {

            if (button instanceof ImageView) {
                ((ImageView) button).setBackgroundResource(R.drawable.open_bottom_sheet);
            }

            button.setOnClickListener(new BottomSheetClickListener(this, context, idEnabled, app_settings, wv, syncEnabled, listener));

        } else {

            button.setVisibility(View.GONE);
        }
    }
}
