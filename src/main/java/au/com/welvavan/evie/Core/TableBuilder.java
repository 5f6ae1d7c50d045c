package au.com.welvavan.evie.Core;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcigroupaustralia.amgenevents.R;

import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.ApiEndpoints;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.ImageLoader;

/**
 * Adds sections of rows to a page's layout: begin() starts a section, end() adds it.
 */
public class TableBuilder
{
    final Activity activity;
    final ViewGroup layout;
    LinearLayout section;

    public TableBuilder(Activity activity, ViewGroup layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    public void begin()
    {
        section = new LinearLayout(activity);
        section.setOrientation(LinearLayout.VERTICAL);
    }

    public void end()
    {
        layout.addView(section);
    }

    public void addTitle(String text, boolean centred, boolean padded)
    {
        addTextView(text, centred, padded, 20, Typeface.BOLD);
    }

    public void addHeading(String text, boolean centred, boolean padded)
    {
        addTextView(text, centred, padded, 17, Typeface.BOLD);
    }

    public void addText(String text, boolean padded)
    {
        addTextView(text, false, padded, 14, Typeface.NORMAL);
    }

    public void addRichText(String html)
    {
        addTextView("", false, true, 14, Typeface.NORMAL).setText(Html.fromHtml(html));
    }

    public void addHtml(BasePage page, String html)
    {
        WebView webView = new WebView(page.getActivity());
        webView.loadDataWithBaseURL(ApiEndpoints.getBaseUrl(), html, "text/html", "UTF-8", null);
        section.addView(webView);
    }

    public void addSeparator()
    {
        View line = new View(activity);
        line.setBackgroundColor(Color.LTGRAY);
        section.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    public void addSpacer()
    {
        section.addView(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(8, activity));
    }

    public void addDetailRow(LayoutInflater inflater, String labels, String values, int icon)
    {
        View row = inflater.inflate(R.layout.table_detail_row, section, false);
        ((TextView) row.findViewById(R.id.detail_labels)).setText(labels);
        ((TextView) row.findViewById(R.id.detail_values)).setText(values);
        ((ImageView) row.findViewById(R.id.detail_icon)).setImageResource(icon);
        section.addView(row);
    }

    /**
     * A button with the tag on it; icon is an image name for ImageLoader.
     */
    public void addButton(LayoutInflater inflater, String text, Object tag, String icon, View.OnClickListener listener)
    {
        View button = inflater.inflate(R.layout.table_button, section, false);
        ((TextView) button.findViewById(R.id.button_text)).setText(text);
        new ImageLoader(activity, true).load(icon, button.findViewById(R.id.button_icon));
        button.setTag(tag);
        button.setOnClickListener(listener);
        section.addView(button);
    }

    private TextView addTextView(String text, boolean centred, boolean padded, int size, int style)
    {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(size);
        view.setTypeface(null, style);
        view.setGravity(centred ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        int padding = padded ? AppUtils.dpToPx(10, activity) : 0;
        view.setPadding(padding, padding / 2, padding, padding / 2);
        section.addView(view);
        return view;
    }
}
