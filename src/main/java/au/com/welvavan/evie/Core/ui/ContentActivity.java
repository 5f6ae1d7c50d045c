package au.com.welvavan.evie.Core.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.mcigroupaustralia.amgenevents.R;

import java.util.ArrayList;

import au.com.welvavan.evie.Core.ModuleLauncher;
import au.com.welvavan.evie.Core.Page.ItemListPage;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Floorplans.FloorplanExporter;
import au.com.welvavan.evie.Models.ActionLauncher;
import au.com.welvavan.evie.Models.ApiEndpoints;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.FocusAware;
import au.com.welvavan.evie.Models.ImageLoader;
import au.com.welvavan.evie.Models.ModuleRepository;
import au.com.welvavan.evie.Models.ScalableImageView;
import au.com.welvavan.evie.Models.bundles.BundleService;
import au.com.welvavan.evie.Models.content.ContentItem;
import au.com.welvavan.evie.messaging.MessageRecipient;

/**
 * The app's start, and the navigator of its pages: each page is shown at a level, above the pages of lower levels.
 */
public class ContentActivity extends FragmentActivity
{
    final ArrayList<BasePage> pages = new ArrayList<BasePage>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //the pages are not kept in the saved state: the fragment manager must not restore them, the root page is opened again
        super.onCreate(null);
        setContentView(R.layout.content_activity);

        AppUtils.prepareDatabase(this);
        new BundleService(this).generateAll();
        new FloorplanExporter(this).exportModules();

        //open the first top-level module at the root level.
        int rootLevel = AppSettings.getInstance(this).rootLevel;
        ArrayList<ContentItem> items = ModuleRepository.getItems(this, 0);
        if(items.size() > 0)
        {
            ContentItem first = items.get(0);
            ModuleLauncher.launch(this, this, first.getTemplateId(), first.getModuleId(), null, first, rootLevel - 1, 0);
        }

        //nothing could be opened: show the top level's item list, empty
        if(pages.isEmpty())
        {
            ItemListPage page = new ItemListPage();
            page.initialise(null, 0, null);
            openPage(page, rootLevel, false);
        }
    }

    /**
     * Shows the page at the level, dropping the pages at that level or above.
     */
    public void openPage(BasePage page, int level, boolean animate)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        dropPages(transaction, level);

        if(!pages.isEmpty())
        {
            BasePage covered = pages.get(pages.size() - 1);
            if(covered.keepsState())
            {
                transaction.hide(covered);
            }
            else
            {
                transaction.detach(covered);
            }
            setFocus(covered, false);
        }

        page.pageLevel = level;
        page.animateLayout = animate;
        pages.add(page);
        transaction.add(R.id.content_frame, page).commitNow();
        setFocus(page, true);
    }

    /**
     * Drops the pages above the level and shows the page below them again.
     */
    public void popToLevel(int level)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        dropPages(transaction, level + 1);

        if(pages.isEmpty())
        {
            transaction.commitNow();
            return;
        }

        BasePage top = pages.get(pages.size() - 1);
        if(top.keepsState())
        {
            transaction.show(top);
        }
        else
        {
            transaction.attach(top);
        }
        transaction.commitNow();
        setFocus(top, true);
    }

    public void closeFragment(Fragment fragment)
    {
        popToLevel(((BasePage) fragment).pageLevel - 1);
    }

    /** The level of the page at the top */
    public int getTopLevel()
    {
        return pages.get(pages.size() - 1).pageLevel;
    }

    /**
     * Opens the server's page of the profile at the level.
     */
    public void openProfile(Context context, String profileId, int level, boolean showEditButton)
    {
        String url = ApiEndpoints.getBaseUrl() + "profile?profileId=" + profileId + "&edit=" + (showEditButton ? 1 : 0);
        ActionLauncher.openEmbeddedWeb(this, "", url, level - 1);
    }

    /**
     * Opens the server's page of the message thread with the recipient.
     */
    public void openMessageThread(MessageRecipient recipient, int identityId, boolean forceIdentity)
    {
        String url = ApiEndpoints.getBaseUrl() + "messages?profileId=" + recipient.getPublicProfileId() + "&identityId=" + identityId + "&forceIdentity=" + (forceIdentity ? 1 : 0);
        ActionLauncher.openEmbeddedWeb(this, "", url, getTopLevel());
    }

    /**
     * Shows the image full screen.
     */
    public void viewImage(String url)
    {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ScalableImageView view = new ScalableImageView(this);
        new ImageLoader(this, true).load(url, view);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onBackPressed()
    {
        if(pages.size() > 1)
        {
            popToLevel(getTopLevel() - 1);
        }
        else
        {
            super.onBackPressed();
        }
    }

    private void dropPages(FragmentTransaction transaction, int level)
    {
        while(!pages.isEmpty() && pages.get(pages.size() - 1).pageLevel >= level)
        {
            transaction.remove(pages.remove(pages.size() - 1));
        }
    }

    private void setFocus(BasePage page, boolean gained)
    {
        if(page instanceof FocusAware)
        {
            if(gained)
            {
                ((FocusAware) page).onGainedFocus();
            }
            else
            {
                ((FocusAware) page).onLostFocus();
            }
        }
    }
}
