/*
 * Runs HomeActivity under Robolectric with native graphics so the window really draws. It prints
 * the title, the fragment in the container and each menu label. It then saves the window as a PNG,
 * opens the drawer by stepping the looper and computeScroll frame by frame, and saves again.
 */
package com.meldarel.civilengineeringdictionary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.civilengineeringdictionary.activity.HomeActivity;
import com.meldarel.free.civilengineeringdictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: `mvn test -Dtest=StartApp`. Prints the title and the left
 * menu's labels, and saves the screen as target/start.png and, with the menu open, as
 * target/start-menu.png. The plain test run skips this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Unlike AppTestCase, this does not clear DataSource's static fields, so it relies on
		// running in its own process.
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Title: " + activity.getTitle());
		System.out.println("Screen: " + activity.getSupportFragmentManager().findFragmentById(R.id.container));
		ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			System.out.println("Menu " + i + ": " + ((TextView) row.findViewById(R.id.tv_leftmenu_item_title)).getText());
		}
		save(activity, "start.png");

		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		drawer.openDrawer(menu);
		// Each step advances the clock by 16 ms and calls computeScroll, which moves the drawer as
		// drawing would. A hundred steps leave it fully open before the second picture.
		for (int i = 0; i < 100; i++) {
			SystemClock.sleep(16);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			drawer.computeScroll();
		}
		save(activity, "start-menu.png");
	}

	private static void save(HomeActivity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Bitmap.createBitmap throws for a zero width or height, so the decor view must already be
		// laid out.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the files land in the project's target
		// folder when run from the project root.
		File file = new File("target", name);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + file.getAbsolutePath());
	}
}
