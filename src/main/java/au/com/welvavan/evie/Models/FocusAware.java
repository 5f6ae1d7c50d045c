package au.com.welvavan.evie.Models;

/**
 * A page that hears when it comes to the top or is covered
 */
public interface FocusAware {

    void onGainedFocus();

    void onLostFocus();
}
