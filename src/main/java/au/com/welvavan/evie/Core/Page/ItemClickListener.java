package au.com.welvavan.evie.Core.Page;

import android.view.View;
import android.widget.AdapterView;

import au.com.welvavan.evie.Core.ModuleLauncher;
import au.com.welvavan.evie.Models.content.ContentItem;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final ItemListPage page;

    ItemClickListener(ItemListPage page)
    {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        //open the item one level up.
        ContentItem item = page.items.get(i);
        ModuleLauncher.launch(page.getActivity(), page.getNavigator(), item.getTemplateId(), item.getModuleId(), null, item, page.pageLevel, 0);
    }
}
