package au.com.welvavan.evie.Core.base;

import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import au.com.welvavan.evie.Models.content.ContentItem;

/**
 * A page that lists its items in a ListView.
 */
public abstract class BaseListPage extends BasePage
{
    public ListView listView;

    @Override
    public void showContent(RelativeLayout bubble)
    {
        super.showContent(bubble);
        listView = new ListView(getActivity());
        bubble.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected abstract void loadItems();

    protected void updateItems(ArrayList<ContentItem> items)
    {
        pageItems = items;
        if(listView.getAdapter() != null)
        {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
