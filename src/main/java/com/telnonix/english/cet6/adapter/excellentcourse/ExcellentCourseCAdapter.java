/*
 * Binds a list of course entries (MyClass) into rows of the class_three_in layout, and opens
 * CourseDetailActivity when a row is tapped. setBanners stores the list and marks only the first
 * course of each des value as shown, and getCount, getItem and getView then read that same list.
 * Each bind fills the price, VIP and free labels. It shows a title marker when the course id
 * appears in DataManager's todayDates, and it fills up to four teacher slots from DataManager's
 * teacherAll. GetAppUrl stands apart and maps a channel name to a download address.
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

public class ExcellentCourseCAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list set by setBanners; while it is null, getCount returns 0 and getItem returns
     * null.
     */
    private List<MyClass> myclasses;
    /**
     * These arrays store the views last bound for each position and are indexed directly by
     * getView's position. They start with 100 rows and grow when a later position is bound.
     */
    TextView listTextView[] = new TextView[100];
    /**
     * These follow the same indexing and growth as listTextView and hold the four teacher-slot
     * containers of each bound position, in the order lu, ma, long, liu.
     */
    LinearLayout listlu[] = new LinearLayout[100];
    LinearLayout listma[] = new LinearLayout[100];
    LinearLayout listlong[] = new LinearLayout[100];
    LinearLayout listliu[] = new LinearLayout[100];
    /**
     * Stores the context, which is later used for toasts and to start the detail activity, and
     * takes the inflater from it.
     */
    public ExcellentCourseCAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must trigger the
     * refresh. mBanners must be non-null because the loop iterates it directly, and its MyClass
     * objects are changed in place.
     */
    public void setBanners(List<MyClass> mBanners)
    {
        myclasses = mBanners;
        // 只有每个 des 第一次出现的课程标记为显示
        List<String> list = new ArrayList<>();
        // Example: des values A, B, A, C give show flags 1, 1, 0, 1. List.contains compares with
        // equals and accepts null, so a second null des also counts as a duplicate.
        for (MyClass mc:myclasses)
        {
            if(list.contains(mc.des))
            {
                mc.setShow(0);
            }
            else
            {
                list.add(mc.des);
                mc.setShow(1);
            }
        }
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
        // Negative or out-of-range positions return null instead of throwing, and getView then
        // skips all binding for that row.
        if (myclasses != null && position < myclasses.size() && position >= 0) {
            return myclasses.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        // New rows are inflated once and their child views are cached in an ImageHolder tag.
        // Recycled rows reuse that holder, so each field below must be set on every bind, or a
        // value from the course shown before would remain.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.class_three_in, null);
            holder = new ImageHolder();
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ig_youhui = (TextView) convertView.findViewById(R.id.ig_youhui);
            holder.tv_showtitle = (TextView) convertView.findViewById(R.id.tv_showtitle);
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
            holder.tv_org_xianbao = (TextView)convertView.findViewById(R.id.tv_org_xianbao);
            holder.tv_org_yibao = (TextView)convertView.findViewById(R.id.tv_org_yibao);
            holder.ll__teacher_lu = (LinearLayout)convertView.findViewById(R.id.ll__teacher_lu);
            holder.ll__teacher_ma = (LinearLayout)convertView.findViewById(R.id.ll__teacher_ma);
            holder.ll__teacher_long = (LinearLayout)convertView.findViewById(R.id.ll__teacher_long);
            holder.ll__teacher_liu = (LinearLayout)convertView.findViewById(R.id.ll__teacher_liu);
            holder.ll__teacher_shao = (LinearLayout)convertView.findViewById(R.id.ll__teacher_shao);
            holder.ll__teacher_qu = (LinearLayout)convertView.findViewById(R.id.ll__teacher_qu);
            holder.ll__teacher_yang = (LinearLayout)convertView.findViewById(R.id.ll__teacher_yang);
            holder.ll_class = (RelativeLayout)convertView.findViewById(R.id.ll_class);
            holder.tv_org_danwei = (TextView)convertView.findViewById(R.id.tv_org_danwei);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // This is null only when position is outside the list; the row is then returned with
        // whatever the recycled view last showed.
        final MyClass myClass = getItem(position);
        if (myClass != null) {
            holder.tv_type.setText(myClass.tag);
            holder.tv_title.setText(myClass.title);
            // A fission entry whose id is not "0" puts its name in 【】 brackets before the title,
            // replacing the plain title set just above.
            if(myClass.fission_data!=null
                    &&!myClass.fission_data.id.equals("0"))
            {
                holder.tv_title.setText("【"+myClass.fission_data.fission_name+"】"+myClass.title);
            }
            holder.tv_number.setText("有效期至:"+myClass.end_time);
            String starttime=myClass.start_time;
                // Default labels are the current price, the original price, the sales limit and
                // the sales count; the branches below overwrite some of them.
                holder.tv_org_type.setText(""+myClass.price);
                holder.tv_org_price.setText("¥"+myClass.org_price);
                holder.tv_org_xianbao.setText("限报"+myClass.sales_limit);
                holder.tv_org_yibao.setText("已报"+myClass.sales);
            // is_free_vip must be non-null. For "1", the price label reads VIP免费, the unit label
            // is hidden but keeps its space, and the crossed-out label shows price instead of
            // org_price.
            if(myClass.is_free_vip.equals("1"))
            {
                holder.tv_org_type.setText("VIP免费");
                holder.tv_org_danwei.setVisibility(View.INVISIBLE);
                holder.tv_org_price.setText("¥"+myClass.price);
            }
            else
            {
                holder.tv_org_danwei.setVisibility(View.VISIBLE);
            }
            // This runs after the VIP branch, so a zero price wins: price "0.00" with is_free_vip
            // "1" ends as 免费 with the unit label GONE. Matching is on exact strings, so "0.0" is
            // not treated as free.
            if("0.01".equals(myClass.price)||"0".equals(myClass.price)||"0.00".equals(myClass.price))
            {
                holder.tv_org_type.setText("免费");
                holder.tv_org_danwei.setVisibility(View.GONE);
            }
            if(position == 1)
            {
                holder.ig_youhui.setVisibility(View.GONE);
            }
            else
            {
                holder.ig_youhui.setVisibility(View.GONE);
            }

            // Marks the original price as crossed out; it is applied on each bind because the
            // TextView belongs to a reusable row.
            holder.tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Shared list held by the DataManager singleton; a null or empty list leaves the
            // marker GONE.
            ArrayList<MyClass> todayDates = DataManager.Instance().todayDates;
            // All five arrays grow together so they stay the same length. From 100 slots, position
            // 100 gives max(101, 200) = 200, while a jump to position 450 with 200 slots gives
            // max(451, 400) = 451.
            if (position >= listTextView.length) {
                int size = Math.max(position + 1, listTextView.length * 2);
                listTextView = Arrays.copyOf(listTextView, size);
                listlu = Arrays.copyOf(listlu, size);
                listma = Arrays.copyOf(listma, size);
                listlong = Arrays.copyOf(listlong, size);
                listliu = Arrays.copyOf(listliu, size);
            }
                // The slot is overwritten on each bind. Because rows are recycled, the same
                // TextView can also remain stored under an earlier position.
                listTextView[position] =holder.tv_showtitle;
            if(todayDates!=null&&todayDates.size()>0)
            {
                // Non-matching entries set GONE until an entry whose class_id equals this course's
                // id sets VISIBLE and breaks. The final state is therefore VISIBLE on any match
                // and GONE otherwise.
                for (MyClass mc: todayDates) {
                    if(mc.class_id.equals(myClass.id))
                    {
                        listTextView[position].setVisibility(View.VISIBLE);
                        break;
                    }
                    else
                    {
                        listTextView[position].setVisibility(View.GONE);
                    }

                }
            }
            else
            {
                listTextView[position].setVisibility(View.GONE);
            }

            // Teachers come from DataManager's teacherAll in that list's order, and each one whose
            // name teachers.contains accepts is kept. Only the first four matches get a slot.
            List<MyEvaluate> courseTeachers = new ArrayList<>();
            if(DataManager.Instance().teacherAll!= null
                    &&DataManager.Instance().teacherAll.size()>0)
            {
                for (MyEvaluate me:DataManager.Instance().teacherAll)
                {
                    if(myClass.teachers.contains(""+me.name))
                    {
                        courseTeachers.add(me);
                    }
                }
            }

                // Slot k (0 to 3) shows when courseTeachers has more than k entries. With two
                // matches, the lu and ma slots get names and Picasso-loaded avatars, and the long
                // and liu slots are GONE.
                listlu[position] = holder.ll__teacher_lu;
            if(courseTeachers.size()>0)
            {
                listlu[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_lu.setText(courseTeachers.get(0).name);
                Picasso.get().load(courseTeachers.get(0).avatar512).into(holder.ig_teacher_lu);
            }
            else
            {
                listlu[position].setVisibility(View.GONE);
            }

            listma[position] = holder.ll__teacher_ma;
            if(courseTeachers.size()>1)
            {
                listma[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_ma.setText(courseTeachers.get(1).name);
                Picasso.get().load(courseTeachers.get(1).avatar512).into(holder.ig_teacher_ma);
            }
            else
            {
                listma[position].setVisibility(View.GONE);
            }
            listlong[position] = holder.ll__teacher_long;
            if(courseTeachers.size()>2)
            {
                listlong[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_long.setText(courseTeachers.get(2).name);
                Picasso.get().load(courseTeachers.get(2).avatar512).into(holder.ig_teacher_long);
            }
            else
            {
                listlong[position].setVisibility(View.GONE);
            }
            listliu[position] = holder.ll__teacher_liu;
            if(courseTeachers.size()>3)
            {
                listliu[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_liu.setText(courseTeachers.get(3).name);
                Picasso.get().load(courseTeachers.get(3).avatar512).into(holder.ig_teacher_liu);
            }
            else
            {
                listliu[position].setVisibility(View.GONE);
            }

            // A new listener is set on each bind, so a recycled row opens the course it currently
            // shows, using the captured final position and myClass.
            holder.ll_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myClass != null){
                        // When is_outdated equals "0", a toast reading 课程已过期 is shown with
                        // duration 1000 and no activity starts.
                        if("0".equals(myClass.is_outdated))
                        {

                            CustomToast.showToast(mContext, "课程已过期", 1000);
                            return;
                        }
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        // NEW_TASK lets startActivity succeed when mContext is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle mbundle = new Bundle();
                        // The whole MyClass goes into the bundle as a Serializable, which is added
                        // last with putExtras on top of the same fields sent as separate extras.
                        mbundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
                        // Source-tracking record: the page code and name come from DataManager,
                        // the position is written as ListView_ plus the row index (for example
                        // ListView_3), and the course title is used as the position name.
                        UserCountInfo mUserCountInfo = new UserCountInfo();
                        mUserCountInfo.from_page_code = DataManager.Instance().FragmentTitleCode;
                        mUserCountInfo.from_page_name = DataManager.Instance().FragmentTitleName;
                        mUserCountInfo.from_position_code = "ListView_" + position;
                        mUserCountInfo.from_position_name = "" + myClass.title;
                        intent.putExtra(UserCountInfo.TYPE_USER,mUserCountInfo);
                        // These two extras use a fixed page label and "List:" plus the index,
                        // separate from the ListView_ value in UserCountInfo.
                        intent.putExtra("from_page_code", "MyPaidClassActivity(我的课程)");
                        intent.putExtra("from_position_code", "List:" + position);
                        intent.putExtra("id",myClass.id);
                        intent.putExtra("title",myClass.title);
                        intent.putExtra("des",myClass.des);
                        intent.putExtra("price",myClass.price);
                        intent.putExtra("org_price",myClass.org_price);
                        intent.putExtra("object",myClass.object);
                        intent.putExtra("imgurl",myClass.imgurl);
                        intent.putExtra("desurl",myClass.desurl);
                        intent.putExtra("number",myClass.number);
                        intent.putExtra("type",myClass.type);
                        intent.putExtra("sales",myClass.sales);
                        intent.putExtra("like",myClass.like);
                        intent.putExtra("comment",myClass.comment);
                        intent.putExtra("is_buy",myClass.is_buy);
                        intent.putExtra("is_free_vip",myClass.is_free_vip);
                        intent.putExtra("is_valid",myClass.is_valid);
                        intent.putExtra("end_time",myClass.end_time);
                        intent.putExtra("is_web_play",myClass.is_web_play);
                        intent.putExtra("free_vip_month",myClass.free_vip_month);
                        intent.putExtra("is_download",myClass.is_download);
                        intent.putExtra("teachers",myClass.teachers);
                        intent.putExtra("start_time",myClass.start_time);
                        intent.putExtra("fission_data",myClass.fission_data);
                        intent.putExtra("videoId","");
                        intent.putExtra("videoUrl","http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                        intent.putExtras(mbundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * 获取下载链接
     */
    public String GetAppUrl(Context context, String type) {
        String url = "http://m.app.mi.com/detail/89160";//小米商店下载地址
        switch (type) {
            case "qq":
                url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mikaoshi.myclass";//腾讯商店
                break;
            case "360":
                url = "http://m.app.so.com/detail/index?id=2630730";//360商店
                break;
            case "appchina":
                url = "http://m.appchina.com/app/com.mikaoshi.myclass";//应用汇
                break;
            case "baidu":
                url = "http://m.baidu.com/app?action=content&ala=&docid=7661573";//百度商店
                break;
            case "wanduojia":
                url = "http://www.wandoujia.com/apps/com.mikaoshi.myclass";//豌豆荚
                break;
            case "Meizu":
                url = "http://app.meizu.com/apps/public/detail?package_name=com.mikaoshi.myclass";//魅族
                break;
            case "huawei":
                url = "http://a.vmall.com/app/C10241893";//华为
                break;
            case "lenovo":
                url = "http://www.lenovomm.com/w3g/app/18531684.html";//联想
                break;
        }
        return url;
    }
    /**
     * Per-row cache of child views kept in the row's tag; findViewById runs only when a row is
     * first inflated.
     */
    private class ImageHolder {
        public ImageView ig_paidclass;

        public   ImageView ig_teacher_lu,ig_teacher_ma,ig_teacher_long,ig_teacher_liu;
        public  TextView tv_showtitle,tv_type, tv_title,ig_youhui, tv_number, tv_org_price, tv_org_type,tv_paidclass,
                tv_teacher_lu,tv_teacher_ma,tv_teacher_long,tv_teacher_liu,tv_org_yibao,tv_org_xianbao,tv_org_danwei;
        public  LinearLayout ll_paidclass,ll__teacher_lu,ll__teacher_ma,ll__teacher_long,ll__teacher_liu;
        public  LinearLayout ll__teacher_shao,ll__teacher_qu,ll__teacher_yang;
        public RelativeLayout ll_class;
    }

}
