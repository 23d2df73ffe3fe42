/*
 * Builds share texts for the article held in Constants.nowArticle and sends them to Sina Weibo, QQ
 * Zone, QQ, QQ's addPicT post and Weixin through the UCA helper classes, plus "recommend" variants
 * that share fixed site text with the app icon. Sina posts that need a picture first load it with
 * the shared ImageLoader, save it to a temp file and then post that file. SDK callbacks report
 * results as toasts posted to the main looper 200 ms later. Constants.nowArticle must be set
 * before any article method runs. Two methods store and read a share timestamp in
 * SharedPreferences.
 */
package com.daldaria.qipa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.renratro.uca.interfaces.UniversalCallBack;
import com.renratro.uca.utils.UCAQqUtils;
import com.renratro.uca.utils.UCASinaWeiboUtils;
import com.renratro.uca.utils.UCAWeixinUtils;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

import java.io.IOException;

public class ShareUtils {


	/**
	 * 分享共有部分
	 */

	private static DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon)
			.showImageForEmptyUri(R.drawable.icon).showImageOnFail(R.drawable.icon).cacheInMemory().cacheOnDisc().build();

	/**
	 * The ImageLoader singleton must be initialised elsewhere before loadImage is called here, or
	 * Universal Image Loader throws.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Shared by all share methods. The Sina image post keeps the value it had when sinaShare was
	 * called.
	 */
	static String shareStr = "";
	
	/**
	 * 1.新浪分享
	 */
	public static void sinaShare(final Context context,String shareContent,boolean isLikeShare,final boolean tishi){
	
		// The Weibo id is compared with the literal text "null": that case makes a new post with
		// the article image, and any other value, including a real null reference, reposts the
		// post with that id.
		if ("null".equals(Constants.nowArticle.getWeibo_id())) {
			
			if (isLikeShare) {
				// Example: name N, title T, domain D and id 42 give "我刚刚在#N#看到的，喜欢 //【T】D42"; the
				// id is appended directly, so the domain must already end in its separator.
				shareStr = "我刚刚在#"+Constants.name+"#看到的，喜欢 //【"+Constants.nowArticle.getTitle()+"】"
						+Constants.domain+Constants.nowArticle.getId();
			}else{
				// The format string must take five arguments in this order: content, title,
				// domain, id, name.
				shareStr = String.format(Constants.status_share_format_sinat_1, shareContent, 
						Constants.nowArticle.getTitle(),Constants.domain,Constants.nowArticle.getId(),Constants.name);
			}
		
			
			String image = Constants.nowArticle.getImage_url();
			// The image callback runs later, and a second call could reassign the static shareStr
			// before then, so this local copy keeps the text for this call.
			final String text = shareStr;

			// Loading runs asynchronously; if it fails or is cancelled nothing is posted and no
			// toast is shown, even when tishi is true.
			imageLoader.loadImage(image, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(final String arg0, final View arg1) {
				}

				@Override
				public void onLoadingFailed(final String arg0, final View arg1, final FailReason arg2) {
				}

				@Override
				public void onLoadingComplete(final String arg0, final View arg1, final Bitmap imageBitmap) {

					// The bitmap goes to the same temp file that shareFriendSina uses, and the
					// post reads it back from the fixed path below.
					FileUtils.saveBitmap("temp", imageBitmap);

					UCASinaWeiboUtils.shareWeibo(context, text,
							"/sdcard/baifumei/Image/temp.png",
							new RequestListener() {

								// IO errors are silent regardless of tishi.
								@Override
								public void onIOException(final IOException arg0) {
									
								}

								@Override
								public void onError(final WeiboException arg0) {
									if(tishi){
										// Posting to the main looper lets the toast appear
										// whatever thread the SDK calls back on.
										new Handler(context.getMainLooper()).postDelayed(new Runnable() {
											public void run() {
												Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
											}
										}, 200);
									}
								}

								@Override
								public void onComplete(final String arg0) {
									
									if(tishi){
										new Handler(context.getMainLooper()).postDelayed(new Runnable() {
											public void run() {
												Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
											}
										}, 200);
									}
								}
								
							});

				}


				@Override
				public void onLoadingCancelled(final String arg0, final View arg1) {
				}
			});
		} else {
			
			
			// Unlike the new-post branch, the title is left out; the article is referenced through
			// the repost's Weibo id.
			if (isLikeShare) {
				shareStr = "我刚刚在#"+Constants.name+"#看到的，喜欢 //来自"+Constants.domain+Constants.nowArticle.getId();
			}else{
				
				// This format string takes four arguments: content, name, domain, id.
				shareStr = String.format(Constants.status_share_format_sinat_2, shareContent, Constants.name,Constants.domain,Constants.nowArticle.getId());
				
			}
			
			
			UCASinaWeiboUtils.repostWeibo(context, shareStr, Constants.nowArticle.getWeibo_id(),
					new RequestListener() {

						@Override
						public void onIOException(final IOException arg0) {
							
						}

						@Override
						public void onError(final WeiboException arg0) {
							
							if(tishi){
								new Handler(context.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
									}
								}, 200);
							}
						}

						@Override
						public void onComplete(final String arg0) {
							
							if(tishi){
								new Handler(context.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
									}
								}, 200);
							}
						}
					});
		}
	}

	
	/**
	 * 2.qq空间分享
	 */
	public static void qzoneShare(final Context context,String shareContent,boolean isLikeShare){
		
		// The title is always the bracketed app name; only the description depends on isLikeShare.
		String shareTitle,description;
		
		if (isLikeShare) {
			description = "我刚刚在#"+Constants.name+"#看到的，喜欢";
		}else{
			description =  shareContent;
		}
		
		shareTitle = "【"+Constants.name+"】";
		
		
		// The article link is domain plus id, as in the Sina texts. This method has no tishi flag,
		// so both outcomes always show a toast.
		UCAQqUtils.addShare(context, shareTitle, Constants.domain+Constants.nowArticle.getId(), 
				description, Constants.nowArticle.getTitle(), Constants.icon_url, Constants.name, Constants.domain, new UniversalCallBack() {

					@Override
					public void onSuccess() {
						
						new Handler(context.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
							}
						}, 200);
					}

					@Override
					public void onFaild() {
						
						new Handler(context.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
							}
						}, 200);
					}
					
		});
		
	}


	
	/**
	 * 3.分享至Qq
	 */
	public static void qqShare(final Activity context){
		
		// The same domain-plus-id link is passed in three argument positions. An Activity is
		// required here, unlike the Context-based methods.
		UCAQqUtils.shareToQQ(context, 
				Constants.name, 
				Constants.nowArticle.getTitle(), 
				Constants.domain+Constants.nowArticle.getId(), 
				Constants.domain+Constants.nowArticle.getId(), 
				Constants.icon_url, 
				Constants.domain+Constants.nowArticle.getId(),
				new IUiListener() {
			
			@Override
			public void onError(final UiError arg0) {
				new Handler(context.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						// String.valueOf turns a null UiError into the text "null" instead of
						// throwing.
						Toast.makeText(context, "分享失败"+String.valueOf(arg0), Toast.LENGTH_LONG).show();
					}
				}, 200);
			}
			
			@Override
			public void onComplete(final JSONObject arg0) {
				new Handler(context.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
					}
				}, 200);
			}
			
			// A cancelled share shows nothing.
			@Override
			public void onCancel() {
			}
		});
		
		
	}
	
	/**
	 * 4.分享至腾讯微博
	 */
	public static void weiboShare(final Context context,String shareContent,boolean isLikeShare,final boolean tishi){
		
		
		String description;
		
		if (isLikeShare) {
			description = "我刚刚在#"+Constants.name+"#看到的，喜欢 //【"+Constants.nowArticle.getTitle()+"】"+Constants.domain+Constants.nowArticle.getId();
		}else{
			
			// This format string takes the same five arguments in the same order as the Sina
			// new-post format.
			description = String.format(Constants.status_share_format_qq_weibo, shareContent,Constants.nowArticle.getTitle(),
					Constants.domain,Constants.nowArticle.getId(),Constants.name);
		}
		
		// The image URL goes straight to the SDK; no local file is written, unlike the Sina path.
		UCAQqUtils.addPicT(context, description, Constants.nowArticle.getImage_url(), new UniversalCallBack() {
			
			@Override
			public void onSuccess() {
				if(tishi){
					new Handler(context.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
						}
					}, 200);
				}
			}
			
			@Override
			public void onFaild() {
				if(tishi){
					new Handler(context.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
						}
					}, 200);
				}
			}
		});
		
		
	}
	

	
	

	// ////////////////////////////// 分享提示 //////////////////////////////

	/**
	 * 设置分享时间
	 */
	public static void setShareTime(final Context context, final long time) {
		// commit() writes synchronously, so the value is on disk when this returns. The time unit
		// is whatever the caller passes.
		final SharedPreferences sp = context.getSharedPreferences("shareTime", Activity.MODE_PRIVATE);
		final SharedPreferences.Editor spe = sp.edit();
		spe.putLong("share_time", time);
		spe.commit();
	}

	/**
	 * 获取分享时间
	 */
	public static long getShareTime(final Context context) {
		final SharedPreferences sp = context.getSharedPreferences("shareTime", Activity.MODE_PRIVATE);
		// Returns 0 when no time has been stored yet.
		return sp.getLong("share_time", 0);
	}

	
	/**
	 * Posts the fixed recommendation text with the app icon instead of the article image; unlike
	 * sinaShare, a failed image load shows a failure toast.
	 */
	public static void shareFriendSina(final Context context) {
		imageLoader.loadImage(Constants.icon_url, options, new ImageLoadingListener() {


			@Override
			public void onLoadingCancelled(final String arg0, final View arg1) {

			}

			@Override
			public void onLoadingComplete(final String arg0, final View arg1, final Bitmap imageBitmap) {
				FileUtils.saveBitmap("temp", imageBitmap);
				UCASinaWeiboUtils.shareWeibo(context, Constants.sina_weibo_share_content, "/sdcard/baifumei/Image/temp.png",
						new RequestListener() {

							@Override
							public void onIOException(final IOException arg0) {
								
							}

							@Override
							public void onError(final WeiboException arg0) {
								new Handler(context.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										Toast.makeText(context, "推荐失败", Toast.LENGTH_LONG).show();
									}
								}, 200);
								
							}

							@Override
							public void onComplete(final String arg0) {
								new Handler(context.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										Toast.makeText(context, "推荐成功", Toast.LENGTH_LONG).show();
									}
								}, 200);
								
							}
						});

			}


			@Override
			public void onLoadingFailed(final String arg0, final View arg1, final FailReason arg2) {
				new Handler(context.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						Toast.makeText(context, "推荐失败", Toast.LENGTH_LONG).show();
					}
				}, 200);
				
					
			}

			

			@Override
			public void onLoadingStarted(final String arg0, final View arg1) {
			}
		});
	}


	
	public static void shareFriendQQ(final Context context) {
		
		// Sends the recommendation twice, as a QQ share and through addPicT; both callbacks are
		// empty, so the user gets no result message.
		UCAQqUtils.addShare(context, "【"+Constants.name+"】", Constants.domain,
				Constants.sina_weibo_share_content,
				"", 
				Constants.icon_url, "suit", 
				Constants.domain, new UniversalCallBack() {
			
			@Override
			public void onSuccess() {
			}
			
			@Override
			public void onFaild() {
				
			}
		});
		
		UCAQqUtils.addPicT(context, Constants.sina_weibo_share_content, Constants.icon_url, new UniversalCallBack() {
			
			@Override
			public void onSuccess() {
			}
			
			@Override
			public void onFaild() {
				
			}
		});
		
		

	}
	
	public static void shareFriendWeixin(final Context context) {
		
		// Decodes the app icon on each call to use as the message thumbnail.
		final Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		UCAWeixinUtils.sendTextMsgToWx(context, "【"+Constants.name+"】", Constants.sina_weibo_share_content, 
				Constants.domain, thumb, false);
	}
	
	
	/**
	 * Differs from shareFriendWeixin only in using the recommendation text as the title and
	 * passing true as the final flag.
	 */
	public static void shareFriendWeixinFriend(final Context context) {
		
		final Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		UCAWeixinUtils.sendTextMsgToWx(context, Constants.sina_weibo_share_content, Constants.sina_weibo_share_content, 
				Constants.domain, thumb, true);
	}
	
	public static void shareFriendQQFriend(final Activity context) {
		
		// All three callbacks are empty, so neither success, error nor cancel is reported.
		UCAQqUtils.shareToQQ(context, "【"+Constants.name+"】", Constants.sina_weibo_share_content,
				"【"+Constants.name+"】", 
				Constants.domain, 
				Constants.icon_url, "site",new IUiListener() {
			
			@Override
			public void onError(final UiError arg0) {
			}
			
			@Override
			public void onComplete(final JSONObject arg0) {
			}
			
			@Override
			public void onCancel() {
			}
		});
	}

	
}
