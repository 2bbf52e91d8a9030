/*
 * Binds a list of MyClass records to rows built from class_mypaid_in, reusing inflated rows
 * through an ImageHolder kept in each view's tag. setBanners stores the list and marks each record
 * with setShow 1 for the first record carrying a given des value and 0 for later repeats. getView
 * fills titles and price labels, styles outdated classes, shows a marker when the class is in
 * DataManager's todayDates, fills up to four teacher slots from DataManager's teacherAll, and
 * attaches a click listener that opens CourseDetailActivity with the class passed as extras.
 * GetAppUrl maps a channel name to a fixed download address. Until setBanners is called, the list
 * is null and getCount reports no rows.
 */
package com.telnonix.english.cet6.adapter.courses;

import android.content.Context;
import android.content.Intent;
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
import java.util.List;

public class MyPaidClassAdapter extends BaseAdapter {
    /**
     * Used to get the inflater, to show toasts and to start the detail activity; the NEW_TASK flag
     * set on the intent lets that start work from a non-Activity context.
     */
    private Context mContext;

    /**
     * Held by reference as passed to setBanners, not copied; null means empty to getCount and
     * getItem.
     */
    private List<MyClass> myclasses;

    private LayoutInflater mInflater;

    
    /**
     * Marks duplicates by des using List.contains, which compares with equals. Example: des values
     * A, B, A give show flags 1, 1, 0. A null list throws in the loop. The adapter does not notify
     * itself, so visible rows refresh only when the caller triggers it.
     */
    public void setBanners(List<MyClass> myclass) {
    	this.myclasses = myclass;
    	List<String> beans=new ArrayList<String>();
    	for(MyClass s:myclasses){
    		if(beans.contains(s.des)){
    			s.setShow(0);
    		}else{
    			beans.add(s.des);
    			s.setShow(1);
    		}
    	}
       
    }

    public MyPaidClassAdapter(Context context) {
        mContext = context;
        // The inflater is fetched once here and reused by every getView call.
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (myclasses != null) {
            return myclasses.size();
        }
        return 0;
    }

    @Override
    public MyClass getItem(int position) {
        // Returns null instead of throwing for a null list or any out-of-range index; getView
        // depends on this and returns the row unbound.
        if (myclasses == null || position >= myclasses.size() || position < 0) {
            return null;
        }
        return myclasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not follow a record when setBanners replaces or
        // reorders the list.
        return position;
    }
    /**
     * Each array keeps, at index position, the teacher-slot layout of the row last bound to that
     * position; getView stores the holder's layout there and then sets its visibility through the
     * array.
     */
    LinearLayout[] listlu=new LinearLayout[500];
    LinearLayout[] listma=new LinearLayout[500];
    LinearLayout[] listlong=new LinearLayout[500];
    LinearLayout[] listliu=new LinearLayout[500];
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;
        // Lookups by id happen only when a new row is inflated; recycled rows take their holder
        // from the tag at the else branch.
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied against the list.
            convertView = mInflater.inflate(R.layout.class_mypaid_in, null);
            holder = new ImageHolder();
            holder.tv_type = (TextView) convertView
                    .findViewById(R.id.tv_type);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.ig_youhui = (TextView) convertView
                    .findViewById(R.id.ig_youhui);
            holder.tv_showtitle = (TextView) convertView
                    .findViewById(R.id.tv_showtitle);
            holder.tv_number = (TextView) convertView
                    .findViewById(R.id.tv_number);
            holder.tv_org_price = (TextView) convertView
                    .findViewById(R.id.tv_org_price);
            holder.tv_org_type = (TextView) convertView
                    .findViewById(R.id.tv_org_type);
            holder.tv_teacher_lu = (TextView) convertView
                    .findViewById(R.id.tv_teacher_lu);
            holder.tv_teacher_ma = (TextView) convertView
                    .findViewById(R.id.tv_teacher_ma);
            holder.tv_teacher_long = (TextView) convertView
                    .findViewById(R.id.tv_teacher_long);
            holder.tv_teacher_liu = (TextView) convertView
                    .findViewById(R.id.tv_teacher_liu);
            holder.ig_teacher_lu = (ImageView) convertView
                    .findViewById(R.id.ig_teacher_lu);
            holder.ig_teacher_ma = (ImageView) convertView
                    .findViewById(R.id.ig_teacher_ma);
            holder.ig_teacher_long = (ImageView) convertView
                    .findViewById(R.id.ig_teacher_long);
            holder.ig_paidclass = (ImageView) convertView
                    .findViewById(R.id.ig_paidclass);
            holder.tv_paidclass = (TextView) convertView
                    .findViewById(R.id.tv_paidclass);
            holder.ig_teacher_liu = (ImageView) convertView
                    .findViewById(R.id.ig_teacher_liu);
            holder.tv_org_xianbao = (TextView) convertView
                    .findViewById(R.id.tv_org_xianbao);
            holder.tv_org_yibao = (TextView) convertView
                    .findViewById(R.id.tv_org_yibao);
            holder.ll__teacher_lu = (LinearLayout) convertView
                    .findViewById(R.id.ll__teacher_lu);
            holder.ll__teacher_ma = (LinearLayout) convertView
                    .findViewById(R.id.ll__teacher_ma);
            holder.ll__teacher_long = (LinearLayout) convertView
                    .findViewById(R.id.ll__teacher_long);
            holder.ll__teacher_liu = (LinearLayout) convertView
                    .findViewById(R.id.ll__teacher_liu);
            holder.ll__teacher_shao = (LinearLayout) convertView
                    .findViewById(R.id.ll__teacher_shao);
            holder.ll__teacher_qu = (LinearLayout) convertView
                    .findViewById(R.id.ll__teacher_qu);
            holder.ll__teacher_yang = (LinearLayout) convertView
                    .findViewById(R.id.ll__teacher_yang);
            holder.ll_class = (RelativeLayout) convertView.findViewById(R.id.ll_class);
            holder.ll_paidclass = (LinearLayout) convertView.findViewById(R.id.ll_paidclass);
            // Storing the holder in the tag is what lets the reuse path skip every findViewById
            // call.
            convertView.setTag(holder);

        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        final MyClass myClass = getItem(position);
        if (myClass == null) {
            return convertView;
        }

        holder.tv_type.setText(myClass.tag);
        holder.tv_title.setText(myClass.title);
        // end_time is concatenated as is, so a null value shows as the text null.
        holder.tv_number.setText("有效期:"+myClass.end_time);
        String start_time=myClass.start_time;
        // The price label is set first, then may be overridden below; order matters. With
        // is_free_vip "1" and price "30", tv_org_type shows the VIP label and tv_org_price shows
        // 30. With price "0", the free check runs last and replaces tv_org_type with the free
        // label, while tv_org_price keeps whatever the VIP branch set.
        holder.tv_org_type.setText(""+myClass.price);
        holder.tv_org_price.setText("");
        holder.tv_org_xianbao.setText("限报"+myClass.sales_limit);
        holder.tv_org_yibao.setText("已报"+myClass.sales);
        if (myClass.is_free_vip.equals("1")) {
        	holder.tv_org_type.setText("VIP免费");
        	holder.tv_org_price.setText(""+myClass.price);
        }
        // Only the exact strings "0.01", "0" and "0.00" count as free; a value such as "0.0" keeps
        // the price label.
        if ("0.01".equals(myClass.price) || "0".equals(myClass.price)||"0.00".equals(myClass.price)) {
        	holder.tv_org_type.setText("免费");
        }
        if(position==1){
        	holder.ig_youhui.setVisibility(View.GONE);
        }else{
        	holder.ig_youhui.setVisibility(View.GONE);
        }
        //已过期
        if ("0".equals(myClass.is_outdated)){
            holder.tv_paidclass.setVisibility(View.GONE);
            holder.ig_paidclass.setVisibility(View.GONE);
            holder.ll_paidclass.setBackgroundResource(R.drawable.my_outdate_paidclass_icon);
        }
        else {
            holder.tv_paidclass.setVisibility(View.VISIBLE);
            holder.ig_paidclass.setVisibility(View.VISIBLE);
            holder.ll_paidclass.setBackground(null);
        }


        //今日节目单中是否有该课程
        ArrayList<MyClass> todayDates=DataManager.Instance().todayDates;
       

        // Each entry's class_id is compared with this record's id; the first match makes the
        // marker visible and stops the loop, while every earlier non-matching entry sets it to
        // GONE. A null or empty todayDates always hides it.
        if(todayDates!=null&&todayDates.size()>0){
            for(MyClass mc:todayDates){
                if(mc.class_id.equals(myClass.id)){
                    holder.tv_showtitle.setVisibility(View.VISIBLE);
                    break;
                }
                holder.tv_showtitle.setVisibility(View.GONE);
            }
        }else{
            holder.tv_showtitle.setVisibility(View.GONE);
        }
        // Matching is a substring test of each teacher's name against the teachers string, so a
        // name contained inside another listed name also matches; a null name is tested as the
        // text null. Slot order follows teacherAll, not the teachers string. Example: teachers
        // "A,B" with teacherAll [B, C, A] gives teacherlist [B, A].
        ArrayList<MyEvaluate> teacherlist=new ArrayList<>();
        if(DataManager.Instance().teacherAll!=null&&DataManager.Instance().teacherAll.size()>0){
			 for(MyEvaluate mc:DataManager.Instance().teacherAll){
				 if(myClass.teachers.contains(mc.name+"")){
					 teacherlist.add(mc);
				 }
				 
			 }
		} 
        // Slot i is shown only when at least i+1 teachers matched, otherwise set to GONE so a
        // recycled row drops old teachers. With [B, A], the lu slot shows B, the ma slot shows A,
        // and the long and liu slots are hidden; a fifth match is never displayed.
        listlu[position]=holder.ll__teacher_lu;
        if(teacherlist.size()>0){
        	listlu[position].setVisibility(View.VISIBLE);
            holder.tv_teacher_lu.setText(teacherlist.get(0).name);
            // Picasso loads avatar512 asynchronously into the slot's image view, so the picture
            // appears after the row is returned.
            Picasso.get()
            .load(teacherlist.get(0).avatar512)
            .into(holder.ig_teacher_lu);
        }
        else
        	listlu[position].setVisibility(View.GONE);
        listma[position]=holder.ll__teacher_ma;
        if(teacherlist.size()>1){
        	listma[position].setVisibility(View.VISIBLE);
            holder.tv_teacher_ma.setText(teacherlist.get(1).name);
            Picasso.get()
            .load(teacherlist.get(1).avatar512)
            .into(holder.ig_teacher_ma);
        }
        else
        	listma[position].setVisibility(View.GONE);
        listlong[position]=holder.ll__teacher_long;
        if(teacherlist.size()>2){
        	listlong[position].setVisibility(View.VISIBLE);
            holder.tv_teacher_long.setText(teacherlist.get(2).name);
            Picasso.get()
            .load(teacherlist.get(2).avatar512)
            .into(holder.ig_teacher_long);
        }
        else
        	listlong[position].setVisibility(View.GONE);
        listliu[position]=holder.ll__teacher_liu;
        if(teacherlist.size()>3){
        	listliu[position].setVisibility(View.VISIBLE);
            holder.tv_teacher_liu.setText(teacherlist.get(3).name);
            Picasso.get()
            .load(teacherlist.get(3).avatar512)
            .into(holder.ig_teacher_liu);
        }
        else
            listliu[position].setVisibility(View.GONE);
        // A new listener replaces the previous one on each bind and captures this bind's final
        // myClass and position.
        holder.ll_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (myClass == null) {
                    return;
                }
                // Outdated classes stop here with a toast and never reach the detail screen.
                if ("0".equals(myClass.is_outdated)) {
                    CustomToast.showToast(mContext,"课程已过期",1000);
                    return;
                }
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // The whole record travels as a Serializable under NEWTYPE_INFO_KEY; putExtras at
                // the end merges this bundle into the intent alongside the single-field extras.
                bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
                // Records the source page and list position, with position codes like ListView_3
                // and List:3 for row 3.
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.from_page_code = "MyPaidClassActivity";
                userCountInfo.from_page_name = "我的课程";
                userCountInfo.from_position_code = "ListView_" + position;
                userCountInfo.from_position_name = myClass.title +"";
                intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                intent.putExtra("from_page_code", "MyPaidClassActivity(我的课程)");
                intent.putExtra("from_position_code", "List:" + position);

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
                // videoId and videoUrl are fixed literals, identical for every row.
                intent.putExtra("videoId", "mypaid");
                intent.putExtra("videoUrl", "http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row is rebound without searching its view tree
     * again.
     */
    private class ImageHolder {
        public TextView tv_type;
        public TextView tv_paidclass;
        public TextView tv_title;
        public TextView tv_org_type;
        public TextView tv_org_price;
        public TextView ig_youhui;
        public TextView tv_number;
        public TextView tv_org_xianbao;
        public TextView tv_org_yibao;
        public TextView tv_showtitle;
        public TextView tv_teacher_lu;
        public TextView tv_teacher_ma;
        public TextView tv_teacher_long;
        public TextView tv_teacher_liu;
        public ImageView ig_teacher_lu;
        public ImageView ig_teacher_ma;
        public ImageView ig_teacher_long;
        public ImageView ig_paidclass;
        public ImageView ig_teacher_liu;
        public LinearLayout ll__teacher_lu;
        public LinearLayout ll__teacher_ma;
        public LinearLayout ll__teacher_long;
        public LinearLayout ll__teacher_liu;
        public LinearLayout ll__teacher_shao;
        public LinearLayout ll__teacher_qu;
        public LinearLayout ll__teacher_yang;
        public RelativeLayout ll_class;
        public LinearLayout ll_paidclass;

    }

    /**
     * Compares versionName with a chain of exact, case-sensitive equals checks; any other value,
     * including one differing only in case from a listed key, falls to the final else and gets the
     * default address. A null versionName throws at the first comparison.
     */
    public String GetAppUrl(Context context,String versionName) {
        String url = "";
        if(versionName.equals("qq")){
        	url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mikaoshi.myclass";
        }
        else if(versionName.equals("360")){
        	url = "http://m.app.so.com/detail/index?id=2630730";
        }
        else if(versionName.equals("appchina")){
        	url = "http://m.appchina.com/app/com.mikaoshi.myclass";
        }
        else if(versionName.equals("baidu")){
        	url = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        }
        else if(versionName.equals("wanduojia")){
        	url = "http://www.wandoujia.com/apps/com.mikaoshi.myclass";
        }
        else if(versionName.equals("Meizu")){
        	url = "http://app.meizu.com/apps/public/detail?package_name=com.mikaoshi.myclass";
        }
        else if(versionName.equals("huawei")){
        	url = "http://a.vmall.com/app/C10241893";
        }
        else if(versionName.equals("lenovo")){
        	url = "http://www.lenovomm.com/w3g/app/18531684.html";
        }
        else {
        	url = "http://m.app.mi.com/detail/89160";
        }
        return url;
    }
}
