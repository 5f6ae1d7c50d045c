/*
 * Feeds the owning ItemListPage's items list to a list view, taking texts, colours, padding and
 * the image loader from that page's fields. When the owner's moduleId is 76, rows use a bullet
 * layout with a fixed "Q" marker and the item's first module string. Other rows show a title, an
 * optional subtitle and a thumbnail.
 */
package au.com.welvavan.evie.Core.Page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcigroupaustralia.amgenevents.R;

import au.com.welvavan.evie.Models.content.ContentItem;

class ItemAdapter extends BaseAdapter
{
    /**
     * The page must have set items, dataStore, the paddings and imageLoader before the list asks
     * for any view.
     */
    final ItemListPage ownerPage;

    ItemAdapter(ItemListPage page)
    {
        ownerPage = page;
    }

    @Override
    public int getCount()
    {
        return ownerPage.items.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns null and 0 rather than the item, so anything that needs the item must read
        // ownerPage.items by position.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup)
    {
        //retrieve record
        ContentItem item = ownerPage.items.get(i);

        if(ownerPage.moduleId == 76)
        {
            View view = convertView;

            // A recycled row is reused as it is, and only its texts and bullet colour are
            // overwritten.
            if(view == null)
            {
                //generate a new table row to display the question.
                LayoutInflater inflater = (LayoutInflater) ownerPage.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.generic_bulletpoint, viewGroup, false);
            }

            //update the question value.
            String questionText = ownerPage.dataStore.getModuleString(item.getTemplateId(), item.getModuleId(), 1);
            ((TextView) view.findViewById(R.id.generic_bulletpoint_right)).setText(questionText);

            //apply styling to the bullet point.
            TextView bullet = view.findViewById(R.id.generic_bulletpoint_left);
            bullet.setText("Q");
            bullet.setTextColor(ownerPage.dataStore.getColor(11));

            return view;
        }
        else
        {
            View view = convertView;

            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater) ownerPage.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_t2l, null);
            }

            TextView title = view.findViewById(R.id.list_title);
            title.setText(ownerPage.dataStore.getModuleString(item.getTemplateId(), item.getModuleId(), 1));

            TextView subtitle = view.findViewById(R.id.list_subtitle);
            subtitle.setText(ownerPage.dataStore.getModuleString(item.getTemplateId(), item.getModuleId(), 2));

            // Without a subtitle, the subtitle view is removed and the row gets largePadding above
            // and below instead of smallPadding. Both branches set the padding, so a recycled row
            // never keeps the other case's values.
            if (subtitle.getText().length() == 0)
            {
                view.setPadding(ownerPage.smallPadding, ownerPage.largePadding, ownerPage.smallPadding, ownerPage.largePadding);
                subtitle.setVisibility(View.GONE);
            }
            else
            {
                view.setPadding(ownerPage.smallPadding, ownerPage.smallPadding, ownerPage.smallPadding, ownerPage.smallPadding);
                subtitle.setVisibility(View.VISIBLE);
            }

            String imageName = ownerPage.dataStore.getModuleImage(item.getTemplateId(), item.getModuleId(), 1);
            ImageView img = view.findViewById(R.id.list_image);
            // The placeholder is set first, so a recycled row doesn't keep the previous item's
            // picture. It stays shown when the item has no image name.
            img.setImageResource(R.drawable.blank_thumbnail);

            if(imageName != null && imageName.length() > 0)
            {
                // The thumbnail is requested under the image name with a "t_" prefix.
                ownerPage.imageLoader.load("t_" + imageName, img);
            }

            return view;
        }
    }
}
