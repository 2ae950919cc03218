/*
 * Fills a drop-down list with one TextView row per string in the list it is given. Its filter
 * keeps the list as it is and only asks the view to redraw, so the caller decides which strings
 * are listed.
 */
package com.meldarel.civilengineeringdictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.meldarel.free.civilengineeringdictionary.R;

import java.util.ArrayList;

public class AutocompleteDropDownListAdapter extends ArrayAdapter<String> {
	/**
	 * This is the same list passed to the superclass; getView and getCount read it directly.
	 */
	private ArrayList<String> words;
	private int layoutResource;

	public AutocompleteDropDownListAdapter(Context context, int layoutResource, ArrayList<String> words) {
		super(context, layoutResource, words);
		this.layoutResource = layoutResource;
		this.words = words;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TextView tvText = null;

		if (convertView != null) {
			view = convertView;
		} else {
			view = LayoutInflater.from(getContext()).inflate(layoutResource,parent, false);
		}
		// This lookup runs on every call, with no holder, so the layout given to the constructor
		// must contain tv_dropdown_text.
		tvText = (TextView) view.findViewById(R.id.tv_dropdown_text);

		tvText.setText(words.get(position));
		return view;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	/**
	 * The rows are already the database's matches for the typed text, so the filter keeps every
	 * row rather than matching them again by word prefix.
	 */
	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				results.values = words;
				results.count = words.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// This only refreshes the view. The results are not copied back, because their
				// values are the same list already being shown.
				notifyDataSetChanged();
			}
		};
	}

}
