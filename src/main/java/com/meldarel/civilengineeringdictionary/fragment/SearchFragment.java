/*
 * Runs the dictionary search screen. As the user types, the text is matched against word keys or
 * meanings, chosen by a toggle, and the matches fill an autocomplete drop-down. Picking a
 * suggestion looks up the full text in the box, records the word in history, and shows its key,
 * meaning, optional image and favourite star. A fragment built with a word shows that word as soon
 * as its view exists. The same click handler also toggles the favourite flag, shares the shown
 * entry, steps the stored font size between Small, Medium and Large, and swaps in the
 * word-of-the-day screen.
 */
package com.meldarel.civilengineeringdictionary.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.meldarel.civilengineeringdictionary.activity.FontSizeActivity;
import com.meldarel.civilengineeringdictionary.adapter.AutocompleteDropDownListAdapter;
import com.meldarel.civilengineeringdictionary.model.WordModel;
import com.meldarel.civilengineeringdictionary.utils.Constants;
import com.meldarel.free.civilengineeringdictionary.R;

import java.util.ArrayList;

/**
 * Lint's rule on fragment constructors is suppressed because of the one-argument constructor. A
 * fragment recreated by the system goes through the no-argument one, so mWord stays null and no
 * word is shown on start.
 */
@SuppressLint("ValidFragment")
public class SearchFragment extends SingleWordBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener {

	private AutocompleteDropDownListAdapter adapter;
	private AutoCompleteTextView edt_searchTextView;
	/**
	 * Starts as the list behind the adapter. After each query, initSearch replaces it with the
	 * result list, so from then on it holds the latest matches and is not the adapter's own
	 * storage.
	 */
	private ArrayList<String> listWord;
	private ToggleButton toggleButton;
	/**
	 * True while the toggle is checked. Then typing calls searchWordByMeaning and picking a
	 * suggestion calls searchMeaning; otherwise the key-based searches are used.
	 */
	private boolean searchMeaning;
	private TextView tv_word, tv_meaning, tv_wordtitle, tv_meaningtitle, tv_no_result;
	private ImageView iv_splash, iv_image;
	private RelativeLayout rl_content;
	private ImageButton ibFavorite, ibShare;
	/**
	 * The entry currently shown. It is null before any lookup and after a lookup that finds
	 * nothing, and favoriteClick ignores taps while it is null.
	 */
	private WordModel word;
	private ImageButton btn_font_desc, btn_font_inc;

	private ImageButton ibWotd;

	/**
	 * The word handed to the one-argument constructor. When it is non-null, displayWord looks it
	 * up by key right after the views are found.
	 */
	private String mWord;

	public SearchFragment(String word) {
		mWord = word;
	}

	public SearchFragment() {

	}

	public ArrayList<String> getListWord() {
		return listWord;
	}

	public void setListWord(ArrayList<String> listWord) {
		this.listWord = listWord;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_search, container, false);
		// findViews has to run before displayWord, because displayWord and showWord use the views
		// and fields it assigns.
		findViews(v);
		displayWord();
		return v;
	}

	/**
	 * Hides the splash image and shows the looked-up entry. If the lookup returns null, the
	 * content panel is left as the layout defines it. This path does not add the word to history,
	 * unlike picking a suggestion.
	 */
	private void displayWord() {
		if (mWord != null) {
			iv_splash.setVisibility(View.GONE);
			word = dataSource.searchWord(mWord);
			if (word != null)
				showWord(word);
		}
	}

	private void findViews(View v) {
		edt_searchTextView = (AutoCompleteTextView) v.findViewById(R.id.edt_Search);
		edt_searchTextView.setOnItemClickListener(this);

		// The adapter is created over this empty list; once initSearch clears and refills the
		// adapter, the query results alone decide what the drop-down shows.
		listWord = new ArrayList<String>();
		adapter = new AutocompleteDropDownListAdapter(getActivity(), R.layout.dropdown_item_layout, listWord);
		edt_searchTextView.setAdapter(adapter);
		edt_searchTextView.setOnTouchListener(this);
		toggleButton = (ToggleButton) v.findViewById(R.id.toggleButton);
		toggleButton.setOnClickListener(this);
		ibFavorite = (ImageButton) v.findViewById(R.id.ib_favorite);
		ibShare = (ImageButton) v.findViewById(R.id.ib_share);
		ibWotd = (ImageButton) v.findViewById(R.id.btn_wotd);
		tv_word = (TextView) v.findViewById(R.id.tv_word);
		tv_meaning = (TextView) v.findViewById(R.id.tv_meaning);
		tv_wordtitle = (TextView) v.findViewById(R.id.tv_wordtitle);
		tv_meaningtitle = (TextView) v.findViewById(R.id.tv_meaningtitle);
		tv_no_result = (TextView) v.findViewById(R.id.tv_no_result);
		iv_splash = (ImageView) v.findViewById(R.id.iv_splash);
		iv_image = (ImageView) v.findViewById(R.id.iv_image);
		rl_content = (RelativeLayout) v.findViewById(R.id.rl_content);

		btn_font_desc = (ImageButton) v.findViewById(R.id.btn_font_decrease);
		btn_font_inc = (ImageButton) v.findViewById(R.id.btn_font_increase);
		btn_font_desc.setOnClickListener(this);
		btn_font_inc.setOnClickListener(this);
		ibFavorite.setOnClickListener(this);
		ibShare.setOnClickListener(this);
		ibWotd.setOnClickListener(this);

		// The text watcher and the font sizes are applied only after every view they touch has
		// been found. setFontSize reads fontSizePref, which the base class filled in onCreate.
		setAutocompleteText();

		setFontSize();
	}

	/**
	 * Applies fontSizePref to the five text views and disables the button that would step past the
	 * end of the range: Large greys out increase, Small greys out decrease, and Medium enables
	 * both. Any other stored string matches no branch and leaves sizes and buttons as they are.
	 */
	private void setFontSize() {
		if (fontSizePref.equals("Large")) {
			btn_font_desc.setEnabled(true);
			btn_font_desc.setImageResource(R.drawable.btn_font_decrease);
			btn_font_inc.setEnabled(false);
			btn_font_inc.setImageResource(R.drawable.ic_font_increase_disabled);

			tv_word.setTextSize(FontSizeActivity.LARGE);
			tv_meaning.setTextSize(FontSizeActivity.LARGE);
			tv_wordtitle.setTextSize(FontSizeActivity.LARGE);
			tv_meaningtitle.setTextSize(FontSizeActivity.LARGE);
			tv_no_result.setTextSize(FontSizeActivity.LARGE);
		} else if (fontSizePref.equals("Medium")) {
			btn_font_desc.setEnabled(true);
			btn_font_desc.setImageResource(R.drawable.btn_font_decrease);
			btn_font_inc.setEnabled(true);
			btn_font_inc.setImageResource(R.drawable.btn_font_increase);

			tv_word.setTextSize(FontSizeActivity.MEDIUM);
			tv_meaning.setTextSize(FontSizeActivity.MEDIUM);
			tv_wordtitle.setTextSize(FontSizeActivity.MEDIUM);
			tv_meaningtitle.setTextSize(FontSizeActivity.MEDIUM);
			tv_no_result.setTextSize(FontSizeActivity.MEDIUM);
		} else if (fontSizePref.equals("Small")) {
			btn_font_desc.setEnabled(false);
			btn_font_desc.setImageResource(R.drawable.ic_font_decrease_disabled);
			btn_font_inc.setEnabled(true);
			btn_font_inc.setImageResource(R.drawable.btn_font_increase);

			tv_word.setTextSize(FontSizeActivity.SMALL);
			tv_meaning.setTextSize(FontSizeActivity.SMALL);
			tv_wordtitle.setTextSize(FontSizeActivity.SMALL);
			tv_meaningtitle.setTextSize(FontSizeActivity.SMALL);
			tv_no_result.setTextSize(FontSizeActivity.SMALL);
		}
	}

	private void setAutocompleteText() {
		edt_searchTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every change to the text, deletions included, runs a new query through
				// initSearch.
				initSearch();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// AutoCompleteTextView puts the chosen suggestion into the box before calling this, so the
		// lookup uses that text, not the clicked position. The text change also runs initSearch
		// again. The keyboard is hidden even when the lookup finds nothing.
		iv_splash.setVisibility(View.GONE);
		if (searchMeaning)
			word = dataSource.searchMeaning(edt_searchTextView.getText().toString());
		else
			word = dataSource.searchWord(edt_searchTextView.getText().toString());
		if (word != null) {
			addWordToHistory();
			showWord(word);
		}
		hiddenKeyboard();
	}

	private void addWordToHistory() {
		// A result of 0 from updateHistory counts as failure; it is only reported with a toast,
		// and the word is still shown.
		int result = dataSource.updateHistory(word.getKey(), Constants.ADD_HISTORY);
		if (result == 0) {
			Toast.makeText(getActivity(), "word was not added to History", Toast.LENGTH_SHORT).show();
		}
	}

	public void hiddenKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the search box's window token; flag 0 requests no special hide conditions.
		imm.hideSoftInputFromWindow(edt_searchTextView.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toggleButton:
			// Only the next keystroke or selection uses the new mode; suggestions already in the
			// drop-down stay until the text changes.
			if (toggleButton.isChecked()) {
				searchMeaning = true;
			} else {
				searchMeaning = false;
			}
			break;
		case R.id.ib_favorite:
			favoriteClick();
			break;
		case R.id.ib_share:
			// Shares only when a word is shown. The text is the key and the meaning joined by " :
			// " and is sent as plain text through the system chooser.
			if (tv_word.getText().length() > 0) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, tv_word.getText() + " : " + tv_meaning.getText());
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
			break;
		case R.id.btn_font_decrease: {
			// Rereads the stored size before stepping it down one level: Large becomes Medium and
			// Medium becomes Small. At Small nothing is written. commit writes at once, so the
			// second read sees the new value. For example, Large becomes Medium, and setFontSize
			// then enables the increase button again.
			SharedPreferences setting = getActivity().getSharedPreferences("com.meldarel.civilengineeringdictionary", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			fontSizePref = getFontSizeInString();
			if (fontSizePref.equals("Medium")) {
				editor.putString("FONT_SIZE", "Small");
				editor.commit();
			} else if (fontSizePref.equals("Large")) {
				editor.putString("FONT_SIZE", "Medium");
				editor.commit();
			}
			fontSizePref = getFontSizeInString();
			setFontSize();
			break;
		}
		case R.id.btn_font_increase: {
			// Mirror of the decrease case: Small becomes Medium and Medium becomes Large, with
			// nothing written at Large. The second read then drives setFontSize.
			SharedPreferences setting = getActivity().getSharedPreferences("com.meldarel.civilengineeringdictionary", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			fontSizePref = getFontSizeInString();
			if (fontSizePref.equals("Medium")) {
				editor.putString("FONT_SIZE", "Large");
				editor.commit();
			} else if (fontSizePref.equals("Small")) {
				editor.putString("FONT_SIZE", "Medium");
				editor.commit();
			}
			fontSizePref = getFontSizeInString();
			setFontSize();
			break;
		}
		case R.id.btn_wotd:
			Fragment fragment = new WordOfTheDayFragment();

			if (fragment != null) {
				// Replaces whatever fills R.id.container with the word-of-the-day screen. This
				// goes through the support fragment manager directly and is not added to the back
				// stack here.
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
			}

			getActivity().setTitle("Word Of The Day");
			break;
		default:
			break;
		}
	}

	/**
	 * Flips the favourite flag of the shown word. The database is updated first. The in-memory
	 * flag, the star icon and the toast change only when updateFavorite returns non-zero, so a
	 * failed write leaves the screen as it was.
	 */
	private void favoriteClick() {
		if (word == null) {
			return;
		}
		if (word.isFavorite()) {
			int result = dataSource.updateFavorite(word.getKey(), Constants.UN_FAVORITE);
			if (result != 0) {
				word.setFavorite(Constants.UN_FAVORITE);
				ibFavorite.setImageResource(R.drawable.ic_star_outline);
				Toast.makeText(getActivity(), "word removed from Favorite", Toast.LENGTH_SHORT).show();
			}
		} else {
			int result = dataSource.updateFavorite(word.getKey(), Constants.FAVORITE);
			if (result != 0) {
				ibFavorite.setImageResource(R.drawable.ic_star_filled);
				word.setFavorite(Constants.FAVORITE);
				Toast.makeText(getActivity(), "word was added to Favorite", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * When the finger is lifted within the right compound drawable's width of the box's right
	 * edge, the touch counts as a tap on a clear icon and the text is emptied. Index 2 is the
	 * right slot in getCompoundDrawables, which lists left, top, right and bottom. For a box 600
	 * wide with a drawable 48 wide, any x of 552 or more clears. Returning false lets the box
	 * handle the touch as usual.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			final int DRAWABLE_RIGHT = 2;
			if (event.getX() >= (edt_searchTextView.getWidth() - edt_searchTextView.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
				edt_searchTextView.setText("");
			}
		}
		return false;
	}

	private void showWord(WordModel word) {
		// Makes the content panel visible, which initSearch hides when a query has no results.
		rl_content.setVisibility(View.VISIBLE);
		tv_word.setText(word.getKey());
		tv_meaning.setText(word.getValues());
		if (word.getImage() != null && word.getImage().length() > 0) {
			iv_image.setVisibility(View.VISIBLE);
			// The stored file name is cut at its last dot to get a drawable name, so "beam.png"
			// becomes "beam". getIdentifier returns 0 when no drawable has that name.
			int resID = getActivity().getResources().getIdentifier(word.getImage().substring(0, word.getImage().lastIndexOf(".")), "drawable", getActivity().getPackageName());
			iv_image.setBackgroundResource(resID);
		} else {
			iv_image.setVisibility(View.GONE);
		}

		if (word.isFavorite()) {
			ibFavorite.setImageResource(R.drawable.ic_star_filled);
		} else {
			ibFavorite.setImageResource(R.drawable.ic_star_outline);
		}
	}

	/**
	 * Text that is empty leaves the suggestions and panels untouched. Otherwise the adapter is
	 * cleared and refilled from the query result. Before Honeycomb, ArrayAdapter has no addAll, so
	 * words are added one at a time. An empty result hides the splash and content and shows the
	 * no-result text.
	 */
	private void initSearch() {
		if (edt_searchTextView.getText().toString() != null && !TextUtils.isEmpty(edt_searchTextView.getText().toString())) {
			if (searchMeaning)
				listWord = dataSource.searchWordByMeaning(edt_searchTextView.getText().toString());
			else
				listWord = dataSource.searchWordByKey(edt_searchTextView.getText().toString());
			adapter.clear();
			if (listWord != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					adapter.addAll(listWord);
				} else {
					for (String word : listWord) {
						adapter.add(word);
					}
				}
			}
			adapter.notifyDataSetChanged();
			if (listWord.isEmpty()) {
				iv_splash.setVisibility(View.GONE);
				tv_no_result.setVisibility(View.VISIBLE);
				rl_content.setVisibility(View.GONE);
			} else
				tv_no_result.setVisibility(View.GONE);
		}
	}
}
