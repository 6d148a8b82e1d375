/*
 * Tests the profile screen against the stub server. The screen shows the stored user and saves a
 * gender change both on the server and in the application's user bean. It uploads a head image
 * from the camera, or from the gallery after a crop step, and keeps the old values when the
 * network fails or the upload reply is not JSON. The last test swaps the upload handler in the
 * stub server's private table through reflection, then restores the original in a finally block so
 * later tests get the normal handler.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.my.MyTabTest;

import stubserver.Store;
import stubserver.StubServer;

public class MyInfomationActTest extends MyTabTest {

	@Test
	public void showsTheUserAndSavesANewGender() throws Exception {
		// The account is created first and edited before login, so the screen opens on these
		// values.
		Store.User user = account("13700000201", "123456");
		user.headImg = "images/head2.png";
		user.gender = 1;
		user.age = 33;
		login(user);
		MyInfomationAct activity = Robolectric.buildActivity(MyInfomationAct.class).setup().get();
		assertEquals("钓友0201", text(activity, R.id.nickName));
		// Gender 1 shows as the male button checked.
		assertTrue(((RadioButton) activity.findViewById(R.id.male)).isChecked());
		assertEquals("33", text(activity, R.id.ageText));
		assertEquals("13700000201", text(activity, R.id.telephoneText));
		ImageView head = activity.findViewById(R.id.headImg);
		// The head image loads asynchronously. A BitmapDrawable marks that the image from the stub
		// has arrived.
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable);

		click(activity.findViewById(R.id.female));
		waitForToast("性别修改成功");
		assertEquals(2, user.gender);
		// The new gender 2 must reach both the server record and the app's cached user.
		assertEquals(2, MyApplication.getUserbean(activity).getGender());
	}

	@Test
	public void uploadsACameraPhotoAsTheHeadImage() throws Exception {
		Store.User user = login("13700000202");
		MyInfomationAct activity = Robolectric.buildActivity(MyInfomationAct.class).setup().get();
		// takePhoto returns the camera request it answered, which uses request code 101. The stub
		// stores uploads under an upload/ path.
		assertEquals(101, takePhoto(activity, activity.findViewById(R.id.headImg)).requestCode);
		assertTrue(user.headImg.startsWith("upload/"));
		assertEquals(user.headImg, MyApplication.getUserbean(activity).getHeadImg());
		assertTrue(Store.UPLOADS.containsKey(user.headImg));
	}

	@Test
	public void aGalleryPhotoGoesThroughTheCropBeforeTheUpload() throws Exception {
		Store.User user = login("13700000203");
		MyInfomationAct activity = Robolectric.buildActivity(MyInfomationAct.class).setup().get();
		// The gallery path starts two requests: the pick, with code 100, and then a crop, with
		// code 102, asking for a 240-pixel-wide output.
		IntentForResult[] pickAndCrop = pickPhoto(activity, activity.findViewById(R.id.headImg));
		assertEquals(100, pickAndCrop[0].requestCode);
		assertEquals(102, pickAndCrop[1].requestCode);
		assertEquals(240, pickAndCrop[1].intent.getIntExtra("outputX", 0));
		assertEquals(user.headImg, MyApplication.getUserbean(activity).getHeadImg());
		assertTrue(Store.UPLOADS.containsKey(user.headImg));
	}

	@Test
	public void aGenderChangeThatFailsSaysSo() throws Exception {
		Store.User user = account("13700000204", "123456");
		user.gender = 1;
		login(user);
		MyInfomationAct activity = Robolectric.buildActivity(MyInfomationAct.class).setup().get();
		// offline takes a lambda that returns a value, hence the explicit null.
		offline(() -> {
			click(activity.findViewById(R.id.female));
			return null;
		});
		assertEquals("网络连接出错", ShadowToast.getTextOfLatestToast());
		// The cached gender stays 1 after the failed save.
		assertEquals(1, MyApplication.getUserbean(activity).getGender());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anUploadReplyThatIsNoJsonIsAFailedUpload() throws Exception {
		login("13700000205");
		MyInfomationAct activity = Robolectric.buildActivity(MyInfomationAct.class).setup().get();
		String head = MyApplication.getUserbean(activity).getHeadImg();
		// StubServer keeps its handlers in a private static map keyed by path and number, so
		// reflection is used to save the current upload handler for restoring.
		Field apis = StubServer.class.getDeclaredField("APIS");
		apis.setAccessible(true);
		StubServer.Api upload = ((Map<String, StubServer.Api>) apis.get(null)).get("fileUpload.htm?1");
		// The replacement returns an HTML error page, which the app must treat as a failed upload.
		StubServer.api("fileUpload.htm", "1", r -> "<html><body>502 Bad Gateway</body></html>");
		try {
			click(activity.findViewById(R.id.headImg));
			// The first item of the head image dialog is chosen, and the request it starts is
			// answered with a photo.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo());
			waitForToast("连接超时,上传失败");
		} finally {
			StubServer.api("fileUpload.htm", "1", upload);
		}
		// The cached head image is unchanged after the failed upload.
		assertEquals(head, MyApplication.getUserbean(activity).getHeadImg());
	}
}
