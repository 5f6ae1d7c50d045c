/*
 * Lists events that EventsTask fetches from a URL held in the module settings. showContent shows
 * the loading state and starts the task. showEvents takes a JSON array and shows an error message
 * for null input or an empty message for an empty array. Otherwise it adds one block per event
 * with its name, its date or date range, and a button carrying the event's web link. The page is
 * its own click listener, and onClick opens the link read from the tapped view's tag.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mcigroupaustralia.amgenevents.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import au.com.welvavan.evie.Core.TableBuilder;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.ActionLauncher;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.StringKeys;

public class EventsPage extends BasePage implements View.OnClickListener
{
    @Override
    public void showContent(RelativeLayout bubble)
    {
        super.showContent(bubble);

        String url = AppSettings.getInstance(getActivity()).getModuleString(pageInfo.templateId, moduleId, 2);
        showLoading();
        new EventsTask(this, url, true).execute();
    }

    /**
     * Each event needs EventName, StartDate and EndDate as yyyy-MM-dd strings, plus WebLink. The
     * method returns early if the page has been detached since the fetch began.
     */
    void showEvents(JSONArray events)
    {
        FragmentActivity activity = getActivity();

        //stop if the page is no longer attached
        if(activity == null)
        {
            return;
        }

        // Null and empty arrays get different messages, so a failed fetch can be told apart from a
        // list with no events.
        if(events == null)
        {
            showEmptyMessage(null, AppSettings.getInstance(getApplicationContext()).getText(StringKeys.EVENTS_UNAVAILABLE), R.drawable.no_data);
            return;
        }
        else if(events.length() == 0)
        {
            showEmptyMessage(null, AppSettings.getInstance(getApplicationContext()).getText(6), R.drawable.no_data);
            return;
        }

        TableBuilder table = new TableBuilder(getActivity(), contentLayout);
        table.begin();

        LayoutInflater inflater = activity.getLayoutInflater();

        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat convFormat = new SimpleDateFormat("EEE MMM d, yyyy", Locale.ENGLISH);

            for(int i = 0; i < events.length(); i++)
            {
                // Separators go between events only, never before the first one.
                if(i > 0)
                {
                    table.addSeparator();
                }

                JSONObject object = events.getJSONObject(i);

                Date start;
                Date end;

                table.addTitle(object.getString("EventName"), false, true);
                start = formatter.parse(object.getString("StartDate"));
                end = formatter.parse(object.getString("EndDate"));

                // Both dates are parsed with the same pattern, so equal strings give equal Dates
                // and a one-day event shows a single formatted date. Different days show "start -
                // end" in the EEE MMM d, yyyy form.
                if(start.equals(end))
                {
                    table.addText(convFormat.format(start), true);
                }
                else
                {
                    table.addText(convFormat.format(start) + " - " + convFormat.format(end), true);
                }

                table.addButton(inflater, AppSettings.getInstance(getApplicationContext()).getText(StringKeys.OPEN_EVENT_LINK), object.getString("WebLink"), "bi_5.png", this);
            }
        }
        catch(JSONException | ParseException e)
        {
            // A missing field or a bad date stops the loop. Events already added stay in place,
            // with the error heading after them.
            table.addHeading(AppSettings.getInstance(getApplicationContext()).getText(StringKeys.EVENTS_PARSE_ERROR), false, true);
        }

        table.end();

        if(animateLayout)
        {
            this.contentLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.table_layout));
            animateLayout = false;
        }
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // A tag that isn't a String and a launch that throws both end in the short link-error
            // toast.
            String val = (String) v.getTag();
            ActionLauncher.open(getActivity(), val);
        }
        catch(Exception e)
        {
            Toast.makeText(getActivity(), AppSettings.getInstance(getApplicationContext()).getText(StringKeys.LINK_ERROR), Toast.LENGTH_SHORT).show();
        }
    }
}
