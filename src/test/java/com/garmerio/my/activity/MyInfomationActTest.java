package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.my.MyTabTest;

import stubserver.Store;

public class MyInfomationActTest extends MyTabTest {

	@Test
	public void showsTheUserAndSavesANewGender() throws Exception {
		Store.User user = account("13700000201", "123456");
		user.headImg = "images/head2.png";
		user.gender = 1;
		user.age = 33;
		login(user);
		MyInfomationAct activity = Robolectric.buildActivity(MyInfomationAct.class).setup().get();
		assertEquals("钓友0201", ((TextView) activity.findViewById(R.id.nickName)).getText().toString());
		assertTrue(((RadioButton) activity.findViewById(R.id.male)).isChecked());
		assertEquals("33", ((TextView) activity.findViewById(R.id.ageText)).getText().toString());
		assertEquals("13700000201", ((TextView) activity.findViewById(R.id.telephoneText)).getText().toString());
		ImageView head = (ImageView) activity.findViewById(R.id.headImg);
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable);

		click(activity.findViewById(R.id.female));
		waitForToast("性别修改成功");
		assertEquals(2, user.gender);
		assertEquals(2, MyApplication.getUserbean(activity).getGender());
	}

	@Test
	public void uploadsACameraPhotoAsTheHeadImage() throws Exception {
		Store.User user = login("13700000202");
		MyInfomationAct activity = Robolectric.buildActivity(MyInfomationAct.class).setup().get();
		click(activity.findViewById(R.id.headImg));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(101, camera.requestCode);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, photo());
		waitForToast("上传成功");
		assertTrue(user.headImg.startsWith("upload/"));
		assertEquals(user.headImg, MyApplication.getUserbean(activity).getHeadImg());
		assertTrue(Store.UPLOADS.containsKey(user.headImg));
	}

	@Test
	public void aGalleryPhotoGoesThroughTheCropBeforeTheUpload() throws Exception {
		Store.User user = login("13700000203");
		Robolectric.setupContentProvider(Gallery.class, "media");
		MyInfomationAct activity = Robolectric.buildActivity(MyInfomationAct.class).setup().get();
		click(activity.findViewById(R.id.headImg));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(100, pick.requestCode);
		Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "7");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(102, crop.requestCode);
		assertEquals("file:///sdcard/DCIM/fish.png", crop.intent.getDataString());
		assertEquals(240, crop.intent.getIntExtra("outputX", 0));
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, photo());
		waitForToast("上传成功");
		assertEquals(user.headImg, MyApplication.getUserbean(activity).getHeadImg());
		assertTrue(Store.UPLOADS.containsKey(user.headImg));
	}

	/** A camera's or crop's answer: the picture in extra "data". */
	private static Intent photo() {
		Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF3366CC);
		return new Intent().putExtra("data", picture);
	}

	/** The phone's media store: where a picked picture's file lies. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { "/sdcard/DCIM/fish.png" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
