package au.com.welvavan.evie.Views;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import au.com.welvavan.evie.Core.ContentArguments;
import au.com.welvavan.evie.Core.ModuleLauncher;
import au.com.welvavan.evie.Core.TableBuilder;
import au.com.welvavan.evie.Core.ui.ContentActivity;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.PopupData;
import au.com.welvavan.evie.Models.StringKeys;

/**
 * Shows a popup's title and text, with a button that opens its module when it names one
 */
public class NativePopupDialog extends Dialog {

    private ContentArguments arguments;

    public NativePopupDialog(final Context context, final ContentActivity activity, final PopupData data) {
        super(context);

        LinearLayout layout = new LinearLayout(context);
        TableBuilder table = new TableBuilder(activity, layout);
        table.begin();
        table.addHeading(data.title, false, true);
        table.addText(data.text, true);

        if (data.templateId > 0) {
            table.addButton(getLayoutInflater(), AppSettings.getInstance(context).getText(StringKeys.POPUP_OPEN), null, "bi_5.png", v -> {
                dismiss();
                ModuleLauncher.launch(context, activity, data.templateId, data.moduleId, arguments, null, activity.getTopLevel(), 0);
            });
        }

        table.end();
        setContentView(layout);
    }

    public void setContentArguments(ContentArguments arguments) {
        this.arguments = arguments;
    }
}
