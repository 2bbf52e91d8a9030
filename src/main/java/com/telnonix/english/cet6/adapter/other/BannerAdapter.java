/*
 * Shows Banner images in rows from banner_image_item, loaded by Picasso over a default image, and
 * routes a tap by what the banner carries. A course opens CourseDetailActivity with the course's
 * fields as extras. An app-download url opens an app-store page, and a book opens
 * BookDetailerActivity. Anything else opens AllAppActivity with a url. The order of these checks
 * decides the target when a banner carries more than one. GetAppUrl supplies a store url for one
 * named banner by reading the saved channel from ConfigManager.
 */
package com.telnonix.english.cet6.adapter.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.BookDetailerActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerAdapter extends BaseAdapter {
	private List<Banner> banners;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * The inflater is fetched once for all later getView calls.
	 */
	public BannerAdapter(Context _context) {
		this.mContext = _context;
		this.mInflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Held by reference; the caller must refresh the list view after setting it.
	 */
	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	public int getCount() {
		if (banners != null)
			return banners.size();
		return 0;
	}

	/**
	 * Bounds-checked: a null list or a position outside 0 to size-1 gives null, and getView then
	 * returns the row without binding it.
	 */
	public Banner getItem(int position) {
		if (banners != null && position < banners.size() && position >= 0)
			return banners.get(position);
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View contentView, ViewGroup parent) {
		ImageHolder viewholder;
		if (contentView == null) {
			// 列表项的布局文件
			contentView = this.mInflater.inflate(
					R.layout.banner_image_item, null);
			viewholder = new ImageHolder();
			viewholder.imageview = (ImageView) contentView
					.findViewById(R.id.imgView);
			contentView.setTag(viewholder);
		} else {
			// A recycled view brings its holder back through the tag, so findViewById runs only
			// for freshly inflated views.
			viewholder = (ImageHolder) contentView.getTag();
		}

		final Banner banner = getItem(position);
		if (banner == null) {
			return contentView;
		}
		viewholder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        // The default image goes in first, so a recycled row does not show the previous banner
        // while Picasso loads the new one.
        viewholder.imageview.setImageResource(R.drawable.img_default);
        Picasso.get().load(banner.imgUrl).into(viewholder.imageview);
		// Branches are tried in order: course, then app-download url, then book, then the
		// fallback. A banner that carries both a course and a book opens the course.
		viewholder.imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//广告中的课程详情
				if(banner != null){
                    if(banner.mc != null) {
						Intent intent = new Intent(mContext, CourseDetailActivity.class);
						// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
						// Activity; the other branches set the same flag.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						// The course object travels both as a serialized bundle entry and as
						// separate extras; putExtras merges the bundle into the same extras.
						bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mc);
						// Records where the tap came from: position 2 gives the position code
						// "ListView_2", with the course title as the position name.
						UserCountInfo info = new UserCountInfo();
						info.from_page_code = "BannerAdapter";
						info.from_page_name = "轮播广告";
						info.from_position_code = "ListView_" + position;
						info.from_position_name = "" + banner.mc.title;
						intent.putExtra(UserCountInfo.TYPE_USER, info);
						intent.putExtra("from_page_code", "轮播广告(推荐)");
						intent.putExtra("from_position_code", "List:" + position);
						intent.putExtra("id", banner.mc.id);
						intent.putExtra("title", banner.mc.title);
						intent.putExtra("des", banner.mc.des);
						intent.putExtra("price", banner.mc.price);
						intent.putExtra("org_price", banner.mc.org_price);
						intent.putExtra("object", banner.mc.object);
						intent.putExtra("imgurl", banner.mc.imgurl);
						intent.putExtra("desurl", banner.mc.desurl);
						intent.putExtra("number", banner.mc.number);
						intent.putExtra("type", banner.mc.type);
						intent.putExtra("sales", banner.mc.sales);
						intent.putExtra("like", banner.mc.like);
						intent.putExtra("comment", banner.mc.comment);
						intent.putExtra("is_buy", banner.mc.is_buy);
						intent.putExtra("is_free_vip", banner.mc.is_free_vip);
						intent.putExtra("is_valid", banner.mc.is_valid);
						intent.putExtra("end_time", banner.mc.end_time);
						intent.putExtra("is_web_play", banner.mc.is_web_play);
						intent.putExtra("free_vip_month", banner.mc.free_vip_month);
						intent.putExtra("is_download", banner.mc.is_download);
						intent.putExtra("teachers", banner.mc.teachers);
						intent.putExtra("start_time", banner.mc.start_time);
						// Every course opened from a banner gets the same empty videoId and the
						// same fixed videoUrl, whatever the course.
						intent.putExtra("videoId", "");
						intent.putExtra("videoUrl", "http://media-cdn.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}else if(banner.url.contains("https://www.appvendor.example/h5/app/dl?pkgname=")){
						// Reached only when mc is null. Dropping the download-page prefix leaves
						// the package name, which becomes the market details id.
						String url = "market://details?id="+banner.url.replace("https://www.appvendor.example/h5/app/dl?pkgname=", "");
						UIUtils.openAppstore(mContext, url);
					}else if(banner.mb != null){
						//广告中的图书详情
						Intent intent = new Intent(mContext, BookDetailerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						// Only the book's id goes as a separate extra; the rest reaches the
						// activity inside the serialized book.
						bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mb);
						intent.putExtra("id", banner.mb.id);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}else {
						//广告中的应用推荐
						Intent intent = new Intent(mContext, AllAppActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						// The fallback serializes the whole banner under a different key from the
						// one the course and book branches use.
						bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
						// The channel store url is worked out on every fallback tap but is passed
						// only for the one banner whose name matches the fixed string; other
						// banners pass their own url.
						String url = GetAppUrl(mContext);
						// With a null name, nothing starts.
						if(banner.name != null) {
							if (banner.name.equals("米考试推荐六级听力")) {
								intent.putExtra("url", url);
							} else {
								intent.putExtra("url", banner.url);
							}
							intent.putExtra("title", banner.name);
							intent.putExtras(bundle);
							// The check is on banner.url even for the named banner whose intent
							// carries the channel url, so an empty banner url blocks that banner
							// as well.
							if (!banner.url.equals("")) {
								mContext.startActivity(intent);
							}
						}
					}
                }
			}
		});
		return contentView;
	}

	/**
	 * Holds the one image view of a row; kept as the row's tag.
	 */
	private class ImageHolder {
		public ImageView imageview;
	}

	// Store page of the app for the channel this build was published on
	public String GetAppUrl(Context context){
		ConfigManager cm = ConfigManager.Instance(mContext);
		// The stored value must not be null, since equals is called on it directly.
		String channel = cm.loadString("channel");
		String url = "";
		if(channel.equals("qq")) {
			url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
		}else if(channel.equals("360")){
			url = "http://m.app.so.com/detail/index?id=2630730";
		}else if(channel.equals("appchina")) {
			url = "http://m.appchina.com/app/com.telnonix.english.cet6";
		}else if(channel.equals("baidu")) {
			url = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		}else if(channel.equals("wanduojia")) {
			url = "http://www.wandoujia.com/apps/com.telnonix.english.cet6";
		}else if(channel.equals("Meizu")) {
			url = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";
		}else if(channel.equals("huawei")) {
			url = "http://a.vmall.com/app/C10241893";
		}else if(channel.equals("lenovo")){
			url = "http://www.lenovomm.com/w3g/app/18531684.html";
		}else {
			url = "http://m.app.mi.com/detail/89160";
		}
		return url;
	}
}
