/*
 * A fragment type extending SingleWordBaseFragment that declares a list view and an autocomplete
 * adapter but defines no methods of its own.
 */
package com.meldarel.civilengineeringdictionary.fragment;

import android.widget.ListView;

import com.meldarel.civilengineeringdictionary.adapter.AutocompleteDropDownListAdapter;

public class BaseListFragment extends SingleWordBaseFragment {
	private ListView listFavorite;
	private AutocompleteDropDownListAdapter adapter;

}
