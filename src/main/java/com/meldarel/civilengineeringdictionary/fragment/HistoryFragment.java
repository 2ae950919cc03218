/*
 * Shows the search history in a list and lets the user delete the checked entries. It works like
 * the favourites screen. onCreateView inflates the layout, binds listHistory and the delete icon
 * to this fragment, then fills a WordAdapter from getAllHistory. Tapping the delete icon writes
 * REMOVE_HISTORY for each checked word, drops it from the adapter, clears the check list and hides
 * the icon. A tap on a row goes to the inherited onItemClick.
 */
package com.meldarel.civilengineeringdictionary.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.meldarel.civilengineeringdictionary.adapter.WordAdapter;
import com.meldarel.civilengineeringdictionary.model.WordModel;
import com.meldarel.civilengineeringdictionary.utils.Constants;
import com.meldarel.free.civilengineeringdictionary.R;

import java.util.ArrayList;

public class HistoryFragment extends WordsListFragment implements AdapterView.OnItemClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.history_fragment, container, false);
		findView(v);
		setData();
		return v;
	}

	private void findView(View v) {
		// The list id here is listHistory, not the list_favorite id used by the favourites screen.
		listWords = (ListView) v.findViewById(R.id.listHistory);
		listWords.setOnItemClickListener(this);

		imgDelete = (ImageView) v.findViewById(R.id.imgDelete);
		imgDelete.setOnClickListener(this);
	}

	private void setData() {
		// The adapter is given this fragment, and removeHistory reads its listCheck, the set of
		// words the user has checked.
		adapter = new WordAdapter(getActivity(), R.layout.dropdown_item_layout, this);
		adapter.addAll(dataSource.getAllHistory());
		listWords.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgDelete:
			Toast.makeText(getActivity(), "delete history", Toast.LENGTH_SHORT).show();
			removeHistory();
			imgDelete.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Does nothing when listCheck is null, though onClick still hides the delete icon.
	 */
	private void removeHistory() {
		ArrayList<WordModel> listCheck = adapter.listCheck;
		if (listCheck != null) {
			// Goes from the last checked word to the first, marking each as REMOVE_HISTORY in the
			// data source before it is removed from the adapter.
			for (int i = listCheck.size() - 1; i >= 0; i--) {
				dataSource.updateHistory(listCheck.get(i).getKey(), Constants.REMOVE_HISTORY);
				adapter.remove(listCheck.get(i));
			}
			adapter.listCheck.clear();
			// Logs the size of the check list after clearing, which is 0 when the clear has
			// worked.
			Log.d("wordlist", adapter.listCheck.size() + "");
		}
	}
}
