/*
 * Shows a module's items in a list view backed by ItemAdapter, which reads this page's fields
 * while building rows. showContent fetches the items from ModuleRepository. With none, it shows
 * the empty page; otherwise it sets the paddings, the adapter, the click listener and a thumbnail
 * loader with fading turned off. loadItems fetches again and passes the list to updateItems.
 */
package au.com.welvavan.evie.Core.Page;

import android.widget.RelativeLayout;

import java.util.ArrayList;

import au.com.welvavan.evie.Core.base.BaseListPage;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.ImageLoader;
import au.com.welvavan.evie.Models.ModuleRepository;
import au.com.welvavan.evie.Models.content.ContentItem;

public class ItemListPage extends BaseListPage
{
    //parameters for setting custom item layouts
    ArrayList<ContentItem> items;
    /**
     * These fields are package-visible so that ItemAdapter can read them while it builds rows.
     */
    AppSettings dataStore;
    int smallPadding;
    int largePadding;
    ImageLoader imageLoader;

    @Override
    public void showContent(RelativeLayout bubble)
    {
        super.showContent(bubble);

        //retrieve content for the page.
        dataStore = AppSettings.getInstance(getActivity());
        items = ModuleRepository.getItems(getActivity(), moduleId);

        if(items == null || items.size() == 0)
        {
            showEmptyPage(bubble);
        }
        else
        {
            // 8 dp and 16 dp are converted for the screen density, for example 16 px and 32 px at
            // density 2.
            smallPadding =  AppUtils.dpToPx(8, getActivity());
            largePadding = AppUtils.dpToPx(16, getActivity());

            listView.setAdapter(new ItemAdapter(this));

            //listener to respond to clicks
            listView.setOnItemClickListener(new ItemClickListener(this));

            //image loader for the thumbnails
            imageLoader = new ImageLoader(getActivity(), true);
            imageLoader.fadeIn = false;
        }
    }

    @Override
    protected void loadItems()
    {
        updateItems(ModuleRepository.getItems(getActivity(), moduleId));
    }
}
