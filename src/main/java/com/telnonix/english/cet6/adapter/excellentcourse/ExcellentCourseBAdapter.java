/*
 * Binds a list of MyClass courses into rows of the class_two_in layout, showing title, prices,
 * validity end, enrollment counts and up to four teacher avatars. setBanners must supply the list
 * first; until then getCount reports 0 rows. getView reads shared state from the DataManager
 * singleton: todayDates decides whether the tv_showtitle label appears, and teacherAll supplies
 * teacher names and avatars. Tapping a row opens CourseDetailActivity with the course both
 * serialized in a bundle and spread over individual extras, unless is_outdated is "0". GetAppUrl
 * maps a channel string to a fixed store address, falling back to a default for unmatched
 * channels.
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

public class ExcellentCourseBAdapter extends BaseAdapter {


    /**
     * Used to get the inflater, show toasts and start the detail activity from row clicks.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference as passed to setBanners, so later changes to the caller's list show
     * through; null until setBanners runs.
     */
    private List<MyClass> myclasses;
    /**
     * Parallel arrays indexed by adapter position, each slot holding the view most recently bound
     * at that position; they start at 100 slots and getView enlarges them.
     */
    TextView[] listTextView = new TextView[100];
    LinearLayout[] listlu = new LinearLayout[100];
    LinearLayout[] listma = new LinearLayout[100];
    LinearLayout[] listlong = new LinearLayout[100];
    LinearLayout[] listliu = new LinearLayout[100];


    public ExcellentCourseBAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * mList must not be null, since the loop dereferences it. Marks show 1 on the first entry for
     * each distinct des and 0 on later repeats, comparing with String equals; for des values A, B,
     * A the flags become 1, 1, 0. The contains scan makes this quadratic in the list size.
     */
    public void setBanners(List<MyClass> mList) {
        this.myclasses = mList;
        // Only the first course of each description is marked as shown
        List<String> tilte = new ArrayList<>();
        for (MyClass myClass : myclasses) {
            if (tilte.contains(myClass.des)) {
                myClass.setShow(0);
            } else {
                tilte.add(myClass.des);
                myClass.setShow(1);
            }
        }
    }

    @Override
    public int getCount() {
        // With no list set, the adapter reports an empty list instead of failing.
        return myclasses != null ? myclasses.size() : 0;
    }

    @Override
    public MyClass getItem(int i) {
        // Out-of-range or negative positions yield null, which getView checks before binding.
        if (myclasses != null && i < myclasses.size() && i >= 0) {
            return myclasses.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not follow a course if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ImageHolder holder;
        // View-holder pattern: a row is inflated and its child views looked up once, then cached
        // in the tag so recycled rows skip findViewById. Inflating with a null parent means the
        // root layout params from the layout file are not resolved against the list.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.class_two_in, null);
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
            holder.tv_org_xianbao = (TextView) convertView.findViewById(R.id.tv_org_xianbao);
            holder.tv_org_yibao = (TextView) convertView.findViewById(R.id.tv_org_yibao);

            holder.ll__teacher_lu = (LinearLayout) convertView.findViewById(R.id.ll__teacher_lu);
            holder.ll__teacher_ma = (LinearLayout) convertView.findViewById(R.id.ll__teacher_ma);
            holder.ll__teacher_long = (LinearLayout) convertView.findViewById(R.id.ll__teacher_long);
            holder.ll__teacher_liu = (LinearLayout) convertView.findViewById(R.id.ll__teacher_liu);
            holder.ll__teacher_shao = (LinearLayout) convertView.findViewById(R.id.ll__teacher_shao);
            holder.ll__teacher_qu = (LinearLayout) convertView.findViewById(R.id.ll__teacher_qu);
            holder.ll__teacher_yang = (LinearLayout) convertView.findViewById(R.id.ll__teacher_yang);
            holder.ll_class = (RelativeLayout) convertView.findViewById(R.id.ll_class);
            holder.tv_org_danwei = (TextView) convertView.findViewById(R.id.tv_org_danwei);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // When no item exists for the position, the view is returned without rebinding.
        final MyClass myClass = getItem(position);
        if (myClass != null) {

            holder.tv_type.setText(myClass.tag);
            holder.tv_title.setText(myClass.title);
            // A fission_data entry whose id is not "0" prefixes its name in brackets; name X and
            // title Y give "【X】Y".
            if (myClass.fission_data != null && !myClass.fission_data.id.equals("0")) {
                holder.tv_title.setText("【" + myClass.fission_data.fission_name+ "】" + myClass.title);
            }
            // Shows "valid until" followed by end_time.
            holder.tv_number.setText("有效期至:" + myClass.end_time);
            String  start_time = myClass.start_time;
            // Default pricing: tv_org_type gets the current price and tv_org_price the original
            // price; the checks below may override both.
            holder.tv_org_type.setText("" + myClass.price);
            holder.tv_org_price.setText("¥" + myClass.org_price);
            holder.tv_org_xianbao.setText("限报"+myClass.sales_limit);
            holder.tv_org_yibao.setText("已报"+myClass.sales);
            // is_free_vip must not be null here. A free-VIP course shows "VIP free", hides the
            // unit label but keeps its space, and shows the current price in the price field.
            if (myClass.is_free_vip.equals("1")) {
                holder.tv_org_type.setText("VIP免费");
                holder.tv_org_danwei.setVisibility(View.INVISIBLE);
                holder.tv_org_price.setText("¥" + myClass.price);
            } else {
                holder.tv_org_danwei.setVisibility(View.VISIBLE);
            }
            // Runs after the VIP check so it wins: price "0" with is_free_vip "1" ends as "free"
            // with the unit label GONE. The match is on exact strings, so "0.0" is not caught,
            // while "0.01" counts as free.
            if ("0.01".equals(myClass.price) || "0".equals(myClass.price) || "0.00".equals(myClass.price)) {
                holder.tv_org_type.setText("免费");
                holder.tv_org_danwei.setVisibility(View.GONE);
            }

            if (position == 1) {
                holder.ig_youhui.setVisibility(View.GONE);
            } else {
                holder.ig_youhui.setVisibility(View.GONE);
            }
            // Applied on every bind, so recycled rows keep the strike-through on the original
            // price.
            holder.tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Today's courses are shared app state from the DataManager singleton, not passed to
            // this adapter.
            ArrayList<MyClass> todayDates = DataManager.Instance().todayDates;
            // The arrays start with 100 slots and grow when a position does not fit. Each slot is
            // overwritten with whichever recycled view currently shows that position.
            if (position >= listTextView.length) {
                // Grows to at least position + 1 and at least double: position 150 with 100 slots
                // gives 200, position 450 with 200 slots gives 451.
                int size = Math.max(position + 1, listTextView.length * 2);
                listTextView = Arrays.copyOf(listTextView, size);
                listlu = Arrays.copyOf(listlu, size);
                listma = Arrays.copyOf(listma, size);
                listlong = Arrays.copyOf(listlong, size);
                listliu = Arrays.copyOf(listliu, size);
            }
            listTextView[position] = holder.tv_showtitle;
            // Each non-matching entry sets GONE and the first match sets VISIBLE and stops, so the
            // label ends visible only if some entry's class_id equals this course's id; an empty
            // or null list hides it.
            if (todayDates != null && todayDates.size() > 0) {
                for (MyClass d : todayDates) {
                    if (d.class_id.equals(myClass.id)) {
                        listTextView[position].setVisibility(View.VISIBLE);
                        break;
                    } else {
                        listTextView[position].setVisibility(View.GONE);
                    }
                }
            } else {
                listTextView[position].setVisibility(View.GONE);
            }

            // Teachers are matched by substring: a course whose teachers string is "AB,CD" matches
            // names "A", "AB" and "CD". Matches keep teacherAll's order.
            ArrayList<MyEvaluate> list = new ArrayList<>();

            if (DataManager.Instance().teacherAll != null && DataManager.Instance().teacherAll.size() > 0) {
                for (MyEvaluate teacher : DataManager.Instance().teacherAll) {
                    if (myClass.teachers.contains("" + teacher.name)) {
                        list.add(teacher);
                    }
                }
            }

            // Four fixed slots show matched teachers at indices 0 to 3; missing ones are hidden,
            // and matches beyond the fourth are not shown. Picasso loads each avatar512 image
            // asynchronously into the slot's image view.
            listlu[position] = holder.ll__teacher_lu;
            if (list.size() > 0) {
                listlu[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_lu.setText(list.get(0).name);
                Picasso.get().load(list.get(0).avatar512).into(holder.ig_teacher_lu);
            } else {
                listlu[position].setVisibility(View.GONE);
            }

            listma[position] = holder.ll__teacher_ma;
            if (list.size() > 1) {
                listma[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_ma.setText(list.get(1).name);
                Picasso.get().load(list.get(1).avatar512).into(holder.ig_teacher_ma);
            } else {
                listma[position].setVisibility(View.GONE);
            }

            listlong[position] = holder.ll__teacher_long;
            if (list.size() > 2) {
                listlong[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_long.setText(list.get(2).name);
                Picasso.get().load(list.get(2).avatar512).into(holder.ig_teacher_long);
            } else {
                listlong[position].setVisibility(View.GONE);
            }

            listliu[position] = holder.ll__teacher_liu;
            if (list.size() > 3) {
                listliu[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_liu.setText(list.get(3).name);
                Picasso.get().load(list.get(3).avatar512).into(holder.ig_teacher_liu);
            } else {
                listliu[position].setVisibility(View.GONE);
            }
            // Rebound on every getView so a recycled row captures the current final myClass and
            // position rather than those of its earlier binding.
            holder.ll_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (myClass != null) {
                        // An is_outdated value of "0" shows "course expired" with 1000 passed as
                        // duration and stops without opening the detail page.
                        if ("0".equals(myClass.is_outdated)) {
                            CustomToast.showToast(mContext, "课程已过期", 1000);
                            return;
                        }
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        // A new-task flag lets startActivity work when mContext is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        // The whole course travels as a Serializable under NEWTYPE_INFO_KEY;
                        // putExtras near the end merges this bundle into the intent, overwriting
                        // any extra with the same key.
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
                        // Tracking info records the source page from DataManager and the row;
                        // position 3 yields "ListView_3" here and "List:3" in from_position_code
                        // below.
                        UserCountInfo userCountInfo = new UserCountInfo();
                        userCountInfo.from_page_code = DataManager.Instance().FragmentTitleCode;
                        userCountInfo.from_page_name = DataManager.Instance().FragmentTitleName;
                        userCountInfo.from_position_code = "ListView_" +position;
                        userCountInfo.from_position_name = ""+myClass.title;

                        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                        intent.putExtra("from_page_code", "MyPaidClassActivity(我的课程)");
                        intent.putExtra("from_position_code", "List:" +position);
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
                        // The video extras are fixed values, the same for every course.
                        intent.putExtra("videoId", "");
                        intent.putExtra("videoUrl", "http://course-media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");

                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

        }

        return convertView;
    }


    /**
     * Matching is exact and case-sensitive, so "Meizu" matches but "meizu" or any other string
     * returns the default address; a null channel throws on equals.
     */
    public String GetAppUrl(Context context, String channel) {
        String url = "http://m.app.mi.com/detail/89160";
        if (channel.equals("qq")) {
            url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mikaoshi.myclass";
        } else if (channel.equals("360")) {
            url = "http://m.app.so.com/detail/index?id=2630730";
        } else if (channel.equals("appchina")) {
            url = "http://m.appchina.com/app/com.mikaoshi.myclass";
        } else if (channel.equals("baidu")) {
            url = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        } else if (channel.equals("wanduojia")) {
            url = "http://www.wandoujia.com/apps/com.mikaoshi.myclass";
        } else if (channel.equals("Meizu")) {
            url = "http://app.meizu.com/apps/public/detail?package_name=com.mikaoshi.myclass";
        } else if (channel.equals("huawei")) {
            url = "http://a.vmall.com/app/C10241893";
        } else if (channel.equals("lenovo")) {
            url = "http://www.lenovomm.com/w3g/app/18531684.html";
        }
        return url;
    }


    /**
     * Cached as the row's tag; every field bound in getView is filled once when the row is
     * inflated.
     */
    private class ImageHolder {
        public ImageView ig_paidclass;
        public TextView tv_paidclass;
        public LinearLayout ll_paidclass;

        public TextView tv_type;
        public TextView tv_title;
        public TextView tv_showtitle;
        public TextView tv_number;
        public TextView tv_org_price;
        public TextView tv_org_type;
        public TextView tv_org_danwei;//单位
        public TextView ig_youhui;
        public LinearLayout ll__teacher_lu;
        public LinearLayout ll__teacher_ma;
        public LinearLayout ll__teacher_long;
        public LinearLayout ll__teacher_liu;
        public LinearLayout ll__teacher_shao;
        public LinearLayout ll__teacher_qu;
        public LinearLayout ll__teacher_yang;
        public TextView tv_teacher_lu;
        public TextView tv_teacher_ma;
        public TextView tv_teacher_long;
        public TextView tv_teacher_liu;
        public ImageView ig_teacher_lu;
        public ImageView ig_teacher_ma;
        public ImageView ig_teacher_long;
        public ImageView ig_teacher_liu;
        public TextView tv_org_xianbao;
        public TextView tv_org_yibao;

        public RelativeLayout ll_class;
    }

}
