/*
 * Hosts a search box whose typed text filters a word adapter as autocomplete suggestions, and
 * opens a SearchFragment for a tapped entry. onCreate reads the FONT_SIZE preference and obtains
 * the DataSource before onCreateView inflates the layout and wires the text watcher. Item taps go
 * through navigateTo, which delegates to the hosting HomeActivity.
 */
package com.meldarel.civilengineeringdictionary.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;

import com.meldarel.civilengineeringdictionary.activity.HomeActivity;
import com.meldarel.civilengineeringdictionary.adapter.WordAdapter;
import com.meldarel.civilengineeringdictionary.database.DataSource;
import com.meldarel.civilengineeringdictionary.model.WordModel;
import com.meldarel.free.civilengineeringdictionary.R;

public class WordsListFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	protected WordAdapter adapter;
	protected DataSource dataSource;
	protected AutoCompleteTextView edt_searchTextView;
	protected ListView listWords;
	protected String fontSizePref;
	protected ImageView imgDelete;

	public ImageView getImgDelete() {
		return imgDelete;
	}

	public void setImgDelete(ImageView imgDelete) {
		this.imgDelete = imgDelete;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fontSizePref = getFontSizeInString();
		initDatabase();
	}

	/**
	 * Reads the same private preferences file and key that the word-of-the-day font buttons write,
	 * falling back to Medium when nothing is stored yet.
	 */
	private String getFontSizeInString() {
		SharedPreferences settings = getActivity().getSharedPreferences(
				"com.meldarel.civilengineeringdictionary",
				Context.MODE_PRIVATE);
		return settings.getString("FONT_SIZE", "Medium");
	}

	private void initDatabase() {
		// The instance comes from the static getInstanceOfDataSource factory rather than a
		// constructor, so how instances are created is left to that method.
		dataSource = DataSource.getInstanceOfDataSource(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_words_list, container,
				false);
		findViews(view);
		return view;
	}

	private void setFontSize() {

	}

	private void findViews(View view) {

		edt_searchTextView = (AutoCompleteTextView) view
				.findViewById(R.id.edt_Search);

		setAutocompleteText();

		setFontSize();
	}

	private void setAutocompleteText() {
		edt_searchTextView.addTextChangedListener(new TextWatcher() {

            @Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Attach the adapter and filter it by the typed text
				if (edt_searchTextView.getText().toString() != null
						&& !TextUtils.isEmpty(edt_searchTextView.getText()
								.toString())) {
					// Clearing the box skips both steps, so the last suggestions stay attached.
					// Filtering runs asynchronously, which is why notifyDataSetChanged is called
					// in the completion callback.
					edt_searchTextView.setAdapter(adapter);
					adapter.getFilter().filter(edt_searchTextView.getText(),
							new Filter.FilterListener() {

								@Override
								public void onFilterComplete(int count) {
									adapter.notifyDataSetChanged();

								}
							});

				}

			}

            @Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

            @Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Fragment searchFragment;
		// Items come from the list's own adapter. A null entry is ignored; otherwise the tapped
		// word's key opens a SearchFragment that is handed to navigateTo.
		WordModel model = (WordModel) parent.getItemAtPosition(position);
		if (model != null) {
			searchFragment = new SearchFragment(model.getKey());
			navigateTo(searchFragment);

		}
	}

	/**
	 * Requires the hosting activity to be a HomeActivity, because the cast fails otherwise. The
	 * fragment transaction itself is left to addFragment.
	 */
	public void navigateTo(Fragment fragment) {
		((HomeActivity) getActivity()).addFragment(fragment, true, 0, true);
	}

	@Override
	public void onClick(View v) {

	}

}
