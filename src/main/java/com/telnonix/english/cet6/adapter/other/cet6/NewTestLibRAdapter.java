/*
 * Binds a list of TitleInfo rows for a CET-6 reading question bank, where each row is either a
 * course banner that opens a course detail screen or a test entry whose title toggles a panel of
 * four section shortcuts. Expansion state is kept per position in oldshow and shared through
 * lastindex and isexpand. Title and header taps only change these flags and notify the hosting
 * QuestionBankTypeActivity; getView applies the flags when a row is bound. The constructor puts
 * the list on the DataManager singleton. Each section shortcut reads that list, loads data through
 * TLDBRCet6Helper into DataManager fields, and then starts the matching detail activity.
 */
package com.telnonix.english.cet6.adapter.other.cet6;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.cet6.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.FillINBlankDetail;
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.ParaMatchDetail;
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.ReadingQuestionDetail;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.sqlite.cet6.TLDBRCet6Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Row adapter for CET-6 reading sets. Each row is either a course banner or a test entry whose
 * title expands to show section shortcuts. The per-position arrays start with 100 slots and grow
 * in getView when a position needs more.
 */
public class NewTestLibRAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read colors and start activities. The title handlers cast it to
     * QuestionBankTypeActivity, so it must be one for those taps to work.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    DownloadManager mDownloadManager;
    private ArrayList<TitleInfo> testList;
    /**
     * Pixel width used to size banner images; the height is derived from it in getView.
     */
    private int screenWidth;
    /**
     * Position of the last tapped test title, or -1 before any tap. The click handlers use it to
     * decide between collapsing, re-expanding or moving the expansion.
     */
    public int lastindex = -1;
    /**
     * Title views last bound at each position, written in getView before the styling step reads
     * them back.
     */
    public TextView[] titlelist = new TextView[100];
    public LinearLayout[] oldlinearlayout = new LinearLayout[100];
    /**
     * Per-position expanded flag. getView reads it with == true, so every slot must hold a
     * non-null Boolean; the constructor and ensureCapacity fill slots with false.
     */
    public Boolean[] oldshow = new Boolean[100];
    /**
     * Whether the row at lastindex is currently expanded; needed to tell a second tap on the same
     * title as collapse or re-expand.
     */
    public Boolean isexpand = false;
    /**
     * Scratch value rewritten for every test row in getView: the row's year text with the marker
     * characters removed, compared by length and value.
     */
    public String year;

    /**
     * Caches the findViewById lookups for a row view and is stored as its tag, so recycled views
     * skip the lookups.
     */
    class ViewHolder {
        public TextView tixing;
        public TextView title;
        public TextView shichang;
        public TextView fengzhi;
        public TextView testprogess;
        public TextView tv_type;
        public LinearLayout ad;
        public LinearLayout detail;
        public ImageView ri_img;
        public LinearLayout ll_new_tiku;
        public LinearLayout ll_title;

        public TextView tv_text12;
        public TextView tv_text34;
        public TextView tv_text811;
        public TextView tv_text1618;
    }


    public NewTestLibRAdapter(Context context, ArrayList<TitleInfo> testList,
                              DownloadManager downloadManager, int screenWidth) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
        this.mDownloadManager = downloadManager;
        // Boolean array slots start as null; filling them with false keeps the unboxing in getView
        // from failing on first display.
        for (int i = 0; i < 100; i++) {
            oldshow[i] = false;
        }
        // Shares the initial list through the singleton, because the section shortcut handlers
        // read titleInfoList from DataManager and not from this adapter.
        DataManager.Instance().titleInfoList = testList;
    }

    /**
     * Grows the three per-position arrays to at least size and never shrinks them. Example: with
     * 100 slots and size 131, each array is copied to 131 slots.
     */
    private void ensureCapacity(int size) {
        if (size <= titlelist.length) {
            return;
        }
        int oldLen = oldshow.length;
        titlelist = Arrays.copyOf(titlelist, size);
        oldlinearlayout = Arrays.copyOf(oldlinearlayout, size);
        oldshow = Arrays.copyOf(oldshow, size);
        // Arrays.copyOf pads with null, so the new oldshow slots are set to FALSE to keep the ==
        // true check in getView from unboxing null.
        Arrays.fill(oldshow, oldLen, size, Boolean.FALSE);
    }

    /**
     * Replaces only the list this adapter counts and binds; the list given to DataManager in the
     * constructor is left in place.
     */
    public void setBanners(ArrayList<TitleInfo> banners) {
        testList = banners;
    }

    public int getCount() {
        return testList.size();
    }

    public Object getItem(int position) {
        return testList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Percentage of currentSize over totalSize, with -1 meaning unknown size, which gives 0.
     * Example: 512 of 2048 gives 51200 / 2048 = 25.
     */
    public int getProgressValue(long totalSize, long currentSize) {
        if (totalSize == -1) {
            return 0;
        }
        return (int) (currentSize * 100 / totalSize);
    }

    /**
     * @param time 单位为 秒
     * @return 例如 10分25秒
     */
    public String transTime(int time) {
        // Example: 625 seconds gives minute 10 and second 25, so "10分25秒"; 45 seconds has minute 0
        // and gives only "45秒".
        int minute = time / 60;
        int second = time % 60;
        StringBuilder result = new StringBuilder();
        if (minute > 0) {
            result.append(minute).append("分").append(second).append("秒");
        } else {
            result.append(second).append("秒");
        }
        return result.toString();
    }

    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates a fresh row only when nothing is recycled; otherwise the holder comes back from
        // the tag set below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.testlib_in_cet6r, null);
            holder = new ViewHolder();
            holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
            holder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
            holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
            holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
            holder.ll_new_tiku = (LinearLayout) convertView.findViewById(R.id.ll_new_tiku);
            holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);

            holder.tv_text12 = (TextView) convertView.findViewById(R.id.tv_text12);
            holder.tv_text34 = (TextView) convertView.findViewById(R.id.tv_text34);
            holder.tv_text811 = (TextView) convertView.findViewById(R.id.tv_text811);
            holder.tv_text1618 = (TextView) convertView.findViewById(R.id.tv_text1618);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Makes room for this position and the whole list before the array writes below, so
        // positions past the initial 100 do not overflow.
        ensureCapacity(Math.max(index + 1, testList.size()));
        oldlinearlayout[index] = holder.ll_new_tiku;
        titlelist[index] = holder.title;

        // An expanded row shows its shortcut panel and an orange 15sp bold title; any other row
        // hides the panel and uses a 13sp normal title. Both branches set all properties because
        // the view may have been recycled from a row in the other state.
        if (oldshow[index] == true) {
            oldlinearlayout[index].setVisibility(View.VISIBLE);
            titlelist[index].setTextColor(mContext.getResources().getColor(R.color.orange));
            titlelist[index].setTextSize(15);
            titlelist[index].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            oldlinearlayout[index].setVisibility(View.GONE);
            titlelist[index].setTextColor(mContext.getResources().getColor(R.color.fragment_text));
            titlelist[index].setTextSize(13);
            titlelist[index].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Positions outside the list keep only the expand styling above and get no content or
        // listeners.
        if (index >= testList.size() || index < 0)
            return convertView;
        final TitleInfo curTitleInfo = testList.get(index);

        // Any type other than "test" is shown as a banner; the type field must not be null here.
        if (!curTitleInfo.type.equals("test")) {
            holder.ad.setVisibility(View.VISIBLE);
            holder.detail.setVisibility(View.GONE);
            ViewGroup.LayoutParams parmas = holder.ri_img.getLayoutParams();
            // Keeps a 640:360 ratio at full screen width. Example: width 1080 gives height 1080 *
            // 360 / 640 = 607 after integer division.
            parmas.height = screenWidth * 360 / 640;
            parmas.width = screenWidth;
            holder.ri_img.setLayoutParams(parmas);
            holder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder is set first so a recycled view never keeps another row's image; it
            // stays when the row has no course data.
            holder.ri_img.setImageResource(R.drawable.img_default);
            if (curTitleInfo.mc != null) {
                Picasso.get().load(curTitleInfo.mc.imgurl).into(holder.ri_img);
            }
            holder.ri_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (curTitleInfo.mc != null) {
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        // Needed because the start goes through a plain Context, which may not be
                        // an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        // The course object travels both as one serialized bundle entry and as
                        // separate extras for each field.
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

                        intent.putExtra("videoId", "");
                        intent.putExtra("videoUrl", "http://video.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");

                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                }
            });

        } else {
            holder.ad.setVisibility(View.GONE);
            holder.detail.setVisibility(View.VISIBLE);
            // Strips the year and set markers. Example: "2016年06月第1套" becomes "2016061" (7 chars),
            // while "2016年06月" becomes "201606" (6 chars).
            year = curTitleInfo.year;
            year = year.replace("年", "");
            year = year.replace("月", "");
            year = year.replace("第", "");
            year = year.replace("套", "");
            year = year.replace("星火版", "");
            String str = curTitleInfo.year;

            // For entries in the 2016年06月 group with a short year key, the date is replaced with
            // the mock-test label, and set 0 gets the sample-paper label instead.
            if (str.contains("2016年06月")) {
                if (year.length() <= 7) {
                    str = str.replace("2016年06月", "新题型模拟题");
                    str = str.replace("新题型模拟题第0套", "官方新题型样卷");
                }
            }
            // Drops the three characters at indexes 9 to 11 and then the edition marker; this
            // assumes the title has at least 12 characters.
            if (str.contains("星火版")) {
                str = str.substring(0, 9) + str.substring(12);
                str = str.replace("星火版", "");
            }
            // The same score share is shown for every test row.
            holder.fengzhi.setText("占35%");

            // New-format rows take 25 minutes and old-format rows take 30. Among new-format rows,
            // a 7-character year key picks sample or mock labels, and only "2016060" counts as the
            // sample.
            if (curTitleInfo.isTest) {
                holder.tixing.setText("新题型");
                holder.tv_type.setText("优化试题");
                holder.shichang.setText("25分钟");
                if (year.length() == 7) {
                    if (year.equals("2016060")) {
                        holder.tixing.setText("新题型");
                        holder.tv_type.setText("官方样卷");
                    } else {
                        holder.tixing.setText("新题型");
                        holder.tv_type.setText("模拟试题");
                    }
                }
            } else {
                holder.tixing.setText("老题型");
                holder.tv_type.setText("历年真题");
                holder.shichang.setText("30分钟");
            }


            // A 6-character key means the title named no set number, so set 1 is appended;
            // "2016年06月" shows as "2016年06月 第1套".
            if (year.length() == 6) {
                str = str + " 第1套";
            }
            // Turns a parenthesised set number into a dash suffix: "2015年06月(第1套)" becomes
            // "2015年06月-第1套".
            str = str.replace("(第", "-第");
            str = str.replace(")", "");
            // Prefixes the one-based position. The "真题" to "阅读" swap changes only the displayed
            // text, not curTitleInfo.
            String s = (index + 1) + "、" + str;
            holder.title.setText(s.replace("真题", "阅读"));

            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag first so that at most one row in the list is marked
                    // expanded after the tap.
                    for (int i = 0; i < testList.size(); i++) {
                        oldshow[i] = false;
                    }

                    // The first tap expands. Later taps on the same title toggle it using
                    // isexpand, and a tap on another title expands that one. These handlers only
                    // set flags; the panel and title style change when getView binds the row
                    // again.
                    if (lastindex == -1) {
                        oldshow[index] = true;
                        isexpand = true;
                    } else if (lastindex == index && isexpand == true) {
                        oldshow[index] = false;
                        isexpand = false;
                    } else if (lastindex == index && isexpand == false) {
                        oldshow[index] = true;
                        isexpand = true;
                    } else if (lastindex != index) {
                        oldshow[index] = true;
                        isexpand = true;
                        oldshow[lastindex] = false;
                    }

                    // Remembered for the next tap. The activity cast means this adapter only works
                    // when hosted by QuestionBankTypeActivity.
                    lastindex = index;
                    ((QuestionBankTypeActivity) mContext).initHelperReadingData(index, curTitleInfo);
                }
            });
            // The header layout repeats the title handler, so tapping either area changes
            // expansion the same way.
            holder.ll_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < testList.size(); i++) {
                        oldshow[i] = false;
                    }

                    if (lastindex == -1) {
                        oldshow[index] = true;
                        isexpand = true;
                    } else if (lastindex == index && isexpand == true) {
                        oldshow[index] = false;
                        isexpand = false;
                    } else if (lastindex == index && isexpand == false) {
                        oldshow[index] = true;
                        isexpand = true;
                    } else if (lastindex != index) {
                        oldshow[index] = true;
                        isexpand = true;
                        oldshow[lastindex] = false;
                    }

                    lastindex = index;
                    ((QuestionBankTypeActivity) mContext).initHelperReadingData(index, curTitleInfo);
                }
            });

            holder.tv_text12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the first entry of the DataManager list, not the tapped row's entry;
                    // an empty list shows the long toast instead.
                    if (DataManager.Instance().titleInfoList.size() > 0) {
                        TitleInfo titleInfo = DataManager.Instance().titleInfoList.get(0);
                        int titleinfoid = titleInfo.TitleNum;
                        // Answers, texts and explanations for that entry's TitleNum are stored on
                        // DataManager before the detail screen starts.
                        TLDBRCet6Helper helper = new TLDBRCet6Helper(mContext);
                        DataManager.Instance().anwserList = helper.getAnswers(titleinfoid);
                        DataManager.Instance().textList = helper.geTexts(titleinfoid);
                        DataManager.Instance().rExplains = helper.getExplains(titleinfoid);

                        // An empty text list counts as missing content, so no screen is opened.
                        if (DataManager.Instance().textList.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ReadingQuestionDetail.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("year", curTitleInfo.year);
                            intent.putExtra("title", titleInfo.PackName + "-第" + titleInfo.PartType + "篇");
                            // The page statistics fields are set just before the start so they
                            // describe the screen being opened.
                            DataManager.Instance().PageStats_title = curTitleInfo.PackName;
                            DataManager.Instance().PageStats_index = parent + "";
                            DataManager.Instance().PageStats_Number_text = titleInfo.PackName + "-第" + titleInfo.PartType + "篇";
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "本题待更新！有问题可以联系客服！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "本题待更新！有问题可以联系客服！", Toast.LENGTH_LONG).show();
                    }
                }
            });
            holder.tv_text34.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the second entry of the shared list with position 1, and passes the
                    // pack name alone as the title.
                    if (DataManager.Instance().titleInfoList.size() > 1) {
                        TitleInfo titleInfo = DataManager.Instance().titleInfoList.get(1);
                        int titleinfoid = titleInfo.TitleNum;
                        TLDBRCet6Helper helper = new TLDBRCet6Helper(mContext);
                        DataManager.Instance().anwserList = helper.getAnswers(titleinfoid);
                        DataManager.Instance().textList = helper.geTexts(titleinfoid);
                        DataManager.Instance().rExplains = helper.getExplains(titleinfoid);

                        if (DataManager.Instance().textList.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ReadingQuestionDetail.class);
                            intent.putExtra("position", 1);
                            intent.putExtra("year", curTitleInfo.year);
                            intent.putExtra("title", titleInfo.PackName);
                            DataManager.Instance().PageStats_title = curTitleInfo.PackName;
                            DataManager.Instance().PageStats_index = parent + "";
                            DataManager.Instance().PageStats_Number_text = "" + titleInfo.PackName;
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "本题待更新！有问题可以联系客服！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "本题待更新！有问题可以联系客服！", Toast.LENGTH_LONG).show();
                    }
                }
            });

            holder.tv_text811.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the second shared entry, so the list needs at least two items.
                    if (DataManager.Instance().titleInfoList.size() > 1) {
                        TitleInfo titleInfo = DataManager.Instance().titleInfoList.get(1);
                        String packname = titleInfo.PackName;
                        TLDBRCet6Helper helper = new TLDBRCet6Helper(mContext);

                        // turn the pack name into the year key used by the database
                        packname = packname.replace("六级真题", "").replace("年", "").replace("月", "").replace("第", "").replace("套", "");
                        packname = packname.replace("(", "").replace(")", "");
                        // Example: "六级真题2015年06月(第一套)" becomes "201506(一)", then "201506一", then
                        // "20150601". A name giving "20166" becomes "201606" through the "66"
                        // replacement.
                        packname = packname.replace("一", "01").replace("二", "02").replace("三", "03").replace("66", "606").replace("76", "706");

                        // A null result means the database has no word-bank exercise for that key,
                        // which shows the long toast instead.
                        DataManager.Instance().rfillInBlank = helper.getfllinblank(packname);
                        if (DataManager.Instance().rfillInBlank != null) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, FillINBlankDetail.class);
                            intent.putExtra("year", packname);
                            intent.putExtra("title", titleInfo.PackName + "选词填空");
                            DataManager.Instance().PageStats_title = titleInfo.PackName + "选词填空";
                            DataManager.Instance().PageStats_index = parent + "";
                            DataManager.Instance().PageStats_Number_text = "" + titleInfo.PackName;
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "选词填空只支持2013年06月以后的试题", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "本题待更新！有问题可以联系客服！", Toast.LENGTH_LONG).show();
                    }
                }
            });
            holder.tv_text1618.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same second-entry lookup and pack-name normalization as the
                    // word-bank shortcut, but loads paragraph-matching data and opens
                    // ParaMatchDetail.
                    if (DataManager.Instance().titleInfoList.size() > 1) {
                        TitleInfo titleInfo = DataManager.Instance().titleInfoList.get(1);
                        String packname = titleInfo.PackName;
                        TLDBRCet6Helper helper = new TLDBRCet6Helper(mContext);
                        packname = packname.replace("六级真题", "").replace("年", "").replace("月", "").replace("第", "").replace("套", "");
                        packname = packname.replace("(", "").replace(")", "");
                        packname = packname.replace("一", "01").replace("二", "02").replace("三", "03").replace("66", "606").replace("76", "706");

                        DataManager.Instance().rParaMatch = helper.getparamatch(packname);
                        // A null result shows the long toast and opens no screen.
                        if (DataManager.Instance().rParaMatch != null) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ParaMatchDetail.class);
                            intent.putExtra("year", packname);
                            intent.putExtra("title", titleInfo.PackName + "段落匹配");
                            DataManager.Instance().PageStats_title = titleInfo.PackName + "段落匹配";
                            DataManager.Instance().PageStats_index = parent + "";
                            DataManager.Instance().PageStats_Number_text = "" + titleInfo.PackName;
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "段落匹配只支持2013年06月以后的试题", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "本题待更新！有问题可以联系客服！", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        // Returns the recycled or newly inflated view for both banner and test rows.
        return convertView;
    }
}
