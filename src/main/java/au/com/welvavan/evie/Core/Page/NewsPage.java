/*
 * Lists news articles loaded by NewsTask. showContent shows the loading state and starts the task.
 * showItems takes a JSON array and, unless it is null or empty, adds a heading, a time line and a
 * rich-text body for each article, with separators between articles. The first render is animated.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.mcigroupaustralia.amgenevents.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import au.com.welvavan.evie.Core.TableBuilder;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.StringKeys;

public class NewsPage extends BasePage
{
    @Override
    public void showContent(RelativeLayout bubble)
    {
        super.showContent(bubble);
        showLoading();
        new NewsTask(this, getActivity()).execute();
    }

    void showItems(JSONArray items)
    {
        FragmentActivity activity = getActivity();

        //display the news articles.
        TableBuilder table = new TableBuilder(getActivity(), contentLayout);
        table.begin();

        // Null and empty input get different messages: a news error versus no news.
        if(items == null)
        {
            showEmptyMessage(null, AppSettings.getInstance(getApplicationContext()).getText(StringKeys.NEWS_ERROR), R.drawable.no_data);
            return;
        }
        else if(items.length() == 0)
        {
            showEmptyMessage(null, AppSettings.getInstance(getApplicationContext()).getText(StringKeys.NO_NEWS), R.drawable.no_data);
            return;
        }
        else
        {
            try
            {
                // Each object needs headline, time and body strings. A missing one stops the loop
                // and leaves the articles already added in place.
                for(int i = 0; i < items.length(); i++)
                {
                    if(i > 0)
                    {
                        table.addSeparator();
                    }

                    //get the news item properties and display each one.
                    JSONObject object = items.getJSONObject(i);
                    table.addHeading(object.getString("headline"), false, true);
                    table.addText(object.getString("time"), true);

                    //display the body of the article in rich text
                    table.addRichText(object.getString("body"));
                }
            }
            catch(JSONException e)
            {
                //do nothing
            }
        }

        // The table is ended after a partial failure too, so the articles added so far are still
        // shown.
        table.end();

        // Only the first render animates, because the flag is cleared afterwards.
        if(animateLayout)
        {
            this.contentLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.table_layout));
            animateLayout = false;
        }
    }
}
