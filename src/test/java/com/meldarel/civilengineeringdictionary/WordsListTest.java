/*
 * Tests the history and favorites list screens and the word of the day screen. The two list tests
 * prepare entries through the search screen. They then hand the expected order to checkListScreen,
 * which opens a row, comes back, ticks rows and deletes them, and returns what is left in the
 * database. The word of the day test recomputes the day's index from the table and checks the
 * screen's text, image, star, share text and font buttons.
 */
package com.meldarel.civilengineeringdictionary;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.meldarel.civilengineeringdictionary.activity.HomeActivity;
import com.meldarel.civilengineeringdictionary.adapter.LeftMenuAdapter;
import com.meldarel.civilengineeringdictionary.database.DataSource;
import com.meldarel.civilengineeringdictionary.fragment.SearchFragment;
import com.meldarel.civilengineeringdictionary.fragment.WordsListFragment;
import com.meldarel.civilengineeringdictionary.model.WordModel;
import com.meldarel.free.civilengineeringdictionary.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WordsListTest extends AppTestCase {

	private void lookUp(String word) {
		// Typing the whole word and picking it records the word in history, just as a user lookup
		// would.
		type(word);
		pick(word);
	}

	private List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The list adapters hold WordModel items, and rows are compared by their keys.
			rows.add(((WordModel) list.getAdapter().getItem(i)).getKey());
		}
		return rows;
	}

	private void tick(ListView list, int position) {
		// Builds a fresh row view for that position and clicks its checkbox, which ticks that
		// row's item.
		list.getAdapter().getView(position, null, list).findViewById(R.id.checkBox).performClick();
	}

	/**
	 * The screen at menuPosition lists expected; a tap on a row opens it in the search screen and
	 * Back returns; only the ticked rows are cleared from the list and from the database.
	 */
	private List<WordModel> checkListScreen(int menuPosition, int listId, List<String> expected) {
		tapMenu(menuPosition);
		ListView list = (ListView) view(listId);
		assertEquals(expected, rows(list));
		// The checkbox must not take focus: a focusable child in a ListView row stops taps on the
		// row itself from reaching the list.
		assertFalse(list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox).isFocusable());

		// Row 1 opens the search screen with that word.
		list.performItemClick(null, 1, 1);
		assertTrue(screen() instanceof SearchFragment);
		assertEquals(expected.get(1), text(R.id.tv_word));
		activity.onBackPressed();
		WordsListFragment screen = screen();
		// The list is looked up again because popping the back stack recreates the fragment's
		// views, so the old ListView is no longer shown.
		list = (ListView) view(listId);
		View delete = screen.getImgDelete();

		assertEquals(View.GONE, delete.getVisibility());
		tick(list, 0);
		// The delete icon shows while at least one row is ticked and hides again when the last
		// tick is cleared.
		assertEquals(View.VISIBLE, delete.getVisibility());
		tick(list, 0);
		assertEquals(View.GONE, delete.getVisibility());
		tick(list, 0);
		// Rows 0 and 2 of the three are ticked, so deleting leaves only expected.get(1) in the
		// list.
		tick(list, 2);
		delete.performClick();
		assertEquals(View.GONE, delete.getVisibility());
		assertEquals(Arrays.asList(expected.get(1)), rows(list));
		// Returns the database's list, so callers can check that the delete also reached storage.
		return menuPosition == LeftMenuAdapter.POS_HISTORY ? DataSource.getInstanceOfDataSource(activity).getAllHistory()
				: DataSource.getInstanceOfDataSource(activity).getAllFavorite();
	}

	@Test
	public void historyListsLookedUpWordsOpensThemAndClearsTheTickedOnes() {
		lookUp("Truss");
		lookUp("Beam");
		lookUp("Span");
		// Looked up as Truss, Beam, Span but listed as Beam, Span, Truss, so the list does not
		// follow lookup order.
		List<WordModel> left = checkListScreen(LeftMenuAdapter.POS_HISTORY, R.id.listHistory, Arrays.asList("Beam", "Span", "Truss"));
		assertEquals(1, left.size());
		assertEquals("Span", left.get(0).getKey());
	}

	@Test
	public void favoritesListStarredWordsOpensThemAndClearsTheTickedOnes() {
		tapMenu(LeftMenuAdapter.POS_WORD_OF_THE_DAY);
		String wordOfTheDay = text(R.id.tv_word);
		// The word of the day is starred first, and it may be one of the three candidate words.
		view(R.id.ib_favorite).performClick();
		tapMenu(LeftMenuAdapter.POS_SEARCH);
		List<String> expected = new ArrayList<String>(Arrays.asList("Abutment", "Span", "Truss"));
		// The word of the day is removed from the candidates so it is not counted twice. If it is
		// "Span", the two starred through search are Abutment and Truss; otherwise they are
		// Abutment and Span.
		expected.remove(wordOfTheDay);
		expected = new ArrayList<String>(expected.subList(0, 2));
		for (String word : expected) {
			lookUp(word);
			view(R.id.ib_favorite).performClick();
		}
		expected.add(wordOfTheDay);
		DataSource dataSource = DataSource.getInstanceOfDataSource(activity);
		List<String> all = new ArrayList<String>();
		for (WordModel word : dataSource.searchAll()) {
			all.add(word.getKey());
		}
		// Sorted by position in searchAll, the table order, which is the order the favorites list
		// is expected to show.
		expected.sort((a, b) -> all.indexOf(a) - all.indexOf(b));
		List<WordModel> left = checkListScreen(LeftMenuAdapter.POS_FAVORITE, R.id.list_favorite, expected);
		assertEquals(1, left.size());
		assertEquals(expected.get(1), left.get(0).getKey());
	}

	@Test
	public void wordOfTheDayShowsTheDaysWordAndItsButtonsWork() {
		DataSource dataSource = DataSource.getInstanceOfDataSource(activity);
		// Confirms that WORDS_COUNT matches the number of rows loaded from the asset.
		assertEquals(HomeActivity.WORDS_COUNT, dataSource.numberOfRows());
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// The index is the day of the year squared, modulo the count. For example, day 10 gives
		// 100 % 34 = 32.
		WordModel expected = dataSource.searchAll().get(day * day % HomeActivity.WORDS_COUNT);

		tapMenu(LeftMenuAdapter.POS_WORD_OF_THE_DAY);
		assertEquals(expected.getKey(), text(R.id.tv_word));
		assertEquals(expected.getValues(), text(R.id.tv_meaning));
		// The image is checked only when the row names one. Its drawable is the file name without
		// ".png".
		if (expected.getImage().length() > 0) {
			assertEquals(activity.getResources().getIdentifier(expected.getImage().replace(".png", ""), "drawable",
					activity.getPackageName()), shadowOf(view(R.id.iv_image).getBackground()).getCreatedFromResId());
		}

		view(R.id.ib_favorite).performClick();
		assertTrue(dataSource.searchWord(expected.getKey()).isFavorite());
		assertEquals(R.drawable.ic_star_filled, drawableOf(R.id.ib_favorite));
		view(R.id.ib_share).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(expected.getKey() + " : " + expected.getValues(), send.getStringExtra(Intent.EXTRA_TEXT));
		view(R.id.btn_font_increase).performClick();
		// On a fresh start, one increase already reaches the top size and two decreases reach the
		// bottom one.
		assertFalse(view(R.id.btn_font_increase).isEnabled());
		view(R.id.btn_font_decrease).performClick();
		view(R.id.btn_font_decrease).performClick();
		assertFalse(view(R.id.btn_font_decrease).isEnabled());
		assertEquals(R.drawable.ic_font_decrease_disabled, drawableOf(R.id.btn_font_decrease));
	}
}
