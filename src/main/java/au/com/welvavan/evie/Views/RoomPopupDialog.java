package au.com.welvavan.evie.Views;

import android.content.Context;

import au.com.welvavan.evie.Core.ui.ContentActivity;
import au.com.welvavan.evie.Models.PopupData;

/**
 * Shows a room (module 97)
 */
public class RoomPopupDialog extends NativePopupDialog {

    public RoomPopupDialog(Context context, ContentActivity activity, int roomId) {
        super(context, activity, new PopupData(context, 97, roomId));
    }
}
