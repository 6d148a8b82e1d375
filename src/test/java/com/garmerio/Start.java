/*
 * Runs one launch test from a plain main method. It prepares the phone state, resolves this
 * package's launcher activity through the package manager, and builds that activity with
 * Robolectric. It then lets pending replies settle, prints every visible non-empty text in the
 * window, and writes a PNG of the decor view. The exit status is 0 only when JUnit reports
 * success, so a shell caller can check it.
 */
package com.garmerio;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start: runs the replacement server, launches the manifest's launcher activity as the phone
 * would, waits for the server's replies, prints the texts on the screen and saves a screenshot
 * (target/start.png). Run it with README's command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

	public static void main(String[] args) {
		// Each failure's full stack trace is printed before exiting with 1.
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// This runs before the launcher is resolved or built, so the activity starts in that
		// state.
		phoneState();
		// The intent is the one a home screen sends: MAIN action with the LAUNCHER category. It is
		// limited to this app's package, so only its own activities resolve.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		// The first resolved activity wins. With no launcher in the manifest, get(0) throws and
		// the test fails.
		launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() drives the activity through create, start, resume and visible before get()
		// returns it.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		waitForReplies();
		Thread.sleep(1000);
		// A second wait after the one-second pause covers replies that arrived during the pause.
		waitForReplies();
		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + launcher.getSimpleName() + " shows:");
		print(screen);
		// The bitmap takes the decor view's laid-out size. A zero width or height makes
		// createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Walks the tree depth-first. An INVISIBLE or GONE view is skipped with its whole subtree.
	 * Buttons and edit boxes are TextViews, so their text prints too.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
