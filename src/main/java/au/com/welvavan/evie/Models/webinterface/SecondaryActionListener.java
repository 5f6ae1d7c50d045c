package au.com.welvavan.evie.Models.webinterface;

import android.view.View;

class SecondaryActionListener implements View.OnClickListener {

    final BottomSheetClickListener sheet;

    SecondaryActionListener(BottomSheetClickListener sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.listener.onSyncSelected(sheet.wv);
    }
}
