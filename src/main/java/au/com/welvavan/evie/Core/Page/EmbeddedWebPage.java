package au.com.welvavan.evie.Core.Page;

import android.view.View;
import android.widget.RelativeLayout;

import au.com.welvavan.evie.Core.base.BaseWebPage;
import au.com.welvavan.evie.Models.ScalableImageView;

/**
 * A web page that loads its URL under its title.
 */
public class EmbeddedWebPage extends BaseWebPage
{
    public String title;
    public String url;

    @Override
    protected void resetImage(RelativeLayout bubble, ScalableImageView view, int width)
    {
        view.setVisibility(View.GONE);
    }

    @Override
    protected void setupWebView()
    {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    protected void layoutWebView()
    {
        titleView.setText(title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, headerView.getId());
    }
}
