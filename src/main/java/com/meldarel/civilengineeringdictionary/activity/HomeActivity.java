package com.meldarel.civilengineeringdictionary.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

import com.meldarel.civilengineeringdictionary.adapter.LeftMenuAdapter;
import com.meldarel.civilengineeringdictionary.fragment.SearchFragment;
import com.meldarel.free.civilengineeringdictionary.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hosts every screen in R.id.container, with the left menu in a drawer.
 */
public class HomeActivity extends ActionBarActivity {
	/**
	 * Entries in assets/dictionary.txt; WordOfTheDayFragment takes the day's index modulo it.
	 */
	public static final int WORDS_COUNT = 34;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerList.setAdapter(new LeftMenuAdapter(this, R.layout.left_menu_item, new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(R.array.left_menu_items)))));
		if (savedInstanceState == null) {
			addFragment(new SearchFragment(), false, 0, true);
		}
	}

	/**
	 * Shows fragment in R.id.container, replacing the current screen or laid over it; with
	 * addToBackStack, Back returns to the screen before.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack, int transition, boolean replace) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setTransition(transition);
		if (replace) {
			transaction.replace(R.id.container, fragment);
		} else {
			transaction.add(R.id.container, fragment);
		}
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}
}
