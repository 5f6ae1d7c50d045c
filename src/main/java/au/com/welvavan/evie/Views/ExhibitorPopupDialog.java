package au.com.welvavan.evie.Views;

import android.content.Context;

import au.com.welvavan.evie.Core.ui.ContentActivity;
import au.com.welvavan.evie.Models.PopupData;

/**
 * Shows an exhibitor (module 86)
 */
public class ExhibitorPopupDialog extends NativePopupDialog {

    public ExhibitorPopupDialog(Context context, ContentActivity activity, int exhibitorId) {
        super(context, activity, new PopupData(context, 86, exhibitorId));
    }
}
