/*
 * Builds the home screen: a drawer menu filled from the left_menu_items string array, and
 * R.id.container, which starts with the search screen. Menu taps come to onItemClick. Four rows
 * build a fragment that addFragment swaps in, and the title is set from the same array. The other
 * rows hand off to Utils or show a dialog. The home button opens and closes the drawer.
 * mMenuTitles and LeftMenuAdapter's POS_ constants share one index space, so the array's order
 * decides which label titles which screen.
 */
package com.meldarel.civilengineeringdictionary.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldarel.civilengineeringdictionary.adapter.LeftMenuAdapter;
import com.meldarel.civilengineeringdictionary.fragment.FavoriteFragment;
import com.meldarel.civilengineeringdictionary.fragment.HistoryFragment;
import com.meldarel.civilengineeringdictionary.fragment.SearchFragment;
import com.meldarel.civilengineeringdictionary.fragment.WordOfTheDayFragment;
import com.meldarel.civilengineeringdictionary.utils.Constants;
import com.meldarel.civilengineeringdictionary.utils.Utils;
import com.meldarel.free.civilengineeringdictionary.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hosts every screen in R.id.container, with the left menu in a drawer.
 */
public class HomeActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
	/**
	 * Entries in assets/dictionary.txt; WordOfTheDayFragment takes the day's index modulo it.
	 */
	public static final int WORDS_COUNT = 34;
	/**
	 * Opened by the POS_BUY row. HomeActivityTest expects this exact string from that row and also
	 * from the rate row, which goes through Utils.rateApp.
	 */
	private static final String FULL_VERSION_URL = "https://play.google.com/store/apps/details?id=com.meldarel.civilengineeringdictionary";

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	/**
	 * Kept after onCreate so that onItemClick can index it with the tapped position and set the
	 * title.
	 */
	private String[] mMenuTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mMenuTitles = getResources().getStringArray(R.array.left_menu_items);
		// The adapter receives its own ArrayList copy, built from the array, so its list and
		// mMenuTitles are separate objects.
		mDrawerList.setAdapter(new LeftMenuAdapter(this, R.layout.left_menu_item, new ArrayList<String>(
				Arrays.asList(mMenuTitles))));
		mDrawerList.setOnItemClickListener(this);
		// getActionBar() is null when the theme has no action bar, so these calls need a theme
		// that provides one; onOptionsItemSelected handles the resulting home taps.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// Runs only on a first start. After recreation the fragment manager restores the screen
		// that was showing, and adding search again would replace it.
		if (savedInstanceState == null) {
			// This goes without a back stack entry, so Back from the first search screen leaves
			// the activity instead of showing an empty container.
			addFragment(new SearchFragment(), false, 0, true);
		}
	}

	/**
	 * Shows fragment in R.id.container, replacing the current screen or laid over it; with
	 * addToBackStack, Back returns to the screen before.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack, int transition, boolean replace) {
		// commit() runs the transaction later on the main looper, not at once; this is why the
		// tests idle the looper before reading the container.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Callers pass 0, which is FragmentTransaction.TRANSIT_NONE, so no transition animation
		// runs.
		transaction.setTransition(transition);
		if (replace) {
			transaction.replace(R.id.container, fragment);
		} else {
			transaction.add(R.id.container, fragment);
		}
		if (addToBackStack) {
			// The unnamed entry lets Back undo exactly this transaction.
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the action bar's home button. The drawer state is read first, so
		// the button acts as a toggle.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A row of the left menu: the four screens open in R.id.container under the row's label; the
	 * other rows open a page, a mail or the about dialog.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Fragment fragment = null;
		switch (position) {
		case LeftMenuAdapter.POS_SEARCH:
			fragment = new SearchFragment();
			break;
		case LeftMenuAdapter.POS_HISTORY:
			fragment = new HistoryFragment();
			break;
		case LeftMenuAdapter.POS_FAVORITE:
			fragment = new FavoriteFragment();
			break;
		case LeftMenuAdapter.POS_WORD_OF_THE_DAY:
			fragment = new WordOfTheDayFragment();
			break;
		case LeftMenuAdapter.POS_BUY:
			Utils.callBrowser(this, FULL_VERSION_URL);
			break;
		case LeftMenuAdapter.POS_GOTO_WEBSITE:
			Utils.callBrowser(this, Constants.URL_WEBSITE);
			break;
		case LeftMenuAdapter.POS_CONTRIBUTE:
			Utils.callBrowser(this, Constants.FAQ_URL);
			break;
		case LeftMenuAdapter.POS_RATE:
			Utils.rateApp(this);
			break;
		case LeftMenuAdapter.POS_FEEDBACK:
			Utils.sendFeedBack(this);
			break;
		case LeftMenuAdapter.POS_ABOUT:
			new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.about_text)
					.setPositiveButton(android.R.string.ok, null).show();
			break;
		default:
			break;
		}
		// Only the screen rows enter this branch. Link, mail and dialog rows leave the current
		// screen and title as they were.
		if (fragment != null) {
			// The back stack is used here, so opening history, then favorites, then pressing Back
			// returns to history.
			addFragment(fragment, true, 0, true);
			setTitle(mMenuTitles[position]);
		}
		// Runs for every row, including positions that fall to default, so the drawer closes even
		// when nothing opens.
		mDrawerLayout.closeDrawer(mDrawerList);
	}
}
