package au.com.welvavan.evie.Core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mcigroupaustralia.amgenevents.R;

import java.util.ArrayList;

import au.com.welvavan.evie.Core.ModuleRefSet;
import au.com.welvavan.evie.Core.ui.ContentActivity;
import au.com.welvavan.evie.Core.ui.ContentFragment;
import au.com.welvavan.evie.Models.ModuleRepository;
import au.com.welvavan.evie.Models.content.ContentItem;
import au.com.welvavan.evie.Models.content.ModuleTemplate;

/**
 * A page: the module of a template, shown in a "bubble" that holds its content layout.
 */
public class BasePage extends ContentFragment
{
    public int moduleId;
    public ModuleRefSet pageInfo;
    public ModuleTemplate pageData;
    public ArrayList<ContentItem> pageItems;
    public int pageLevel;
    public boolean animateLayout = true;
    public LinearLayout contentLayout;
    ProgressBar loadingView;
    Context applicationContext;

    public void initialise(ModuleRefSet refSet, int moduleId, ModuleTemplate source)
    {
        pageInfo = refSet;
        this.moduleId = moduleId;
        pageData = source;
    }

    /** The application context, kept once detached */
    public Context getApplicationContext()
    {
        return applicationContext;
    }

    public int getModuleId()
    {
        return moduleId;
    }

    public int getTemplateType()
    {
        return pageInfo.templateId;
    }

    public ContentActivity getNavigator()
    {
        return (ContentActivity) getActivity();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        applicationContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        pageItems = ModuleRepository.getItems(getApplicationContext(), moduleId);

        RelativeLayout bubble = new RelativeLayout(getActivity());
        showContent(bubble);
        return bubble;
    }

    public void showContent(RelativeLayout bubble)
    {
        ScrollView scrollView = new ScrollView(getActivity());
        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);
        bubble.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        loadingView = new ProgressBar(getActivity());
        loadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        bubble.addView(loadingView, params);
    }

    public void showLoading()
    {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading()
    {
        loadingView.setVisibility(View.GONE);
    }

    public void showEmptyPage(ViewGroup container)
    {
        showEmptyMessage(container, null, R.drawable.no_data);
    }

    /**
     * Replaces the container's views (the page's content when null) with the icon and text.
     */
    public void showEmptyMessage(ViewGroup container, String text, int icon)
    {
        ViewGroup target = container == null ? contentLayout : container;
        target.removeAllViews();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_page, target, false);
        ((ImageView) view.findViewById(R.id.empty_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.empty_text)).setText(text);
        target.addView(view);
    }

    /**
     * True keeps the page's view while it is covered by other pages.
     */
    public boolean keepsState()
    {
        return false;
    }
}
