/*
 * Fills the grid of a project's section tiles. Each cell reuses the recycled view or inflates
 * project_detail_grid_item, then takes the item's colour as its background and shows the item's
 * icon and name. The projectName argument is accepted but not stored.
 */
package com.weldador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldador.R;
import com.weldador.structure.ProjectDetailGridItem;

import java.util.ArrayList;

/** A project's section tiles: icon and name on the project's colour. */
public class ProjectDetailsButtonGridAdapter extends ArrayAdapter<ProjectDetailGridItem> {

	public ProjectDetailsButtonGridAdapter(Context context, ArrayList<ProjectDetailGridItem> items, String projectName) {
		super(context, R.layout.project_detail_grid_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.project_detail_grid_item, parent, false);
		}
		ProjectDetailGridItem item = getItem(position);
		// The colour is set on every call because a recycled cell still carries the colour of the
		// item it showed before.
		convertView.setBackgroundColor(item.getButtonColor());
		((ImageView) convertView.findViewById(R.id.iconImage)).setImageDrawable(item.getImage());
		((TextView) convertView.findViewById(R.id.buttonName)).setText(item.getButtonName());
		return convertView;
	}
}
