/*
 * Lays an adapter's views side by side in one horizontally scrolling row and keeps that row in
 * step with the adapter. setAdapter moves the data-set observer to the new adapter and rebuilds
 * the row, and every later change notification rebuilds it again through refresh. The item-click
 * listener can be set at any time, because each tap reads it when the tap happens.
 */
package com.iauro.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A horizontal strip of an adapter's views; a tap on one tells the listener its position. */
public class HorzListView extends HorizontalScrollView {

	/**
	 * The scroll view's only child, since HorizontalScrollView takes a single child; every item
	 * view lives inside it.
	 */
	private LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener onItemClickListener;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			refresh();
		}
	};

	public HorzListView(Context context) {
		this(context, null);
	}

	public HorzListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		refresh();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * Child i is offered back to the adapter as convertView for position i. If it is handed back
	 * it stays in place; otherwise it is replaced. For example, when the count drops from 5 to 3,
	 * children 0 to 2 are reused and the loop at the end removes children 3 and 4.
	 */
	private void refresh() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < row.getChildCount() ? row.getChildAt(i) : null;
			View view = adapter.getView(i, old, row);
			if (view != old) {
				if (old != null) {
					row.removeViewAt(i);
				}
				row.addView(view, i);
			}
			final int position = i;
			// The listener is set again on every refresh, so a reused view reports its current
			// position. The AdapterView argument passed to onItemClick is null.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
		}
		while (row.getChildCount() > count) {
			row.removeViewAt(count);
		}
	}
}
