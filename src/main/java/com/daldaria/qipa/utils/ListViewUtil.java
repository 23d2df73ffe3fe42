/*
 * Sets a ListView's height to the sum of all its rows plus the dividers between them, so that
 * inside a ScrollView the whole list shows and the list does no scrolling of its own.
 */
package com.daldaria.qipa.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 
 * @ClassName: ListViewUtil
 * @Description: ScrollView 中的 ListView 按所有行的高度撑开
 * 
 */
public class ListViewUtil {
	private Context context;

	public ListViewUtil(Context context) {
		this.context = context;
	}

	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int width = View.MeasureSpec.makeMeasureSpec(
				context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing a null convertView asks the adapter for a new row rather than a recycled
			// one.
			View item = adapter.getView(i, null, listView);
			item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three 50 px rows with 2 px dividers give 150 + 2*2 =
		// 154.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
