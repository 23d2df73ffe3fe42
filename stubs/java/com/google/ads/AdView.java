// Stand-in for the mobile ads SDK: the ad slot is a plain text view showing "广告".
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("广告");
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("广告");
	}
}
