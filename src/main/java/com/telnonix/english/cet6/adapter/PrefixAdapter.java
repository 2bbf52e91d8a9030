/*
 * Feeds a list view with word-prefix rows from a list of strings and gates them by VIP status.
 * getView shows each string with an icon: rows at index 0 to 4 are open to everyone, and later
 * rows show a locked icon unless SettingConfig reports VIP. A tap re-checks the same rule and
 * opens PrefixDetailActivity for allowed rows. Otherwise, a logged-in user gets a VIP purchase
 * page in AllAppActivity and a logged-out user is sent to login.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.questionbank.words.PrefixDetailActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.widget.RemoteImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PrefixAdapter extends BaseAdapter {
	/**
	 * Null until setBanners is called; the adapter then reports zero rows.
	 */
	private List<String> myclasses;
	private Context mContext;
	private LayoutInflater mInflater;

	public PrefixAdapter(Context mContext) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Replaces the list reference without notifying observers, so call notifyDataSetChanged
	 * afterwards.
	 */
	public void setBanners(List<String> myclasses) {
		this.myclasses = myclasses;
	}

	@Override
	public int getCount() {
		return myclasses != null ? myclasses.size() : 0;
	}

	@Override
	public String getItem(int position) {
		// Returns null for a missing list or an out-of-range position, in which case getView binds
		// nothing.
		return myclasses != null && position < myclasses.size() && position >= 0 ? myclasses
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id.
		return position;
	}
	
	/**
	 * Cached in the row's tag. getView looks up and fills only the title, the progress icon and
	 * their containers.
	 */
	private class ImageHolder {
		public RemoteImageView ri_img;
		public TextView tv_sub_title;
		public TextView tv_number;
		public TextView tv_org_price;
		public TextView tv_progess;
		public TextView tv_price;
		public LinearLayout ll_progess;
		public LinearLayout ll_sub_title;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageHolder holder;

		if (convertView == null) {
			// Inflated without a parent view, so the list sets the layout params when it attaches
			// the row.
			convertView = mInflater.inflate(R.layout.prefix_in, null);
			holder = new ImageHolder();
			holder.tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);
			holder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
			holder.ll_progess = (LinearLayout) convertView.findViewById(R.id.ll_progess);
			holder.ll_sub_title = (LinearLayout) convertView.findViewById(R.id.ll_sub_title);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final String myClass = getItem(position);
		if (myClass != null) {
			holder.tv_sub_title.setText(myClass);
			
			// isVip must equal exactly 1 to unlock. For a non-VIP user, rows 0 to 4 show the play
			// icon and rows from 5 onwards show the locked icon. A drawable is set in both
			// branches so a recycled row never keeps the other state.
			if(position>=5&&SettingConfig.Instance(mContext).isVip()!=1){
				holder.tv_progess.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.locked));
			}else{
				holder.tv_progess.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
			}
			
			holder.ll_sub_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (myClass != null) {
						// VIP status is read again at tap time, so a user who became VIP after the
						// row was drawn can still open it. This condition is the exact inverse of
						// the locked-icon test above.
						if(position<5||SettingConfig.Instance(mContext).isVip()==1){//免费区或vip用户
							Intent intent = new Intent(mContext,PrefixDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
							// index tells the detail screen which row was tapped.
							intent.putExtra("index", position);
							// An empty prefix asks for the whole prefix list, page = row index.
							intent.putExtra("prefix", "");
							intent.putExtras(mBundle);
							mContext.startActivity(intent);
						}else{//试听区且非vip用户
							if(AccountManager.Instace(mContext).checkUserLogin()){
								String vipurl1 = "https://wap.koudaitong.com/v2/showcase/goods?alias=2ocr32p6zc8mb";
								String vipurl = MobclickAgent.getConfigParams(mContext, "vipurl");
								if(vipurl.contains("http://")){
									ConfigManager.Instance(mContext).putString("vipurl", vipurl);
								}else{
									vipurl = vipurl1;
								}
								// The purchase page is wrapped in a Banner so that AllAppActivity
								// receives it under DUITANG_INFO_KEY, along with the url and title
								// extras.
								Banner banner = new Banner();
								banner.name="购买米考试全平台VIP会员";
								banner.url=vipurl;
								Intent intent = new Intent(mContext,AllAppActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle mBundle = new Bundle();
								mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
								intent.putExtra("url", banner.url);
								intent.putExtra("title", banner.name);
								intent.putExtras(mBundle);
								mContext.startActivity(intent);
							}else{
								// Logged-out users are sent to login, and no other screen is
								// opened on this tap.
								AccountManager.Instace(mContext).Login(mContext);
							}
						}
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Looks up a store page address by exact, case-sensitive channel match. Unknown channels keep
	 * the default, ctx is not read, and a null channel throws.
	 */
	public String GetAppUrl(Context ctx, String channel) {

		String msgURL = "http://m.app.mi.com/detail/89160";
		if (channel.equals("qq")) {
			msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
		} else if (channel.equals("360")) {
			msgURL = "http://m.app.so.com/detail/index?id=2630730";
		} else if (channel.equals("appchina")) {
			msgURL = "http://m.appchina.com/app/com.telnonix.english.cet6";
		} else if (channel.equals("baidu")) {
			msgURL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		} else if (channel.equals("wanduojia")) {
			msgURL = "http://www.wandoujia.com/apps/com.telnonix.english.cet6";
		} else if (channel.equals("Meizu")) {
			msgURL = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";
		} else if (channel.equals("huawei")) {
			msgURL = "http://a.vmall.com/app/C10241893";
		} else if (channel.equals("lenovo")) {
			msgURL = "http://www.lenovomm.com/w3g/app/18531684.html";
		}
		return msgURL;

	}

}
