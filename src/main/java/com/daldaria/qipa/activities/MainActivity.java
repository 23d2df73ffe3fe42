/*
 * Runs the main reading screen. It loads the stored user and categories, fetches articles for the
 * chosen category through background tasks, and shows one article at a time in a ContentFragment
 * placed in the fragment layout. Startup waits for the analytics library's online-configuration
 * callback. That callback stores the categories and display flags, picks the first category, and
 * then either registers the device by its hashed MAC address or fetches articles directly. The
 * current article and its index live in the static Constants.nowArticle and Constants.articleNum,
 * which the change, like, share and more buttons read and advance.
 */
package com.daldaria.qipa.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.qipa.R;
import com.daldaria.qipa.adapters.CategotyListAdapter;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.asynctasks.CreatLikeTask;
import com.daldaria.qipa.asynctasks.DestroyLikeTask;
import com.daldaria.qipa.asynctasks.GetArticlesTask;
import com.daldaria.qipa.asynctasks.GetLikesTask;
import com.daldaria.qipa.asynctasks.MD5GetUserInfTask;
import com.daldaria.qipa.dao.ArticleDao;
import com.daldaria.qipa.dao.CategoryDao;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.dao.YoumengDao;
import com.daldaria.qipa.domain.Article;
import com.daldaria.qipa.domain.Category;
import com.daldaria.qipa.domain.User;
import com.daldaria.qipa.domain.YouMeng;
import com.daldaria.qipa.fragments.ContentFragment;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.CanvasUtil;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.daldaria.qipa.utils.GetPhoneInfUtils;
import com.daldaria.qipa.utils.LoginUtils;
import com.daldaria.qipa.utils.NetworkUtils;
import com.daldaria.qipa.utils.ShareUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: every view registered in initLayout with
 * setOnClickListener(this) is handled by one switch on view id in onClick.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	// 底部按钮
	private TextView commentButton, shareButton, moreButton;
	private ImageButton changeButton;
	private LinearLayout navigationLayout;
	/**
	 * Null until initHandler runs at the end of onCreate, and each new instance of this activity
	 * replaces it with a handler bound to itself.
	 */
	public static Handler mainHandler;
	private FrameLayout avatarLayout;
	private ImageView navigation_icon, promptView, topView,
			noMore, categotyTop, avatarTop;
	private TextView categoties;
	private ProgressBar progressBar;
	private ImageView avatarView, loveIc, neverLike;
	private LinearLayout loveLayout, account, categoryLayout, accountLayout,
			accountSetting, setting, fragmentLayout;
	// 分类的下拉列表
	ListView categotyView;
	private LinearLayout nightView;
	// Fragment
	ContentFragment fragment;

	// 换一篇按钮是否第一次被单击，第一次单击时判断是否有网络
	private boolean is_first_time = true;
	// 获取所有文章的集合
	List<Article> articles = new ArrayList<Article>();
	// 用户信息
	User user = new User();
	// 分类里面的内容
	List<Category> tags, categories = null;
	// 即将传进去的分类的对象
	Category now_category = null;
	// 分类中已经选中
	int category_num = 0;
	// 头像的显示选项
	DisplayImageOptions options;
	// 图片加载
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
	 * the first press always falls outside the 2000 ms window.
	 */
	private long exitTime = 0;

	/**
	 * Holds the MD5 hash of the device MAC address, set in onCreate and passed by registerByMAC to
	 * MD5GetUserInfTask as its only argument.
	 */
	String mac_address = "";

	/**
	 * Created with the activity, so it is bound to the looper of the thread that builds the
	 * activity; the configuration callback posts UI work through it.
	 */
	Handler updateUiHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		UserDao userDao = new UserDao(MainActivity.this);

		// The stored user may have no id; the configuration callback treats a null or empty id as
		// not yet registered and calls registerByMAC.
		user = userDao.getUser();
		// Binds every view field and wires the listeners; the configuration callback, the handlers
		// and the click cases all assume these fields are already set.
		initLayout();

		nightView = (LinearLayout) this.findViewById(R.id.night_view);

		String mac_address_str = GetPhoneInfUtils
				.getLocalMacAddress(MainActivity.this);
		// The hash, not the raw address, is what registerByMAC later sends.
		mac_address = GetPhoneInfUtils.MD5(mac_address_str);

		// Asks for the online parameters; the listener set below does the real startup work when
		// they arrive, so no article loads before that.
		MobclickAgent.updateOnlineConfig(MainActivity.this);

		// 自动更新
		UmengUpdateAgent.update(MainActivity.this);

		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {

			@Override
			public void onDataReceived(JSONObject arg0) {
				String categoryStr = MobclickAgent.getConfigParams(
						MainActivity.this, "all_categories");
				String display_ad = MobclickAgent.getConfigParams(
						MainActivity.this, "display_ad");
				String display_recom_apps = MobclickAgent.getConfigParams(
						MainActivity.this, "display_recom_apps");
				String display_relative_apps = MobclickAgent.getConfigParams(
						MainActivity.this, "display_relative_apps");

				// The three display flags are saved as one record, and deleteAll runs first so the
				// table holds only the latest values.
				YouMeng youMeng = new YouMeng();
				youMeng.setDisplay_ad(display_ad);
				youMeng.setDisplay_recom_apps(display_recom_apps);
				youMeng.setDisplay_relative_apps(display_relative_apps);

				YoumengDao youmengDao = new YoumengDao(MainActivity.this);
				youmengDao.deleteAll();
				youmengDao.addYoumeng(youMeng);


				// Parses the category string as an array of objects with id and name. On a
				// JSONException the old stored categories are neither deleted nor replaced, and
				// the code below reads them as they were.
				try {
					List<Category> categories = new ArrayList<Category>();
					JSONArray jsonArray = new JSONArray(categoryStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
						Category category = new Category();
						category.setId(jsonObject.optString("id"));
						category.setName(jsonObject.optString("name"));
						categories.add(category);
					}

					// 把所有的分类写入到数据库中
					CategoryDao categoryDao = new CategoryDao(MainActivity.this);
					categoryDao.deleteAll();
					categoryDao.addAll(categories);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 从数据库读取分类，默认选中第一个
				CategoryDao categoryDao = new CategoryDao(MainActivity.this);
				// This assigns the activity field, not the local list declared inside the try
				// block, and re-reads it from the database so it reflects whatever parsing stored.
				categories = categoryDao.getAll();
				if (categories != null && categories.size() != 0) {
					// If the list is empty, now_category keeps its earlier value, which is null on
					// a fresh start, and the check below then stops the callback.
					now_category = categories.get(0);
				}
				// With no category there is nothing to show or fetch.
				if (now_category == null) {
					return;
				}
				
				// The header shows the chosen category name only after a 500 ms delay through the
				// UI handler.
				updateUiHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						categoties.setText(now_category.getName());
					}
				},500);

				// A null or empty user id means the device is not registered yet: registerByMAC
				// runs first and then loads articles itself. A user with an id loads articles
				// straight away.
				if (user == null || user.getId() == null || "".equals(user.getId())
						|| user.getId() == "") {
					if (NetworkUtils.isConnectInternet(MainActivity.this)) {
						updateUiHandler.post(new Runnable() {
							
							@Override
							public void run() {
								registerByMAC();
							}
						});

					} else {
						// When offline, this hides the spinner and fades in the change button, so
						// a tap on it can show the network toast.
						updateUiHandler.post(new Runnable() {
							
							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);
								changeButton.setVisibility(View.VISIBLE);
								Animation animation = null;
								animation = AnimationUtils.loadAnimation(
										MainActivity.this, R.anim.alpha_in_anim);
								changeButton.setAnimation(animation);
							}
						});
					}

				} else {
					if (NetworkUtils.isConnectInternet(MainActivity.this)) {
						updateUiHandler.post(new Runnable() {
							
							@Override
							public void run() {
								getArticles();
							}
						});

					} else {
						// Same offline handling as the branch above, but applied directly rather
						// than posted to the handler.
						progressBar.setVisibility(View.GONE);
						changeButton.setVisibility(View.VISIBLE);
						Animation animation = null;
						animation = AnimationUtils.loadAnimation(
								MainActivity.this, R.anim.alpha_in_anim);
						changeButton.setAnimation(animation);
					}
				}
			}
		});
		initHandler();
	}

	/**
	 * @Description 根据MAC地址获取用户信息，然后加载文章
	 */
	private void registerByMAC() {
		// onPre clears the stored user, so onFinish reads only the record this task saved; the
		// user field then becomes that record, and getArticles runs with its id.
		new MD5GetUserInfTask(MainActivity.this, new IOnTaskListener() {
			@Override
			public void onPre() {
				UserDao userDao = new UserDao(MainActivity.this);
				userDao.deleteAll();
			}

			@Override
			public void onFinish(Object object) {
				UserDao userDao = new UserDao(MainActivity.this);
				user = userDao.getUser();
				getArticles();
			}
		}).execute(mac_address);
	}

	/**
	 * @Description 取得与分类对应的文章
	 */
	private void getArticles() {
		// onPre empties the article table, so getAll in onFinish sees only this fetch's results.
		// An empty result calls getArticles again right away with the same category and user, and
		// this repeats until some articles arrive.
		new GetArticlesTask(MainActivity.this, new IOnTaskListener() {
			@Override
			public void onPre() {
				ArticleDao articleDao = new ArticleDao(MainActivity.this);
				articleDao.deleteAll();
			}

			@Override
			public void onFinish(Object articles) {
				ArticleDao articleDao = new ArticleDao(MainActivity.this);
				MainActivity.this.articles = articleDao.getAll();
				if (MainActivity.this.articles.size() == 0
						|| MainActivity.this.articles == null) {
					getArticles();
				} else {
					// The change button is made unclickable as its fade-in starts, posted at 500
					// ms. It is made clickable again only when the prompt's fade-in ends, posted
					// at 1500 ms, so the first tap comes once the prompt is showing.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
							changeButton.setVisibility(View.VISIBLE);
							Animation animation = null;
							animation = AnimationUtils.loadAnimation(
									MainActivity.this, R.anim.alpha_in_anim);
							animation
									.setAnimationListener(new Animation.AnimationListener() {
										@Override
										public void onAnimationStart(
												Animation animation) {
											changeButton.setClickable(false);
										}

										@Override
										public void onAnimationRepeat(
												Animation animation) {

										}

										@Override
										public void onAnimationEnd(
												Animation animation) {

										}
									});
							changeButton.setAnimation(animation);
						}
					}, 500);

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							promptView.setVisibility(View.VISIBLE);
							Animation animation = null;
							animation = AnimationUtils.loadAnimation(
									MainActivity.this, R.anim.alpha_in_anim);
							animation
									.setAnimationListener(new Animation.AnimationListener() {
										@Override
										public void onAnimationStart(
												Animation animation) {
										}

										@Override
										public void onAnimationRepeat(
												Animation animation) {
										}

										@Override
										public void onAnimationEnd(
												Animation animation) {
											changeButton.setClickable(true);
										}
									});
							promptView.setAnimation(animation);
						}
					}, 1500);
					// A freshly loaded list always starts at index 0. Constants.nowArticle is the
					// article that the like, share and more buttons act on.
					Constants.articleNum = 0;
					Constants.nowArticle = MainActivity.this.articles.get(0);
					fragment = new ContentFragment(Constants.nowArticle);
					initLikeIc(Constants.nowArticle);
					// commitAllowingStateLoss lets the replace go through even if the task
					// finishes after the activity has saved its state.
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.fragment_layout, fragment)
							.commitAllowingStateLoss();
					// Loads the avatar with the options built in initLayout. A loaded bitmap is
					// swapped for the circular crop from CanvasUtil.clipCircle, while a failed
					// load leaves the default stub image.
					imageLoader.displayImage(user.getImage_url(), avatarView,
							options, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									avatarView.setImageBitmap(CanvasUtil
											.clipCircle(MainActivity.this,
													loadedImage));
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}
							});
				}
			}
		}).execute(String.valueOf(now_category.getId()),
				String.valueOf(user.getId()));
	}

	/**
	 * Finds every view, hides both drop-down panels and their arrow images, and registers this
	 * activity as the click listener; the category list gets its own inline item listener.
	 */
	private void initLayout() {
		navigationLayout = (LinearLayout) this
				.findViewById(R.id.navigation_view);
		navigation_icon = (ImageView) this
				.findViewById(R.id.navigation_icon);
		commentButton = (TextView) this.findViewById(R.id.comment_bottom);
		shareButton = (TextView) this.findViewById(R.id.share_bottom);
		moreButton = (TextView) this.findViewById(R.id.more_bottom);
		changeButton = (ImageButton) this.findViewById(R.id.change_button);
		avatarLayout = (FrameLayout) this.findViewById(R.id.avatar_layout);
		promptView = (ImageView) this.findViewById(R.id.prompt);
		topView = (ImageView) this.findViewById(R.id.top_view);
		categoties = (TextView) this.findViewById(R.id.head_category);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		avatarView = (ImageView) this.findViewById(R.id.top_avatar);
		loveLayout = (LinearLayout) this.findViewById(R.id.love_layout);
		loveIc = (ImageView) this.findViewById(R.id.love_ic);
		categoryLayout = (LinearLayout) this
				.findViewById(R.id.categoty_layout);
		account = (LinearLayout) this.findViewById(R.id.account_layout);
		neverLike = (ImageView) this.findViewById(R.id.never_like_view);
		noMore = (ImageView) this.findViewById(R.id.no_more_view);
		categotyTop = (ImageView) this.findViewById(R.id.categoty_top);
		avatarTop = (ImageView) this.findViewById(R.id.avatar_top);

		categoryLayout.setOnClickListener(this);
		account.setOnClickListener(this);

		categotyView = (ListView) this.findViewById(R.id.categoty_list);
		// Both panels start hidden. Their visibility is the state that navigationViewClicked,
		// avatarViewClicked and hidePopWin test to decide whether to open or close.
		categotyView.setVisibility(View.GONE);
		categoryLayout.setVisibility(View.GONE);
		categotyTop.setVisibility(View.GONE);
		categotyView.setDivider(null);
		fragmentLayout = (LinearLayout) this
				.findViewById(R.id.fragment_layout);

		// Picking an item closes the list through navigationViewClicked and re-enables the bottom
		// buttons, which an empty result or the end of the liked list may have disabled.
		categotyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				navigationViewClicked();
				neverLike.setVisibility(View.GONE);
				noMore.setVisibility(View.GONE);

				commentButton.setClickable(true);
				shareButton.setClickable(true);
				changeButton.setClickable(true);
				loveLayout.setClickable(true);
				moreButton.setClickable(true);

				// Tapping the current category again stops here. tags is the list
				// navigationViewClicked built for the adapter, so arg2 indexes it directly.
				if (now_category != null && now_category.getId().equals(tags.get(arg2).getId())) {
					return;
				} else {
					now_category = tags.get(arg2);
					category_num = arg2;
					categoties.setText(now_category.getName());

					// The last position is always the extra category that navigationViewClicked
					// appends, so it fetches the user's liked articles instead of a category feed.
					if (arg2 == tags.size() - 1) {
						// The user is reloaded only when the field is null; a user with an empty
						// id is used as it is.
						if (user == null) {
							UserDao userDao = new UserDao(MainActivity.this);
							user = userDao.getUser();
						}
						fragmentLayout.setVisibility(View.VISIBLE);
						new GetLikesTask(MainActivity.this,
								new IOnTaskListener() {
									@Override
									public void onPre() {
										ArticleDao articleDao = new ArticleDao(
												MainActivity.this);
										articleDao.deleteAll();
									}

									@Override
									public void onFinish(Object object) {
										ArticleDao articleDao = new ArticleDao(
												MainActivity.this);
										// Clears the old list object before the field is replaced
										// by the liked articles read from the database.
										articles.clear();
										articles = articleDao.getAllLike();
										// With no liked articles, this hides the content and the
										// prompt, shows the empty view, disables the bottom
										// buttons and tells ContentFragment through its static
										// handler.
										if (articles.size() == 0) {
											promptView
													.setVisibility(View.GONE);
											fragmentLayout
													.setVisibility(View.GONE);
											neverLike
													.setVisibility(View.VISIBLE);

											commentButton.setClickable(false);
											shareButton.setClickable(false);
											changeButton.setClickable(false);
											loveLayout.setClickable(false);
											moreButton.setClickable(false);

											ContentFragment.contentHandler
													.sendEmptyMessage(Constants.HAND_NEVER_LIKE);
										} else {
											Constants.articleNum = 0;
											Constants.nowArticle = articles
													.get(Constants.articleNum);
											initLikeIc(Constants.nowArticle);
											fragment = new ContentFragment(
													articles.get(Constants.articleNum));
											FragmentTransaction transaction = getSupportFragmentManager()
													.beginTransaction();
											transaction
													.setCustomAnimations(
															R.anim.null_anim,
															R.anim.push_fragment_bottom_out);
											transaction.replace(
													R.id.fragment_layout,
													fragment)
													.commitAllowingStateLoss();
										}
									}
								}).execute(String.valueOf(user.getId()),
								String.valueOf(0));
					} else {
						fragmentLayout.setVisibility(View.VISIBLE);
						new GetArticlesTask(MainActivity.this,
								new IOnTaskListener() {
									@Override
									public void onPre() {
										ArticleDao articleDao = new ArticleDao(
												MainActivity.this);
										articleDao.deleteAll();
									}

									@Override
									public void onFinish(Object articles) {
										ArticleDao articleDao = new ArticleDao(
												MainActivity.this);
										MainActivity.this.articles = articleDao
												.getAll();
										// A category with no articles shows the no-more view.
										if (MainActivity.this.articles.size() == 0) {
											noMore.setVisibility(View.VISIBLE);
											fragmentLayout.setVisibility(View.GONE);
											return;
										}
										// Same steps as the first load: start at index 0, set the
										// like icon and replace the fragment, with
										// push_fragment_bottom_out as the exit animation for the
										// old content.
										Constants.articleNum = 0;
										Constants.nowArticle = MainActivity.this.articles
												.get(Constants.articleNum);
										fragment = new ContentFragment(
												MainActivity.this.articles
														.get(Constants.articleNum));
										initLikeIc(Constants.nowArticle);
										FragmentTransaction transaction = getSupportFragmentManager()
												.beginTransaction();
										transaction.setCustomAnimations(
												R.anim.null_anim,
												R.anim.push_fragment_bottom_out);
										transaction
												.replace(
														R.id.fragment_layout,
														fragment)
												.commitAllowingStateLoss();
									}
								})
								.execute(
										String.valueOf(now_category.getId()),
										String.valueOf(user.getId()));
					}
				}
			}
		});
		accountLayout = (LinearLayout) this.findViewById(R.id.account_list);
		accountLayout.setVisibility(View.GONE);
		account.setVisibility(View.GONE);
		avatarTop.setVisibility(View.GONE);
		accountSetting = (LinearLayout) this
				.findViewById(R.id.account_setting);
		setting = (LinearLayout) this.findViewById(R.id.setting);

		accountSetting.setOnClickListener(this);
		setting.setOnClickListener(this);

		navigationLayout.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		loveLayout.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);

		// Avatar requests show default_avatar until loaded, cache in memory and on disc, and
		// decode as RGB_565, which takes two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_avatar).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onClick(View v) {
		Intent intent_share, intent_comment, intent_set, intent_accountSeting, intent_login;
		switch (v.getId()) {
		case R.id.navigation_view:
			navigationViewClicked();
			break;
		case R.id.avatar_layout:
			avatarViewClicked();
			break;
		// Tapping the list's background closes it. The views are hidden only when the slide-out
		// ends, so the animation stays visible.
		case R.id.categoty_layout:
			Animation animation_out = AnimationUtils.loadAnimation(this,
					R.anim.push_top_out);
			animation_out.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					categotyView.setVisibility(View.GONE);
					categoryLayout.setVisibility(View.GONE);
					categotyTop.setVisibility(View.GONE);
					navigation_icon
							.setImageResource(R.drawable.navigationbar_arrow_down);
				}
			});
			categotyView.startAnimation(animation_out);
			break;
		// Same close-on-background behaviour for the account panel.
		case R.id.account_layout:
			Animation animation_out1 = AnimationUtils.loadAnimation(this,
					R.anim.push_top_out);
			animation_out1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					accountLayout.setVisibility(View.GONE);
					account.setVisibility(View.GONE);
					avatarTop.setVisibility(View.GONE);
				}
			});
			accountLayout.startAnimation(animation_out1);
			break;
		// The account panel is open here, so avatarViewClicked closes it. A login name of "0"
		// sends the user to LoginActivity with a tag naming where they came from; any other value
		// opens account settings.
		case R.id.account_setting:
			avatarViewClicked();
			String loginName = LoginUtils.getLoginName(MainActivity.this);
			if ("0".equals(loginName)) {
				intent_login = new Intent(this, LoginActivity.class);
				intent_login.putExtra("tag", "accountSetting");
				startActivity(intent_login);
			} else {
				intent_accountSeting = new Intent(this,
						AccountSetingActivity.class);
				startActivity(intent_accountSeting);
				overridePendingTransition(R.anim.push_bottom_in,
						R.anim.null_anim);
			}
			break;
		case R.id.setting:
			avatarViewClicked();
			intent_set = new Intent(this, SetActivity.class);
			startActivity(intent_set);
			overridePendingTransition(R.anim.push_bottom_in,
					R.anim.default_in);
			break;
		// Same login check as account settings, with the tag comment passed on to LoginActivity.
		case R.id.comment_bottom:
			if ("0".equals(LoginUtils.getLoginName(MainActivity.this))) {
				intent_login = new Intent(this, LoginActivity.class);
				intent_login.putExtra("tag", "comment");
				startActivity(intent_login);
			} else {
				intent_comment = new Intent(this, CommentActivity.class);
				startActivity(intent_comment);
			}
			break;
		// The current article goes to ShareActivity as a Serializable extra, read from
		// Constants.nowArticle at the moment of the tap.
		case R.id.share_bottom:
			intent_share = new Intent(this, ShareActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("article", Constants.nowArticle);
			intent_share.putExtras(bundle1);
			startActivity(intent_share);
			break;
		// Both animations run together on the heart icon as one set with a shared interpolator.
		case R.id.love_layout:
			Animation animation1 = AnimationUtils.loadAnimation(this,
					R.anim.like_scale_anim);
			Animation animation2 = AnimationUtils.loadAnimation(this,
					R.anim.like_translate_anim);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(animation1);
			animationSet.addAnimation(animation2);
			// With the share toggle on, a tap also posts through the logged-in account's services:
			// two calls for a qq login, one for sina, none for others. This runs before the liked
			// check, so it happens for both like and unlike.
			if (CheckButtonUtil.getShareButtonState(MainActivity.this)) {
				String logName = LoginUtils.getLoginName(MainActivity.this);
				if ("qq".equals(logName)) {
					ShareUtils.qzoneShare(MainActivity.this, "", true);
					ShareUtils.weiboShare(MainActivity.this, "", true, true);
				} else if ("sina".equals(logName)) {
					ShareUtils.sinaShare(MainActivity.this, "", true, true);
				}
			}
			// A placeholder article lets the liked check below run when nothing has loaded; its
			// liked value is whatever Article starts with.
			if(Constants.nowArticle == null){
				Constants.nowArticle = new Article();
			}
			// The icon and animation change at once. The liked flag changes only when the task
			// finishes. A liked value other than 0 or 1 does nothing.
			// The task marks the article it was sent for, even if another is current by then.
			final Article likeArticle = Constants.nowArticle;
			if (Constants.nowArticle.getLiked() == 0) {
				loveIc.setImageResource(R.drawable.selector_bottom_islike_img);
				loveIc.startAnimation(animationSet);
				new CreatLikeTask(MainActivity.this, new IOnTaskListener() {
					@Override
					public void onPre() {
						
					}

					@Override
					public void onFinish(Object object) {
						
						likeArticle.setLiked(1);
					}
				}).execute(String.valueOf(user.getId()), Constants.nowArticle
						.getUrl());
			} else if (Constants.nowArticle.getLiked() == 1) {
				loveIc.setImageResource(R.drawable.selector_bottom_nolike_img);
				loveIc.startAnimation(animationSet);
				new DestroyLikeTask(MainActivity.this, new IOnTaskListener() {
					@Override
					public void onPre() {
					}

					@Override
					public void onFinish(Object object) {
						likeArticle.setLiked(0);
					}
				}).execute(String.valueOf(user.getId()), Constants.nowArticle
						.getUrl());
			}
			break;
		case R.id.more_bottom:
			Intent intent_more = new Intent(this, MoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("article", Constants.nowArticle);
			intent_more.putExtras(bundle);
			startActivity(intent_more);
			break;
		// The first tap only fades out the prompt and top overlay. Articles advance only from the
		// second tap on.
		case R.id.change_button:
			if (is_first_time) {
				// When offline on the first tap, a toast is shown and the button is locked. It
				// stays locked until a category is picked from the list, which re-enables it.
				if (!NetworkUtils.isConnectInternet(MainActivity.this)) {
					Toast.makeText(MainActivity.this, "请检查网络设置", Toast.LENGTH_LONG)
							.show();
					changeButton.setClickable(false);
				}
				is_first_time = false;
				promptView.setVisibility(View.GONE);
				topView.setVisibility(View.GONE);
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.alpha_out_anim);
				promptView.setAnimation(animation);
				topView.setAnimation(animation);
			} else {
				// In the category whose name matches the extra entry appended in
				// navigationViewClicked, the index walks a fixed list and never fetches more. With
				// 3 liked articles, taps move the index from 0 to 1 and then 2, and the next tap
				// makes it 3, equal to size, which shows the no-more view and locks the buttons.
				if ("我喜欢的".equals(now_category.getName())) {
					Constants.articleNum++;
					if (Constants.articleNum == articles.size()) {
						noMore.setVisibility(View.VISIBLE);
						fragmentLayout.setVisibility(View.GONE);
						// No article is shown past the end, so the heart goes back to the
						// not-liked icon.
						loveIc.setImageResource(R.drawable.selector_bottom_nolike_img);
						commentButton.setClickable(false);
						shareButton.setClickable(false);
						changeButton.setClickable(false);
						loveLayout.setClickable(false);
						moreButton.setClickable(false);

						ContentFragment.contentHandler.sendEmptyMessage(Constants.HAND_NEVER_LIKE);
					} else {
						Constants.nowArticle = articles
								.get(Constants.articleNum);
						initLikeIc(Constants.nowArticle);
						fragment = new ContentFragment(
								articles.get(Constants.articleNum));
						FragmentTransaction transaction = getSupportFragmentManager()
								.beginTransaction();
						transaction
								.setCustomAnimations(R.anim.null_anim,
										R.anim.push_fragment_bottom_out);
						transaction.replace(R.id.fragment_layout, fragment)
								.commitAllowingStateLoss();
					}
				} else {
					// In other categories the index advances only while it is in range. When it
					// lands on the last loaded article, another page is fetched and appended. With
					// 10 articles, moving to index 9 shows the last one and starts the fetch; the
					// new page then fills index 10 onward.
					Constants.articleNum++;
					if (Constants.articleNum < articles.size()) {
						Constants.nowArticle = articles
								.get(Constants.articleNum);
						fragment = new ContentFragment(
								articles.get(Constants.articleNum));
						initLikeIc(Constants.nowArticle);
						FragmentTransaction transaction = getSupportFragmentManager()
								.beginTransaction();
						transaction
								.setCustomAnimations(R.anim.null_anim,
										R.anim.push_fragment_bottom_out);
						transaction.replace(R.id.fragment_layout, fragment)
								.commitAllowingStateLoss();
					}
					if (Constants.articleNum == articles.size() - 1) {
						new GetArticlesTask(MainActivity.this,
								new IOnTaskListener() {
									@Override
									public void onPre() {
										// The button stays locked during the fetch, so no tap can
										// move the index while the next page is still missing.
										changeButton.setClickable(false);
										
										ArticleDao articleDao = new ArticleDao(MainActivity.this);
										articleDao.deleteAll();
									}

									@Override
									public void onFinish(Object object) {
										changeButton.setClickable(true);
										
										ArticleDao articleDao = new ArticleDao(MainActivity.this);
										// The table was emptied in onPre, so getAll returns only
										// the new page. It is appended to the field rather than
										// replacing it, which keeps Constants.articleNum pointing
										// at the same article.
										List<Article> articles = articleDao.getAll();
										MainActivity.this.articles.addAll(articles);
									}
								}).execute(
								String.valueOf(now_category.getId()),
								String.valueOf(user.getId()));
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the category list, and first closes the account panel if it is open, so at most one
	 * panel stays up.
	 */
	private void navigationViewClicked() {
		// 如果用户弹出框正在显示
		if (accountLayout.getVisibility() == View.VISIBLE) {
			Animation animation_out = AnimationUtils.loadAnimation(this,
					R.anim.push_top_out);
			animation_out.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					accountLayout.setVisibility(View.GONE);
					account.setVisibility(View.GONE);
					avatarTop.setVisibility(View.GONE);
				}
			});
			accountLayout.startAnimation(animation_out);
		}
		// 直接显示分类的下拉框
		if (categotyView.getVisibility() == View.GONE) {
			// The list is rebuilt from the database each time it opens, with the extra category
			// added last. The item listener relies on that last position, and category_num tells
			// the adapter which row to mark as selected.
			CategoryDao categoryDao = new CategoryDao(MainActivity.this);
			tags = categoryDao.getAll();
			
			Category category = new Category();
			category.setId("1000");
			category.setName("我喜欢的");
			
			tags.add(category);
			CategotyListAdapter adapter = new CategotyListAdapter(
					MainActivity.this, tags, category_num);
			categotyView.setAdapter(adapter);
			categoryLayout.setVisibility(View.VISIBLE);
			categotyTop.setVisibility(View.VISIBLE);
			categotyView.setVisibility(View.VISIBLE);
			Animation animation_in = null;
			animation_in = AnimationUtils.loadAnimation(this,
					R.anim.push_top_in);

			categotyView.startAnimation(animation_in);
			navigation_icon
					.setImageResource(R.drawable.navigationbar_arrow_up);
		}
		// 否则直接隐藏
		else {
			// The list is hidden only when the slide-out ends, and the navigation arrow points
			// down again at that moment.
			Animation animation_out = AnimationUtils.loadAnimation(this,
					R.anim.push_top_out);
			animation_out.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					categotyView.setVisibility(View.GONE);
					categoryLayout.setVisibility(View.GONE);
					categotyTop.setVisibility(View.GONE);
					navigation_icon
							.setImageResource(R.drawable.navigationbar_arrow_down);
				}
			});
			categotyView.startAnimation(animation_out);
		}
	}

	/**
	 * Mirror of navigationViewClicked: it closes the category list if it is open, then toggles the
	 * account panel.
	 */
	private void avatarViewClicked() {
		// 如果分类下拉框显示着
		if (categotyView.getVisibility() == View.VISIBLE) {
			Animation animation_out = AnimationUtils.loadAnimation(this,
					R.anim.push_top_out);
			animation_out.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					categotyView.setVisibility(View.GONE);
					categoryLayout.setVisibility(View.GONE);
					categotyTop.setVisibility(View.GONE);
					navigation_icon
							.setImageResource(R.drawable.navigationbar_arrow_down);
				}
			});
			categotyView.startAnimation(animation_out);
		}
		// 直接显示用户的弹出框
		if (accountLayout.getVisibility() == View.GONE) {
			account.setVisibility(View.VISIBLE);
			avatarTop.setVisibility(View.VISIBLE);
			accountLayout.setVisibility(View.VISIBLE);
			Animation animation_in = null;
			animation_in = AnimationUtils.loadAnimation(this,
					R.anim.push_top_in);
			accountLayout.startAnimation(animation_in);
		}
		// 直接隐藏用户的弹出框
		else {
			Animation animation_out = AnimationUtils.loadAnimation(this,
					R.anim.push_top_out);
			animation_out.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					accountLayout.setVisibility(View.GONE);
					account.setVisibility(View.GONE);
					avatarTop.setVisibility(View.GONE);
				}
			});
			accountLayout.startAnimation(animation_out);
		}
	}

	/**
	 * Must run after initLayout, since the handled message uses avatarView and the display options
	 * built there.
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// The handler is static, so other screens can send REFRESH_AVATAR to refresh the avatar after the
		// user changes it.
		mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 更新用户的头像
				case Constants.REFRESH_AVATAR:
					UserDao userDao = new UserDao(MainActivity.this);
					User u = userDao.getUser();
					// The disc cache is cleared first, so the avatar is fetched again rather than
					// read from a copy saved on disc.
					imageLoader.clearDiscCache();
					imageLoader.displayImage(u.getImage_url(), avatarView,
							options, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String arg0,
										View arg1) {
								}

								@Override
								public void onLoadingFailed(String arg0,
										View arg1, FailReason arg2) {
								}

								@Override
								public void onLoadingComplete(String arg0,
										View arg1, Bitmap arg2) {
									avatarView.setImageBitmap(CanvasUtil
											.clipCircle(MainActivity.this,
													arg2));
								}

								@Override
								public void onLoadingCancelled(String arg0,
										View arg1) {
								}
							});
					break;
				}
			}
		};
	}

	/**
	 * Any liked value other than 0 shows the liked icon. The like button, by contrast, acts only
	 * on 0 or 1.
	 */
	private void initLikeIc(Article article) {
		if (article.getLiked() == 0) {
			loveIc.setImageResource(R.drawable.selector_bottom_nolike_img);
		} else {
			loveIc.setImageResource(R.drawable.selector_bottom_islike_img);
		}
	}

	/**
	 * Closes whichever panels are open, each hidden when its own slide-out ends. An open panel is
	 * one whose visibility is not GONE, which also covers INVISIBLE.
	 */
	private void hidePopWin() {
		if (accountLayout.getVisibility() != View.GONE) {
			Animation animation_out = AnimationUtils.loadAnimation(this,
					R.anim.push_top_out);
			animation_out.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					accountLayout.setVisibility(View.GONE);
					account.setVisibility(View.GONE);
					avatarTop.setVisibility(View.GONE);
				}
			});
			accountLayout.startAnimation(animation_out);
		}

		if (categotyView.getVisibility() != View.GONE) {
			Animation animation_out = AnimationUtils.loadAnimation(this,
					R.anim.push_top_out);
			animation_out.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					categotyView.setVisibility(View.GONE);
					categoryLayout.setVisibility(View.GONE);
					categotyTop.setVisibility(View.GONE);
					navigation_icon
							.setImageResource(R.drawable.navigationbar_arrow_down);
				}
			});
			categotyView.startAnimation(animation_out);
		}

	}

	/**
	 * Only touches that no child view consumed reach this method, so a tap on an empty area closes
	 * any open panel and still gets the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			hidePopWin();
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Night mode is an overlay view whose visibility follows the saved toggle. It is re-read on
	 * every resume, so a change made in another screen shows on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		boolean isNight = CheckButtonUtil.getStateButtonState(MainActivity.this);
		if (isNight) {
			nightView.setVisibility(View.VISIBLE);
		} else {
			nightView.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Back needs two presses within 2000 ms to exit. A press at time T shows the toast and sets
	 * exitTime to T. A second press at T+1500 finishes the activity and ends the process, while
	 * one at T+2500 shows the toast again. The back key is always consumed, and other keys go to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_LONG)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Pairs with the MobclickAgent.onResume call made in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
