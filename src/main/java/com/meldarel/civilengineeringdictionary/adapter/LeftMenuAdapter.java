/*
 * Builds the rows of a side menu, each with a title taken from the given list and an icon picked
 * by row position. A holder saved in each view's tag lets a recycled row reuse its looked-up
 * children. The POS_ constants tie positions to icons, so titles must be listed in the same order.
 */
package com.meldarel.civilengineeringdictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarel.free.civilengineeringdictionary.R;

import java.util.ArrayList;

public class LeftMenuAdapter extends ArrayAdapter<String> {

	/**
	 * These are row indices 0 to 9. The switch in getView maps each one to an icon, and the title
	 * at the same index comes from menuitems.
	 */
	public static final int POS_SEARCH = 0;
	public static final int POS_HISTORY = 1;
	public static final int POS_FAVORITE = 2;
	public static final int POS_WORD_OF_THE_DAY = 3;
	public static final int POS_BUY = 4;
	public static final int POS_GOTO_WEBSITE = 5;
	public static final int POS_CONTRIBUTE = 6;
	public static final int POS_RATE = 7;
	public static final int POS_FEEDBACK = 8;
	public static final int POS_ABOUT = 9;

	private int layoutId;
	private ArrayList<String> menuitems;

	public LeftMenuAdapter(Context context, int layoutId,
			ArrayList<String> menuitems) {
		// No list is passed to the superclass, so it holds no items of its own, and getCount and
		// getView use menuitems instead.
		super(context, layoutId);
		this.layoutId = layoutId;
		this.menuitems = menuitems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		LeftMenuItemHolder holder;

		// A new view gets its holder filled once and stored as the tag. A recycled view takes back
		// the holder saved on that earlier call.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(layoutId, parent,
					false);
			holder = new LeftMenuItemHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.iv_leftmenu_img);
			holder.textView = (TextView) view.findViewById(R.id.tv_leftmenu_item_title);
			view.setTag(holder);
		} else {
			holder = (LeftMenuItemHolder) view.getTag();
		}

		holder.textView.setText(menuitems.get(position));

		switch (position) {
		case POS_SEARCH:
			holder.imageView.setBackgroundResource(R.drawable.ic_search);
			break;
		case POS_HISTORY:
			holder.imageView.setBackgroundResource(R.drawable.ic_clock);
			break;
		case POS_BUY:
			holder.imageView.setBackgroundResource(R.drawable.ic_buy);
			break;
		case POS_GOTO_WEBSITE:
			holder.imageView.setBackgroundResource(R.drawable.ic_link);
			break;
		case POS_CONTRIBUTE:
			holder.imageView.setBackgroundResource(R.drawable.ic_contribute);
			break;
		case POS_RATE:
			holder.imageView.setBackgroundResource(R.drawable.ic_star_filled);
			break;
		case POS_FEEDBACK:
			holder.imageView.setBackgroundResource(R.drawable.ic_message);
			break;
		case POS_ABOUT:
			holder.imageView.setBackgroundResource(R.drawable.ic_info);
			break;
		case POS_WORD_OF_THE_DAY:
			holder.imageView.setBackgroundResource(R.drawable.ic_calendar);
			break;
		case POS_FAVORITE:
			holder.imageView.setBackgroundResource(R.drawable.ic_favorite);
			break;

		// A position past 9 gets no icon set, so its image keeps whatever background the recycled
		// view already had.
		default:
			break;
		}

		return view;
	}

	@Override
	public int getCount() {
		return menuitems.size();
	}

	/**
	 * Holds a row's two child views, so a recycled row skips findViewById.
	 */
	private static class LeftMenuItemHolder {
		public ImageView imageView;
		public TextView textView;
	}
}
