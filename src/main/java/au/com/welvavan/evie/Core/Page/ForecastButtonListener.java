package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * Opens the daily forecast of the button's location.
 */
class ForecastButtonListener implements View.OnClickListener
{
    final WeatherPage page;

    ForecastButtonListener(WeatherPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        page.openDetail((Integer) v.getTag());
    }
}
