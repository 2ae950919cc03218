/*
 * Shows one dictionary entry chosen from the current date, with its meaning, an optional drawable
 * image, and buttons for favoriting, sharing and stepping the text size. onCreateView inflates the
 * layout and calls findViews, which binds the widgets and applies the stored size. It then calls
 * getWordOfToDay to fill the word field, which favoriteClick later toggles. The fontSizePref
 * string and dataSource are inherited from the base class. The font buttons rewrite the FONT_SIZE
 * preference and then re-apply the sizes.
 */
package com.meldarel.civilengineeringdictionary.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarel.civilengineeringdictionary.activity.FontSizeActivity;
import com.meldarel.civilengineeringdictionary.activity.HomeActivity;
import com.meldarel.civilengineeringdictionary.model.WordModel;
import com.meldarel.civilengineeringdictionary.utils.Constants;
import com.meldarel.free.civilengineeringdictionary.R;

import java.util.Calendar;
import java.util.List;

public class WordOfTheDayFragment extends SingleWordBaseFragment implements
		View.OnClickListener {
	private TextView tv_word, tv_meaning, tv_wordtitle, tv_meaningtitle;
	private ImageButton ibFavorite, ibShare;
	private ImageButton btn_font_desc, btn_font_inc;
	/**
	 * Entry shown on screen; it is set once in onCreateView and changed by favoriteClick so that
	 * its favorite flag follows the database.
	 */
	private WordModel word;
	private ImageView iv_image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_word_of_the_day,
				container, false);
		findViews(view);

		word = getWordOfToDay();
		tv_word.setText(word.getKey());
		tv_meaning.setText(word.getValues());

		// Image names are stored with a file extension, and everything before the last dot is used
		// as the drawable resource name in this package, so "beam.png" resolves to the drawable
		// named beam.
		if (word.getImage() != null && word.getImage().length() > 0) {
			int resourceid = getActivity()
					.getResources()
					.getIdentifier(
							word.getImage().substring(0,
									word.getImage().lastIndexOf(".")),
							"drawable",
							getActivity().getPackageName());
			iv_image.setBackgroundResource(resourceid);
		}
		return view;
	}

	private void findViews(View view) {

		ibFavorite = (ImageButton) view.findViewById(R.id.ib_favorite);
		ibShare = (ImageButton) view.findViewById(R.id.ib_share);
		tv_word = (TextView) view.findViewById(R.id.tv_word);
		tv_meaning = (TextView) view.findViewById(R.id.tv_meaning);

		tv_wordtitle = (TextView) view.findViewById(R.id.tv_wordtitle);
		tv_meaningtitle = (TextView) view.findViewById(R.id.tv_meaningtitle);
		btn_font_desc = (ImageButton) view.findViewById(R.id.btn_font_decrease);
		btn_font_inc = (ImageButton) view.findViewById(R.id.btn_font_increase);
		iv_image = (ImageView) view.findViewById(R.id.iv_image);
		// set listener
		btn_font_desc.setOnClickListener(this);
		btn_font_inc.setOnClickListener(this);
		ibFavorite.setOnClickListener(this);
		ibShare.setOnClickListener(this);
		// Runs only after every widget is bound, because setFontSize touches both font buttons and
		// all four text views.
		setFontSize();
	}

	/**
	 * Maps the three preference values to text sizes and disables the button that would step past
	 * an end: Large disables increase, Small disables decrease and Medium enables both. Any other
	 * string leaves the views unchanged.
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
		}

		else if (fontSizePref.equals("Medium")) {
			btn_font_desc.setEnabled(true);
			btn_font_desc.setImageResource(R.drawable.btn_font_decrease);
			btn_font_inc.setEnabled(true);
			btn_font_inc.setImageResource(R.drawable.btn_font_increase);
			tv_word.setTextSize(FontSizeActivity.MEDIUM);
			tv_meaning.setTextSize(FontSizeActivity.MEDIUM);
			tv_wordtitle.setTextSize(FontSizeActivity.MEDIUM);

			tv_meaningtitle.setTextSize(FontSizeActivity.MEDIUM);

		} else if (fontSizePref.equals("Small")) {
			btn_font_desc.setEnabled(false);
			btn_font_desc.setImageResource(R.drawable.ic_font_decrease_disabled);
			btn_font_inc.setEnabled(true);
			btn_font_inc.setImageResource(R.drawable.btn_font_increase);
			tv_word.setTextSize(FontSizeActivity.SMALL);
			tv_meaning.setTextSize(FontSizeActivity.SMALL);
			tv_wordtitle.setTextSize(FontSizeActivity.SMALL);

			tv_meaningtitle.setTextSize(FontSizeActivity.SMALL);

		}
	}

	@Override
	public void onClick(View v) {
		SharedPreferences settings;
		SharedPreferences.Editor editor;
		switch (v.getId()) {

		case R.id.ib_favorite:
			favoriteClick();
			break;
		case R.id.ib_share:
			// Shares only when a word is displayed, sending plain text as "word : meaning" through
			// the system chooser.
			if (tv_word.getText().length() > 0) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(
						Intent.EXTRA_TEXT,
						tv_word.getText() + " : " + tv_meaning.getText());
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
			break;
		case R.id.btn_font_decrease:
			settings = getActivity().getSharedPreferences(
					"com.meldarel.civilengineeringdictionary",
					Context.MODE_PRIVATE);
			editor = settings.edit();
			// Reads the stored value again rather than trusting the field, steps one level down
			// and commits synchronously so the second read below sees the new value. At Small
			// nothing is written and the sizes stay as they are.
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
		case R.id.btn_font_increase:
			settings = getActivity().getSharedPreferences(
					"com.meldarel.civilengineeringdictionary",
					Context.MODE_PRIVATE);
			editor = settings.edit();
			// Mirrors the decrease case: Small goes to Medium, Medium goes to Large, and Large is
			// left as it is.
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
		default:
			break;
		}
	}

	/**
	 * Returns an empty WordModel when the table has no rows. Otherwise it loads every entry and
	 * indexes the list with the date key reduced modulo HomeActivity.WORDS_COUNT, so the same
	 * entry is chosen all day.
	 */
	private WordModel getWordOfToDay() {
		WordModel wordModel = new WordModel();

		int checkIndex = generateUniqueKeyOfDate() % HomeActivity.WORDS_COUNT;

		if (dataSource.numberOfRows() > 0) {
			List<WordModel> list = dataSource.searchAll();
			wordModel = list.get(checkIndex);
		}

		return wordModel;

	}

	/**
	 * Squares the day of the year, so day 40 gives 1600, and with a count of 500 that lands on
	 * index 100. The largest value, 366 squared, is 133956, which fits easily in an int.
	 */
	private int generateUniqueKeyOfDate() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_YEAR)
				* calendar.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Flips the favorite state in the database first. The in-memory flag, star icon and toast
	 * change only when updateFavorite returns a nonzero result, so a failed write leaves the
	 * screen as it was.
	 */
	private void favoriteClick() {
		int checkStatus = 0;
		if (word != null) {
			if (word.isFavorite()) {
				checkStatus = dataSource.updateFavorite(word.getKey(), Constants.UN_FAVORITE);
				if (checkStatus != 0) {
					word.setFavorite(Constants.UN_FAVORITE);
					ibFavorite.setImageResource(R.drawable.ic_star_outline);
					Toast.makeText(getActivity(),
							"word removed from Favorite", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				checkStatus = dataSource.updateFavorite(word.getKey(), Constants.FAVORITE);
				if (checkStatus != 0) {
					ibFavorite.setImageResource(R.drawable.ic_star_filled);
					word.setFavorite(Constants.FAVORITE);

					Toast.makeText(getActivity(), "word was added to Favorite",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
