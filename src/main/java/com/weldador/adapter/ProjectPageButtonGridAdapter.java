package com.weldador.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weldador.R;

import java.util.List;

/** The project list's tiles: one logo each; the GridView takes the tap. */
public class ProjectPageButtonGridAdapter extends BaseAdapter {

	Context context;
	List<Drawable> logos;

	public ProjectPageButtonGridAdapter(Context context, List<Drawable> logos) {
		this.context = context;
		this.logos = logos;
	}

	@Override
	public int getCount() {
		return logos.size();
	}

	@Override
	public Object getItem(int position) {
		return logos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_project_button_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.gridIcon)).setImageDrawable(logos.get(position));
		return convertView;
	}
}
