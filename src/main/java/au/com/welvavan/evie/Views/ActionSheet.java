package au.com.welvavan.evie.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.welvavan.evie.Models.ImageLoader;

import com.mcigroupaustralia.amgenevents.R;

/**
 * A sheet of rows: tapping a row dismisses the sheet and calls the row's listener
 */
public class ActionSheet {

    private final Dialog dialog;
    private final LinearLayout rows;

    private ActionSheet(Context context) {
        dialog = new Dialog(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(rows);
    }

    public static ActionSheet create(Context context) {
        return new ActionSheet(context);
    }

    public void addItem(String title, String icon, final View.OnClickListener listener) {
        View row = LayoutInflater.from(dialog.getContext()).inflate(R.layout.table_button, rows, false);
        ((TextView) row.findViewById(R.id.button_text)).setText(title);
        new ImageLoader(dialog.getContext(), true).load(icon, row.findViewById(R.id.button_icon));
        row.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        rows.addView(row);
    }

    public void present() {
        dialog.show();
    }
}
