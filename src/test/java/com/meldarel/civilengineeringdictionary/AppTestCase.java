package com.meldarel.civilengineeringdictionary;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.meldarel.civilengineeringdictionary.activity.HomeActivity;
import com.meldarel.civilengineeringdictionary.database.DataSource;
import com.meldarel.free.civilengineeringdictionary.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts HomeActivity as the launcher does, on a fresh database: DataSource keeps its helper in
 * static fields, which would otherwise outlive the previous test's context.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected HomeActivity activity;

	@Before
	public void startApp() throws Exception {
		for (String name : new String[] { "me", "mDatabase", "mOpenHelper" }) {
			Field field = DataSource.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T screen() {
		shadowOf(Looper.getMainLooper()).idle();
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}
}
