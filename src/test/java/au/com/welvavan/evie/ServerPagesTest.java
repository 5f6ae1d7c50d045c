package au.com.welvavan.evie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Core.ui.ContentActivity;
import au.com.welvavan.evie.Models.ApiEndpoints;

import com.mcigroupaustralia.amgenevents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerPagesTest extends TestContent
{
    @Test
    public void eventsPageShowsEventsTheCacheAndItsErrors() throws Exception
    {
        serve("events", null);
        prepare(template(200, "EventsPage", 0, ""), module(200, 1, 0, 0, 0, 0), string(200, 1, 2, ApiEndpoints.getBaseUrl() + "events"),
                string(7, 1, 201, "Events unavailable"), string(7, 1, 202, "Parse error"), string(7, 1, 203, "Open"), string(7, 1, 6, "No events"));
        assertEquals("Events unavailable", texts(top(start()).getView()));

        serve("events", "[{\"EventName\":\"Summit\",\"StartDate\":\"2024-03-04\",\"EndDate\":\"2024-03-04\",\"WebLink\":\"http://example.org/summit\"},"
                + "{\"EventName\":\"Expo\",\"StartDate\":\"2024-03-04\",\"EndDate\":\"2024-03-06\",\"WebLink\":\"http://example.org/expo\"}]");
        ContentActivity activity = start();
        BasePage page = top(activity);
        assertEquals("Summit|Mon Mar 4, 2024|Open|Expo|Mon Mar 4, 2024 - Wed Mar 6, 2024|Open", texts(page.contentLayout));
        tap(page.contentLayout, "Open");
        assertEquals("http://example.org/summit", opened(activity));

        serve("events", null);
        assertEquals("Summit|Mon Mar 4, 2024|Open|Expo|Mon Mar 4, 2024 - Wed Mar 6, 2024|Open", texts(top(start()).contentLayout));

        serve("events", "[]");
        assertEquals("No events", texts(top(start()).getView()));
        serve("events", "[{\"EventName\":\"Summit\"}]");
        assertEquals("Summit|Parse error", texts(top(start()).getView()));
    }

    @Test
    public void newsPageShowsArticlesAndItsErrors() throws Exception
    {
        serve("api/news", "[{\"headline\":\"Opening\",\"time\":\"9:00\",\"body\":\"<b>Doors</b> open\"},{\"headline\":\"Close\",\"time\":\"17:00\",\"body\":\"Bye\"}]");
        prepare(template(200, "NewsPage", 0, ""), module(200, 1, 0, 0, 0, 0), string(7, 1, 205, "News error"), string(7, 1, 206, "No news"));
        BasePage page = top(start());
        assertEquals("Opening|9:00|Doors open|Close|17:00|Bye", texts(page.contentLayout));

        serve("api/news", "[]");
        assertEquals("No news", texts(top(start()).getView()));
        serve("api/news", null);
        assertEquals("News error", texts(top(start()).getView()));
    }

    @Test
    public void weatherPageShowsForecastsTheDailyForecastAndTheFooterLink() throws Exception
    {
        serve("forecast/5", "{\"offset\":10,\"currently\":{\"temperature\":\"21.6\",\"summary\":\"Sunny\",\"icon\":\"clear-day\"},"
                + "\"daily\":{\"data\":[{\"time\":1709251200,\"summary\":\"Fine\",\"temperatureMin\":\"15.2\",\"temperatureMax\":\"25.7\",\"humidity\":0.65,\"icon\":\"rain\"},"
                + "{\"time\":1709337600,\"summary\":\"Wet\"}]}}");
        prepare(template(300, "WeatherPage", 301, ""), template(301, "WeatherPage", 0, ""), module(300, 1, 0, 0, 0, 0), string(300, 1, 3, "http://example.org/weather"),
                module(301, 5, 300, 1, 0, 0), string(301, 5, 1, "Sydney"), string(301, 5, 2, ApiEndpoints.getBaseUrl() + "forecast/5"),
                string(7, 1, 207, "No weather"), string(7, 1, 208, "Weather error"), string(7, 1, 209, "Now"), string(7, 1, 210, "Min"), string(7, 1, 211, "Max"),
                string(7, 1, 212, "Forecast"), string(7, 1, 213, "More"));
        ContentActivity activity = start();
        BasePage page = top(activity);

        assertEquals("Sydney|Sunny|Now  \nMin\nMax|22°\n15°\n26°|Forecast|More", texts(page.contentLayout));
        ImageView icon = page.getView().findViewById(R.id.detail_icon);
        assertEquals(R.drawable.weather_clear_day, shadowOf(icon.getDrawable()).getCreatedFromResId());

        tap(page.contentLayout, "Forecast");
        BasePage daily = top(activity);
        assertEquals(1, daily.pageLevel);
        assertEquals("Friday|Fine|Min:\nMax:\nHumidity:  |15°\n26°\n65%|Saturday|Wet|Weather error", texts(daily.contentLayout));

        activity.onBackPressed();
        tap(top(activity).contentLayout, "More");
        assertEquals("http://example.org/weather", opened(activity));

        serve("forecast/5", null);
        assertEquals("No weather", texts(top(start()).contentLayout));
    }

    private static String opened(Activity activity)
    {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
