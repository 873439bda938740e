/*
 * Pages through a list of image URIs using fragments. getItem builds a PageFragment whose only
 * argument is the URI string, and the fragment decodes the file at that URI's path when its view
 * is made. As a FragmentStatePagerAdapter, it can destroy pages far from the current one and
 * rebuild them later from those arguments. A tap on a page calls makeCustomVisible on the hosting
 * activity when that activity is a BrochurePageActivity or a FloorPlanActivity.
 */
package com.weldador.adapter;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldador.BrochurePageActivity;
import com.weldador.FloorPlanActivity;
import com.weldador.R;

import java.util.ArrayList;

/** Pages of a brochure or floor plan, one file:// image each. */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	ArrayList<String> pageUris;
	/**
	 * The page count is taken as given rather than read from pageUris, so it must not exceed
	 * pageUris.size(); a larger count makes the list lookup in getItem fail.
	 */
	int count;

	public ViewPagerAdapter(FragmentManager fm, ArrayList<String> pageUris, int count) {
		super(fm);
		this.pageUris = pageUris;
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		PageFragment page = new PageFragment();
		Bundle args = new Bundle();
		// The key "uri" must match the one onCreateView reads.
		args.putString("uri", pageUris.get(position));
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return count;
	}

	/** Shows one page; a tap shows or hides the screen's bars. */
	public static class PageFragment extends Fragment implements View.OnClickListener {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.layout_image_paging_fragment, container, false);
			ImageView image = (ImageView) view.findViewById(R.id.galleryImage);
			String path = Uri.parse(getArguments().getString("uri")).getPath();
			// BitmapFactory.decodeFile returns null for a missing or unreadable file, which leaves
			// the image empty.
			image.setImageBitmap(BitmapFactory.decodeFile(path));
			image.setOnClickListener(this);
			return view;
		}

		@Override
		public void onClick(View v) {
			// Any other host activity gets no reaction to the tap.
			if (getActivity() instanceof BrochurePageActivity) {
				((BrochurePageActivity) getActivity()).makeCustomVisible();
			} else if (getActivity() instanceof FloorPlanActivity) {
				((FloorPlanActivity) getActivity()).makeCustomVisible();
			}
		}
	}
}
