/*
 * Shows WordModel items held by the ArrayAdapter base, each row with the key as its title and a
 * checkbox. Checking or unchecking a row updates that model's flag and the listCheck collection.
 * It also shows or hides the delete image of the owning fragment, which must be a
 * WordsListFragment.
 */
package com.meldarel.civilengineeringdictionary.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meldarel.civilengineeringdictionary.fragment.WordsListFragment;
import com.meldarel.civilengineeringdictionary.model.WordModel;
import com.meldarel.free.civilengineeringdictionary.R;

import java.util.ArrayList;

public class WordAdapter extends ArrayAdapter<WordModel> {
	public Fragment mFragment;
	/**
	 * Holds the models currently checked. The contains checks in the listener keep it free of
	 * duplicates.
	 */
	public ArrayList<WordModel> listCheck = new ArrayList<WordModel>();
	public WordAdapter(Context context, int layoutId, Fragment frag) {
		super(context, layoutId);
		mFragment = frag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		TextView title = null;
		final CheckBox cb;
		if (convertView != null) {
			view = convertView;
		} else {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.word_list_item, parent, false);
		}
		title = (TextView)view.findViewById(R.id.tvWord);
		cb = (CheckBox)view.findViewById(R.id.checkBox);
		// Titles are capped at two lines, so long keys are cut short.
		title.setMaxLines(2);
		final WordModel model = getItem(position);
		if (model != null) {
			title.setText(model.getKey());
			// The old listener is removed before setChecked, so restoring this row's state on a
			// recycled view does not fire the previous row's listener and change that model.
			cb.setOnCheckedChangeListener(null);
			if (model.isCheck()) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						model.setCheck(true);
						if (!listCheck.contains(model)) {
							listCheck.add(model);
						}
						
					} else {
						model.setCheck(false);
						if (listCheck.contains(model)) {
							listCheck.remove(model);
						}
					}
					// The delete image is visible while at least one entry is checked and gone
					// when none are. An item toggled twice ends with the image hidden again.
					if (listCheck.isEmpty()) {
						((WordsListFragment)mFragment).getImgDelete().setVisibility(View.GONE);
					} else {
						((WordsListFragment)mFragment).getImgDelete().setVisibility(View.VISIBLE);
					}
				}
			});
		}
		return view;
	}
}
