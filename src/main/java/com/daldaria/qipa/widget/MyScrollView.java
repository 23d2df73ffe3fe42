package com.daldaria.qipa.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.fragments.ContentFragment;
import com.daldaria.qipa.utils.ScreenSizeUtil;

/**
 * 
 * @ClassName: MyScrollView
 * @Description: 文章页的 ScrollView。滑到底部时：网页超过一屏且还没取过评论，就通知取评论（HAND_GET_COMMENTS，只发一次）；
 * 否则“更多...”显示着且允许加载时，通知加载更多评论（HAND_GET_MORE_COMMENTS），加载完后由 setGet_comment(true) 允许下一次
 * 
 */
public class MyScrollView extends ScrollView {

	private Context ctx;
	private WebView webView;
	private TextView loadMore;
	// 是否允许加载更多评论
	private boolean get_comment = true;
	// 是否已经通知过取评论
	private boolean comments_asked = false;

	public MyScrollView(Context context) {
		super(context);
		this.ctx = context;
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.ctx = context;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public void setLoadMore(TextView loadMore) {
		this.loadMore = loadMore;
	}

	public void setGet_comment(boolean get_comment) {
		this.get_comment = get_comment;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(0);
		if (child == null) {
			return;
		}
		// At the bottom when the visible part reaches the end of the only child.
		if (t + getHeight() >= child.getMeasuredHeight()) {
			onScrollBottom();
		}
	}

	private void onScrollBottom() {
		Handler handler = ContentFragment.contentHandler;
		if (handler == null) {
			return;
		}
		// The same test as ContentFragment.getComments: a page no taller than one screen gets its
		// comments when it finishes loading, a taller one when it is scrolled to the bottom.
		if (!comments_asked && webView != null
				&& webView.getHeight() > ScreenSizeUtil.getScreenHeight(ctx)
						- ScreenSizeUtil.Dp2Px(ctx, 88.0F)
						- ScreenSizeUtil.getStatusBarHeight(ctx)) {
			comments_asked = true;
			handler.sendEmptyMessage(Constants.HAND_GET_COMMENTS);
		} else if (loadMore != null && loadMore.getVisibility() == View.VISIBLE
				&& get_comment) {
			get_comment = false;
			handler.sendEmptyMessage(Constants.HAND_GET_MORE_COMMENTS);
		}
	}
}
