package com.zenvitec.lib.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.lib.weather.location.presentation.SavedLocationsFragment;
import com.zenvitec.lib.weather.weather.presentation.WeatherFragment;
import com.zenvitec.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** The weather widget finds the city at the given coordinates and shows its weather from the server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {

    @Test
    public void weatherFragmentShowsTheForecastOfTheCityAtTheCoordinates() throws Exception {
        FragmentActivity activity = open(WeatherFragment.newInstance("37.51", "127.04"));
        TextView location = activity.findViewById(R.id.location);
        TextView temperature = activity.findViewById(R.id.currentTemperature);
        RecyclerView forecasts = activity.findViewById(R.id.weatherForecastList);

        waitFor(() -> forecasts.getChildCount() == 4 && temperature.length() > 0);
        assertEquals("Seoul", location.getText().toString());
        assertTrue(temperature.getText().toString(), temperature.getText().toString().matches("-?\\d+°C"));
        TextView firstHour = forecasts.getChildAt(0).findViewById(R.id.title);
        assertTrue(firstHour.getText().toString(), firstHour.getText().toString().matches("\\d{1,2}(AM|PM)"));

        activity.findViewById(R.id.dailyWeatherButton).performClick();
        waitFor(() -> forecasts.getChildCount() > 0
                && ((TextView) forecasts.getChildAt(0).findViewById(R.id.title)).getText().toString().matches("[A-Z][a-z]{2}"));
        TextView firstDay = forecasts.getChildAt(0).findViewById(R.id.description);
        assertTrue(firstDay.getText().toString(), firstDay.getText().toString().matches("-?\\d+°/-?\\d+°"));
        // The first day is tomorrow in Seoul, named by Seoul's calendar whatever the device's zone.
        SimpleDateFormat seoulDay = new SimpleDateFormat("E");
        seoulDay.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        assertEquals(seoulDay.format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1))),
                ((TextView) forecasts.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anotherCityChosenFromTheWidgetShowsItsOwnDailyForecast() throws Exception {
        FragmentActivity activity = open(WeatherFragment.newInstance("37.51", "127.04"));
        RecyclerView seoulList = activity.findViewById(R.id.weatherForecastList);
        waitFor(() -> seoulList.getChildCount() == 4);
        activity.findViewById(R.id.dailyWeatherButton).performClick();
        waitFor(() -> titles(seoulList).matches("([A-Z][a-z]{2},)+"));
        String seoulDaily = descriptions(seoulList);

        activity.findViewById(R.id.locationContainer).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        searchAndSelect(activity, "lon");

        activity.getSupportFragmentManager().popBackStackImmediate();
        TextView location = activity.findViewById(R.id.location);
        RecyclerView londonList = activity.findViewById(R.id.weatherForecastList);
        waitFor(() -> location.getText().toString().equals("London")
                && titles(londonList).matches("(\\d{1,2}(AM|PM),){4}"));
        activity.findViewById(R.id.dailyWeatherButton).performClick();
        waitFor(() -> titles(londonList).matches("([A-Z][a-z]{2},)+"));
        assertNotEquals(seoulDaily, descriptions(londonList));
    }

    private static String titles(RecyclerView list) {
        return texts(list, R.id.title);
    }

    private static String descriptions(RecyclerView list) {
        return texts(list, R.id.description);
    }

    private static String texts(RecyclerView list, int id) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append(',');
        }
        return texts.toString();
    }

    @Test
    public void aCityFoundBySearchIsSavedSelectedAndShownByTheWidget() throws Exception {
        FragmentActivity activity = open(SavedLocationsFragment.newInstance(null));
        RecyclerView saved = searchAndSelect(activity, "seo");
        assertEquals("Seoul", ((TextView) saved.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // The selected city wins over the coordinates the widget is opened with (London's here).
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, WeatherFragment.newInstance("51.51", "-0.13")).commitNow();
        TextView location = activity.findViewById(R.id.location);
        waitFor(() -> location.length() > 0);
        assertEquals("Seoul", location.getText().toString());
    }

    private static FragmentActivity open(Fragment fragment) {
        LocalServer.get();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Searches the saved-locations screen, picks the one result and waits until it is saved and selected. */
    private static RecyclerView searchAndSelect(FragmentActivity activity, String query) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search)).setText(query);
        RecyclerView results = activity.findViewById(R.id.searchResult);
        waitFor(() -> results.getChildCount() == 1);
        results.getChildAt(0).performClick();
        RecyclerView saved = activity.findViewById(R.id.savedLocations);
        waitFor(() -> saved.getChildCount() == 1
                && saved.getChildAt(0).findViewById(R.id.checkbox).getVisibility() == View.VISIBLE);
        return saved;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
