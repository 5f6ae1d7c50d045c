/*
 * Renders the page's content items as a vertical list through TableBuilder, with a separator and a
 * spacer between consecutive items and a layout animation on the first render. Any exception while
 * building is caught and ends the rendering without a message.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.mcigroupaustralia.amgenevents.R;

import au.com.welvavan.evie.Core.TableBuilder;
import au.com.welvavan.evie.Models.content.ContentItem;

public class ContentListPage extends BaseContentPage
{
    @Override
    public void showContent(RelativeLayout bubble)
    {
        try
        {
            prepareLayout(bubble);

            // With no items nothing is cleared or drawn, so the layout prepared above stays as it
            // is.
            if(pageItems != null && pageItems.size() > 0)
            {
                clearContent();

                FragmentActivity activity = getActivity();

                TableBuilder table = new TableBuilder(getActivity(), contentLayout);
                LayoutInflater inflater = activity.getLayoutInflater();

                int i = 0;
                for(ContentItem item:pageItems)
                {
                    i++;
                    addContentItem(inflater, table, itemStyle, item);

                    // i counts the items already added, so three items get two separator blocks
                    // and none follows the last item.
                    if(i != pageItems.size())
                    {
                        table.begin();
                        table.addSeparator();
                        table.addSpacer();
                        table.end();
                    }
                }

                // The flag is cleared after use, so only the first render animates.
                if(this.animateLayout)
                {
                    this.contentLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.table_layout));
                    this.animateLayout = false;
                }
            }
        }
        catch(Exception e)
        {

        }
    }
}
