/*
 * Covers the search screen through AppTestCase's helpers. type fills the autocomplete and collects
 * the dropdown rows, pick taps one of them, and view and text read the shown fragment. DataSource
 * is queried directly to confirm history, favorite flags and the search limits. The expected
 * words, meanings and counts come from assets/dictionary.txt, so editing that file can break these
 * tests.
 */
package com.meldarel.civilengineeringdictionary;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.meldarel.civilengineeringdictionary.activity.FontSizeActivity;
import com.meldarel.civilengineeringdictionary.database.DataSource;
import com.meldarel.civilengineeringdictionary.fragment.WordOfTheDayFragment;
import com.meldarel.free.civilengineeringdictionary.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchFragmentTest extends AppTestCase {

	@Test
	public void wordSearchListsMatchesAndShowsThePickedWord() {
		// The splash stands in the content area until a word has been picked.
		assertEquals(View.VISIBLE, view(R.id.iv_splash).getVisibility());
		assertEquals(Arrays.asList("Beam", "Bearing capacity"), type("Bea"));
		// "Bea" gives two rows and "Be" gives three, so matching is by prefix and the list widens
		// as the text gets shorter.
		assertEquals(Arrays.asList("Beam", "Bearing capacity", "Bending moment"), type("Be"));
		pick("Beam");
		assertEquals("Beam", text(R.id.tv_word));
		assertTrue(text(R.id.tv_meaning).startsWith("A horizontal structural member"));
		assertEquals(View.GONE, view(R.id.iv_splash).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.iv_image).getVisibility());
		// The image resource is found from the row's image file name: "beam.png" gives
		// R.drawable.beam.
		assertEquals(R.drawable.beam, shadowOf(view(R.id.iv_image).getBackground()).getCreatedFromResId());
		// Picking a word also records it in history, and it is the first entry there on a fresh
		// database.
		assertEquals("Beam", DataSource.getInstanceOfDataSource(activity).getAllHistory().get(0).getKey());
	}

	@Test
	public void meaningSearchFindsTextInsideMeaningsAndShowsTheirWord() {
		// The toggle switches to meaning search: the dropdown then lists meanings, and picking one
		// shows the word it belongs to.
		view(R.id.toggleButton).performClick();
		List<String> rows = type("in compression");
		assertEquals(3, rows.size());
		pick("A vertical member that carries loads mainly in compression.");
		assertEquals("Column", text(R.id.tv_word));
	}

	@Test
	public void textThatMatchesNothingShowsNoResult() {
		// A word is shown first so that the no-result state has content to hide.
		type("Bea");
		pick("Beam");
		assertTrue(type("Zz").isEmpty());
		assertEquals(View.VISIBLE, view(R.id.tv_no_result).getVisibility());
		assertEquals(View.GONE, view(R.id.rl_content).getVisibility());
	}

	@Test
	public void tapOnTheClearIconEmptiesTheField() {
		AutoCompleteTextView field = (AutoCompleteTextView) view(R.id.edt_Search);
		field.setText("Beam");
		// A tap at mid-width is ignored. Only a tap near the right edge, where the clear icon
		// sits, empties the field.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() / 2, 5, 0));
		assertEquals("Beam", field.getText().toString());
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() - 2, 5, 0));
		assertEquals("", field.getText().toString());
	}

	@Test
	public void starAddsAndRemovesTheShownWordFromFavorites() {
		view(R.id.ib_favorite).performClick();
		// Before any word is shown, the star does nothing, not even a toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		type("Truss");
		pick("Truss");
		DataSource dataSource = DataSource.getInstanceOfDataSource(activity);
		view(R.id.ib_favorite).performClick();
		assertTrue(dataSource.searchWord("Truss").isFavorite());
		// The star's drawable is read back by the resource it was created from, so the icon has to
		// follow the stored flag.
		assertEquals(R.drawable.ic_star_filled, drawableOf(R.id.ib_favorite));
		assertEquals("word was added to Favorite", ShadowToast.getTextOfLatestToast());
		view(R.id.ib_favorite).performClick();
		assertFalse(dataSource.searchWord("Truss").isFavorite());
		assertEquals(R.drawable.ic_star_outline, drawableOf(R.id.ib_favorite));
		assertEquals("word removed from Favorite", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsWordAndMeaningOnceAWordIsShown() {
		view(R.id.ib_share).performClick();
		// Share with no word shown starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		type("Span");
		pick("Span");
		view(R.id.ib_share).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Shared text is the word, " : ", then the meaning.
		assertEquals("Span : The clear distance between two supports of a beam, arch or bridge.",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void fontButtonsStepBetweenTheEndsOfTheRangeAndTheSizeHolds() {
		// getTextSize returns pixels while the size constants are in sp, so the expected values
		// are scaled by scaledDensity.
		float density = activity.getResources().getDisplayMetrics().scaledDensity;
		view(R.id.btn_font_decrease).performClick();
		// Two decreases from the default reach SMALL, and the button then disables itself. Three
		// increases from SMALL reach LARGE.
		view(R.id.btn_font_decrease).performClick();
		assertEquals(FontSizeActivity.SMALL * density, ((TextView) view(R.id.tv_meaning)).getTextSize(), 0.01);
		assertFalse(view(R.id.btn_font_decrease).isEnabled());
		assertEquals(R.drawable.ic_font_decrease_disabled, drawableOf(R.id.btn_font_decrease));
		for (int i = 0; i < 3; i++) {
			view(R.id.btn_font_increase).performClick();
		}
		assertEquals(FontSizeActivity.LARGE * density, ((TextView) view(R.id.tv_word)).getTextSize(), 0.01);
		assertFalse(view(R.id.btn_font_increase).isEnabled());
		assertTrue(view(R.id.btn_font_decrease).isEnabled());
		assertEquals(R.drawable.ic_font_increase_disabled, drawableOf(R.id.btn_font_increase));
		// The chosen size is stored in preferences under FONT_SIZE_KEY, which is how other screens
		// pick it up.
		assertEquals(FontSizeActivity.FONT_SIZE_LARGE, activity.getSharedPreferences(FontSizeActivity.PREF_NAME,
				Context.MODE_PRIVATE).getString(FontSizeActivity.FONT_SIZE_KEY, null));

		view(R.id.btn_wotd).performClick();
		// The word of the day screen opens at the stored size, not at the default.
		assertEquals(FontSizeActivity.LARGE * density, ((TextView) view(R.id.tv_meaning)).getTextSize(), 0.01);
	}

	@Test
	public void wordOfTheDayButtonOpensThatScreen() {
		view(R.id.btn_wotd).performClick();
		assertTrue(screen() instanceof WordOfTheDayFragment);
		// The title comes from the search screen's button, not from a menu tap, and still has to
		// match the menu label.
		assertEquals("Word Of The Day", activity.getTitle().toString());
	}

	@Test
	public void wordsMatchByPrefixMeaningsByContainsAndBothStopAtThirty() {
		DataSource dataSource = DataSource.getInstanceOfDataSource(activity);
		// "eam" lies inside "Beam" but is not a prefix, so key search finds nothing.
		assertTrue(dataSource.searchWordByKey("eam").isEmpty());
		assertEquals(1, dataSource.searchWordByMeaning("of fresh concrete").size());
		// "e" appears in more than thirty meanings, and the result stops at thirty.
		assertEquals(30, dataSource.searchWordByMeaning("e").size());
		assertEquals(1, dataSource.searchWordByKey("Beam").size());
	}
}
