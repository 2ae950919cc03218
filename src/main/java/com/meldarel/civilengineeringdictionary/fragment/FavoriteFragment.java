/*
 * Shows the favourite words in a list and lets the user delete the checked ones. onCreateView
 * inflates the layout and binds the list and the delete icon, with this fragment as their
 * listener. It then fills a WordAdapter from getAllFavorite. A tap on the delete icon marks each
 * checked word as UN_FAVORITE in the data source, removes it from the adapter, clears the
 * adapter's check list and hides the icon.
 */
package com.meldarel.civilengineeringdictionary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.meldarel.civilengineeringdictionary.adapter.WordAdapter;
import com.meldarel.civilengineeringdictionary.model.WordModel;
import com.meldarel.civilengineeringdictionary.utils.Constants;
import com.meldarel.free.civilengineeringdictionary.R;

import java.util.ArrayList;

public class FavoriteFragment extends WordsListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.favorite_fragment, container, false);
		// Views must be bound before setData, which attaches the adapter to listWords.
		findView(v);
		setData();
		return v;
	}

	private void findView(View v) {
		listWords = (ListView) v.findViewById(R.id.list_favorite);
		listWords.setOnItemClickListener(this);
		imgDelete = (ImageView) v.findViewById(R.id.imgDelete);
		imgDelete.setOnClickListener(this);
	}

	private void setData() {
		// The adapter gets this fragment as its third argument, and removeFavorite later reads
		// listCheck from this same adapter.
		adapter = new WordAdapter(getActivity(), R.layout.dropdown_item_layout, this);
		adapter.addAll(dataSource.getAllFavorite());
		listWords.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgDelete:
			Toast.makeText(getActivity(), "delete favorite", Toast.LENGTH_SHORT).show();
			removeFavorite();
			imgDelete.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	private void removeFavorite() {
		ArrayList<WordModel> listCheck = adapter.listCheck;
		// A null check list skips the removal, but onClick still hides the delete icon afterwards.
		if (listCheck != null) {
			// Walks the checked words from the last to the first and writes each one back as
			// UN_FAVORITE before taking it out of the adapter, so the stored flag and the visible
			// list change together.
			for (int i = listCheck.size() - 1; i >= 0; i--) {
				dataSource.updateFavorite(listCheck.get(i).getKey(), Constants.UN_FAVORITE);
				adapter.remove(listCheck.get(i));
			}
			// The check list is cleared after the loop so that the next delete starts from an
			// empty selection; notifyDataSetChanged then redraws the shorter list.
			adapter.listCheck.clear();
			adapter.notifyDataSetChanged();
		}
	}

}
