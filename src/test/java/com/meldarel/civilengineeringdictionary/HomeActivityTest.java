/*
 * Drives HomeActivity through AppTestCase. Each test starts on a fresh database and taps drawer
 * rows with tapMenu. It then checks what followed: the fragment in R.id.container via screen(),
 * intents queued on the activity's shadow, toasts, and the latest alert dialog. The four screen
 * rows must swap screens and set the title, and Back must pop them in order. The link and mail
 * rows must start the expected intents and leave the screen as it was.
 */
package com.meldarel.civilengineeringdictionary;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.civilengineeringdictionary.adapter.LeftMenuAdapter;
import com.meldarel.civilengineeringdictionary.fragment.FavoriteFragment;
import com.meldarel.civilengineeringdictionary.fragment.HistoryFragment;
import com.meldarel.civilengineeringdictionary.fragment.SearchFragment;
import com.meldarel.civilengineeringdictionary.fragment.WordOfTheDayFragment;
import com.meldarel.civilengineeringdictionary.utils.Constants;
import com.meldarel.free.civilengineeringdictionary.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestCase {

	@Test
	public void startShowsSearchAndTheTenMenuRowsWithIcons() {
		assertTrue(screen() instanceof SearchFragment);
		ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
		String[] labels = activity.getResources().getStringArray(R.array.left_menu_items);
		// The count comes from the adapter and the loop runs over the resource array, so this also
		// pins the array at ten labels.
		assertEquals(10, menu.getAdapter().getCount());
		for (int i = 0; i < labels.length; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_leftmenu_item_title)).getText().toString());
			// Only checks that some icon background is set for the row, not which one.
			assertNotNull(((ImageView) row.findViewById(R.id.iv_leftmenu_img)).getBackground());
		}
	}

	/** Lets the drawer slide: support-v4's DrawerLayout moves only while it is drawn. */
	private DrawerLayout slide() {
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// Sixty 16 ms steps give about a second of looper time for the settle animation.
		// computeScroll is the call that drawing would make on each frame.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
		return drawer;
	}

	@Test
	public void homeButtonOpensTheMenuAndATapClosesIt() {
		View menu = activity.findViewById(R.id.left_drawer);
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// isDrawerOpen turns true only once the drawer has settled, hence the slide first.
		assertTrue(slide().isDrawerOpen(menu));
		tapMenu(LeftMenuAdapter.POS_HISTORY);
		// isDrawerVisible is stricter than not being open: a drawer halfway through closing still
		// counts as visible.
		assertFalse(slide().isDrawerVisible(menu));
	}

	@Test
	public void menuOpensEachScreenUnderItsLabel() {
		// Indexed by menu position, so this only works while POS_SEARCH through
		// POS_WORD_OF_THE_DAY are 0 to 3 in this order.
		Class<?>[] screens = { SearchFragment.class, HistoryFragment.class, FavoriteFragment.class, WordOfTheDayFragment.class };
		// Starts with history because search is already showing, and ends with search so that one
		// Back press has a different screen to return to.
		int[] positions = { LeftMenuAdapter.POS_HISTORY, LeftMenuAdapter.POS_FAVORITE, LeftMenuAdapter.POS_WORD_OF_THE_DAY, LeftMenuAdapter.POS_SEARCH };
		String[] labels = activity.getResources().getStringArray(R.array.left_menu_items);
		for (int position : positions) {
			tapMenu(position);
			Fragment screen = screen();
			assertEquals(screens[position], screen.getClass());
			assertEquals(labels[position], activity.getTitle().toString());
		}
		// Four transactions are on the back stack: history, favorite, word of the day, search.
		// Back pops the last one, leaving word of the day.
		activity.onBackPressed();
		assertTrue(screen() instanceof WordOfTheDayFragment);
	}

	@Test
	public void menuLinksOpenTheirPages() {
		// Repeats FULL_VERSION_URL as a literal because that constant is private.
		String store = "https://play.google.com/store/apps/details?id=com.meldarel.civilengineeringdictionary";
		int[] positions = { LeftMenuAdapter.POS_BUY, LeftMenuAdapter.POS_GOTO_WEBSITE, LeftMenuAdapter.POS_CONTRIBUTE, LeftMenuAdapter.POS_RATE };
		String[] urls = { store, Constants.URL_WEBSITE, Constants.FAQ_URL, store };
		for (int i = 0; i < positions.length; i++) {
			tapMenu(positions[i]);
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// intent from its own tap.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(urls[i], intent.getDataString());
		}
		// None of the link rows replaced the starting search screen.
		assertTrue(screen() instanceof SearchFragment);
	}

	@Test
	public void feedbackMailsTheAdminOrSaysThereIsNoMailApp() {
		tapMenu(LeftMenuAdapter.POS_FEEDBACK);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Constants.ADMIN_EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(activity.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// From here on, startActivity throws when no activity can take the intent, so the second
		// tap takes the path that reports there is no mail app.
		shadowOf(activity.getApplication()).checkActivities(true);
		tapMenu(LeftMenuAdapter.POS_FEEDBACK);
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheAppsNameAndALineAboutIt() {
		tapMenu(LeftMenuAdapter.POS_ABOUT);
		// The dialog is read back through the shadow because HomeActivity keeps no reference to
		// it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.about_text), shadowOf(dialog).getMessage().toString());
	}
}
