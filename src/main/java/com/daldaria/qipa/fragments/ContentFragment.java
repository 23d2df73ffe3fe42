/*
 * Shows one article in a WebView and, under it, that article's comments, fetched ten at a time
 * with GetCommentsTask. An article of type "html" is rendered by a bundled asset page that can
 * read the body through the "content" JavaScript bridge. Any other type loads the article's own
 * URL. When the page reports full progress, comments are fetched only if the page fits on one
 * screen. Otherwise they arrive when a HAND_GET_COMMENTS message reaches the static
 * contentHandler, which also handles reload and load-more requests. Each branch replaces the
 * shared commentsTask, and the pages accumulate in comments while comment_count holds the server's
 * total.
 */
package com.daldaria.qipa.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.daldaria.qipa.R;
import com.daldaria.qipa.activities.CommentActivity;
import com.daldaria.qipa.activities.LoginActivity;
import com.daldaria.qipa.activities.MainActivity;
import com.daldaria.qipa.activities.WebActivity;
import com.daldaria.qipa.adapters.CommentListAdapter;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.asynctasks.GetCommentsTask;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.dao.YoumengDao;
import com.daldaria.qipa.domain.Article;
import com.daldaria.qipa.domain.Comment;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.JsonToObjectUtils;
import com.daldaria.qipa.utils.ListViewUtil;
import com.daldaria.qipa.utils.LoginUtils;
import com.daldaria.qipa.utils.ScreenSizeUtil;
import com.daldaria.qipa.utils.ShareUtils;
import com.daldaria.qipa.widget.MyListView;
import com.daldaria.qipa.widget.MyScrollView;

import java.util.List;

/**
 * The lint check is suppressed because an Article-taking constructor exists; when the fragment is
 * built through the no-argument one, onCreate falls back to Constants.nowArticle.
 */
@SuppressLint("ValidFragment")
public class ContentFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Reassigned in every onCreate, so it always targets the most recently created fragment, and
	 * its handleMessage uses that fragment's views and article.
	 */
	public static Handler contentHandler;

	AdView adView;
	MyListView listView;
	CommentListAdapter adapter;
	RelativeLayout noCommentLayout;
	
	TextView loadMore, footerText;

	WebView webView;
	TextView promptView;
	MyScrollView scrollView;
	TextView commentNumView;
	ImageView progress;

	/**
	 * Holds only the latest task; each fetch path overwrites it, so onDestroyView can cancel just
	 * the most recent one.
	 */
	GetCommentsTask commentsTask;
	/**
	 * Grows by appending each later page; the id of its last element is the cursor sent for the
	 * next page.
	 */
	List<Comment> comments;
	Article article;
	/**
	 * Total reported by the latest first-page response, compared with comments.size() to decide
	 * whether "more" stays visible.
	 */
	int comment_count = 0;
	/**
	 * Created on the thread that constructs the fragment, and used to post the first comment fetch
	 * from getComments.
	 */
	Handler handler = new Handler();
	boolean get_comment = false;
	
	public ContentFragment() {
		super();
	}

	public ContentFragment(Article article) {
		super();
		this.article = article;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserDao userDao = new UserDao(getActivity());
		userDao.getUser().getId();

		// This must be set before onCreateView, which dereferences article unconditionally.
		if (article == null) {
			article = Constants.nowArticle;
		}

		// Every branch of the handler touches views assigned in onCreateView, so messages must not
		// be handled before that method has run.
		initHandler();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_content, container,
				false);

		// mainHandler is a static field of MainActivity and must already exist when this view is
		// inflated.
		MainActivity.mainHandler.sendEmptyMessage(Constants.ARTICLE_NOT_LIKE);

		//广告栏：关闭广告或一天内分享过时隐藏
		adView = (AdView) view.findViewById(R.id.ad_view);
		promptView = (TextView) view.findViewById(R.id.prompt_view);
		YoumengDao youmengDao = new YoumengDao(getActivity());
		if ("0".equals(youmengDao.getYoumeng().getDisplay_ad())) {
			adView.setVisibility(View.GONE);
			promptView.setVisibility(View.GONE);
		} else {
			long time = System.currentTimeMillis()
					- ShareUtils.getShareTime(getActivity());
			// 24 * 3600 * 1000 is 86,400,000 ms; a share made 10 hours ago gives 36,000,000, which
			// is below it, so the ad and prompt are hidden.
			if (time < 24 * 3600 * 1000) {
				adView.setVisibility(View.GONE);
				promptView.setVisibility(View.GONE);
			}
		}

		webView = (WebView) view.findViewById(R.id.webView);
		
		progress = (ImageView) view.findViewById(R.id.load_progress);

		noCommentLayout = (RelativeLayout) view
				.findViewById(R.id.no_comment_layout);
		 
		loadMore = (TextView) view.findViewById(R.id.load_more_view);
		loadMore.setVisibility(View.GONE);
		
		commentNumView = (TextView) view.findViewById(R.id.comment_num_view);

		scrollView = (MyScrollView) view.findViewById(R.id.scrollView);
		// Kept invisible while the progress animation runs; onPageFinished reveals it.
		scrollView.setVisibility(View.INVISIBLE);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);

		webSettings.setJavaScriptEnabled(true);

		webView.setFocusable(true);
		webView.requestFocus();

		listView = (MyListView) view.findViewById(R.id.comments_view);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		
		scrollView.setLoadMore(loadMore);

		// Both bridges are registered before loadUrl so that script on the loaded page can call
		// content.getStr() and js_util.openUrl().
		webView.addJavascriptInterface(new MyJavascriptString(article.getContent()), "content");
		webView.addJavascriptInterface(new JavascriptUtil(), "js_util");
		if ("html".equals(article.getType())) {
			webView.loadUrl("file:///android_asset/sections.html");
		} else {
			webView.loadUrl(article.getUrl());// 使用网页地址加载
		}
		
		scrollView.setWebView(webView);

		// The load_progress drawable must be an AnimationDrawable, or this cast throws.
		AnimationDrawable anim = (AnimationDrawable) progress
				.getDrawable();
		anim.start();

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from navigating itself on every link; only
				// "url" articles open the target in WebActivity.
				if ("url".equals(article.getType())) {
					Intent url_intent = new Intent(getActivity(), WebActivity.class);
					url_intent.putExtra("url", url);
					url_intent.putExtra("title", "网页浏览");
					startActivity(url_intent);
					getActivity().overridePendingTransition(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
				}
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				scrollView.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);// 隐藏加载进度条
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Each report of 100, including the one after an ARTICLE_RELOAD, starts a new
				// getComments call.
				if(newProgress==100){
					getComments();
				}
			}
		});

		return view;
	}

	/**
	 * 如果页面高度不超过一屏，那么获取评论
	 */
	private void getComments() {
		if (getActivity() == null) {
			return;
		}
		
		// With a 1920px screen, 88dp taken as 264px and a 72px status bar, the limit is 1584px; a
		// 2000px-tall page returns here and fetches nothing.
		if(webView.getHeight() > ScreenSizeUtil.getScreenHeight(getActivity())
				-ScreenSizeUtil.Dp2Px(getActivity(), 88.0F)
				-ScreenSizeUtil.getStatusBarHeight(getActivity())){
			return ;
		}
		
		commentsTask = new GetCommentsTask(getActivity(), new IOnTaskListener() {

			@Override
			public void onPre() {
			}

			@Override
			public void onFinish(Object obj) {
				if (getActivity() == null) {
					return;
				}
				// A null result is treated as a failed request; any other result is cast to the
				// JSON String the parser expects.
				if (obj == null) {
					Toast.makeText(getActivity(), "网络不给力，获取评论失败", Toast.LENGTH_LONG).show();
				} else {
					String result = (String) obj;
					comment_count = JsonToObjectUtils.getCommentNum(result);
					// Zero comments swaps the list for the empty-state layout and hides "more".
					if (comment_count == 0) {
						noCommentLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						loadMore.setVisibility(View.GONE);
					} else {
						commentNumView.setText("评论："+comment_count);
						noCommentLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						comments = JsonToObjectUtils.getCommentObject(result);
						adapter = new CommentListAdapter(getActivity(), comments);
						listView.setAdapter(adapter);

						ListViewUtil listViewUtil = new ListViewUtil(getActivity());
						listViewUtil.setListViewHeightBasedOnChildren(listView);
						
						// The first page asks for 10, so a total of 25 leaves "more" visible,
						// while a total of 7 hides it.
						if (comment_count <= 10) {
							loadMore.setVisibility(View.GONE);
						} else {
							loadMore.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		// Each post runs the task made with it, even if a later call has replaced commentsTask.
		final GetCommentsTask task = commentsTask;
		// A freshly built task is never cancelled, so the post always happens; posting defers
		// execute until after the progress callback returns.
		if (!commentsTask.isCancelled()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The arguments are the article URL, "0" as the starting cursor for the first
					// page, and a page size of "10".
					task.execute(new String[] { article.getUrl(), "0",
							"10" });
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// commentsTask is still null if no fetch was ever started; onFinish's getActivity() check
		// covers results that arrive after detach.
		if(commentsTask !=null){
			commentsTask.cancel(true);
		}
		webView.stopLoading();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		contentHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Hides the article and shows the spinner until onPageFinished fires for the
				// reloaded page.
				case Constants.ARTICLE_RELOAD:// 刷新网页
					scrollView.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);// 显示加载进度条
					
					commentsTask = new GetCommentsTask(getActivity(),new IOnTaskListener() {
										@Override
										public void onPre() {
										}
										@Override
										public void onFinish(Object obj) {
											if (getActivity() == null) {
												return;
											}
											if (obj == null) {
												Toast.makeText(getActivity(), "网络不给力，获取评论失败",
														Toast.LENGTH_LONG).show();
											} else {
												String result = (String) obj;
												comment_count = JsonToObjectUtils.getCommentNum(result);
												if (comment_count == 0) {
													noCommentLayout.setVisibility(View.VISIBLE);
													listView.setVisibility(View.GONE);
													loadMore.setVisibility(View.GONE);
												} else {
													commentNumView.setText("评论："+comment_count);
													noCommentLayout.setVisibility(View.GONE);
													listView.setVisibility(View.VISIBLE);
													comments = JsonToObjectUtils.getCommentObject(result);
													adapter = new CommentListAdapter(getActivity(),comments);
													listView.setAdapter(adapter);

													if (comment_count <= 10) {
														loadMore.setVisibility(View.GONE);
													} else {
														loadMore.setVisibility(View.VISIBLE);
													}
													
													ListViewUtil listViewUtil = new ListViewUtil(getActivity());
													listViewUtil.setListViewHeightBasedOnChildren(listView);
												}
											}
										}
									});
					
					//延迟1s后重新加载页面
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// This uses the same type choice as onCreateView; the reload brings
							// progress back to 100, which calls getComments again.
							if ("html".equals(article.getType())) {
								webView.loadUrl("file:///android_asset/sections.html");
							} else {
								webView.loadUrl(article.getUrl());// 使用网页地址加载
							}
						}
					}, 1000);
					break;
				// Unlike getComments, this branch skips the one-screen height check and executes
				// immediately on the handler's thread.
				case Constants.HAND_GET_COMMENTS:// 获取评论（初始化内容）
					commentsTask = new GetCommentsTask(getActivity(),new IOnTaskListener() {

								@Override
								public void onPre() {
								}

								@Override
								public void onFinish(Object obj) {
									if (getActivity() == null) {
										return;
									}
									if (obj == null) {
										Toast.makeText(getActivity(), "网络不给力，获取评论失败",Toast.LENGTH_LONG).show();
									} else {
										String result = (String) obj;
										comment_count = JsonToObjectUtils.getCommentNum(result);
										if (comment_count == 0) {
											noCommentLayout.setVisibility(View.VISIBLE);
											listView.setVisibility(View.GONE);
											loadMore.setVisibility(View.GONE);
										} else {
											commentNumView.setText("评论："+comment_count);
											noCommentLayout.setVisibility(View.GONE);
											listView.setVisibility(View.VISIBLE);
											comments = JsonToObjectUtils.getCommentObject(result);
											adapter = new CommentListAdapter(getActivity(),comments);
											listView.setAdapter(adapter);

											if (comment_count <= 10) {
												loadMore.setVisibility(View.GONE);
											} else {
												loadMore.setVisibility(View.VISIBLE);
											}

											ListViewUtil listViewUtil = new ListViewUtil(getActivity());
											listViewUtil.setListViewHeightBasedOnChildren(listView);
										}
									}
								}
							});
					if (!commentsTask.isCancelled()) {
						commentsTask.execute(new String[] { article.getUrl(),
								"0", "10" });
					}
					break;
				// This only stops showing the spinner; the article and comment views are left
				// unchanged.
				case Constants.HAND_NEVER_LIKE:
					progress.setVisibility(View.INVISIBLE);
					break;
				// This requires a loaded first page: comments must be non-null and non-empty,
				// because its last id becomes the cursor.
				case Constants.HAND_GET_MORE_COMMENTS:// 加载更多评论
					commentsTask = new GetCommentsTask(getActivity(),
							new IOnTaskListener() {

								@Override
								public void onPre() {
									loadMore.setText("加载中...");
								}

								@Override
								public void onFinish(Object obj) {
									if (getActivity() == null) {
										return;
									}
									if (obj == null) {
										Toast.makeText(getActivity(), "网络不给力，获取评论失败",
												Toast.LENGTH_LONG).show();
									} else {
										String result = (String) obj;
										List<Comment> commentList = JsonToObjectUtils
												.getCommentObject(result);
										// The new page is appended, so comments.size() counts all
										// pages loaded so far.
										comments.addAll(commentList);
										
										adapter = new CommentListAdapter(getActivity(), comments);
										listView.setAdapter(adapter);
										adapter.notifyDataSetChanged();

										ListViewUtil listViewUtil = new ListViewUtil(getActivity());
										listViewUtil.setListViewHeightBasedOnChildren(listView);

										// With a total of 25, pages of 10 and 10 give 20, so
										// "more" stays and is relabelled; the third page brings
										// the size to 25 and hides it.
										if (comment_count == comments.size()) {
											loadMore.setVisibility(View.GONE);
										} else {
											loadMore.setVisibility(View.VISIBLE);
											loadMore.setText("更多...");
											scrollView.setGet_comment(true);
										}
									}
								}
							});
					// The delayed run reads commentsTask when it fires, not when it was posted; if
					// the last loaded comment has id 4831, the arguments are (url, "4831", "10").
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							commentsTask.execute(new String[] {
									article.getUrl(),
									String.valueOf(comments.get(
											comments.size() - 1).getId()), "10" });
						}
					}, 50);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// A login name of "0" is treated as signed out, and the tag "more" is passed to
		// LoginActivity.
		if ("0".equals(LoginUtils
				.getLoginName(getActivity()))) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("tag", "more");
			startActivity(intent);
		} else {
			// Positions index comments directly, because the adapter is built over that same list.
			Comment comment = comments.get(position);
			Intent intent = new Intent(getActivity(), CommentActivity.class);

			Bundle bundle = new Bundle();
			// putSerializable requires Comment to be Serializable; the reply screen also receives
			// isReply set to true.
			bundle.putSerializable("comment", comment);
			intent.putExtras(bundle);
			intent.putExtra("isReply", true);

			startActivity(intent);
		}
	}

	/**
	 * 向JavaScript提供文章内容字符串
	 */
	class MyJavascriptString {
		/**
		 * Holds the article body captured in onCreateView; reloads reuse the same instance.
		 */
		String content;

		public MyJavascriptString(String content) {
			this.content = content;
		}

		@JavascriptInterface
		public String getStr() {
			return content;
		}
	}
	
	class JavascriptUtil {
		@JavascriptInterface
		public void openUrl(String urlStr) {
			// Bridge methods run on the WebView's JavaScript thread rather than the main thread,
			// and getActivity() must be non-null when the page calls this.
			Intent url_intent = new Intent(getActivity(), WebActivity.class);
			url_intent.putExtra("url", urlStr);
			url_intent.putExtra("title", "网页浏览");
			startActivity(url_intent);
			getActivity().overridePendingTransition(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
		}
		
		@JavascriptInterface
		public void showImg(String imgUrl) {
		}
	}
}
