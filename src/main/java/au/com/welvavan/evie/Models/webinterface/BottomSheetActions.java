package au.com.welvavan.evie.Models.webinterface;

import android.webkit.WebView;

/**
 * The entries of a web page's bottom sheet
 */
public interface BottomSheetActions {

    void onIdSelected(WebView webView);

    void onSyncSelected(WebView webView);
}
