/*
 * Binds a list of Category objects to list rows, showing each category's name. Every row except
 * the last uses navigation_item, and the last row uses navigation_item_2. The row whose position
 * equals the checked index gets the bg_menu_click background. That index is fixed when the adapter
 * is built.
 */
package com.daldaria.qipa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaria.qipa.R;
import com.daldaria.qipa.domain.Category;

import java.util.List;

public class CategotyListAdapter extends BaseAdapter{
	
	private Context context;
	private List<Category> tags;
	/**
	 * Position of the highlighted row. A value outside 0..size-1, such as -1, highlights no row.
	 */
	int checked;
	
	public CategotyListAdapter(Context context,List<Category> tags,int checked ) {
		this.context = context;
		this.tags = tags;
		this.checked = checked;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Category getItem(int position) {
		return this.tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a fresh row. No recycled row can carry
		// over a highlight background.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;
		// With three categories, positions 0 and 1 use navigation_item and position 2 uses
		// navigation_item_2.
		if(position != tags.size() - 1){
			view = inflater.inflate(R.layout.navigation_item, null);
			TextView tagView = (TextView)view.findViewById(R.id.navigation_tag);
			tagView.setText(getItem(position).getName());
		}else{
			view = inflater.inflate(R.layout.navigation_item_2, null);
			TextView tagView = (TextView)view.findViewById(R.id.navigation_tag);
			tagView.setText(getItem(position).getName());
		}
		
		LinearLayout categoryLayout = (LinearLayout)view.findViewById(R.id.category_layout);
		if(position == checked){
			categoryLayout.setBackgroundResource(R.drawable.bg_menu_click);
		}
		return view; 
	}

}
