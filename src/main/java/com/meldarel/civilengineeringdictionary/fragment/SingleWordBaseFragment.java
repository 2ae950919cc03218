/*
 * Base fragment for the dictionary screens. In onCreate it reads the stored font size name, Medium
 * when none is saved, and gets the DataSource instance for the activity, so both are ready before
 * subclasses build their views. A tap on a list row casts the row's item to a String and opens a
 * SearchFragment for it through HomeActivity.addFragment. comeback pops the fragment back stack.
 * The base onClick does nothing; subclasses override it.
 */
package com.meldarel.civilengineeringdictionary.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meldarel.civilengineeringdictionary.activity.HomeActivity;
import com.meldarel.civilengineeringdictionary.adapter.WordAdapter;
import com.meldarel.civilengineeringdictionary.database.DataSource;

public class SingleWordBaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	protected DataSource dataSource;
	protected WordAdapter adapter;
	protected String fontSizePref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading preferences here needs getActivity, which is available once the fragment is
		// attached and onCreate runs.
		fontSizePref = getFontSizeInString();
		initDatabase();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initDatabase() {
		dataSource = DataSource.getInstanceOfDataSource(getActivity());
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is cast to String, so the list adapters must hold words as strings; a null item
		// opens nothing.
		String word = (String) parent.getItemAtPosition(position);
		if (word != null) {
			Fragment search = new SearchFragment(word);
			navigateTo(search);
		}
	}

	public void navigateTo(Fragment fragment) {
		// The cast requires the host activity to be HomeActivity; any other host throws
		// ClassCastException here.
		HomeActivity activity = (HomeActivity) getActivity();
		activity.addFragment(fragment, true, 0, true);
	}

	public void comeback() {
		FragmentManager fm = getFragmentManager();
		// getFragmentManager is null when the fragment is not attached, in which case nothing is
		// popped.
		if (fm != null) {
			fm.popBackStack();
		}
	}

	protected String getFontSizeInString() {
		// This is the same preferences file and FONT_SIZE key that SearchFragment writes when the
		// font buttons are pressed.
		SharedPreferences settings = getActivity().getSharedPreferences("com.meldarel.civilengineeringdictionary", Context.MODE_PRIVATE);
		return settings.getString("FONT_SIZE", "Medium");
	}
}
