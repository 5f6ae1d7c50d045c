package au.com.welvavan.evie.Core.Page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcigroupaustralia.amgenevents.R;

import au.com.welvavan.evie.Core.ModuleLauncher;
import au.com.welvavan.evie.Core.TableBuilder;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.ImageLoader;
import au.com.welvavan.evie.Models.content.ContentItem;

/**
 * A page that shows its items as rows of content.
 */
public class BaseContentPage extends BasePage
{
    //the layout of an item's row
    protected int itemStyle = R.layout.list_t2l;

    protected void prepareLayout(RelativeLayout bubble)
    {
        super.showContent(bubble);
    }

    protected void clearContent()
    {
        contentLayout.removeAllViews();
    }

    /**
     * Adds the item's title, text and thumbnail; tapping it opens the item one level up.
     */
    protected void addContentItem(LayoutInflater inflater, TableBuilder table, int style, final ContentItem item)
    {
        AppSettings settings = AppSettings.getInstance(getApplicationContext());

        View row = inflater.inflate(style, contentLayout, false);
        ((TextView) row.findViewById(R.id.list_title)).setText(settings.getString(item, 1));
        ((TextView) row.findViewById(R.id.list_subtitle)).setText(settings.getString(item, 2));

        String imageName = settings.getImage(item, 1);
        if(imageName.length() > 0)
        {
            new ImageLoader(getActivity(), true).load("t_" + imageName, row.findViewById(R.id.list_image));
        }

        row.setOnClickListener(v -> ModuleLauncher.launch(getActivity(), getNavigator(), item.getTemplateId(), item.getModuleId(), null, item, pageLevel, 0));
        contentLayout.addView(row);
    }
}
