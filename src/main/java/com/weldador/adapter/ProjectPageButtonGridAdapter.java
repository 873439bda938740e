/*
 * Adapts a list of logo drawables to grid cells. Each cell reuses a recycled view or inflates
 * grid_project_button_item, then puts the logo for its position into gridIcon, replacing whatever
 * a recycled cell showed before.
 */
package com.weldador.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.weldador.R;

import java.util.List;

/** The project list's tiles: one logo each; the GridView takes the tap. */
public class ProjectPageButtonGridAdapter extends ArrayAdapter<Drawable> {

	public ProjectPageButtonGridAdapter(Context context, List<Drawable> logos) {
		super(context, R.layout.grid_project_button_item, logos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_project_button_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.gridIcon)).setImageDrawable(getItem(position));
		return convertView;
	}
}
