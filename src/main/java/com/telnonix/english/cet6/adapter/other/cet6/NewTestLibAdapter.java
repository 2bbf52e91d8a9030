/*
 * Binds a list of TestInfo items to rows of a list view, one row per item. Items whose type is
 * "test" get a formatted title, labels chosen by isTest and a compact year key, and a row
 * background that depends on local files under DataManager.pathRoot and on the item's Progress,
 * isDownloading and isWaiting fields. Other items show a banner image that opens
 * CourseDetailActivity. getView also records each row's views in public per-position arrays, so
 * updateView and setData can redraw one row's progress without a full rebind. When the oldshow or
 * newshow flag for a position is true, getView expands a panel and calls initHelpData, which fills
 * DataManager's shared title lists from TLDBCet6Helper and writes them as button labels. Button
 * taps are forwarded to the hosting Context as a QuestionBankTypeActivity.
 */
package com.telnonix.english.cet6.adapter.other.cet6;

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
import com.telnonix.english.cet6.activity.questionbank.cet6.QuestionBankTypeActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet6.utils.SPUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the data list and the usual ViewHolder cache, plus public per-position arrays that let
 * setData reach a row's views by index; each index refers to whichever view was most recently
 * bound at that position.
 */
public class NewTestLibAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TestInfo> testList;
	private LayoutInflater mInflater;
	DownloadManager mDownloadManager;
	/**
	 * Used in getView as the banner image width for rows whose type is not "test".
	 */
	private int screenWidth;

	/**
	 * These per-position arrays start with 100 slots and grow in getView when a position needs
	 * more. Each slot keeps the row views last bound at that position.
	 */
	public TextView titlelist[] = new TextView[100];
	public TextView testprogesslist[] = new TextView[100];
	public LinearLayout testprogessinearlayout[] = new LinearLayout[100];
	public LinearLayout oldlinearlayout[] = new LinearLayout[100];

	public LinearLayout newlinearlayout[] = new LinearLayout[100];
	/**
	 * getView unboxes these flags directly, so every slot must hold a non-null Boolean; the
	 * constructor and ensureCapacity guarantee this by filling slots with false.
	 */
	public Boolean oldshow[] = new Boolean[100];
	public Boolean newshow[] = new Boolean[100];

	public NewTestLibAdapter(Context c, ArrayList<TestInfo> banners,
			DownloadManager downloadManager, int screenWidth) {
		mContext = c;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = banners;
		this.screenWidth = screenWidth;
		mDownloadManager = downloadManager;
		// Only the first 100 slots exist at this point, matching the initial array size; slots
		// added later are filled with false by ensureCapacity.
		for (int i = 0; i < 100; i++) {
			oldshow[i] = false;
			newshow[i] = false;
		}
	}

	/**
	 * Grows every per-position array to exactly size when size exceeds the current length, and
	 * otherwise does nothing. All seven arrays always share one length, so checking titlelist is
	 * enough. Example: with 100 slots and 130 items, binding any row grows each array to 130,
	 * copying slots 0-99 and leaving slots 100-129 empty.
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
		// Arrays.copyOf pads the new Boolean slots with null, and getView's if (oldshow[pos])
		// would throw a NullPointerException when unboxing null, so the range from the old length
		// up to size is set to false.
		Arrays.fill(oldshow, oldLen, size, Boolean.FALSE);
		Arrays.fill(newshow, oldLen, size, Boolean.FALSE);
	}

	// 更新数据源
	public void setBanners(ArrayList<TestInfo> banners) {
		// Swaps the list reference without notifying the list view, so the rows change only after
		// notifyDataSetChanged is called. The per-position arrays keep their entries, so a flag
		// set for position 3 applies to whatever item now sits at position 3.
		testList = banners;
	}

	public int getCount() {
		return testList.size();
	}

	public Object getItem(int position) { // 获取数据
		return testList.get(position);
	}

	/**
	 * The position serves as the id, so an id follows the slot rather than the item when the list
	 * is replaced.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Created on first use in initHelpData and reused for every later lookup.
	 */
	TLDBCet6Helper cet6dbHelper;

	/**
	 * Inflates and caches a row on first use, records its views in the per-position arrays, then
	 * binds the item. A "test" item gets a title, labels and a download or play background; any
	 * other type gets a banner image. Listeners are reattached on every bind because each one
	 * captures this call's pos and curTitleInfo, and a recycled row may now show a different item.
	 */
	public View getView(final int pos, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// Inflating with a null parent means the root layout parameters from the XML are not
			// applied at this point.
			view = mInflater.inflate(R.layout.testlib_in_cet6l, null);
			holder = new ViewHolder();
			holder.testprogess = ((TextView) view
					.findViewById(R.id.tv_progess));
			holder.title = ((TextView) view.findViewById(R.id.tv_title));

			holder.qq = ((TextView) view.findViewById(R.id.tv_qq));

			holder.tixing = ((TextView) view.findViewById(R.id.tv_tixing));

			holder.shichang = ((TextView) view.findViewById(R.id.tv_shichang));
			holder.tv_type = ((TextView) view.findViewById(R.id.tv_type));
			holder.fengzhi = ((TextView) view.findViewById(R.id.tv_fengzhi));
			holder.linearLayout = ((LinearLayout) view
					.findViewById(R.id.ll_progess));
			holder.detail = ((LinearLayout) view.findViewById(R.id.ll_detail));
			holder.ad = ((LinearLayout) view.findViewById(R.id.ll_ad));
			holder.ri_img = ((ImageView) view.findViewById(R.id.ri_img));
			holder.ll_new_tiku = ((LinearLayout) view
					.findViewById(R.id.ll_new_tiku));
			holder.ll_old_tiku = ((LinearLayout) view
					.findViewById(R.id.ll_old_tiku));
			
			holder.ll_title = ((LinearLayout) view
					.findViewById(R.id.ll_title));
			holder.ll_download = ((LinearLayout) view
					.findViewById(R.id.ll_download));

			holder.tv_text12 = ((TextView) view.findViewById(R.id.tv_text12));
			holder.tv_text34 = ((TextView) view.findViewById(R.id.tv_text34));
			holder.tv_text57 = ((TextView) view.findViewById(R.id.tv_text57));
			holder.tv_text811 = ((TextView) view.findViewById(R.id.tv_text811));
			holder.tv_text1215 = ((TextView) view
					.findViewById(R.id.tv_text1215));
			holder.tv_text1618 = ((TextView) view
					.findViewById(R.id.tv_text1618));
			holder.tv_text1921 = ((TextView) view
					.findViewById(R.id.tv_text1921));
			holder.tv_text2225 = ((TextView) view
					.findViewById(R.id.tv_text2225));

			holder.tv_text1 = ((TextView) view.findViewById(R.id.tv_text1));
			holder.tv_text2 = ((TextView) view.findViewById(R.id.tv_text2));
			holder.tv_text3 = ((TextView) view.findViewById(R.id.tv_text3));
			holder.tv_text4 = ((TextView) view.findViewById(R.id.tv_text4));
			holder.tv_text5 = ((TextView) view.findViewById(R.id.tv_text5));
			holder.tv_text6 = ((TextView) view.findViewById(R.id.tv_text6));
			holder.tv_text7 = ((TextView) view.findViewById(R.id.tv_text7));
			holder.tv_text8 = ((TextView) view.findViewById(R.id.tv_text8));

			holder.tv_text811_old = ((TextView) view
					.findViewById(R.id.tv_text811_old));
			holder.tv_text1215_old = ((TextView) view
					.findViewById(R.id.tv_text1215_old));
			holder.tv_text1618_old = ((TextView) view
					.findViewById(R.id.tv_text1618_old));
			holder.tv_text1921_old = ((TextView) view
					.findViewById(R.id.tv_text1921_old));
			holder.tv_text2225_old = ((TextView) view
					.findViewById(R.id.tv_text2225_old));
			holder.tv_text2635_old = ((TextView) view
					.findViewById(R.id.tv_text2635_old));
			// The holder travels with the view through setTag, so a recycled view that reaches the
			// else branch gets its cached children back without any further findViewById calls.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Growing to at least pos + 1 keeps the array writes below in bounds even if pos lies past
		// the list size; growing to the list size also readies later positions in one step.
		ensureCapacity(Math.max(pos + 1, testList.size()));
		// Slots are never cleared, so an older position whose view has been recycled still points
		// at that view after it starts showing another row.
		newlinearlayout[pos] = holder.ll_new_tiku;
		oldlinearlayout[pos] = holder.ll_old_tiku;
		titlelist[pos] = holder.title;
		testprogesslist[pos] = holder.testprogess;
		testprogessinearlayout[pos] = holder.linearLayout;

		// Rows outside the list keep whatever they showed before; only the arrays above are
		// updated for them.
		if (pos < testList.size() && pos >= 0) {
			final TestInfo curTitleInfo = testList.get(pos);

			// Each shown panel calls initHelpData, so a row with both flags set loads its titles
			// twice. Each if/else writes the title color, and the newshow check runs second, so
			// the title ends up orange only when newshow is true.
			if (oldshow[pos]) {
				oldlinearlayout[pos].setVisibility(View.VISIBLE);
				initHelpData(curTitleInfo, holder);
				titlelist[pos]
						.setTextColor(mContext.getResources().getColor(R.color.orange));
			} else {
				oldlinearlayout[pos].setVisibility(View.GONE);
				titlelist[pos]
						.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
			}
			if (newshow[pos]) {

				newlinearlayout[pos].setVisibility(View.VISIBLE);
				initHelpData(curTitleInfo, holder);
				titlelist[pos]
						.setTextColor(mContext.getResources().getColor(R.color.orange));
			} else {

				newlinearlayout[pos].setVisibility(View.GONE);
				titlelist[pos]
						.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
			}

			String fengzhi = "";

			// Only a type exactly equal to "test" gets the detail layout, and any other value goes
			// to the banner branch; a null type throws here.
			if (curTitleInfo.type.equals("test")) {
				holder.detail.setVisibility(View.VISIBLE);
				holder.ad.setVisibility(View.GONE);
				// yearSublist2 strips the marker characters to form a compact key, e.g.
				// "2015年06月第1套" gives "2015061". The key names the data directory and the database
				// rows, and its length selects the cases below. yearSublist4 is the display title
				// being built.
				String yearSublist = curTitleInfo.year;
				String yearSublist2 = yearSublist.replace("年", "")
						.replace("月", "").replace("第", "").replace("套", "")
						.replace("星火版", "");
				String yearSublist4 = curTitleInfo.year;
				// For entries containing the 2016 June date whose key has at most 7 characters,
				// the date part is swapped for a fixed label, and the result for set 0 is swapped
				// again for a second label.
				if (yearSublist4.contains("2016年06月")
						&& yearSublist2.length() <= 7) {
					yearSublist4 = yearSublist4.replace("2016年06月",
							"新题型模拟题").replace("新题型模拟题第0套", "官方新题型样卷");
				}
				// Cuts the title at fixed character indexes: a 9-character key keeps indexes 0-9
				// and 12, and any other key keeps 0-8 plus everything from 12; any remaining
				// marker text is then dropped. The year string must be at least 13 characters long
				// in the first case and 12 in the second, or substring throws.
				if (yearSublist4.contains("星火版")) {

					if (yearSublist2.length() == 9) {

						yearSublist4 = yearSublist4.substring(0, 10)
								+ yearSublist4.substring(12, 13);
					} else {
						yearSublist4 = yearSublist4.substring(0, 9)
								+ yearSublist4.substring(12);
					}
					yearSublist4 = yearSublist4.replace("星火版", "");
				}

				// type is appended after the title. It stays empty except for isTest rows whose
				// title contains 2015 or whose key is 7 characters long.
				String type = null;
				fengzhi = "优35%";

				holder.fengzhi.setText(fengzhi);
				if (curTitleInfo.isTest) {
					holder.tixing.setText("优化真题");
					if (yearSublist4.contains("2015")) {
						type = "(优化真题)";
					} else {
						type = "";
					}
					holder.tv_type.setText(Html
							.fromHtml("<font color=\"red\"> 原文翻译</font>"));
					holder.shichang.setText("25分钟");

					// A 7-character key such as "2016061" marks an extra set. Only "2016060" gets
					// the sample-paper labels, and both kinds overwrite the labels set just above.
					if (yearSublist2.length() == 7) {
						if (yearSublist2.equals("2016060")) {
							holder.tixing.setText("官方样卷");
							type = "(官方样卷)";
							holder.tv_type
									.setText(Html
											.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
						} else {
							holder.tixing.setText("模拟试题");
							type = "(模拟试题)";
							holder.tv_type
									.setText(Html
											.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
						}
					}
				} else {
					holder.tixing.setText("历年真题");
					type = "";
					holder.tv_type.setText(Html
							.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
					holder.shichang.setText("30分钟");
				}
				// Keys of any length other than 6 carry a set number. Sets 1 to 5 are rewritten
				// with a dash, e.g. "第1套" becomes "-第一套", and other set numbers are left
				// unchanged.
				if (yearSublist2.length() != 6) {
					yearSublist4 = yearSublist4.replace("第1套", "-第一套")
							.replace("第2套", "-第二套").replace("第3套", "-第三套")
							.replace("第4套", "-第四套").replace("第5套", "-第五套");
				}
				if (yearSublist4.contains("2018")
						&& yearSublist4.contains("第一套")) {
					holder.qq.setVisibility(View.GONE);
					if (SPUtils.getPrefBoolean("20181", false)) {
						holder.qq.setVisibility(View.GONE);
					}

				} else {
					holder.qq.setVisibility(View.GONE);
				}
				if (yearSublist4.contains("2018")
						&& yearSublist4.contains("第二套")) {
					holder.qq.setVisibility(View.GONE);
					if (SPUtils.getPrefBoolean("20182", false)) {
						holder.qq.setVisibility(View.GONE);
					}

				} else {
					holder.qq.setVisibility(View.GONE);
				}
				// Prefixes the 1-based row number, so position 0 reads "1、…", then appends fixed
				// text after the month character. Html.fromHtml renders the result together with
				// the type suffix.
				yearSublist4 = (pos + 1
						+ "、" + yearSublist4);
				yearSublist4 = yearSublist4.replace("月", "月六级听力");
				holder.title.setText(Html.fromHtml(yearSublist4 + type));
				DataManager.Instance();
				// Chooses a first background from local files. A non-empty directory named by the
				// key means play_go, and an empty one means download. Without a directory, a zip
				// of that name shows download only while Progress is not 100. The Progress and
				// isWaiting checks below can override this choice, and isWaiting is applied last.
				File file = new File(DataManager.pathRoot + "/" + yearSublist2);
				// listFiles returns null when the path is not a directory or cannot be read, and
				// such a path falls through to the zip check.
				if (file.exists() && file.listFiles() != null) {
					if (file.listFiles().length == 0) {
						holder.linearLayout
								.setBackgroundDrawable(mContext
										.getResources()
										.getDrawable(R.drawable.download));
					} else {
						holder.linearLayout
								.setBackgroundDrawable(mContext
										.getResources()
										.getDrawable(R.drawable.play_go));
					}

					holder.testprogess.setText("");

				} else {
					DataManager.Instance();
					File zipfile = new File(DataManager.pathRoot + "/"
							+ yearSublist2 + ".zip");
					// When the zip exists and Progress is 100, no background is set here; the
					// Progress check below then shows play_go unless isDownloading is true.
					if (zipfile.exists()) {
						if (curTitleInfo.Progress != 100) {
							holder.linearLayout
									.setBackgroundDrawable(mContext
											.getResources().getDrawable(
													R.drawable.download));
						}
					} else {

						holder.linearLayout.setBackgroundDrawable(mContext
								.getResources().getDrawable(R.drawable.download));
					}
					holder.testprogess.setText("");
				}
				// A negative Progress skips this block and keeps the file-based background.
				// Progress 100 with isDownloading false shows play_go. Any other value, or 100
				// while isDownloading, shows download_go with the bare number, e.g. "42".
				if (curTitleInfo.Progress >= 0) {
					if (curTitleInfo.Progress == 100
							&& !curTitleInfo.isDownloading) {
						holder.linearLayout
								.setBackgroundDrawable(mContext
										.getResources()
										.getDrawable(R.drawable.play_go));
						holder.testprogess.setText("");
					} else {
						holder.linearLayout
								.setBackgroundDrawable(mContext
										.getResources()
										.getDrawable(R.drawable.download_go));
						holder.testprogess.setText(curTitleInfo.Progress + "");

					}
				}
				// Waiting overrides every background chosen above and clears the progress text.
				if (curTitleInfo.isWaiting == true) {
					holder.linearLayout
							.setBackgroundDrawable(mContext
									.getResources()
									.getDrawable(R.drawable.download_waiting));
					holder.testprogess.setText("");
				}
			} else {
				holder.ad.setVisibility(View.VISIBLE);
				holder.detail.setVisibility(View.GONE);
				ViewGroup.LayoutParams ri_imgParams = holder.ri_img
						.getLayoutParams();
				int picWidth = screenWidth;
				// Sizes the banner at a 640:360 ratio to the screen width using integer
				// arithmetic, e.g. width 1080 gives height 360*1080/640 = 607 after truncation.
				int picHeight = 360 * picWidth / 640;
				ri_imgParams.height = picHeight;
				ri_imgParams.width = picWidth;
				holder.ri_img.setLayoutParams(ri_imgParams);
				holder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
				// The default image is set before loading, so a recycled row does not keep the
				// previous item's picture while Picasso fetches the new one; when mc is null the
				// default image stays.
				holder.ri_img.setImageResource(R.drawable.img_default);
				if (curTitleInfo.mc != null) {
					Picasso.get()
							.load(curTitleInfo.mc.imgurl)
							.into(holder.ri_img);
				}
				// Opens CourseDetailActivity with each mc field copied into its own extra and mc
				// itself stored in a bundle under NEWTYPE_INFO_KEY. FLAG_ACTIVITY_NEW_TASK is
				// needed whenever mContext is not an Activity.
				holder.ri_img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (curTitleInfo.mc != null) {
							Intent intent = new Intent(mContext,
									CourseDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle bundle = new Bundle();
							bundle.putSerializable(
									SpeakingApplication.NEWTYPE_INFO_KEY,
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
							intent.putExtra("videoUrl", "http://media.example/course-preview-04.mp4");

							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}
				});
			}

			// These two listeners check the host type first and do nothing for any other context.
			// The title tap passes pos and the item, and the download tap passes only pos.
			holder.ll_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(mContext instanceof QuestionBankTypeActivity){
						((QuestionBankTypeActivity)mContext).initHelperData(pos, curTitleInfo);
					}
				}
			});
			holder.ll_download.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(mContext instanceof QuestionBankTypeActivity){
						((QuestionBankTypeActivity)mContext).DownloadBank(pos);
					}
				}
			});
			// The remaining listeners cast mContext without a check, so they require the host to
			// be a QuestionBankTypeActivity. Each one marks its button with class_three_shadow,
			// which nothing in this class resets, and passes a list letter and index matching the
			// label initHelpData wrote. Here tv_text12, tv_text34 and tv_text57 map to A 0-2.
			holder.tv_text12.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					holder.tv_text12
							.setBackground(mContext.getResources().getDrawable(
									R.drawable.class_three_shadow));
					((QuestionBankTypeActivity) mContext).toQunOrClass("A", 0);
				}
			});

			view.findViewById(R.id.tv_text34).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text34
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"A", 1);
						}
					});

			view.findViewById(R.id.tv_text57).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text57
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"A", 2);
						}
					});
			// tv_text811 and tv_text1215 map to B 0-1, and tv_text1618, tv_text1921 and
			// tv_text2225 map to C 0-2, in the order initHelpData uses for isTest items.
			view.findViewById(R.id.tv_text811).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text811
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"B", 0);
						}
					});
			view.findViewById(R.id.tv_text1215).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text1215
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"B", 1);
						}
					});
			view.findViewById(R.id.tv_text1618).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text1618
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"C", 0);
						}
					});
			view.findViewById(R.id.tv_text1921).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text1921
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"C", 1);
						}
					});
			view.findViewById(R.id.tv_text2225).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text2225
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"C", 2);
						}
					});

			// The eight buttons of the other panel map to A 0-7, in the order initHelpData fills
			// them from the first eight titleListA entries.
			view.findViewById(R.id.tv_text1).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text1
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"A", 0);
						}
					});
			view.findViewById(R.id.tv_text2).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text2
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"A", 1);
						}
					});
			view.findViewById(R.id.tv_text3).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text3
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"A", 2);
						}
					});
			view.findViewById(R.id.tv_text4).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text4
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"A", 3);
						}
					});
			view.findViewById(R.id.tv_text5).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text5
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"A", 4);
						}
					});
			view.findViewById(R.id.tv_text6).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text6
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"A", 5);
						}
					});
			view.findViewById(R.id.tv_text7).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text7
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"A", 6);
						}
					});
			view.findViewById(R.id.tv_text8).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text8
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"A", 7);
						}
					});

			// The _old buttons follow titleListB as B 0-1 and titleListC as C 0-2.
			view.findViewById(R.id.tv_text811_old).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text811_old
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"B", 0);
						}
					});
			view.findViewById(R.id.tv_text1215_old).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text1215_old
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"B", 1);
						}
					});
			view.findViewById(R.id.tv_text1618_old).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text1618_old
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"C", 0);
						}
					});
			view.findViewById(R.id.tv_text1921_old).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text1921_old
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"C", 1);
						}
					});
			view.findViewById(R.id.tv_text2225_old).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text2225_old
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"C", 2);
						}
					});

			// titleListD holds at most one entry, the range built from the TABLE_ANSWERC4 titles,
			// so D 0 is the only index used.
			view.findViewById(R.id.tv_text2635_old).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							holder.tv_text2635_old
									.setBackground(mContext.getResources()
											.getDrawable(
													R.drawable.class_three_shadow));
							((QuestionBankTypeActivity) mContext).toQunOrClass(
									"D", 0);
						}
					});
		}
		return view;
	}

	/**
	 * Caches one row's child views so getView looks them up only once per inflated row; the fields
	 * are filled only in getView's inflate branch.
	 */
	class ViewHolder {
		public LinearLayout ad;
		public LinearLayout detail;
		public TextView testprogess;
		public TextView title;
		public TextView qq;
		public TextView tixing;
		public TextView tv_type;
		public TextView shichang;
		public TextView fengzhi;

		public LinearLayout linearLayout;
		public ImageView ri_img;
		public LinearLayout ll_old_tiku ;

		public LinearLayout ll_new_tiku;
		public LinearLayout ll_title;
		public LinearLayout ll_download;

		public TextView tv_text12;
		public TextView tv_text3;
		public TextView tv_text4;
		public TextView tv_text57;
		public TextView tv_text34;
		public TextView tv_text811;
		public TextView tv_text1215;
		public TextView tv_text1618;
		public TextView tv_text1921;
		public TextView tv_text2225;

		public TextView tv_text1;
		public TextView tv_text2;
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

	/**
	 * Loads the title lists for one item into DataManager's shared titleListA to titleListD and
	 * writes them as button labels. The key is built the same way as yearSublist2 in getView.
	 * Non-test items use the TABLE_ANSWER tables and fill tv_text1-8 and the _old buttons; test
	 * items use the TABLE_TEST_TEXT tables and fill the other buttons. After a call, the shared
	 * lists describe this item and replace whatever the previous call stored.
	 */
	private void initHelpData(TestInfo curTitleInfo, ViewHolder holder) {
		// A and B are cleared first because the non-test branch appends to them; the test branch
		// replaces them outright.
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		if (cet6dbHelper == null) {
			cet6dbHelper = new TLDBCet6Helper(mContext);
		}
		ArrayList<String> titleList = new ArrayList<String>();
		boolean isTest = curTitleInfo.isTest;

		String yearSublist2 = curTitleInfo.year.replace("年", "")
				.replace("月", "").replace("第", "").replace("套", "")
				.replace("星火版", "");
		if (isTest == false) {
			titleList = cet6dbHelper.getTitleByYear(yearSublist2,
					cet6dbHelper.TABLE_ANSWERA4);
			// entries containing "-" are grouped titles (list B), the rest single ones (list A)
			for (int i = 0; i < titleList.size(); i++) {
				if (titleList.get(i).contains("-")) {
					DataManager.Instance().titleListB.add(titleList.get(i));
				} else {
					DataManager.Instance().titleListA.add(titleList.get(i));
				}
			}
			titleList.clear();
			DataManager.Instance().titleListC = cet6dbHelper.getTitleByYear(
					yearSublist2, cet6dbHelper.TABLE_ANSWERB4);
			titleList = cet6dbHelper.getTitleByYear(yearSublist2,
					cet6dbHelper.TABLE_ANSWERC4);
			DataManager.Instance().titleListD.clear();
			// Collapses the TABLE_ANSWERC4 titles into one range taken from the first and last
			// entries, with ".mp3" and "Q" removed; e.g. "Q26.mp3" to "Q35.mp3" gives "26-35". An
			// empty query result leaves titleListD empty.
			if (titleList.size() > 0) {
				DataManager.Instance().titleListD.add(titleList.get(0)
						.replace(".mp3", "").replace("Q", "")
						+ "-"
						+ titleList.get(titleList.size() - 1)
								.replace(".mp3", "").replace("Q", ""));

			}
			// Only the first eight A titles get a button, and any extras are ignored. With fewer
			// titles, the remaining buttons keep their earlier text. Each label drops ".mp3" and
			// gains the 题 suffix.
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
				String title = DataManager.Instance().titleListA.get(i)
						.replace(".mp3", "") + "题";
				if (i == 0) {
					holder.tv_text1.setText(title);
				}
				if (i == 1) {
					holder.tv_text2.setText(title);
				}
				if (i == 2) {
					holder.tv_text3.setText(title);
				}
				if (i == 3) {
					holder.tv_text4.setText(title);
				}
				if (i == 4) {
					holder.tv_text5.setText(title);
				}
				if (i == 5) {
					holder.tv_text6.setText(title);
				}
				if (i == 6) {
					holder.tv_text7.setText(title);
				}
				if (i == 7) {
					holder.tv_text8.setText(title);
				}
			}
			// INVISIBLE, unlike GONE, keeps the hidden buttons' space, so the other buttons do not
			// move.
			if (DataManager.Instance().titleListB.size() > 0) {
				holder.tv_text811_old.setVisibility(View.VISIBLE);

				holder.tv_text1215_old.setVisibility(View.VISIBLE);
			} else {
				holder.tv_text811_old.setVisibility(View.INVISIBLE);
				holder.tv_text1215_old.setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < DataManager.Instance().titleListB.size(); i++) {
				String title = DataManager.Instance().titleListB.get(i)
						.replace(".mp3", "") + "题";
				if (i == 0) {
					holder.tv_text811_old.setText(title);
				}
				if (i == 1) {
					holder.tv_text1215_old.setText(title);
				}
			}
			if (DataManager.Instance().titleListC.size() > 0) {
				holder.tv_text1618_old.setVisibility(View.VISIBLE);

				holder.tv_text1921_old.setVisibility(View.VISIBLE);
				holder.tv_text2225_old.setVisibility(View.VISIBLE);
			} else {
				holder.tv_text1618_old.setVisibility(View.INVISIBLE);
				holder.tv_text1921_old.setVisibility(View.INVISIBLE);
				holder.tv_text2225_old.setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < DataManager.Instance().titleListC.size(); i++) {
				String title = DataManager.Instance().titleListC.get(i)
						.replace(".mp3", "") + "题";
				if (i == 0) {
					holder.tv_text1618_old.setText(title);
				}
				if (i == 1) {
					holder.tv_text1921_old.setText(title);
				}
				if (i == 2) {
					holder.tv_text2225_old.setText(title);
				}
			}
			// The range entry has no ".mp3", so it only gains the 题 suffix, e.g. "26-35题".
			for (int i = 0; i < DataManager.Instance().titleListD.size(); i++) {
				String title = DataManager.Instance().titleListD.get(i)
						.replace(".mp3", "") + "题";
				if (i == 0) {
					holder.tv_text2635_old.setText(title);
				}
			}

		} else {
			DataManager.Instance().titleListA = cet6dbHelper.getTitleByYear(
					yearSublist2, cet6dbHelper.TABLE_TEST_TEXTA4);
			DataManager.Instance().titleListB = cet6dbHelper.getTitleByYear(
					yearSublist2, cet6dbHelper.TABLE_TEST_TEXTB4);
			DataManager.Instance().titleListC = cet6dbHelper.getTitleByYear(
					yearSublist2, cet6dbHelper.TABLE_TEST_TEXTC4);

			// tv_text57 shows only when a third A title exists; the other buttons in this panel
			// keep whatever visibility they had.
			if (DataManager.Instance().titleListA.size() > 2) {
				holder.tv_text57.setVisibility(View.VISIBLE);
			} else {
				holder.tv_text57.setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
				String title = DataManager.Instance().titleListA.get(i)
						.replace(".mp3", "") + "题";
				if (i == 0) {
					holder.tv_text12.setText(title);
				}
				if (i == 1) {
					holder.tv_text34.setText(title);
				}
				if (i == 2) {
					holder.tv_text57.setText(title);
				}
			}

			// The same mapping as for A applies: the first two B titles and the first three C
			// titles label their buttons, and extras are ignored.
			for (int i = 0; i < DataManager.Instance().titleListB.size(); i++) {
				String title = DataManager.Instance().titleListB.get(i)
						.replace(".mp3", "") + "题";
				if (i == 0) {
					holder.tv_text811.setText(title);
				}
				if (i == 1) {
					holder.tv_text1215.setText(title);
				}
			}
			for (int i = 0; i < DataManager.Instance().titleListC.size(); i++) {
				String title = DataManager.Instance().titleListC.get(i)
						.replace(".mp3", "") + "题";
				if (i == 0) {
					holder.tv_text1618.setText(title);
				}
				if (i == 1) {
					holder.tv_text1921.setText(title);
				}
				if (i == 2) {
					holder.tv_text2225.setText(title);
				}
			}
		}
	}

	/**
	 * Returns the whole percent of currLength out of length, truncated, e.g. 512 of 2048 gives 25.
	 * A length of -1 gives 0, and a length of 0 throws ArithmeticException from the long division.
	 */
	public int getProgressValue(long length, long currLength) {
		if (length == -1)
			return 0;
		return (int) (currLength * 100 / length);
	}

	/**
	 * Redraws one row's download state through the views stored at Position by getView rather than
	 * through holder. Uses the same rules as getView's Progress check but adds a percent sign,
	 * e.g. 42 shows "42%". Position must be inside the list and already bound, or get or the null
	 * slot throws; a negative Progress changes nothing.
	 */
	private void setData(ViewHolder holder, int Position) {
		TestInfo curTitleInfo = testList.get(Position);
		if (curTitleInfo.Progress >= 0) {
			if (curTitleInfo.Progress == 100 && !curTitleInfo.isDownloading) {
				testprogessinearlayout[Position]
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.play_go));
				testprogesslist[Position].setText("");
			} else {
				testprogessinearlayout[Position]
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.download_go));
				testprogesslist[Position].setText(curTitleInfo.Progress + "%");
			}
		}
	}

	/**
	 * Refreshes a single row without notifyDataSetChanged and ignores a null view. The view must
	 * come from this adapter so that its tag is a ViewHolder.
	 */
	public void updateView(View view, int Position) {
		if (view == null) {
			return;
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		setData(holder, Position);
	}

	/**
	 * Formats a number of seconds as minutes and seconds without zero padding, e.g. 125 gives
	 * "2分5秒" and 45 gives "45秒"; below one minute the minute part is omitted.
	 */
	public String transTime(int s) {
		int minite = s / 60;
		int second = s % 60;
		if (minite > 0) {
			return minite + "分" + second + "秒";
		} else {
			return second + "秒";
		}
	}
}
