/*
 * Builds and shows an action sheet each time the bound button is clicked, adding one item for each
 * enabled flag with its label text taken from app settings. The item listeners are handed this
 * object, whose fields hold the WebView, settings and callback.
 */
package au.com.welvavan.evie.Models.webinterface;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.StringKeys;
import au.com.welvavan.evie.Views.ActionSheet;

class BottomSheetClickListener implements View.OnClickListener {

    final BottomSheetButtonBinder binder;
    final Context context;
    final boolean idEnabled;
    final AppSettings app_settings;
    final WebView wv;
    final boolean syncEnabled;
    final BottomSheetActions listener;

    BottomSheetClickListener(BottomSheetButtonBinder binder, Context context, boolean idEnabled, AppSettings app_settings, WebView wv, boolean syncEnabled, BottomSheetActions listener) {
        this.binder = binder;
        this.context = context;
        this.idEnabled = idEnabled;
        this.app_settings = app_settings;
        this.wv = wv;
        this.syncEnabled = syncEnabled;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // A fresh sheet is built on every click, so items never pile up across clicks.
        ActionSheet sheet = ActionSheet.create(context);

        // At least one flag is true here, because the binder attaches this listener only when
        // either is on, so the sheet always has an item.
        if (idEnabled) {
            String bottomSheetId = app_settings.getText(StringKeys.BOTTOM_SHEET_ID);
            sheet.addItem(bottomSheetId, "bi_73.png", new PrimaryActionListener(this));
        }
        if (syncEnabled) {
            String bottomSheetSync = AppSettings.getInstance(context).getText(StringKeys.BOTTOM_SHEET_SYNC);
            sheet.addItem(bottomSheetSync, "bi_15.png", new SecondaryActionListener(this));
        }

        sheet.present();
    }
}
