/*
 * Binds a list of course entries to rows of a list view, showing each row's title, validity date,
 * prices, sign-up counts, a "today" marker and up to four teacher avatars. The rows also read
 * shared state from the DataManager singleton: today's classes, the full teacher list and the
 * current page code and name. setBanners must be called with the data before the list asks for
 * rows, and it flags the first entry of each series. getView reuses recycled row views through an
 * ImageHolder stored in the view tag. A tap on a row opens the course detail screen with the
 * entry's fields passed as extras. GetAppUrl separately maps a channel name to a fixed store URL.
 */
package com.telnonix.english.cet6.adapter.excellentcourse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Courses.MyEvaluate;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The getCount and getItem methods tolerate a null list, so the adapter can be attached before any
 * data arrives. It then reports zero rows.
 */
public class ExcellentCourseAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MyClass> myclasses;
	/**
	 * Parallel arrays are indexed by adapter position and hold the views last bound at that
	 * position. Because rows are recycled, one view object can sit under several positions at
	 * once. ensureArrays grows them together.
	 */
	TextView listTextView[] = new TextView[100]; 
	LinearLayout listlu[] = new LinearLayout[100];  
	LinearLayout listma[] = new LinearLayout[100];  
	LinearLayout listlong[] = new LinearLayout[100];  
	LinearLayout listliu[] = new LinearLayout[100];  
	public ExcellentCourseAdapter(Context context) {
		mContext = context;
		// The inflater is fetched once from the context's system service and reused for every new
		// row.
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The list is stored by reference and iterated directly, so passing null throws here. For des
	 * values [A, A, B], the show flags become 1, 0, 1. The series lookup is a linear
	 * List.contains, so marking costs grow with the square of the entry count.
	 */
	public void setBanners(List<MyClass> classes) {
		myclasses = classes;
		// only the first class of each series (same des) is marked as shown
		List<String> series = new ArrayList<>();
		for (MyClass mc : myclasses){
			if (series.contains(mc.des) ){
				mc.setShow(0);
				continue;
			}
			series.add(mc.des);
			mc.setShow(1);
		}
	}

	@Override
	public int getCount() {
		return myclasses != null ? myclasses.size() : 0;
	}

	@Override
	public MyClass getItem(int position) {
		// Positions outside 0..size-1 yield null instead of throwing, and getView then leaves the
		// row unbound.
		return (myclasses != null && position < myclasses.size() && position >= 0) ? myclasses.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder holder;
		// A new row is inflated only when no recycled view is offered. Its child views are looked
		// up once and cached in the holder, which is then kept in the view tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.class_in, null);
			holder = new ImageHolder();
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.ig_youhui = (TextView)convertView.findViewById(R.id.ig_youhui);
			holder.tv_showtitle = (TextView)convertView.findViewById(R.id.tv_showtitle);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_org_price = (TextView) convertView.findViewById(R.id.tv_org_price);
			holder.tv_org_type = (TextView) convertView.findViewById(R.id.tv_org_type);
			holder.tv_teacher_lu = (TextView) convertView.findViewById(R.id.tv_teacher_lu);
			holder.tv_teacher_ma = (TextView) convertView.findViewById(R.id.tv_teacher_ma);
			holder.tv_teacher_long = (TextView) convertView.findViewById(R.id.tv_teacher_long);
			holder.tv_teacher_liu = (TextView) convertView.findViewById(R.id.tv_teacher_liu);
			holder.ig_teacher_lu = (ImageView) convertView.findViewById(R.id.ig_teacher_lu);
			holder.ig_teacher_ma = (ImageView) convertView.findViewById(R.id.ig_teacher_ma);
			holder.ig_teacher_long = (ImageView) convertView.findViewById(R.id.ig_teacher_long);
			holder.ig_teacher_liu = (ImageView) convertView.findViewById(R.id.ig_teacher_liu);
			holder.tv_org_xianbao = (TextView) convertView.findViewById(R.id.tv_org_xianbao);
			holder.tv_org_yibao = (TextView) convertView.findViewById(R.id.tv_org_yibao);

			holder.ll__teacher_lu = convertView.findViewById(R.id.ll__teacher_lu);
			holder.ll__teacher_ma = convertView.findViewById(R.id.ll__teacher_ma);
			holder.ll__teacher_long = convertView.findViewById(R.id.ll__teacher_long);
			holder.ll__teacher_liu = convertView.findViewById(R.id.ll__teacher_liu);
			holder.ll__teacher_shao = convertView.findViewById(R.id.ll__teacher_shao);
			holder.ll__teacher_qu = convertView.findViewById(R.id.ll__teacher_qu);
			holder.ll__teacher_yang = convertView.findViewById(R.id.ll__teacher_yang);
			holder.ll_class = convertView.findViewById(R.id.ll_class);
			holder.tv_org_danwei = convertView.findViewById(R.id.tv_org_danwei);

			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final MyClass myClass = getItem(position);

		if(myClass != null){
			holder.tv_type.setText(myClass.tag);
			holder.tv_title.setText(myClass.title);
			// A fission entry whose id is not "0" gets its name prepended. For example,
			// fission_name "X" and title "Y" show as "【X】Y", replacing the plain title set just
			// above.
			if (myClass.fission_data != null && !myClass.fission_data.id.equals("0")){
				holder.tv_title.setText("【"+myClass.fission_data.fission_name+"】"+myClass.title);
			}
			holder.tv_number.setText("有效期至:"+myClass.end_time);
			String start_time = myClass.start_time;

			// The current price goes in the type field and the struck-through field shows
			// org_price by default. Both are overwritten below for VIP-free or zero-priced
			// entries.
			holder.tv_org_type.setText(myClass.price+"");
			holder.tv_org_price.setText("¥" + myClass.org_price);
			holder.tv_org_xianbao.setText("限报"+myClass.sales_limit);
			holder.tv_org_yibao.setText("已报" + myClass.sales);
			if(myClass.is_free_vip.equals("1")){
				holder.tv_org_type.setText("VIP免费");
				holder.tv_org_danwei.setVisibility(View.INVISIBLE);
				holder.tv_org_price.setText("¥" + myClass.price);
			}else{
				holder.tv_org_danwei.setVisibility(View.VISIBLE);
			}
			// Prices are matched as exact strings, so "0.0" or "0.000" are not treated as free.
			// This check runs after the VIP branch, so a free price overrides the VIP label and
			// hides the unit with GONE rather than INVISIBLE.
			if( "0.01".equals(myClass.price) ||
					"0"
							.equals(myClass.price) ||
					"0.00".equals(myClass.price
					)){
				holder.tv_org_type.setText("免费");
				holder.tv_org_danwei.setVisibility(View.GONE);
			}

			if (position == 1){
				holder.ig_youhui.setVisibility(View.GONE);
			}else{
				holder.ig_youhui.setVisibility(View.GONE);
			}

			// setFlags replaces the paint's whole flag set with strike-through only, rather than
			// adding it to the existing flags.
			holder.tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

//			set 今日开课显示
			ArrayList<MyClass> todayDates = DataManager.Instance().todayDates;
			// The arrays must cover this position before it is written. Otherwise a list longer
			// than the current capacity would overflow them.
			ensureArrays(position);
			listTextView[position] = holder.tv_showtitle;
			// The net result is VISIBLE when any entry in today's list has a class_id equal to
			// this entry's id. It is GONE otherwise, including when the list is null or empty.
			// Every recycled row is reset this way.
			if (todayDates != null && todayDates.size() > 0){
				for (MyClass mc : todayDates) {
					if(mc.class_id.equals(myClass.id)){
						listTextView[position].setVisibility(View.VISIBLE);
						break;
					}else{
						listTextView[position].setVisibility(View.GONE);
					}
				}
			}else{
				listTextView[position].setVisibility(View.GONE);
			}

			List<MyEvaluate> laoshilist = new ArrayList<>();
			if (DataManager.Instance().teacherAll != null && DataManager.Instance().teacherAll.size() > 0){
				for (MyEvaluate teacher : DataManager.Instance().teacherAll) {
					// Matching is a substring test on the teachers string. Matched teachers keep
					// the order of teacherAll, and any match after the fourth is never displayed.
					if(myClass.teachers.contains(""+teacher.name)){
						laoshilist.add(teacher);
					}
				}
			}

			listlu[position] = holder.ll__teacher_lu;
			// Each of the four slots is shown only if enough teachers matched. With two matches,
			// for example, slots one and two get a name and a Picasso-loaded avatar, and slots
			// three and four are set to GONE. That reset also clears a recycled row's leftovers.
			if (laoshilist.size() > 0){
				listlu[position].setVisibility(View.VISIBLE);
				holder.tv_teacher_lu.setText(laoshilist.get(0).name);
				Picasso.get().load(laoshilist.get(0).avatar512).into(holder.ig_teacher_lu);
			}else {
				listlu[position].setVisibility(View.GONE);
			}
			listma[position] = holder.ll__teacher_ma;
			if (laoshilist.size() > 1){
				listma[position].setVisibility(View.VISIBLE);
				holder.tv_teacher_ma.setText(laoshilist.get(1).name);
				Picasso.get().load(laoshilist.get(1).avatar512).into(holder.ig_teacher_ma);
			}else {
				listma[position].setVisibility(View.GONE);
			}
			listlong[position] = holder.ll__teacher_long;
			if (laoshilist.size() > 2){
				listlong[position].setVisibility(View.VISIBLE);
				holder.tv_teacher_long.setText(laoshilist.get(2).name);
				Picasso.get().load(laoshilist.get(2).avatar512).into(holder.ig_teacher_long);
			}else {
				listlong[position].setVisibility(View.GONE);
			}
			listliu[position] = holder.ll__teacher_liu;
			if (laoshilist.size() > 3){
				listliu[position].setVisibility(View.VISIBLE);
				holder.tv_teacher_liu.setText(laoshilist.get(3).name);
				Picasso.get().load(laoshilist.get(3).avatar512).into(holder.ig_teacher_liu);
			}else {
				listliu[position].setVisibility(View.GONE);
			}
			// A fresh listener is attached on every bind so that it captures this row's final
			// position and entry. The null check inside repeats the one enclosing it.
			holder.ll_class.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (myClass != null){

						// An is_outdated value of "0" shows a short toast and returns without
						// opening the detail screen.
						if ("0".equals(myClass.is_outdated)){
							CustomToast.showToast(mContext,"课程已过期",1000);
							return;
						}
						Intent intent = new Intent(
								mContext,
								CourseDetailActivity.class);
						// FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity,
						// because Android refuses to start an activity from such a context without
						// it.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, myClass);


						// The tracking record takes the source page from DataManager and encodes
						// the row as "ListView_" plus the position. Position 3, for example, gives
						// "ListView_3".
						UserCountInfo mUserCountInfo = new UserCountInfo();
						mUserCountInfo.from_page_code = DataManager.Instance()
								.FragmentTitleCode;
						mUserCountInfo.from_page_name = DataManager.Instance()
								.FragmentTitleName;

						mUserCountInfo.from_position_code = "ListView_"
								+ position;
						mUserCountInfo.from_position_name = myClass.title
								+ "";

						intent.putExtra(UserCountInfo.TYPE_USER, mUserCountInfo);
						intent.putExtra("from_page_code",
								"MyPaidClassActivity(我的课程)");
						intent.putExtra("from_position_code",
								"List:" + position);

						intent.putExtra("id", myClass.id);
						intent.putExtra("title", myClass.title);
						intent.putExtra("des", myClass.des);
						intent.putExtra("price", myClass.price);
						intent.putExtra("org_price", myClass.org_price);
						intent.putExtra("object", myClass.object);
						intent.putExtra("imgurl", myClass.imgurl);
						intent.putExtra("desurl", myClass.desurl);
						intent.putExtra("number", myClass.number);
						intent.putExtra("type", myClass.type);
						intent.putExtra("sales", myClass.sales);
						intent.putExtra("like", myClass.like);
						intent.putExtra("comment", myClass.comment);
						intent.putExtra("is_buy", myClass.is_buy);
						intent.putExtra("is_free_vip", myClass.is_free_vip);
						intent.putExtra("is_valid", myClass.is_valid);
						intent.putExtra("end_time", myClass.end_time);
						intent.putExtra("is_web_play", myClass.is_web_play);
						intent.putExtra("free_vip_month", myClass.free_vip_month);
						intent.putExtra("is_download", myClass.is_download);
						intent.putExtra("teachers", myClass.teachers);
						intent.putExtra("start_time", myClass.start_time);
						intent.putExtra("fission_data", myClass.fission_data);
						intent.putExtra("videoId", "");
						intent.putExtra("videoUrl", "http://media.example/course-day2-04.mp4");

						// The bundle is merged last and adds the serialized entry under the
						// application's key, alongside the individual field extras.
						intent.putExtras(bundle);

						mContext.startActivity(intent);

					}
				}
			});

		}

		return convertView;
	}

	private void ensureArrays(int position) {
		if (position < listTextView.length) {
			return;
		}
		// Capacity at least doubles, and it covers the requested position even when that is
		// further away. For example, length 100 with position 150 grows to max(151, 200) = 200.
		// Position 450 at length 200 grows to max(451, 400) = 451.
		int size = Math.max(position + 1, listTextView.length * 2);
		listTextView = Arrays.copyOf(listTextView, size);
		listlu = Arrays.copyOf(listlu, size);
		listma = Arrays.copyOf(listma, size);
		listlong = Arrays.copyOf(listlong, size);
		listliu = Arrays.copyOf(listliu, size);
	}

	/**
	 * Holds the child views found once per inflated row, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	private class ImageHolder {

		public ImageView ig_paidclass;
		public LinearLayout ll_paidclass;
		public TextView tv_paidclass;
		public TextView tv_type;
		public TextView tv_title;
		public TextView ig_youhui;
		public TextView tv_showtitle;
		public TextView tv_number;
		public TextView tv_org_price;
		public TextView tv_org_type;
		public TextView tv_org_xianbao;
		public TextView tv_org_yibao;
		public TextView tv_teacher_lu;
		public TextView tv_teacher_ma;
		public TextView tv_teacher_long;
		public TextView tv_teacher_liu;
		public ImageView ig_teacher_lu;
		public ImageView ig_teacher_ma;
		public ImageView ig_teacher_long;
		public ImageView ig_teacher_liu;

		public LinearLayout ll__teacher_lu;
		public LinearLayout ll__teacher_ma;
		public LinearLayout ll__teacher_long;
		public LinearLayout ll__teacher_liu;

		public LinearLayout ll__teacher_shao;
		public LinearLayout ll__teacher_qu;
		public LinearLayout ll__teacher_yang;
		public RelativeLayout ll_class;

		public TextView tv_org_danwei;


	}
	
	 /**
	  * Comparisons are exact and case-sensitive, and any unmatched channel falls through to the
	  * final default URL. A null channel throws a NullPointerException at the first equals call.
	  * The context parameter is not read.
	  */
	 public String GetAppUrl(Context context ,String channel) {
		    if(channel.equals("qq")){
		        return "http://a.app.qq.com/o/simple.jsp?pkgname=com.mikaoshi.myclass";
		    }else if(channel.equals("360")){
		    	return "http://m.app.so.com/detail/index?id=2630730";
		    }else if(channel.equals("appchina")){
		    	return "http://m.appchina.com/app/com.mikaoshi.myclass";
		    }else if(channel.equals("baidu")){
		    	return "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		    }else if(channel.equals("wanduojia")){
		    	return "http://www.wandoujia.com/apps/com.mikaoshi.myclass";
		    }else if(channel.equals("Meizu")){
		    	return "http://app.meizu.com/apps/public/detail?package_name=com.mikaoshi.myclass";
		    }else if(channel.equals("huawei")){
		    	return "http://a.vmall.com/app/C10241893";
		    }else if(channel.equals("lenovo")){
		    	return "http://www.lenovomm.com/w3g/app/18531684.html";
		    }else {
		    	//小米
		    	return "http://m.app.mi.com/detail/89160";
		    }
		
	}
}
