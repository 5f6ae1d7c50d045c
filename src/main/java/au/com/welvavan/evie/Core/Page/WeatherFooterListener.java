package au.com.welvavan.evie.Core.Page;

import android.view.View;

import au.com.welvavan.evie.Models.ActionLauncher;
import au.com.welvavan.evie.Models.AppSettings;

/**
 * Opens the page module's string 3 link.
 */
class WeatherFooterListener implements View.OnClickListener
{
    final WeatherPage page;

    WeatherFooterListener(WeatherPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        ActionLauncher.open(page.getActivity(), AppSettings.getInstance(page.getApplicationContext()).getModuleString(page.getTemplateType(), page.getModuleId(), 3));
    }
}
