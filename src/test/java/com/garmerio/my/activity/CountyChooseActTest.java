/*
 * Checks that the district picker fills its list from the stub server's districts and returns the
 * tapped name to its caller as a result.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.widget.ListView;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.my.MyTabTest;

public class CountyChooseActTest extends MyTabTest {

	@Test
	public void listsTheServersDistrictsAndReturnsTheChosenOne() throws Exception {
		CountyChooseAct activity = Robolectric.buildActivity(CountyChooseAct.class).setup().get();
		ListView list = activity.findViewById(R.id.countryList);
		// The adapter is set only once the server reply arrives, so its presence marks the end of
		// loading. The stub serves six districts.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(6, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.countyName);
		assertEquals("洪山区", row.getText().toString().trim());
		click(row);
		assertTrue(activity.isFinishing());
		// The caller reads the chosen name from the countryName extra, spelt as it stands, under
		// result code 1.
		assertEquals(1, shadowOf(activity).getResultCode());
		assertEquals("洪山区", shadowOf(activity).getResultIntent().getStringExtra("countryName"));
	}
}
