package au.com.welvavan.evie.Models.webinterface;

import android.view.View;

class PrimaryActionListener implements View.OnClickListener {

    final BottomSheetClickListener sheet;

    PrimaryActionListener(BottomSheetClickListener sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.listener.onIdSelected(sheet.wv);
    }
}
