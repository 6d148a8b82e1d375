/*
 * Drives the weather screen from an intent that carries the current readings, then checks today's
 * card, which mixes those readings with the fetched forecast. Tapping each day's layout swaps the
 * shown fields, moves the selection marker and changes which detail rows are visible.
 */
package com.garmerio.home.activity;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;

import com.garmerio.AppTest;
import com.garmerio.R;

public class WeatherActTest extends AppTest {

	@Test
	public void showsTodayFromTheTabAndTheForecastByDay() throws Exception {
		// Today's live values arrive only as intent extras. pointFish is an int extra and the rest
		// are strings; the fishing score is shown as "90" at once, without waiting.
		Intent now = new Intent().putExtra("pressure", "1021").putExtra("humidity", "68").putExtra("temperature", "12")
				.putExtra("visibility", "10.0").putExtra("weathertext", "多云").putExtra("wind_direction", "东北")
				.putExtra("wind_scale", "2").putExtra("pointFish", 90);
		WeatherAct activity = Robolectric.buildActivity(WeatherAct.class, now).setup().get();
		assertEquals("90", text(activity, R.id.isOkToFish));
		// The dates appear only once the forecast reply is handled, so every check that depends on
		// the forecast waits first for a non-empty today date.
		waitFor(() -> text(activity, R.id.todayDate).length() > 0);
		assertEquals(List.of("08:00:00", "2026-12-16", "2026-12-17", "2026-12-18"),
				texts(activity, R.id.refreshTime, R.id.todayDate, R.id.secondayDate, R.id.thirdayDate));
		// Today's row joins both sources: the day and night weather and the 6~14℃ range come from
		// the forecast, while the wind direction and scale, pressure, humidity, temperature and
		// visibility echo the extras.
		String[] today = { "多云", "阴", "6~14℃", "东北风2级", "1021", "68", "12℃", "10.0" };
		assertEquals(List.of(today), texts(activity, R.id.weatherDay, R.id.weatherNight, R.id.temprature,
				R.id.windScale, R.id.pressure, R.id.humidity, R.id.temperatureTime, R.id.visibility));

		click(activity.findViewById(R.id.secondayLayout));
		// For a later day the wind text has no direction (just "3级"), the precipitation row shows
		// and the pressure row is gone.
		assertEquals(List.of("小雨", "小雨", "5~11℃", "3级", "60", "风力等级"), texts(activity, R.id.weatherDay,
				R.id.weatherNight, R.id.temprature, R.id.windScale, R.id.precip, R.id.windDescripe));
		assertEquals(List.of(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE),
				visibilities(activity, R.id.clickToday, R.id.clickSeconday, R.id.clickThirday, R.id.precipLayout, R.id.pressureLayout));
		click(activity.findViewById(R.id.thirdayLayout));
		assertEquals(List.of("晴", "晴", "3~13℃", "1级", "0"),
				texts(activity, R.id.weatherDay, R.id.weatherNight, R.id.temprature, R.id.windScale, R.id.precip));
		assertEquals(List.of(View.INVISIBLE, View.INVISIBLE, View.VISIBLE),
				visibilities(activity, R.id.clickToday, R.id.clickSeconday, R.id.clickThirday));
		// Returning to today puts the direction back into the wind text and its label, hides
		// precipitation again and brings back all four live-reading rows.
		click(activity.findViewById(R.id.todayLayout));
		assertEquals(List.of("多云", "阴", "6~14℃", "东北风2级", "风向风力"),
				texts(activity, R.id.weatherDay, R.id.weatherNight, R.id.temprature, R.id.windScale, R.id.windDescripe));
		assertEquals(List.of(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
				visibilities(activity, R.id.clickToday, R.id.precipLayout, R.id.pressureLayout, R.id.humidityLayout,
						R.id.temperatureNowLayout, R.id.visibilityLayout));
	}
}
