package au.com.welvavan.evie.Core.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages that ContentActivity shows
 */
public class ContentFragment extends Fragment
{
    /**
     * Called before the page is closed by the web page's navigate back
     */
    public void onNavigateBack()
    {
    }
}
