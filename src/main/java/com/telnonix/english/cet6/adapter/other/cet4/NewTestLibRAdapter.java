/*
 * Binds a list of TitleInfo rows to list items. A row whose type is "test" shows a reading exam
 * entry with a derived title, type labels and four buttons that open reading detail screens; any
 * other row shows a full-width banner that opens a course detail screen. The arrays titlelist,
 * oldlinearlayout and oldshow hold per-position state: the title click handlers set oldshow so
 * that at most one row is flagged expanded, and getView reads oldshow to style that row and show
 * or hide its panel. The constructor publishes the list as DataManager's titleInfoList, and the
 * four button handlers read entries from that shared list, query TLDBRCet4Helper and store the
 * results in DataManager before starting an activity.
 */
package com.telnonix.english.cet6.adapter.other.cet4;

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
import com.telnonix.english.cet6.activity.questionbank.cet4.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.questionbank.reading.cet4.ReadingQuestionDetail;
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.FillINBlankDetail;
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.ParaMatchDetail;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.sqlite.cet4.TLDBRCet4Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

public class NewTestLibRAdapter extends BaseAdapter
{

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TitleInfo> testList;
	/**
	 * Used only to size the banner image of non-test rows.
	 */
	private int screenWidth;
	DownloadManager mDownloadManager;
	/**
	 * Position of the last clicked title, or -1 before any click; together with isexpand it
	 * decides whether the next click expands or collapses.
	 */
	public int lastindex = -1;
	/**
	 * These arrays are indexed by row position in getView. They start with 100 slots and grow there
	 * when a position needs more.
	 */
	public TextView[] titlelist = new TextView[100];
	public LinearLayout[] oldlinearlayout = new LinearLayout[100];
	public Boolean[] oldshow = new Boolean[100];
	public Boolean isexpand = false;
	/**
	 * Rewritten for every bound test row, so after getView returns it holds the stripped label of
	 * the last row bound.
	 */
	public String year;

	public NewTestLibRAdapter(Context context, ArrayList<TitleInfo> testList,
			DownloadManager dm, int screenWidth)
	{
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
		this.screenWidth = screenWidth;
		this.mDownloadManager = dm;
		// Boolean elements start as null, and getView unboxes oldshow[index], so the first 100
		// slots must be set to false before any row is bound.
		for (int i = 0; i < 100; i++)
		{
			oldshow[i] = false;
		}
		// This shares the list reference with DataManager; setBanners later replaces only the
		// adapter's own list, not this shared one.
		DataManager.Instance().titleInfoList = this.testList;
	}

	/**
	 * Grows all three arrays to exactly size when size exceeds their length and does nothing
	 * otherwise; for example, length 100 and size 120 gives arrays of length 120 with
	 * oldshow[100..119] set to FALSE so unboxing stays safe.
	 */
	private void ensureCapacity(int size)
	{
		if (size <= titlelist.length)
		{
			return;
		}
		// The old length is read before copying so the fill covers only the newly added slots.
		int oldLen = oldshow.length;
		titlelist = Arrays.copyOf(titlelist, size);
		oldlinearlayout = Arrays.copyOf(oldlinearlayout, size);
		oldshow = Arrays.copyOf(oldshow, size);
		Arrays.fill(oldshow, oldLen, size, Boolean.FALSE);
	}

	public void setBanners(ArrayList<TitleInfo> testList)
	{
		this.testList = testList;
	}

	@Override
	public int getCount()
	{
		return testList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return testList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent)
	{

		ViewHolder holder;

		// The row is inflated only when there is no recycled view; the holder is stored as the tag
		// so later binds skip the findViewById lookups.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.testlib_in_cet6r, null);
			holder = new ViewHolder();
			holder.testprogess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
			holder.shichang = (TextView) convertView
					.findViewById(R.id.tv_shichang);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.fengzhi = (TextView) convertView
					.findViewById(R.id.tv_fengzhi);

			holder.detail = (LinearLayout) convertView
					.findViewById(R.id.ll_detail);
			holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
			holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
			holder.ll_new_tiku = (LinearLayout) convertView
					.findViewById(R.id.ll_new_tiku);
			holder.ll_title = (LinearLayout) convertView
					.findViewById(R.id.ll_title);
			holder.tv_text12 = (TextView) convertView
					.findViewById(R.id.tv_text12);
			holder.tv_text34 = (TextView) convertView
					.findViewById(R.id.tv_text34);
			holder.tv_text811 = (TextView) convertView
					.findViewById(R.id.tv_text811);
			holder.tv_text1618 = (TextView) convertView
					.findViewById(R.id.tv_text1618);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Makes the arrays cover both this position and every list position, since the click
		// handlers loop over testList.size(); for example, index 130 with 120 items grows them to
		// 131.
		ensureCapacity(Math.max(index + 1, testList.size()));
		// Views are recycled, so these slots point at whatever views currently show this position;
		// slots of rows scrolled off may reference views now used by other positions.
		oldlinearlayout[index] = holder.ll_new_tiku;
		titlelist[index] = holder.title;
		// Expanded rows get a bold orange title and a visible panel; collapsed rows get a normal
		// title in the fragment text color and a hidden panel. Of each pair of setTextSize calls,
		// the later one wins, giving 15 or 13.
		if (oldshow[index])
		{
			titlelist[index].setTextSize(14);
			titlelist[index].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			oldlinearlayout[index].setVisibility(View.VISIBLE);
			titlelist[index].setTextColor(mContext.getResources().getColor(
					R.color.orange));
			titlelist[index].setTextSize(15);
			titlelist[index].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		else
		{
			titlelist[index].setTextSize(12);
			titlelist[index].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			oldlinearlayout[index].setVisibility(View.GONE);
			titlelist[index].setTextColor(mContext.getResources().getColor(
					R.color.fragment_text));
			titlelist[index].setTextSize(13);
			titlelist[index].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}

		if (index < testList.size() && index >= 0)
		{
			final TitleInfo curTitleInfo = testList.get(index);

			// Type "test" marks an exam row; every other type is shown as a banner.
			if (curTitleInfo.type.equals("test"))
			{
				holder.detail.setVisibility(View.VISIBLE);
				holder.ad.setVisibility(View.GONE);

				// Removing the year, month, ordinal, set and edition markers turns a label such as
				// "2016年06月第1套" into "2016061" (7 chars), while "2016年06月" with no set becomes
				// "201606" (6 chars); the length checks below rely on this.
				year = curTitleInfo.year;
				this.year = this.year.replace("年", "");
				this.year = this.year.replace("月", "");
				this.year = this.year.replace("第", "");
				this.year = this.year.replace("套", "");
				this.year = this.year.replace("星火版", "");
				String fileName = curTitleInfo.year;
				// June 2016 labels become mock-test labels, and set 0 becomes the official sample
				// paper; for example, "2016年06月第0套" becomes "新题型模拟题第0套" and then "官方新题型样卷".
				if (fileName.contains("2016年06月") && year.length() <= 7)
				{
					fileName = fileName.replace("2016年06月", "新题型模拟题");
					fileName = fileName.replace("新题型模拟题第0套", "官方新题型样卷");
				}
				if (fileName.contains("星火版"))
				{
					// Drops characters 9 to 11 of the label, so the label must be at least 12
					// characters long or substring throws.
					String str1 = fileName.substring(0, 9);
					String str2 = fileName.substring(12);
					fileName = str1 + str2;
					fileName = fileName.replace("星火版", "");
				}
				holder.fengzhi.setText("占35%");
				// New-format rows show 25 minutes; among them, a 7-char stripped year of "2016060"
				// marks the official sample and other 7-char values mark mock tests. Rows that are
				// not new-format show the old-format labels and 30 minutes.
				if (curTitleInfo.isTest)
				{
					holder.tixing.setText("新题型");
					holder.tv_type.setText("优化试题");
					holder.shichang.setText("25分钟");
					if (this.year.length() == 7)
					{
						if (this.year.equals("2016060"))
						{
							holder.tixing.setText("新题型");
							holder.tv_type.setText("官方样卷");
						}
						else
						{
							holder.tixing.setText("新题型");
							holder.tv_type.setText("模拟试题");
						}
					}

				}
				else
				{
					holder.tixing.setText("老题型");
					holder.tv_type.setText("历年真题");
					holder.shichang.setText("30分钟");
				}

				// A 6-char stripped year means the label had no set number, so set 1 is appended.
				if (this.year.length() == 6)
				{
					fileName += " 第1套";
				}
				// For example, "X(第2套)" becomes "X-第2套".
				fileName = fileName.replace("(第", "-第");
				fileName = fileName.replace(")", "");

				// Numbering is 1-based, so index 0 is shown as "1、…".
				int mm = index + 1;
				fileName = mm + "、" + fileName;

				// Only the displayed text swaps "真题" for "阅读"; fileName itself is not changed.
				holder.title.setText(fileName.replace("真题", "阅读"));
				holder.title.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Every flag is cleared first, then the toggle rules apply: the first
						// click expands, clicking the same row flips its state, and clicking
						// another row expands it. This handler does not restyle views itself; the
						// flags take effect the next time getView binds the row.
						for (int i = 0; i < testList.size(); i++)
						{
							oldshow[i] = false;
						}
						if (lastindex == -1)
						{ // 初始状态，第一次被点击
							oldshow[index] = true;
							isexpand = true;
						}
						else if (lastindex == index && isexpand)
						{
							// 选中项处于展开状态，进来需要隐藏
							oldshow[index] = false;
							isexpand = false;
						}
						else if (lastindex == index && !isexpand)
						{
							// 选中项处于收缩状态，进来需要展开
							oldshow[index] = true;
							isexpand = true;
						}
						else if (lastindex != index)
						{
							oldshow[index] = true;
							isexpand = true;
							oldshow[lastindex] = false;
						}
						// Stored so the next click can tell a repeat click from a click on another
						// row.
						lastindex = index;
						((QuestionBankTypeActivity) mContext)
								.initHelperReadingData(index, curTitleInfo);
					}
				});
				// Repeats the title handler exactly, so clicks on the title bar and on the title
				// text behave the same; a change to one must be mirrored in the other.
				holder.ll_title.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						for (int i = 0; i < testList.size(); i++)
						{
							oldshow[i] = false;
						}
						if (lastindex == -1)
						{ // 初始状态，第一次被点击
							oldshow[index] = true;
							isexpand = true;
						}
						else if (lastindex == index && isexpand)
						{
							// 选中项处于展开状态，进来需要隐藏
							oldshow[index] = false;
							isexpand = false;
						}
						else if (lastindex == index && !isexpand)
						{
							// 选中项处于收缩状态，进来需要展开
							oldshow[index] = true;
							isexpand = true;
						}
						else if (lastindex != index)
						{
							oldshow[index] = true;
							isexpand = true;
							oldshow[lastindex] = false;
						}
						lastindex = index;
						((QuestionBankTypeActivity) mContext)
								.initHelperReadingData(index, curTitleInfo);
					}
				});

				holder.tv_text12.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Reads entry 0 of the shared DataManager list, not the bound row; the
						// bound row supplies only the year extra and the stats title. Answers,
						// texts and explanations are stored in DataManager, and the detail screen
						// opens only when texts are non-empty; otherwise a toast is shown.
						if (DataManager.Instance().titleInfoList.size() > 0)
						{
							TitleInfo tInfo = DataManager.Instance().titleInfoList
									.get(0);
							int QuestionId = tInfo.TitleNum;
							TLDBRCet4Helper helper = new TLDBRCet4Helper(
									mContext);
							DataManager.Instance().anwserList = helper
									.getAnswers(QuestionId);
							DataManager.Instance().textList = helper
									.geTexts(QuestionId);
							DataManager.Instance().rExplains = helper
									.getExplains(QuestionId);
							if (DataManager.Instance().textList.size() > 0)
							{
								Intent intent = new Intent();
								intent.setClass(mContext,
										ReadingQuestionDetail.class);
								intent.putExtra("position", 0);
								intent.putExtra("year", curTitleInfo.year);
								intent.putExtra("title", tInfo.PackName + "-第"
										+ tInfo.PartType + "篇");
								DataManager.Instance().PageStats_title = curTitleInfo.PackName;
								DataManager.Instance().PageStats_index = ""
										+ String.valueOf(parent);
								DataManager.Instance().PageStats_Number_text = tInfo.PackName
										+ "-第"
										+ tInfo.PartType
										+ "篇";
								mContext.startActivity(intent);
							}
							else
							{
								Toast.makeText(mContext, "本题待更新！有问题可以联系客服！",
										Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(mContext, "本题待更新！有问题可以联系客服！",
									Toast.LENGTH_LONG).show();
					}
					}
				});

				holder.tv_text34.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Uses entry 1, so the list needs more than one item before get(1) is
						// called.
						if (DataManager.Instance().titleInfoList.size() > 1)
						{
							TitleInfo tInfo = DataManager.Instance().titleInfoList
									.get(1);
							int QuestionId = tInfo.TitleNum;
							TLDBRCet4Helper helper = new TLDBRCet4Helper(
									mContext);
							DataManager.Instance().anwserList = helper
									.getAnswers(QuestionId);
							DataManager.Instance().textList = helper
									.geTexts(QuestionId);
							DataManager.Instance().rExplains = helper
									.getExplains(QuestionId);
							if (DataManager.Instance().textList.size() > 0)
							{
								Intent intent = new Intent();
								intent.setClass(mContext,
										ReadingQuestionDetail.class);
								intent.putExtra("position", 1);
								intent.putExtra("year", curTitleInfo.year);
								intent.putExtra("title", tInfo.PackName);
								DataManager.Instance().PageStats_title = curTitleInfo.PackName;
								DataManager.Instance().PageStats_index = ""
										+ String.valueOf(parent);
								DataManager.Instance().PageStats_Number_text = ""
										+ tInfo.PackName;
								mContext.startActivity(intent);
							}
							else
							{
								Toast.makeText(mContext, "本题待更新！有问题可以联系客服！",
										Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(mContext, "本题待更新！有问题可以联系客服！",
									Toast.LENGTH_LONG).show();
						}
					}
				});

				holder.tv_text811.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// The key for the fill-in-blank lookup is derived from the pack name by
						// stripping markers and parentheses, mapping the numerals one to three to
						// 01 to 03, then padding "66" and "76"; for example, "2017年6月(一)" becomes
						// "2017601" and then "20170601". A null result shows a toast instead of
						// opening the screen.
						if (DataManager.Instance().titleInfoList.size() > 0)
						{
							TitleInfo tInfo = DataManager.Instance().titleInfoList
									.get(0);
							String str = tInfo.PackName;
							TLDBRCet4Helper helper = new TLDBRCet4Helper(
									mContext);
							str = str.replace("四级真题", "");
							str = str.replace("年", "");
							str = str.replace("月", "");
							str = str.replace("第", "");
							str = str.replace("套", "");
							str = str.replace("(", "");
							str = str.replace(")", "");
							str = str.replace("一", "01");
							str = str.replace("二", "02");
							str = str.replace("三", "03");
							str = str.replace("66", "606");
							str = str.replace("76", "706");
							DataManager.Instance().rfillInBlank = helper
									.getfllinblank(str);
							if (DataManager.Instance().rfillInBlank != null)
							{
								Intent intent = new Intent();
								intent.setClass(mContext,
										FillINBlankDetail.class);
								intent.putExtra("year", str);
								intent.putExtra("title", tInfo.PackName + "选词填空");
								DataManager.Instance().PageStats_title = tInfo.PackName
										+ "选词填空";
								DataManager.Instance().PageStats_index = ""
										+ String.valueOf(parent);
								DataManager.Instance().PageStats_Number_text = ""
										+ tInfo.PackName;
								mContext.startActivity(intent);
							}
							else
							{
								Toast.makeText(mContext, "选词填空只支持2016年以后的试题",
										Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(mContext, "本题待更新！有问题可以联系客服！",
									Toast.LENGTH_LONG).show();
						}
					}
				});

				holder.tv_text1618.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Derives the key exactly as the fill-in-blank handler does, then looks up
						// paragraph matching with it.
						if (DataManager.Instance().titleInfoList.size() > 0)
						{
							TitleInfo tInfo = DataManager.Instance().titleInfoList
									.get(0);
							String str = tInfo.PackName;
							TLDBRCet4Helper helper = new TLDBRCet4Helper(
									mContext);
							str = str.replace("四级真题", "");
							str = str.replace("年", "");
							str = str.replace("月", "");
							str = str.replace("第", "");
							str = str.replace("套", "");
							str = str.replace("(", "");
							str = str.replace(")", "");
							str = str.replace("一", "01");
							str = str.replace("二", "02");
							str = str.replace("三", "03");
							str = str.replace("66", "606");
							str = str.replace("76", "706");
							DataManager.Instance().rParaMatch = helper
									.getparamatch(str);
							if (DataManager.Instance().rParaMatch != null)
							{
								Intent intent = new Intent();
								intent.setClass(mContext, ParaMatchDetail.class);
								intent.putExtra("year", str);
								intent.putExtra("title", tInfo.PackName + "段落匹配");
								DataManager.Instance().PageStats_title = tInfo.PackName
										+ "段落匹配";
								DataManager.Instance().PageStats_index = ""
										+ String.valueOf(parent);
								DataManager.Instance().PageStats_Number_text = ""
										+ tInfo.PackName;
								mContext.startActivity(intent);
							}
							else
							{
								Toast.makeText(mContext, "段落匹配只支持2016年以后的试题",
										Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(mContext, "本题待更新！有问题可以联系客服！",
									Toast.LENGTH_LONG).show();
						}

					}
				});
			}
			else
			{
				// Banner rows take the full screen width with a 640:360 height; for example, width
				// 1080 gives 1080*360/640 = 607 by integer division.
				holder.ad.setVisibility(View.VISIBLE);
				holder.detail.setVisibility(View.GONE);

				ViewGroup.LayoutParams params = holder.ri_img.getLayoutParams();
				params.height = screenWidth * 360 / 640;
				params.width = screenWidth;
				holder.ri_img.setLayoutParams(params);
				holder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
				// The placeholder is set before loading so a recycled view never keeps the
				// previous row's image while Picasso loads or when mc is null.
				holder.ri_img.setImageResource(R.drawable.img_default);
				if (curTitleInfo.mc != null)
				{
					Picasso.get().load(curTitleInfo.mc.imgurl).into(holder.ri_img);
				}
				holder.ri_img.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						// Without course data the click does nothing; otherwise each course field
						// goes out as an extra, and the whole mc object is also attached as a
						// serializable under NEWTYPE_INFO_KEY.
						if (curTitleInfo.mc != null)
						{
							Intent intent = new Intent(mContext,
									CourseDetailActivity.class);
							// The flag is set because the start uses the adapter's context, which
							// might not be an activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle bundle = new Bundle();
							bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,
									curTitleInfo.mc);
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
							intent.putExtra("is_free_vip",
									curTitleInfo.mc.is_free_vip);
							intent.putExtra("is_valid", curTitleInfo.mc.is_valid);
							intent.putExtra("end_time", curTitleInfo.mc.end_time);
							intent.putExtra("is_web_play",
									curTitleInfo.mc.is_web_play);
							intent.putExtra("free_vip_month",
									curTitleInfo.mc.free_vip_month);
							intent.putExtra("is_download",
									curTitleInfo.mc.is_download);
							intent.putExtra("teachers", curTitleInfo.mc.teachers);

							intent.putExtra("start_time", curTitleInfo.mc.start_time);
							intent.putExtra("fission_data",
									curTitleInfo.mc.fission_data);
							intent.putExtra("videoId", "");
							intent.putExtra("videoUrl",
									"http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");

							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Returns the percent done, or 0 when the size is -1; any other size must be nonzero, since
	 * long division by zero throws. Multiplying before dividing keeps integer precision: 250 of
	 * 1000 gives 25.
	 */
	public int getProgressValue(long fileSize, long fileCurrSize)
	{
		int progressValue = 0;
		if (fileSize == -1)
		{
			progressValue = 0;

		}
		else
		{
			progressValue = (int) (fileCurrSize * 100 / fileSize);
		}
		return progressValue;
	}

	/**
	 * Turns seconds into a minute and second label, showing minutes only when there is at least
	 * one; 125 gives "2分5秒", 45 gives "45秒", and 0 gives "0秒".
	 */
	public String transTime(int recLen)
	{
		int minute = recLen / 60;
		int second = recLen % 60;
		String time = second + "秒";
		if (minute > 0)
		{
			time = minute + "分" + second + "秒";
		}
		return time;
	}

	/**
	 * Caches the child views found once per inflated row so recycled rows reuse them through the
	 * view's tag.
	 */
	class ViewHolder
	{
		public LinearLayout ll_new_tiku, ll_title;
		public TextView title, testprogess, tixing, shichang, fengzhi, tv_text12,
				tv_text34, tv_text811, tv_text1618, tv_type;
		public ImageView ri_img;
		public LinearLayout ad, detail;
	}
}
