package au.com.welvavan.evie.Models;

import android.content.Context;

public class SessionTracker {

    /**
     * Records the time of this visit
     */
    public void track(Context context, String projectId) {
        AppUtils.saveString(context, "KEY_SESSION_" + projectId, String.valueOf(System.currentTimeMillis()));
    }
}
