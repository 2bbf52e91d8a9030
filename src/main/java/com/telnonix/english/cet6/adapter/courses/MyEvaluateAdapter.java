/*
 * Feeds a list of MyEvaluate records to an Android AdapterView, inflating one evaluate_item row
 * per record and reusing rows through a holder kept in each row's tag. setBanners stores the list
 * and asks the widget to redraw. getCount and getItem read that shared list field, and getView
 * pulls each record through getItem. getView shows the record's name, the part of its time text
 * before the first space, and its comment. The star value picks one of eleven fixed on/off
 * patterns for ten half-icons. Until setBanners is called the count is zero, so no rows are
 * requested. GetAppUrl is separate from the row binding: it turns a channel key into a fixed store
 * page address.
 */
package com.telnonix.english.cet6.adapter.courses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Courses.MyEvaluate;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateAdapter extends BaseAdapter {

    TextView [] listTextView=new TextView[100];


    /**
     * Caches the views found in one inflated row, so that a recycled row can be bound again
     * without calling findViewById each time. One instance is created per inflated row and stored
     * as that row's tag in getView.
     */
    private class ImageHolder {
        public TextView tv_name;
        public TextView tv_time;
        public TextView te_context;

        /**
         * The ten icons form five rating slots, numbered 01 to 05 from the first slot, and each
         * slot has a left and a right half. Together the halves show a rating in steps of 0.5, one
         * half per step.
         */
        ImageView ig_seek_left01;
        ImageView ig_seek_right01;

        ImageView ig_seek_left02;
        ImageView ig_seek_right02;

        ImageView ig_seek_left03;
        ImageView ig_seek_right03;

        ImageView ig_seek_left04;
        ImageView ig_seek_right04;

        ImageView ig_seek_left05;
        ImageView ig_seek_right05;
    }
    /**
     * Used both to get the inflater and to load every icon drawable in getView, so it must stay
     * valid while rows are being drawn.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stays null until setBanners is called. getCount and getItem treat null as an empty list.
     */
    private List<MyEvaluate> myclasses;
    /**
     * Gets the LayoutInflater from the context's system services once, so that getView can inflate
     * rows without looking it up again.
     */
    public MyEvaluateAdapter(Context context) {
        mContext=context;
        mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Keeps the caller's list by reference rather than copying it, then calls notifyDataSetChanged
     * so the widget asks for getCount and getView again. If the caller later changes that list, it
     * must call this method again, or otherwise trigger a redraw, before the widget sees the
     * change.
     */
    public void setBanners(List<MyEvaluate> classes) {
        this.myclasses = classes;
        List<ImageView> listImageView=new ArrayList<ImageView>();
        notifyDataSetChanged();
    }
    /**
     * Returns the list size, or zero before any list is set. With a count of zero the widget never
     * calls getView.
     */
    @Override
    public int getCount() {
        return myclasses !=null ?  myclasses.size():0;
    }
    /**
     * Returns null instead of throwing when the list is unset or the position is out of range. For
     * example, position 3 on a two-item list gives null. getView checks for that null before
     * binding.
     */
    @Override
    public MyEvaluate getItem(int position) {
        return  myclasses !=null && position < myclasses.size() && position >=0 ?  myclasses.get(position):null;
    }
    /**
     * Uses the position as the id, so an id names a place in the list rather than a particular
     * record. After setBanners, the same id can point to a different record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Inflates and caches a new row only when the widget offers no view to recycle. It then fills
     * the row's texts and icons from the record at this position. A recycled convertView must have
     * been built by this method, because its tag is cast to ImageHolder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ImageHolder holder;
        if (convertView == null){
            // Inflating with a null parent leaves the row unattached, and the layout parameters
            // declared on the row's root element are not applied.
            view=mInflater.inflate(R.layout.evaluate_item,null);
            holder=new ImageHolder();
            holder.tv_name= (TextView) view.findViewById(R.id.tv_name);
            holder.tv_time= (TextView) view.findViewById(R.id.tv_time);
            holder.te_context= (TextView) view.findViewById(R.id.te_context);

            holder.ig_seek_left01 = (ImageView) view.findViewById(R.id.ig_seek_left01);
            holder.ig_seek_right01 = (ImageView) view.findViewById(R.id.ig_seek_right01);
            holder.ig_seek_left02 = (ImageView) view.findViewById(R.id.ig_seek_left02);
            holder.ig_seek_right02 = (ImageView) view.findViewById(R.id.ig_seek_right02);
            holder.ig_seek_left03 = (ImageView) view.findViewById(R.id.ig_seek_left03);
            holder.ig_seek_right03 = (ImageView) view.findViewById(R.id.ig_seek_right03);
            holder.ig_seek_left04 = (ImageView) view.findViewById(R.id.ig_seek_left04);
            holder.ig_seek_right04 = (ImageView) view.findViewById(R.id.ig_seek_right04);
            holder.ig_seek_left05 = (ImageView) view.findViewById(R.id.ig_seek_left05);
            holder.ig_seek_right05 = (ImageView) view.findViewById(R.id.ig_seek_right05);

            // Storing the holder in the tag is what lets the else branch find these views again
            // when this row is recycled.
            view.setTag(holder);
        }else {
            view=convertView;
            // Reuses the views cached when this row was first inflated. Their previous contents
            // remain until the code below overwrites them.
            holder= (ImageHolder) convertView.getTag();
        }

        // Local aliases of the holder's icons. They only shorten the long branch chain below.
        ImageView ig_seek_left01=holder.ig_seek_left01;
        ImageView ig_seek_right01=holder.ig_seek_right01;
        ImageView ig_seek_left02=holder.ig_seek_left02;
        ImageView ig_seek_right02=holder.ig_seek_right02;
        ImageView ig_seek_left03=holder.ig_seek_left03;
        ImageView ig_seek_right03=holder.ig_seek_right03;
        ImageView ig_seek_left04=holder.ig_seek_left04;
        ImageView ig_seek_right04=holder.ig_seek_right04;
        ImageView ig_seek_left05=holder.ig_seek_left05;
        ImageView ig_seek_right05=holder.ig_seek_right05;

        // If getItem returns null, no field is set, and a recycled row keeps whatever text and
        // icons it showed before.
        final MyEvaluate item = getItem(position);
        if(item != null) {
            // Concatenating with an empty string turns the value into text. A null value appears
            // as the word null instead of throwing.
            holder.tv_name.setText(item.username+"");
            // Shows only the text before the first space. For example, "A B" shows "A", and text
            // with no space shows in full. A null value here throws a NullPointerException.
            holder.tv_time.setText(item.time_record.split(" ")[0]);
            holder.te_context.setText(item.comment+"");
            // Each branch compares star exactly against one multiple of 0.5 from 0.0 to 5.0. It
            // lights star times two halves in the order left01, right01, left02, right02, and so
            // on, and sets the rest off. A value that matches no branch, such as 2.3, leaves all
            // ten icons as they were.
            if (0.0==item.star){
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
            }else if(0.5==item.star){
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
            }else if(1.0==item.star){
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
            }else if(1.5==item.star){
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
            }else if(2.0==item.star){
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
            }else if(2.5==item.star) {
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
            }else if(3.0==item.star) {
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
            }else if(3.5==item.star) {
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
            }else if(4.0==item.star) {
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
            }else if(4.5==item.star) {
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
            }else if(5.0==item.star) {
                ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
            }
        }

        // The same view object is returned whether it was newly inflated or recycled, with its
        // holder already in the tag.
        return view;
    }

    /**
     * 获取应用地址
     */
    public String GetAppUrl(Context context, String channel) {
        // Chooses one fixed address for each recognised channel key. The keys are matched with
        // exact, case-sensitive equals in order, and the first match wins. The context argument
        // plays no part in the result.
        String url = "";
        // A null channel throws a NullPointerException here, since equals is called on the channel
        // itself rather than on the literal.
        if (channel.equals("qq")) {
            url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
        } else if (channel.equals("360")) {
            url = "http://m.app.so.com/detail/index?id=2630730";
        } else if (channel.equals("appchina")) {
            url = "http://m.appchina.com/app/com.telnonix.english.cet6";
        } else if (channel.equals("baidu")) {
            url = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        } else if (channel.equals("wanduojia")) {
            // This key is compared exactly as written, so any other spelling of it falls through
            // to the final default.
            url = "http://www.wandoujia.com/apps/com.telnonix.english.cet6";
        } else if (channel.equals("Meizu")) {
            // This is the only key with a capital letter. A lower-case form of it would not match
            // and would get the default address.
            url = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";
        } else if (channel.equals("huawei")) {
            url = "http://a.vmall.com/app/C10241893";
        } else if (channel.equals("lenovo")) {
            url = "http://www.lenovomm.com/w3g/app/18531684.html";
        } else {
            url = "http://m.app.mi.com/detail/89160";
        }
        return url;
    }
}
