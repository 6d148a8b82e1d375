package com.garmerio.fragmentact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.garmerio.AppTest;
import com.garmerio.R;
import com.garmerio.fragment.CommunityFrg;
import com.garmerio.fragment.FishingPointFrg;
import com.garmerio.fragment.HomeFrg;
import com.garmerio.fragment.MyFrg;

public class NavigationFragActTest extends AppTest {

	@Test
	public void opensOnHomeAndEachTabShowsItsFragment() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(NavigationFragAct.class.getName(), launcher.getComponent().getClassName());
		NavigationFragAct activity = Robolectric.buildActivity(NavigationFragAct.class, launcher).setup().get();
		waitForReplies();
		assertEquals(HomeFrg.class, shown(activity).getClass());
		click(activity.findViewById(R.id.fishingPoint));
		assertEquals(FishingPointFrg.class, shown(activity).getClass());
		click(activity.findViewById(R.id.community));
		assertEquals(CommunityFrg.class, shown(activity).getClass());
		click(activity.findViewById(R.id.my));
		assertEquals(MyFrg.class, shown(activity).getClass());
		click(activity.findViewById(R.id.home));
		assertEquals(HomeFrg.class, shown(activity).getClass());
		waitForReplies();
	}

	/** The one fragment of the content area that is not hidden. */
	private static Fragment shown(NavigationFragAct activity) {
		activity.getFragmentManager().executePendingTransactions();
		Fragment shown = null;
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (!fragment.isHidden() && fragment.getId() == R.id.content) {
				assertTrue("one tab at a time", shown == null);
				shown = fragment;
				assertEquals(View.VISIBLE, fragment.getView().getVisibility());
			}
		}
		return shown;
	}
}
