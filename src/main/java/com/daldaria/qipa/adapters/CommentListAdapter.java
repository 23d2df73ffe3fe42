/*
 * Turns a list of Comment objects into list rows showing the avatar, name, time and text. Rows are
 * reused through the ViewHolder kept in each view's tag, so views are looked up only when a row is
 * first inflated. Avatars load through the shared ImageLoader, and the adapter reads the list it
 * was given without copying it.
 */
package com.daldaria.qipa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaria.qipa.R;
import com.daldaria.qipa.domain.Comment;
import com.daldaria.qipa.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

/**
 * 
 * @ClassName: CommentListAdapter
 * @Description: 评论列表：每行一条评论（头像、昵称、时间、内容）
 * 
 */
public class CommentListAdapter extends BaseAdapter {

	private Context context;
	private List<Comment> comments;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 头像的显示选项，加载中和失败时显示默认头像
	private DisplayImageOptions options;

	public CommentListAdapter(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
		// The default avatar is set for loading, empty URIs and failures, so a reused row never
		// keeps the previous comment's picture while the new one loads.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory()
				.cacheOnDisc()
				.build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before the comments arrive.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Comment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view is inflated only when the ListView has none to reuse; a reused view already
		// carries its holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.comment_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.comment_name);
			holder.time = (TextView) convertView.findViewById(R.id.comment_time);
			holder.text = (TextView) convertView.findViewById(R.id.comment_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Comment comment = getItem(position);
		imageLoader.displayImage(comment.getProfile_image_url(), holder.avatar,
				options);
		holder.name.setText(comment.getScreen_name());
		holder.text.setText(comment.getText());
		// post_time is in seconds, and DateUtils expects the seconds inside the Date.
		holder.time.setText(DateUtils.formatDateN(new Date(comment
				.getPost_time())));
		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView time;
		TextView text;
	}
}
