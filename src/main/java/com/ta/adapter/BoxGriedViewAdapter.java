package com.ta.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * The 55 plain boxes that cover the picture of the slow reveal quiz; the screen hides them one by
 * one. The boxes stand in the given number of rows (the grid's columns make up the rest), each
 * as tall as the grid's height divided by the rows.
 */
public class BoxGriedViewAdapter extends BaseAdapter {
	public static final int BOX_COUNT = 55;
	private Context mContext;
	private int mRows;

	public BoxGriedViewAdapter(Context context, int rows) {
		mContext = context;
		mRows = rows;
	}

	@Override
	public int getCount() {
		return BOX_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View box = convertView;
		// The colour is only set on a new view; a recycled box already has it.
		if (box == null) {
			box = new View(mContext);
			box.setBackgroundColor(Color.parseColor("#455A64"));
		}
		// Set on every call, recycled boxes included, because the grid's height can change between
		// calls. Before layout, getHeight() is 0 and the boxes get no height. mRows must be above
		// zero, or the integer division throws.
		box.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, parent.getHeight() / mRows));
		return box;
	}
}
