package com.meldarel.civilengineeringdictionary;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.civilengineeringdictionary.fragment.FavoriteFragment;
import com.meldarel.civilengineeringdictionary.fragment.SearchFragment;
import com.meldarel.free.civilengineeringdictionary.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTestCase {

	@Test
	public void startShowsSearchAndTheTenMenuRowsWithIcons() {
		assertTrue(screen() instanceof SearchFragment);
		ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
		String[] labels = activity.getResources().getStringArray(R.array.left_menu_items);
		assertEquals(10, menu.getAdapter().getCount());
		for (int i = 0; i < labels.length; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_leftmenu_item_title)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.iv_leftmenu_img)).getBackground());
		}
	}

	@Test
	public void addFragmentPutsTheScreenOnTheBackStack() {
		activity.addFragment(new FavoriteFragment(), true, 0, true);
		assertTrue(screen() instanceof FavoriteFragment);
		activity.onBackPressed();
		assertTrue(screen() instanceof SearchFragment);
	}
}
