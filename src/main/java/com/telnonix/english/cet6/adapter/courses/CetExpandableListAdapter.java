/*
 * Binds a two-level list of course sections for an Android ExpandableListView: each group is a
 * section title string and each child is a lesson object whose is_web_play code picks its labels,
 * icons and visibilities. Group i in mGroup pairs with the list at index i in mChild, so both
 * lists must stay aligned and mChild must have at least as many entries as mGroup. Rows are
 * recycled through holder objects kept in each view's tag, so every branch must reset whatever a
 * previous row may have changed. For live lessons, getChildView reads a time range from the tail
 * of the subtitle and compares it with the current time to decide whether to show the in-progress
 * image.
 */
package com.telnonix.english.cet6.adapter.courses;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.course_video.reading.CetLevelDetailInfoResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CetExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    /**
     * Section titles, one per group; the group position is the index into this list.
     */
    private List<String> mGroup;

    /**
     * Lessons per section; the outer index must match the group index in mGroup.
     */
    private List<List<CetLevelDetailInfoResponse>> mChild;

    /**
     * Set by setBuy.
     */
    boolean BUY_CLASS = false;

    String VIP_CLASS = "0";

    class GroupHolder {
        public TextView groupName;
        public ImageView ig_group;
        public ImageView arrow;
    }

    class ChildHolder {
        public TextView childContent;
        public TextView childSubdec;
        public TextView tv_time;
        public ImageView tv_progess;
        public ImageView ri_qq;
    }

    /**
     * Keeps the caller's lists as given, so later changes to those lists show up here once
     * notifyDataSetChanged is called.
     */
    public CetExpandableListAdapter(Context context, List<String> group, List<List<CetLevelDetailInfoResponse>> child) {
        mContext = context;
        mGroup = group;
        mChild = child;
    }

    //刷新
    public void update(List<String> groupname, List<List<CetLevelDetailInfoResponse>> childname) {
        // Swaps in new lists by reference and redraws; passing a null list fails on the next count
        // call rather than here.
        mGroup = groupname;
        mChild = childname;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {

        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException if mChild has fewer entries than mGroup.
        return mChild.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return mGroup.get(groupPosition);
    }

    @Override
    public CetLevelDetailInfoResponse getChild(int groupPosition, int childPosition) {

        return mChild.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // The child id is only the index within its group, so children in different groups share
        // ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Inflates and caches the three views once per recycled row; reused rows take them from
        // the tag.
        if (convertView == null) {

            holder = new GroupHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_expandlist_group_item, null);

            holder.groupName = (TextView) convertView.findViewById(R.id.tv_expandlist_group_name);
            holder.ig_group = (ImageView) convertView.findViewById(R.id.ig_group);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_expandlist_group);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The group icon depends only on whether the title contains this marker text, so it is
        // reset on every bind.
        if (mGroup.get(groupPosition).contains("QQ")) {
            holder.ig_group.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qq_classdetile));
        } else {
            holder.ig_group.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group_left_icon));
        }
        // An expanded group shows orange text and one arrow image, a collapsed one the other color
        // and arrow; both branches set both so recycled rows never keep stale styling.
        if (isExpanded) {
            holder.groupName.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.arrow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.jiantou_xia));
        } else {
            holder.groupName.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
            holder.arrow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.jiantou_shang));
        }
        holder.groupName.setText(mGroup.get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // Same holder pattern as the group rows, with five views per child row.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_expandlist_child_item, null);

            holder.childContent = (TextView) convertView.findViewById(R.id.tv_expandlist_child_name);
            holder.childSubdec = (TextView) convertView.findViewById(R.id.tv_expandlist_child_time);
            holder.tv_progess = (ImageView) convertView.findViewById(R.id.ri_img);
            holder.ri_qq = (ImageView) convertView.findViewById(R.id.ri_qq);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);


            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }


        // Strips both bracketed course-type tags from the subtitle before display; a null subtitle
        // throws NullPointerException here.
        String content = mChild.get(groupPosition).get(childPosition).getSubtitle();
        if (content.contains("【录播课】")) {
            content = content.replace("【录播课】", "");
        }
        if (content.contains("【直播课】")) {
            content = content.replace("【直播课】", "");
        }
        holder.childContent.setText(content);

        // Writes an empty string back into the lesson object itself, so the caller's list no
        // longer holds a null subdec after this row is drawn.
        if (mChild.get(groupPosition).get(childPosition).getSubdec() == null) {
            mChild.get(groupPosition).get(childPosition).setSubdec("");
        }
        // Only the code 5 branch shows this icon, so it is hidden first to stop a recycled row
        // from keeping it.
        holder.ri_qq.setVisibility(View.GONE);
        // Code 0: replay label shown and the subdec gets a recorded prefix; with an empty subdec
        // the line is blanked but stays visible, unlike the other codes, which hide it.
        if ("0".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play()) ) {
            holder.tv_progess.setVisibility(View.GONE);
            holder.tv_time.setText("回看");
            holder.tv_time.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec())) {
                    holder.childSubdec.setText("录播  |  " + mChild.get(groupPosition).get(childPosition).getSubdec());
                    holder.childSubdec.setVisibility(View.VISIBLE);
                } else {
                    holder.childSubdec.setText("");
                    holder.childSubdec.setVisibility(View.VISIBLE);
                }

        } else if ("1".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {
            // Code 1: replay label hidden, subdec prefixed as a post, line made invisible (space
            // kept) when subdec is empty.
            holder.tv_progess.setVisibility(View.GONE);
            holder.tv_time.setText("回看");
            holder.tv_time.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec())) {
                    holder.childSubdec.setText("帖子  |  " + mChild.get(groupPosition).get(childPosition).getSubdec());
                    holder.childSubdec.setVisibility(View.VISIBLE);
                } else {
                    holder.childSubdec.setVisibility(View.INVISIBLE);
                }
        } else if ("2".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {
            // Code 2: waiting-for-live label shown and subdec prefixed as live; no time check is
            // done for this code.
            holder.tv_progess.setVisibility(View.GONE);
            holder.tv_time.setText("等待直播");
            holder.tv_time.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec())) {
                    holder.childSubdec.setText("直播  |  " +mChild.get(groupPosition).get(childPosition).getSubdec());
                    holder.childSubdec.setVisibility(View.VISIBLE);
                } else {
                    holder.childSubdec.setVisibility(View.INVISIBLE);
                }
        } else if ("3".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {
            // Code 3: like code 2, but the shown text comes from the subtitle when it is longer
            // than 20 characters and holds '-', ':' and '.'; otherwise a short subtitle falls back
            // to subdec.
            holder.tv_progess.setVisibility(View.GONE);
            holder.tv_time.setText("等待直播");
            holder.tv_time.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec())) {
                    // Newlines are removed first so the last 19 characters of the subtitle are the
                    // time range.
                    String sub = mChild.get(groupPosition).get(childPosition).getSubtitle().replace("\n", "");
                    if (sub.length() > 20) {
                        if (sub.contains("-") && sub.contains(":") && sub.contains(".")) {
                            // Keeps the last 19 characters, laid out as "MM.dd HH:mm", three
                            // separator characters, then "HH:mm".
                            sub = sub.substring(sub.length() - 19, sub.length());
                            holder.childSubdec.setVisibility(View.VISIBLE);
                            SimpleDateFormat propertyDate2 = new SimpleDateFormat("MM.dd HH:mm");
                            SimpleDateFormat propertyDate4 = new SimpleDateFormat("yyyy");
                            Date today = new Date(System.currentTimeMillis());// 获取现在的时间
                            String dateNowStr = propertyDate2.format(today);
                            // Start is the current year plus characters 0 to 10, for example year
                            // + "." + "MM.dd HH:mm", parsed as yyyy.MM.dd HH:mm; the year is
                            // always taken from today.
                            String startTime = propertyDate4.format(today) + "." + sub.substring(0, 11);
                            // End reuses characters 0 to 5 ("MM.dd ") and adds characters 14 to 18
                            // (the end "HH:mm"), so start and end always fall on the same day.
                            String endTime = propertyDate4.format(today) + "." + sub.substring(0, 6) + sub.substring(14, 19);
                            try {
                                SimpleDateFormat propertyDate3 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                                Date start_Time = propertyDate3.parse(startTime);
                                Date end_Time = propertyDate3.parse(endTime);

                                // Both bounds are inclusive; inside the window the progress image
                                // replaces the time label, outside it the row keeps the waiting
                                // label set above.
                                if (today.getTime() >= start_Time.getTime() && today.getTime() <= end_Time.getTime()) {
                                    //大于开始时间小于结束时间的业务逻辑  快到直播的时间段
                                    holder.tv_progess.setVisibility(View.VISIBLE);
                                    holder.tv_progess.setImageResource(R.drawable.ig_class_detils_bg);
                                    holder.tv_time.setText("等待直播");
                                    holder.tv_time.setVisibility(View.GONE);

                                }
                            } catch (ParseException e) {
                                // If the tail does not parse, the row stays as set before the try,
                                // with the waiting label showing and no image.
                                e.printStackTrace();
                            }
                        } else {
                            holder.childSubdec.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Subtitles of 20 characters or fewer use subdec as the shown text
                        // instead.
                        sub = mChild.get(groupPosition).get(childPosition).getSubdec();
                        holder.childSubdec.setVisibility(View.VISIBLE);
                    }
                    // Long subtitles without the three marker characters still set this text, but
                    // the line was made invisible above.
                    holder.childSubdec.setText("直播  |  " + sub);

                } else {
                    holder.childSubdec.setVisibility(View.INVISIBLE);
                }
        } else if ("4".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {
            // Code 4: replay label shown, same subtitle tail rule as code 3 but with a recorded
            // prefix and no time window check.
            holder.tv_progess.setVisibility(View.GONE);
            holder.tv_time.setText("回看");
            holder.tv_time.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec())) {
                    String sub = mChild.get(groupPosition).get(childPosition).getSubtitle().replace("\n", "");
                    if (sub.length() > 20) {
                        if (sub.contains("-") && sub.contains(":") && sub.contains(".")) {
                            sub = sub.substring(sub.length() - 19, sub.length());
                            holder.childSubdec.setVisibility(View.VISIBLE);
                        } else {
                            holder.childSubdec.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        sub = mChild.get(groupPosition).get(childPosition).getSubdec();
                        holder.childSubdec.setVisibility(View.VISIBLE);
                    }
                    holder.childSubdec.setText("录播  |  " + sub);
                } else {
                    holder.childSubdec.setVisibility(View.INVISIBLE);
                }
        } else if ("5".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {
            // Code 5: the only branch that shows ri_qq; the subdec text follows its prefix with no
            // separator.
            holder.tv_progess.setVisibility(View.GONE);
            holder.ri_qq.setVisibility(View.VISIBLE);
            holder.tv_time.setText("等待直播");
            holder.tv_time.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec())) {
                    holder.childSubdec.setText("点击加群"+mChild.get(groupPosition).get(childPosition).getSubdec());
                    holder.childSubdec.setVisibility(View.VISIBLE);
                } else {
                    holder.childSubdec.setVisibility(View.INVISIBLE);
                }
        } else {
            // Any other code, including null: time label hidden and subdec prefixed with the
            // open-video text.
            holder.tv_progess.setVisibility(View.GONE);
            holder.tv_time.setText("回看");
            holder.tv_time.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec())) {
                    holder.childSubdec.setText("点击打开视频"+mChild.get(groupPosition).get(childPosition).getSubdec());
                    holder.childSubdec.setVisibility(View.VISIBLE);
                } else {
                    // Unlike the other branches, an empty subdec here removes the line from the
                    // layout.
                    holder.childSubdec.setVisibility(View.GONE);
                }
        }
        return convertView;
    }

    /**
     * Stores vip as a string (null becomes "null") and the buy flag, then redraws every visible
     * row.
     */
    public void setBuy(boolean buy, String vip) {
        this.VIP_CLASS = "" + vip;
        if (buy) {
            BUY_CLASS = true;
        } else {
            BUY_CLASS = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }


}
