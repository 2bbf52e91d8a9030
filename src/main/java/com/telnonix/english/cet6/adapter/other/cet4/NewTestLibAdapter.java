/*
 * Binds a list of test-library rows, each either a downloadable listening test set or a tappable
 * course banner. For a test row, getView builds a display title from the item's year string and
 * picks a download-state icon from files under DataManager.pathRoot and the item's progress flags.
 * It also fills the row's question-group buttons through initHelpData when the row's expansion
 * flag is set. initHelpData writes group lists into the shared DataManager instance as well as
 * into the row. Row and button clicks are passed to the hosting QuestionBankTypeActivity. The
 * public per-position arrays let setData and updateView repaint one row's download indicator
 * without rebinding the whole list.
 */
package com.telnonix.english.cet6.adapter.other.cet4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.cet4.QuestionBankTypeActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Row adapter for the listening test library. Each row is either a test set with download state
 * and expandable question groups, or a course banner. The public per-position arrays start with
 * 100 entries and grow in getView when a position needs more.
 */
public class NewTestLibAdapter extends BaseAdapter {
    /**
     * Per-position references to the views last bound at that index, written in getView and read
     * by setData. Because ListView recycles rows, one view object can sit under several indexes,
     * and only the entry for the most recently bound position reflects what is on screen.
     */
    public TextView[] titlelist = new TextView[100];
    public TextView[] testprogesslist = new TextView[100];
    public LinearLayout[] testprogessinearlayout = new LinearLayout[100];
    public LinearLayout[] oldlinearlayout = new LinearLayout[100];
    public LinearLayout[] newlinearlayout = new LinearLayout[100];
    /**
     * Expansion flags per position, read in getView to show or hide the older and newer
     * question-group panels. getView unboxes them directly, so every slot must hold a non-null
     * Boolean; the constructor and ensureCapacity keep that true.
     */
    public Boolean[] oldshow = new Boolean[100];
    public Boolean[] newshow = new Boolean[100];
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so getCount, getItem and getView all see whatever the caller
     * or setBanners last put here.
     */
    private ArrayList<TestInfo> testList;
    /**
     * Pixel width that banner images are stretched to; their height is derived from it in getView.
     */
    private int screenWidth;
    /**
     * Created lazily by the first initHelpData call and reused by later calls on this adapter.
     */
    TLDBCet4Helper cet4dbHelper;
    DownloadManager mDownloadManager;

    public NewTestLibAdapter(Context context, ArrayList<TestInfo> data, DownloadManager manager, int scWidth) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = data;
        this.screenWidth = scWidth;
        this.mDownloadManager = manager;
        // A new Boolean[] starts with null in every slot. Filling the first 100 with false lets
        // the if (oldshow[index]) tests in getView unbox without a NullPointerException.
        Boolean b = false;
        for (int i = 0; i < 100; i++) {
            oldshow[i] = b;
            newshow[i] = b;
        }
    }

    /**
     * Grows all seven per-position arrays together to exactly size when needed. titlelist's length
     * serves as the gauge, so the arrays must stay the same length for this check to cover the
     * rest.
     */
    private void ensureCapacity(int size) {
        if (size <= titlelist.length) {
            return;
        }
        int oldLen = oldshow.length;
        titlelist = Arrays.copyOf(titlelist, size);
        testprogesslist = Arrays.copyOf(testprogesslist, size);
        testprogessinearlayout = Arrays.copyOf(testprogessinearlayout, size);
        oldlinearlayout = Arrays.copyOf(oldlinearlayout, size);
        newlinearlayout = Arrays.copyOf(newlinearlayout, size);
        oldshow = Arrays.copyOf(oldshow, size);
        newshow = Arrays.copyOf(newshow, size);
        // Arrays.copyOf pads the new tail with null, so only the added slots are set to FALSE. For
        // example, growing from 100 to 130 fills indexes 100 through 129 and leaves existing flags
        // untouched.
        Arrays.fill(oldshow, oldLen, size, Boolean.FALSE);
        Arrays.fill(newshow, oldLen, size, Boolean.FALSE);
    }

    /**
     * Swaps in a new backing list without calling notifyDataSetChanged. The per-position arrays
     * keep their old entries until the matching rows are bound again.
     */
    public void setBanners(ArrayList<TestInfo> data) {
        this.testList = data;
    }

    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView = convertView;

        // The holder is stored as the row's tag, so a recycled convertView skips every
        // findViewById lookup.
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.testlib_in_cet4l, null);
            holder = new ViewHolder();
            holder.testprogess = (TextView) rowView.findViewById(R.id.tv_progess);
            holder.title = (TextView) rowView.findViewById(R.id.tv_title);
            holder.qq = (TextView) rowView.findViewById(R.id.tv_qq);
            holder.tixing = (TextView) rowView.findViewById(R.id.tv_tixing);
            holder.shichang = (TextView) rowView.findViewById(R.id.tv_shichang);
            holder.tv_type = (TextView) rowView.findViewById(R.id.tv_type);
            holder.fengzhi = (TextView) rowView.findViewById(R.id.tv_fengzhi);
            holder.linearLayout = (LinearLayout) rowView.findViewById(R.id.ll_progess);
            holder.detail = (LinearLayout) rowView.findViewById(R.id.ll_detail);
            holder.ad = (LinearLayout) rowView.findViewById(R.id.ll_ad);
            holder.ri_img = (ImageView) rowView.findViewById(R.id.ri_img);
            holder.ll_new_tiku = (LinearLayout) rowView.findViewById(R.id.ll_new_tiku);
            holder.ll_old_tiku = (LinearLayout) rowView.findViewById(R.id.ll_old_tiku);
            holder.ll_title = (LinearLayout) rowView.findViewById(R.id.ll_title);
            holder.ll_download = (LinearLayout) rowView.findViewById(R.id.ll_download);
            holder.tv_text12 = (TextView) rowView.findViewById(R.id.tv_text12);
            holder.tv_text34 = (TextView) rowView.findViewById(R.id.tv_text34);
            holder.tv_text57 = (TextView) rowView.findViewById(R.id.tv_text57);
            holder.tv_text811 = (TextView) rowView.findViewById(R.id.tv_text811);
            holder.tv_text1215 = (TextView) rowView.findViewById(R.id.tv_text1215);
            holder.tv_text1618 = (TextView) rowView.findViewById(R.id.tv_text1618);
            holder.tv_text1921 = (TextView) rowView.findViewById(R.id.tv_text1921);
            holder.tv_text2225 = (TextView) rowView.findViewById(R.id.tv_text2225);
            holder.tv_text1 = (TextView) rowView.findViewById(R.id.tv_text1);
            holder.tv_text2 = (TextView) rowView.findViewById(R.id.tv_text2);
            holder.tv_text3 = (TextView) rowView.findViewById(R.id.tv_text3);
            holder.tv_text4 = (TextView) rowView.findViewById(R.id.tv_text4);
            holder.tv_text5 = (TextView) rowView.findViewById(R.id.tv_text5);
            holder.tv_text6 = (TextView) rowView.findViewById(R.id.tv_text6);
            holder.tv_text7 = (TextView) rowView.findViewById(R.id.tv_text7);
            holder.tv_text8 = (TextView) rowView.findViewById(R.id.tv_text8);
            holder.tv_text811_old = (TextView) rowView.findViewById(R.id.tv_text811_old);
            holder.tv_text1215_old = (TextView) rowView.findViewById(R.id.tv_text1215_old);
            holder.tv_text1618_old = (TextView) rowView.findViewById(R.id.tv_text1618_old);
            holder.tv_text1921_old = (TextView) rowView.findViewById(R.id.tv_text1921_old);
            holder.tv_text2225_old = (TextView) rowView.findViewById(R.id.tv_text2225_old);
            holder.tv_text2635_old = (TextView) rowView.findViewById(R.id.tv_text2635_old);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // When the app's channel metadata equals the given channel value, the download and
        // progress area is hidden for every row; otherwise it is shown. This runs on every bind,
        // so a recycled row never keeps the other state.
        if (ApplicationUIUtils.getMetaDataIntFromAppication(mContext, "UMENG_CHANNEL").equals("huawei")) {
            holder.linearLayout.setVisibility(View.GONE);
        } else {
            holder.linearLayout.setVisibility(View.VISIBLE);
        }

        // Grows the arrays before the index writes below. For example, with 120 items and index
        // 150, capacity becomes 151, so the writes are in range even for an index past the list
        // end.
        ensureCapacity(Math.max(index + 1, testList.size()));
        newlinearlayout[index] = holder.ll_new_tiku;
        oldlinearlayout[index] = holder.ll_old_tiku;
        titlelist[index] = holder.title;
        testprogesslist[index] = holder.testprogess;
        testprogessinearlayout[index] = holder.linearLayout;

        // A position outside the data list returns the row with its views recorded but nothing
        // bound.
        if (index >= testList.size() || index < 0) {
            return rowView;
        }
        // Final copies so the anonymous click listeners below can capture the holder and item of
        // this bind.
        final ViewHolder viewHolder = holder;
        final TestInfo curTitleInfo = this.testList.get(index);

        // Both panels set the title colour, and the newshow block runs second, so its colour wins.
        // With oldshow true and newshow false, the old panel is visible but the title ends in the
        // normal text colour.
        if (oldshow[index]) {
            oldlinearlayout[index].setVisibility(View.VISIBLE);
            initHelpData(curTitleInfo, viewHolder);

            titlelist[index].setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            oldlinearlayout[index].setVisibility(View.GONE);
            titlelist[index].setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        }
        if (newshow[index]) {
            newlinearlayout[index].setVisibility(View.VISIBLE);
            initHelpData(curTitleInfo, viewHolder);
            titlelist[index].setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            newlinearlayout[index].setVisibility(View.GONE);
            titlelist[index].setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        }

        // Any type other than "test" is treated as a banner row and shows the ad section instead.
        if (curTitleInfo.type.equals("test")) {
            holder.detail.setVisibility(View.VISIBLE);
            holder.ad.setVisibility(View.GONE);
            // artist is the year string with the listed characters removed. For example,
            // "2016年06月第1套" becomes "2016061" (7 characters), and "2016年06月" becomes "201606" (6
            // characters). It is also the folder and zip name used for the download check below.
            String artist = curTitleInfo.year.replace("年", "")
                    .replace("月", "").replace("第", "")
                    .replace("套", "").replace("星火版", "");
            String name = curTitleInfo.year;
            // Only names containing "2016年06月" whose stripped key has at most 7 characters are
            // relabelled. A name ending in set 0 gets the second replacement, matching the
            // "2016060" case further down.
            if (name.contains("2016年06月") && artist.length() <= 7) {
                name = name.replace("2016年06月", "新题型模拟题").replace("新题型模拟题第0套", "官方新题型样卷");
            }
            if (name.contains("星火版")) {
                // Keeps the first nine characters and everything from index 12 on, then strips any
                // remaining marker. The name must therefore be at least 12 characters long, or
                // substring throws.
                String year = name.substring(0, 9) + name.substring(12);
                name = year.replace("星火版", "");
            }

            holder.fengzhi.setText("占35%");

            String type_Tip = "";
            // Items flagged isTest get a 25-minute duration and a translation label. Other items
            // get a 30-minute duration, a no-translation label and an empty tip.
            if (curTitleInfo.isTest) {
                holder.tixing.setText("优化真题");
                if (name.contains("2015")) {
                    type_Tip = "(优化真题)";
                }

                holder.tv_type.setText(Html.fromHtml("<font color=\"red\"> 原文翻译</font>"));

                holder.shichang.setText(25 + "分钟");
                // A 7-character key means a numbered set. "2016060" is marked as the sample paper
                // and any other 7-character key as a mock test, both overriding the labels just
                // set.
                if (artist.length() == 7) {
                    if (artist.equals("2016060")) {
                        holder.tixing.setText("官方样卷");
                        holder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
                        type_Tip = "(官方样卷)";
                    } else {
                        holder.tixing.setText("模拟试题");
                        holder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
                        type_Tip = "(模拟试题)";
                    }
                }
            } else {
                holder.tixing.setText("历年真题");
                holder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
                holder.shichang.setText(30 + "分钟");
                type_Tip = "";
            }
            // A 6-character key has no set number, so the first-set label is appended. Otherwise,
            // for example, "2016年06月第1套" becomes "2016年06月 第1套" and then "2016年06月 -第一套". Set
            // numbers above 5 keep their digit.
            if (artist.length() == 6) {
                name = name + " 第一套";
            } else {
                name = name.replace("第", " 第");
                name = name.replace("第1套", "-第一套");
                name = name.replace("第2套", "-第二套");
                name = name.replace("第3套", "-第三套");
                name = name.replace("第4套", "-第四套");
                name = name.replace("第5套", "-第五套");
            }

            if (name.contains("2018") && name.contains("第一套")) {
                holder.qq.setVisibility(View.GONE);
                boolean is_open = SPUtils.getPrefBoolean("20181", false);
                if (is_open) {
                    holder.qq.setVisibility(View.GONE);

                }
            } else {
                holder.qq.setVisibility(View.GONE);
            }
            if (name.contains("2018") && name.contains("第二套")) {
                holder.qq.setVisibility(View.GONE);
                boolean is_open = SPUtils.getPrefBoolean("20182", false);
                if (is_open) {
                    holder.qq.setVisibility(View.GONE);
                }
            } else {
                holder.qq.setVisibility(View.GONE);
            }

            // The title is numbered from 1 by position and passed through Html.fromHtml, and the
            // month marker is extended with extra label text.
            String titlee = (index + 1) + "、" + name + type_Tip;
            holder.title.setText(Html.fromHtml(titlee.replace("月", "月四级听力")));

            // File.listFiles returns null when the folder is missing or not a directory. An
            // existing empty folder shows the download icon and a non-empty one shows the play
            // icon.
            DataManager.Instance();
            String destFileDir = DataManager.pathRoot + "/" + artist;
            File file = new File(destFileDir);
            File[] files = file.listFiles();
            if (files != null) {
                if (files.length == 0) {
                    holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
                } else
                    holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));

                holder.testprogess.setText("");
            } else {
                // With no folder, the download icon is set only when the zip is missing or
                // progress is not 100. Otherwise the background is left as the recycled row had
                // it, until the progress check below.
                DataManager.Instance();
                String path = DataManager.pathRoot + "/" + artist + ".zip";
                File zipFile = new File(path);
                if (!zipFile.exists() || curTitleInfo.Progress != 100) {
                    holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
                }
                holder.testprogess.setText("");
            }
            // Runs after the file check and overrides it whenever progress is non-negative.
            // Finished and idle (100 and not downloading) shows play; anything else shows the
            // in-progress icon with the bare number, for example "42".
            if (curTitleInfo.Progress >= 0) {
                if (curTitleInfo.Progress == 100 && !curTitleInfo.isDownloading) {
                    holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                    holder.testprogess.setText("");
                } else {
                    holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                    holder.testprogess.setText(curTitleInfo.Progress + "");

                }
            }
            // Checked last, so a waiting item shows the waiting icon and no number regardless of
            // the states above.
            if (curTitleInfo.isWaiting) {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_waiting));

                holder.testprogess.setText("");
            }

        } else {
            // Banner row: the detail section is hidden and the image is sized to full width.
            holder.ad.setVisibility(View.VISIBLE);
            holder.detail.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = holder.ri_img.getLayoutParams();
            // Integer math keeps a 640:360 ratio. For example, a width of 1080 gives 1080 * 360 /
            // 640 = 607 pixels high, since the fraction is dropped.
            params.height = 360 * screenWidth / 640;
            params.width = screenWidth;
            holder.ri_img.setLayoutParams(params);
            holder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);

            // The placeholder is set first so a recycled row never shows the previous banner.
            // Picasso then loads the course image over it only when mc is present.
            holder.ri_img.setImageResource(R.drawable.img_default);

            if (curTitleInfo.mc != null) {
                Picasso.get().load(curTitleInfo.mc.imgurl).into(holder.ri_img);
            }
            // Does nothing when the item has no course attached. Otherwise it opens the course
            // detail screen with the course passed both as a serializable bundle entry and as
            // individual extras.
            holder.ri_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (curTitleInfo.mc != null) {
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is
                        // called from a Context that is not an Activity, which mContext may be.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, curTitleInfo.mc);
                        intent.putExtra("id", curTitleInfo.mc.id);
                        intent.putExtra("title", curTitleInfo.mc.title);
                        intent.putExtra("des", curTitleInfo.mc.des);
                        intent.putExtra("price", curTitleInfo.mc.price);
                        intent.putExtra("org_price", curTitleInfo.mc.org_price);
                        intent.putExtra("object", curTitleInfo.mc.object);
                        intent.putExtra("imgurl", curTitleInfo.mc.imgurl);
                        intent.putExtra("desurl", curTitleInfo.mc.desurl);
                        intent.putExtra("number", curTitleInfo.mc.number);
                        intent.putExtra("type", curTitleInfo.mc.type);
                        intent.putExtra("sales", curTitleInfo.mc.sales);
                        intent.putExtra("like", curTitleInfo.mc.like);
                        intent.putExtra("comment", curTitleInfo.mc.comment);
                        intent.putExtra("is_buy", curTitleInfo.mc.is_buy);
                        intent.putExtra("is_free_vip", curTitleInfo.mc.is_free_vip);
                        intent.putExtra("is_valid", curTitleInfo.mc.is_valid);
                        intent.putExtra("end_time", curTitleInfo.mc.end_time);
                        intent.putExtra("is_web_play", curTitleInfo.mc.is_web_play);
                        intent.putExtra("free_vip_month", curTitleInfo.mc.free_vip_month);
                        intent.putExtra("is_download", curTitleInfo.mc.is_download);
                        intent.putExtra("teachers", curTitleInfo.mc.teachers);
                        intent.putExtra("start_time", curTitleInfo.mc.start_time);
                        intent.putExtra("fission_data", curTitleInfo.mc.fission_data);

                        // These two extras are fixed values set for every banner and are not taken
                        // from the course.
                        intent.putExtra("videoId", "");
                        intent.putExtra("videoUrl", "http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");

                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                    }
                }
            });
        }
        // Listeners are re-attached on every bind because they capture index and curTitleInfo; a
        // recycled row would otherwise report the position it was first bound to. This one and the
        // download listener act only when the context is a QuestionBankTypeActivity.
        holder.ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof QuestionBankTypeActivity) {
                    ((QuestionBankTypeActivity) mContext).initHelperData(index, curTitleInfo);
                }
            }
        });

        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof QuestionBankTypeActivity) {
                    ((QuestionBankTypeActivity) mContext).DownloadBank(index);
                }
            }
        });

        // The group buttons below cast mContext to QuestionBankTypeActivity without checking, so
        // they need that activity as the context. Each one shades itself and passes a group letter
        // and index: the newer panel maps its three, two and three buttons to A 0–2, B 0–1 and C
        // 0–2.
        holder.tv_text12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text12.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 0);
            }
        });
        rowView.findViewById(R.id.tv_text34).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text34.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 1);
            }
        });
        rowView.findViewById(R.id.tv_text57).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text57.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 2);
            }
        });
        rowView.findViewById(R.id.tv_text811).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text811.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("B", 0);
            }
        });
        rowView.findViewById(R.id.tv_text1215).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text1215.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("B", 1);
            }
        });
        rowView.findViewById(R.id.tv_text1618).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text1618.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("C", 0);
            }
        });
        rowView.findViewById(R.id.tv_text1921).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text1921.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("C", 1);
            }
        });
        rowView.findViewById(R.id.tv_text2225).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text2225.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("C", 2);
            }
        });
        // Buttons tv_text1 to tv_text8 cover the eight slots of group A, indexes 0 to 7, in the
        // order initHelpData fills them.
        rowView.findViewById(R.id.tv_text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text1.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 0);
            }
        });
        rowView.findViewById(R.id.tv_text2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text2.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 1);
            }
        });
        rowView.findViewById(R.id.tv_text3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text3.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 2);
            }
        });
        rowView.findViewById(R.id.tv_text4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text4.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 3);
            }
        });
        rowView.findViewById(R.id.tv_text5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text5.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 4);
            }
        });
        rowView.findViewById(R.id.tv_text6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text6.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 5);
            }
        });
        rowView.findViewById(R.id.tv_text7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text7.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 6);
            }
        });
        rowView.findViewById(R.id.tv_text8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text8.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("A", 7);
            }
        });
        // The older panel's B and C buttons reuse the B 0–1 and C 0–2 mapping. tv_text2635_old is
        // the only button that sends group D.
        rowView.findViewById(R.id.tv_text811_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text811_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("B", 0);
            }
        });
        rowView.findViewById(R.id.tv_text1215_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text1215_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("B", 1);
            }
        });
        rowView.findViewById(R.id.tv_text1618_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text1618_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("C", 0);
            }
        });
        rowView.findViewById(R.id.tv_text1921_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text1921_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("C", 1);
            }
        });
        rowView.findViewById(R.id.tv_text2225_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text2225_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("C", 2);
            }
        });
        rowView.findViewById(R.id.tv_text2635_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_text2635_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
                ((QuestionBankTypeActivity) mContext).toQunOrClass("D", 0);
            }
        });
        return rowView;
    }

    /**
     * Fills the row's question-group button labels for one test set and leaves the group title
     * lists in the shared DataManager instance. Each call replaces what the previous call left
     * there, so the lists reflect whichever row was bound last with a panel expanded.
     */
    private void initHelpData(TestInfo curTitleInfo, ViewHolder viewHolder) {
        // Clearing empties the list objects DataManager held at entry. The isTest branch then
        // assigns new lists to titleListA and titleListB, so the clear affects only the old
        // objects.
        DataManager.Instance().titleListA.clear();
        DataManager.Instance().titleListB.clear();
        if (cet4dbHelper == null) {
            cet4dbHelper = new TLDBCet4Helper(mContext);
        }

        ArrayList<String> titleList = new ArrayList<>();
        boolean isTest = curTitleInfo.isTest;
        // Produces the same key as artist in getView, so database lookups and download folders use
        // one naming scheme.
        String artist = curTitleInfo.year.replace("年", "")
                .replace("月", "").replace("第", "")
                .replace("套", "").replace("星火版", "");
        // Non-test sets read four groups: A and B split from one table, C from a second table, and
        // D from a third.
        if (!isTest) {
            // titles containing "-" are grouped into list B, the rest into list A
            titleList = cet4dbHelper.getTitleByYear(artist, cet4dbHelper.TABLE_ANSWERA4);
            for (int i = 0; i < titleList.size(); i++) {
                if (titleList.get(i).contains("-")) {
                    DataManager.Instance().titleListB.add(titleList.get(i));
                } else {
                    DataManager.Instance().titleListA.add(titleList.get(i));
                }
            }
            titleList.clear();
            // titleListC is replaced outright, unlike A and B, so no clear is needed for it.
            DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(artist, cet4dbHelper.TABLE_ANSWERB4);
            titleList = cet4dbHelper.getTitleByYear(artist, cet4dbHelper.TABLE_ANSWERC4);
            DataManager.Instance().titleListD.clear();
            // list D holds a single "first-last" range entry
            if (titleList.size() > 0) {
                // For example, titles "Q26.mp3" through "Q35.mp3" give the single entry "26-35".
                // An empty result leaves list D empty.
                DataManager.Instance().titleListD.add(titleList.get(0).replace(".mp3", "").replace("Q", "") + "-" + titleList.get(titleList.size() - 1).replace(".mp3", "").replace("Q", ""));
            }

            // Labels are the title without ".mp3" plus a suffix. Only the first eight A entries
            // have buttons; later entries are ignored, and buttons past the list size keep
            // whatever text the recycled row had.
            for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
                String title = DataManager.Instance().titleListA.get(i).replace(".mp3", "") + "题";
                if (i == 0) {
                    viewHolder.tv_text1.setText(title);
                }
                if (i == 1) {
                    viewHolder.tv_text2.setText(title);
                }
                if (i == 2) {
                    viewHolder.tv_text3.setText(title);
                }
                if (i == 3) {
                    viewHolder.tv_text4.setText(title);
                }
                if (i == 4) {
                    viewHolder.tv_text5.setText(title);
                }
                if (i == 5) {
                    viewHolder.tv_text6.setText(title);
                }
                if (i == 6) {
                    viewHolder.tv_text7.setText(title);
                }
                if (i == 7) {
                    viewHolder.tv_text8.setText(title);
                }
            }
            // Both B buttons are shown together when B has any entry, and hidden as INVISIBLE,
            // keeping their space, when it is empty.
            if (DataManager.Instance().titleListB.size() > 0) {
                viewHolder.tv_text811_old.setVisibility(View.VISIBLE);
                viewHolder.tv_text1215_old.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_text811_old.setVisibility(View.INVISIBLE);
                viewHolder.tv_text1215_old.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < DataManager.Instance().titleListB.size(); i++) {
                String title = DataManager.Instance().titleListB.get(i).replace(".mp3", "") + "题";
                if (i == 0) {
                    viewHolder.tv_text811_old.setText(title);
                }
                if (i == 1) {
                    viewHolder.tv_text1215_old.setText(title);
                }
            }
            // The three C buttons follow the same rule as B, driven by whether list C has any
            // entry.
            if (DataManager.Instance().titleListC.size() > 0) {
                viewHolder.tv_text1618_old.setVisibility(View.VISIBLE);
                viewHolder.tv_text1921_old.setVisibility(View.VISIBLE);
                viewHolder.tv_text2225_old.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_text1618_old.setVisibility(View.INVISIBLE);
                viewHolder.tv_text1921_old.setVisibility(View.INVISIBLE);
                viewHolder.tv_text2225_old.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < DataManager.Instance().titleListC.size(); i++) {
                String title = DataManager.Instance().titleListC.get(i).replace(".mp3", "") + "题";
                if (i == 0) {
                    viewHolder.tv_text1618_old.setText(title);
                }
                if (i == 1) {
                    viewHolder.tv_text1921_old.setText(title);
                }
                if (i == 2) {
                    viewHolder.tv_text2225_old.setText(title);
                }
            }
            // Only the first D entry is shown, which is the single range built above.
            for (int i = 0; i < DataManager.Instance().titleListD.size(); i++) {
                String title = DataManager.Instance().titleListD.get(i).replace(".mp3", "") + "题";
                if (i == 0) {
                    viewHolder.tv_text2635_old.setText(title);
                }
            }
        } else {
            // Test sets take A, B and C straight from the three text tables, replacing
            // DataManager's list references. titleListD is not touched in this branch and keeps
            // its previous contents.
            DataManager.Instance().titleListA = cet4dbHelper.getTitleByYear(artist, cet4dbHelper.TABLE_TEST_TEXTA4);
            DataManager.Instance().titleListB = cet4dbHelper.getTitleByYear(artist, cet4dbHelper.TABLE_TEST_TEXTB4);
            DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(artist, cet4dbHelper.TABLE_TEST_TEXTC4);
            // The third A button appears only with at least three A titles; the other buttons in
            // this branch keep their visibility.
            if (DataManager.Instance().titleListA.size() > 2) {
                viewHolder.tv_text57.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_text57.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
                String title = DataManager.Instance().titleListA.get(i).replace(".mp3", "") + "题";
                if (i == 0) {
                    viewHolder.tv_text12.setText(title);
                }
                if (i == 1) {
                    viewHolder.tv_text34.setText(title);
                }
                if (i == 2) {
                    viewHolder.tv_text57.setText(title);
                }
            }
            for (int i = 0; i < DataManager.Instance().titleListB.size(); i++) {
                String title = DataManager.Instance().titleListB.get(i).replace(".mp3", "") + "题";
                if (i == 0) {
                    viewHolder.tv_text811.setText(title);
                }
                if (i == 1) {
                    viewHolder.tv_text1215.setText(title);
                }
            }
            for (int i = 0; i < DataManager.Instance().titleListC.size(); i++) {
                String title = DataManager.Instance().titleListC.get(i).replace(".mp3", "") + "题";
                if (i == 0) {
                    viewHolder.tv_text1618.setText(title);
                }
                if (i == 1) {
                    viewHolder.tv_text1921.setText(title);
                }
                if (i == 2) {
                    viewHolder.tv_text2225.setText(title);
                }
            }
        }
    }

    /**
     * Integer percentage of loadedValue over totalValue, with -1 as an unknown total returning 0.
     * For example, 500 of 2000 gives 500 * 100 / 2000 = 25; multiplying first keeps small ratios
     * from rounding to zero.
     */
    public int getProgressValue(long totalValue, long loadedValue) {
        if (totalValue == -1)
            return 0;
        long percent;
        percent = (loadedValue * 100) / totalValue;
        return (int) percent;
    }

    /**
     * Repaints only the download indicator for position using the views recorded in the
     * per-position arrays. Unlike getView, in-progress values are shown with a percent sign, for
     * example "42%". Negative progress leaves the row as it was.
     */
    private void setData(ViewHolder vHolder, int position) {
        TestInfo ti = testList.get(position);
        if (ti.Progress >= 0) {
            if (ti.Progress == 100 && !ti.isDownloading) {
                testprogessinearlayout[position].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                testprogesslist[position].setText("");
            } else {
                testprogessinearlayout[position].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                testprogesslist[position].setText(ti.Progress + "%");
            }
        }
    }

    /**
     * Entry point for a partial refresh of one visible row; a null view returns without touching
     * anything.
     */
    public void updateView(View converView, int position) {
        if (converView == null) {
            return;
        }
        ViewHolder vHolder = (ViewHolder) converView.getTag();
        setData(vHolder, position);
    }

    /**
     * Formats seconds as minutes and seconds: 125 gives "2分5秒" and 45 gives "45秒", since the
     * minute part is dropped when it is zero.
     */
    public String transTime(int time) {

        int min = time / 60;
        int second = time % 60;
        String timeString;
        if (min > 0) {
            timeString = min + "分" + second + "秒";
        } else {
            timeString = second + "秒";
        }
        return timeString;
    }

    /**
     * Caches every looked-up view of one inflated row; stored as the row's tag and reused whenever
     * that view is recycled.
     */
    class ViewHolder {
        public TextView testprogess;
        public TextView title;
        public TextView qq;
        public TextView fengzhi;
        public TextView tixing;
        public TextView tv_type;
        public LinearLayout ad;
        public TextView shichang;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public ImageView ri_img;
        public LinearLayout ll_new_tiku;
        public LinearLayout ll_old_tiku;
        public LinearLayout ll_title;
        public LinearLayout ll_download;
        public TextView tv_text12;
        public TextView tv_text34;
        public TextView tv_text57;
        public TextView tv_text811;
        public TextView tv_text1215;
        public TextView tv_text1618;
        public TextView tv_text1921;
        public TextView tv_text2225;
        public TextView tv_text1;
        public TextView tv_text2;
        public TextView tv_text3;
        public TextView tv_text4;
        public TextView tv_text5;
        public TextView tv_text6;
        public TextView tv_text7;
        public TextView tv_text8;
        public TextView tv_text811_old;
        public TextView tv_text1215_old;
        public TextView tv_text1618_old;
        public TextView tv_text1921_old;
        public TextView tv_text2225_old;
        public TextView tv_text2635_old;
    }
}
