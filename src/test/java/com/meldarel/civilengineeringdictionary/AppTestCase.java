package com.meldarel.civilengineeringdictionary;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.civilengineeringdictionary.activity.HomeActivity;
import com.meldarel.civilengineeringdictionary.database.DataSource;
import com.meldarel.free.civilengineeringdictionary.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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
		// The names must match DataSource's private static fields; a rename makes getDeclaredField
		// throw and fails every test.
		for (String name : new String[] { "me", "mDatabase", "mOpenHelper" }) {
			Field field = DataSource.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// AutoCompleteTextView shows its dropdown only while the window has focus, which type
		// relies on.
		activity = Robolectric.buildActivity(HomeActivity.class).setup().windowFocusChanged(true).get();
	}

	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T screen() {
		// Runs pending fragment commits first, since addFragment's commit is not immediate.
		shadowOf(Looper.getMainLooper()).idle();
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	protected void tapMenu(int position) {
		ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
		// The row view comes from the adapter, and the id equals the position, as in a real tap.
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
	}

	protected View view(int id) {
		return screen().getView().findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Types text into the search field and waits for the dropdown's filter to finish. */
	protected List<String> type(String text) {
		// Robolectric leaves the window's visibility GONE, and the dropdown shows only in a visible
		// window; it is made visible here alone, since a visible window redraws on every frame.
		((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
		AutoCompleteTextView field = (AutoCompleteTextView) view(R.id.edt_Search);
		field.requestFocus();
		field.setText(text);
		// Filtering runs off the main thread, so this waits up to 100 × 10 ms = 1 s. A dropdown
		// that never opens yields an empty list.
		for (int i = 0; i < 100 && !field.isPopupShowing(); i++) {
			SystemClock.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = field.getAdapter();
		// A closed popup gives no rows even if the adapter still holds the last filter's results.
		for (int i = 0; field.isPopupShowing() && i < adapter.getCount(); i++) {
			rows.add((String) adapter.getItem(i));
		}
		return rows;
	}

	/** Taps the dropdown's row that reads row. */
	protected void pick(String row) {
		AutoCompleteTextView field = (AutoCompleteTextView) view(R.id.edt_Search);
		// This retypes the current text to reopen the dropdown. A row that is not listed gives -1.
		int position = type(field.getText().toString()).indexOf(row);
		// mPopup is AutoCompleteTextView's private popup; its list is the only place the row's
		// item click can be sent.
		ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
		popup.getListView().performItemClick(null, position, position);
	}

	protected int drawableOf(int id) {
		// This gives the resource the drawable was loaded from, so states can be compared by
		// resource id.
		return shadowOf(((ImageButton) view(id)).getDrawable()).getCreatedFromResId();
	}
}
