/*
 * Feeds the side-menu ListView from the given FlyoutModel list, which it keeps by reference.
 * Changes to that list appear only after the ListView is told to refresh.
 */
package com.app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.indiantv.R;
import com.app.model.FlyoutModel;

import java.util.ArrayList;

/**
 * Side menu adapter: one fly_content row for each item, showing its image. The rows set no click
 * listener, so the ListView's item click listener gets the clicks.
 */
public class FlyoutlistAdapter extends BaseAdapter {

	private ArrayList<FlyoutModel> flyoutList;
	private LayoutInflater mInflater;

	public FlyoutlistAdapter(Context context, ListView listView,
			ArrayList<FlyoutModel> flyoutList) {
		super();
		this.flyoutList = flyoutList;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return flyoutList.size();
	}

	public Object getItem(int pos) {
		return flyoutList.get(pos);
	}

	public long getItemId(int pos) {
		// The position doubles as the id, so ids do not stay fixed when the list changes.
		return pos;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as it is and only its image is reset, which is enough because
		// the image is all that getView sets.
		if (view == null) {
			view = mInflater.inflate(R.layout.fly_content, parent, false);
		}
		ImageView image = (ImageView) view.findViewById(R.id.imageholder);
		image.setImageResource(flyoutList.get(position).getFly_image());
		return view;
	}
}
