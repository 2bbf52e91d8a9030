/*
 * Shows one CET-4 listening item: it plays the item's audio, lists its questions and transcript,
 * and keeps the highlighted transcript paragraph in step with playback. onCreate reads the year,
 * type (sections A to D), index and test flag from the intent. ini then picks the matching title
 * list, answers and transcript from the shared DataManager lists and builds the audio path, which
 * is a local file when present and a remote URL otherwise. findView, setView and addListener must
 * run after ini, because they read sectiontext, the animations and the adapter that ini creates.
 * Player callbacks update the play icon and the study-record timestamps, and a finished clip can
 * post to handler_2, which moves to the next item or section through initData and refreshData. Two
 * background requests add Chinese translations to sectiontext and store a timed sentence list in
 * DataManager.
 */
package com.telnonix.english.cet6.activity.questionbank.listening.cet4;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.listening.SpokenSlowSetBase;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.adapter.other.TitleQuestionAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.SpokenBaseInfo;
import com.telnonix.english.cet6.entity.SpokenLibInfo;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TextListenInfo;
import com.telnonix.english.cet6.entity.TextListenResponse;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DensityUtil;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SpokenPlayer;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Most state lives in fields that are shared by the click listeners, the three Handlers, the
 * player callback and the two refreshData overloads. Before either refreshData overload is called,
 * curPosition and index are expected to hold the same item position.
 */
public class ListeningQuestionDetail extends BasisActivity {
	/**
	 * Kept as a field so that handler_2 and setView can read the "year" extra again after onCreate
	 * has finished.
	 */
	Intent intent;
	private String title = "";// 标题
	private String type;
	private String TitleName;
	/**
	 * Item position taken from the intent, defaulting to -1 when the extra is missing. ini copies
	 * it into curPosition, refreshData overwrites it with the new position, and it is sent as ext3
	 * in every statistics record.
	 */
	private int index = 0;
	/**
	 * Clip counter for section D, starting at 1. Section D audio paths end in "/C" + indexC +
	 * ".mp3", and playCompletion increments the counter only while it is at most 3.
	 */
	private int indexC = 1;
	private String year;
	/**
	 * Audio source for the current item. It holds a path under DataManager.pathRoot when
	 * fileIsExists finds that file, and otherwise the remote URL built from the same year and file
	 * name. It is handed to the player, the adapter and the SpokenLibInfo built in
	 * getFragmentDate.
	 */
	private String titlepath;
	/**
	 * One-based paragraph number produced by getParagraph, meaning the count of sentences whose
	 * start time has been reached. A value of 0 means playback is before the first timing, and the
	 * subtitle handler skips syncing in that case.
	 */
	private int currParagraph = 0; // 当前位置段落
	/**
	 * Position of the item inside titleList. The previous, next, swipe and auto-advance code
	 * changes it before calling refreshData.
	 */
	private int curPosition; // 当前题目位置
	private LinearLayout prevTitleButton; // 上一题
	private ImageView ig_prevTitleButton;// 上一题图标
	private Button btn_title_left, btn_title_right, btn_title_word;// 头部button
	private Button tv_title_name;
	private LinearLayout preSpeedButton; // 前句
	private ImageView ig_preSpeedButton;
	private ImageView ig_listen_bg_show;
	private LinearLayout switchSPButton; // 播放或暂停
	private ImageView ig_switchSPButton;
	private LinearLayout nextSpeedButton; // 后句
	private ImageView ig_nextSpeedButton;
	private LinearLayout nextTitleButton; // 下一题
	private ImageView ig_nextTitleButton;
	private LinearLayout title_base_linearlayout_play_control;
	private LinearLayout yusu_ll;
	private TextView yusu_tv;
	private LinearLayout question_show_ll;// 题目显示隐藏
	private ImageView question_show_ig;
	private SeekBar seekBar;
	/**
	 * Refers to one of DataManager's titleListA to titleListD, never to a copy. Its size is the
	 * bound that the next-item button and handler_2 check.
	 */
	private ArrayList<String> titleList;
	// 布局 declare
	private Button backButton;
	private TextView titleNameTextView;
	private TextView btn_download, btn_downloading, btn_downloaded;
	private ImageView favTitleImageView; // 收藏
	private ImageView switchTQImageView; // 切换
	private Button shaerImageView; // 分享
	/**
	 * Has three children: 0 is the question page, 1 is the transcript page and 2 is the combined
	 * page. curView and the tab highlight are expected to match the child that is shown.
	 */
	private ViewFlipper container; // 容器
	/**
	 * Temporary object used by the section D alignment loops. Each new AnswerAB is added to the
	 * list and the field is set back to null straight away, so no value carries over between
	 * sentences.
	 */
	AnswerAB currentAnswer;
	/**
	 * Always refers to DataManager.explains after ini or refreshData.
	 */
	public ArrayList<Explain> sectionExplain;
	/**
	 * Refers to a DataManager answer list chosen by type. The per-item answer rows are a filtered
	 * subset that goes to the adapter, not this list itself.
	 */
	public ArrayList<AnswerAB> sectionAnswer;
	private TitleQuestionAdapter adapter;
	private ListView answerListViewTQ;
	/**
	 * Transcript sentences for the current item, each with a Timing in seconds. getParagraph, the
	 * previous and next sentence buttons, both subtitle views and the translation merge all read
	 * this list.
	 */
	public ArrayList<Text> sectiontext;
	private SubtitleSynView currentTextViewTQ;
	private ListView answerListViewQ;
	private SubtitleSynView currentTextViewT = null;
	/**
	 * Set to true only for section D. It is passed to the adapter when the adapter is constructed.
	 */
	private boolean isSectionD = false;
	private WordCard wordCard;

	/**
	 * Created lazily by autoPlay. Several listeners check it for null and call autoPlay before
	 * using it.
	 */
	private SpokenPlayer player;

	private Context mContext;
	Dialog mDialog;
	/**
	 * Mock-exam flag from the intent. It selects the TEST tables in initData, switches ini and
	 * refreshData to range-based answer selection, and stops handler_2 from moving on to the next
	 * section.
	 */
	private boolean test;
	private Animation lefinAnimation;
	private Animation rightoutAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;

	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Replaced by GetVipInfo only when the server result is "200" and end_time parses.
	 */
	public VipInfo vi = new VipInfo();// vip信息实体类
	// 练习状态
	private int curView = 0;// 使用什么练习的标记
	private String updateTime;// 更新时间
	private String LessonId;// 课程的ID
	private String BeginTime;// 开始记录时间
	private String EndTime;// 结束记录时间
	private String DeviceMAC;
	private String DeviceIP;
	private String PackNumb;
	private String PackName;
	private String TestNumber;
	private GetDeviceInfo getDeviceInfo;
	/**
	 * Created in ini. The player callbacks and the item-change listeners write BeginTime, EndTime
	 * and EndFlg here, and they set IsUpload to false every time EndTime changes.
	 */
	private StudyRecordInfo studyRecordInfo;
	private static boolean isOpens = true;
	/**
	 * Number_text and Type_text are chosen in onCreate from the section type and are sent with
	 * both translation requests. Section D leaves them at 0 and "".
	 */
	int Number_text = 0;
	String Type_text = "";
	/**
	 * Shown while onCreate builds the page and dismissed just before the translation request
	 * begins.
	 */
	private CustomDialog wettingDialog;

	/**
	 * Message 0 starts a fresh player on titlepath by calling autoPlay.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler_3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				autoPlay();
			}
		}
	};

	// 重置三个切换按钮的样式
	public void initui() {
		btn_download.setTextColor(getResources().getColor(
				R.color.spoken_back_press));
		btn_downloading.setTextColor(getResources().getColor(
				R.color.spoken_back_press));
		btn_downloaded.setTextColor(getResources().getColor(
				R.color.spoken_back_press));

		btn_download.setTextSize(18);
		btn_downloading.setTextSize(18);
		btn_downloaded.setTextSize(18);

		btn_download.setBackgroundColor(getResources()
				.getColor(R.color.white));
		btn_downloading.setBackgroundColor(getResources().getColor(
				R.color.white));
		btn_downloaded.setBackgroundColor(getResources().getColor(
				R.color.white));
	}

	// 高亮问题页按钮
	void toDownloadPage() {
		// Calling initui first clears the highlight left from whichever tab was selected before.
		initui();
		btn_download.setTextSize(24);
		btn_download.setTextColor(getResources().getColor(
				R.color.fragment_text));
	}

	// 高亮原文页按钮
	void toDownloadingPage() {
		initui();
		btn_downloading.setTextSize(24);
		btn_downloading.setTextColor(getResources().getColor(
				R.color.fragment_text));

	}

	// 高亮组合页按钮
	void toDownloadedPage() {
		initui();
		btn_downloaded.setTextSize(24);
		btn_downloaded.setTextColor(getResources().getColor(
				R.color.fragment_text));
	}

	// 问题页切换按钮
	private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// The word card is hidden so that a lookup opened on another page does not stay over
			// the page being switched to.
			wordCard.setVisibility(View.GONE);
			// 页面统计
			UserCountInfo userCountInfo = new UserCountInfo();
			// Each tab click logs one page-statistics record. page_code names the destination
			// page, from_position_code gives the button index, which equals the container child,
			// and ext1 to ext4 carry the year, title, index and DataManager's
			// PageStats_Number_text.
			userCountInfo.page_code = "question";
			userCountInfo.page_name = "问题";
			userCountInfo.from_page_code = "ListeningQuestionDetail";
			userCountInfo.from_page_name = "听力真题详情";
			userCountInfo.from_position_code = "Button_0";
			userCountInfo.from_position_name = "问题";
			// Appending "" turns a null channel value into the text "null" rather than leaving the
			// field null.
			userCountInfo.vendor = ConfigManager.Instance(
					ListeningQuestionDetail.this).loadString("channel")
					+ "";
			userCountInfo.content_type = "test_content_detail";
			userCountInfo.ext1 = "" + year;
			userCountInfo.ext2 = "" + title;
			userCountInfo.ext3 = "" + index;
			userCountInfo.ext4 = ""
					+ DataManager.Instance().PageStats_Number_text;
			ApplicationUIUtils.setPageStatslog(userCountInfo);
			// Stores the chosen page in the shared DataManager as well as in this screen's own
			// state.
			DataManager.Instance().PageAdapter = "question";
			DataManager.Instance().PageAdapterName = "问题";

			// setDisplayedChild jumps to the page without the slide animations that showNext would
			// play. curView is updated together with it so that later seek-bar syncing targets the
			// right subtitle view.
			container.setDisplayedChild(0);
			curView = 0;
			toDownloadPage();
		}
	};

	// 原文页切换按钮
	private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			wordCard.setVisibility(View.GONE);

			// 页面统计
			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "text";
			userCountInfo.page_name = "原文";
			userCountInfo.from_page_code = "ListeningQuestionDetail";
			userCountInfo.from_page_name = "听力真题详情";
			userCountInfo.from_position_code = "Button_1";
			userCountInfo.from_position_name = "原文";
			userCountInfo.vendor = ConfigManager.Instance(
					ListeningQuestionDetail.this).loadString("channel")
					+ "";
			userCountInfo.content_type = "test_content_detail";
			userCountInfo.ext1 = "" + year;
			userCountInfo.ext2 = "" + title;
			userCountInfo.ext3 = "" + index;
			userCountInfo.ext4 = ""
					+ DataManager.Instance().PageStats_Number_text;
			ApplicationUIUtils.setPageStatslog(userCountInfo);
			DataManager.Instance().PageAdapter = "text";
			DataManager.Instance().PageAdapterName = "原文";

			// On child 1 the seek bar and sentence buttons post message 2, which syncs the
			// transcript-only view.
			container.setDisplayedChild(1);
			curView = 1;
			toDownloadingPage();
		}
	};

	// 组合页切换按钮
	private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			wordCard.setVisibility(View.GONE);

			// 页面统计
			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "both";
			userCountInfo.page_name = "组合";
			userCountInfo.from_page_code = "ListeningQuestionDetail";
			userCountInfo.from_page_name = "听力真题详情";
			userCountInfo.from_position_code = "Button_2";
			userCountInfo.from_position_name = "组合";
			userCountInfo.vendor = ConfigManager.Instance(
					ListeningQuestionDetail.this).loadString("channel")
					+ "";
			userCountInfo.content_type = "test_content_detail";
			userCountInfo.ext1 = "" + year;
			userCountInfo.ext2 = "" + title;
			userCountInfo.ext3 = "" + index;
			userCountInfo.ext4 = ""
					+ DataManager.Instance().PageStats_Number_text;
			ApplicationUIUtils.setPageStatslog(userCountInfo);
			DataManager.Instance().PageAdapter = "both";
			DataManager.Instance().PageAdapterName = "组合";

			// The seek bar and sentence buttons post sync messages only for curView 0 or 1, so on
			// child 2 no paragraph sync message is sent.
			container.setDisplayedChild(2);
			curView = 2;
			toDownloadedPage();
		}
	};

	/**
	 * 标题的背景音乐暂停播放按钮
	 */
	public void ViewToActivity() {
		// autoPlay runs first when no player exists, so player is non-null by the time isPlaying
		// is called.
		if (player == null) {
			autoPlay();
		}
		if (player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * 分享
	 */
	private View.OnClickListener shareClickListener = new View.OnClickListener() {

		public void onClick(View arg0) {

		}
	};
	/**
	 * 返回按钮
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			finish();
		}
	};

	/**
	 * 收藏
	 */
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// The favourite icon and the right title button (see addListener) both open the dialog
			// shown by ShareButtonProcess.
			ShareButtonProcess();
		}
	};
	/**
	 * 切换按钮
	 */
	private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// Moves through the pages 0, 1, 2 and back to 0 using showNext, which plays the in and
			// out animations currently set on the container. Unlike the tab buttons, this path
			// changes neither the tab highlight nor the statistics.
			switch (curView) {
			case 0:
				container.showNext();
				curView = 1;
				break;
			case 1:
				container.showNext();
				curView = 2;
				break;
			case 2:
				container.showNext();
				curView = 0;
				break;
			}
		}
	};

	/**
	 * 上一题按钮
	 */
	private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// Does nothing on the first item. Otherwise it closes the running study record with
			// EndFlg "0" and steps back one position.
			if (curPosition > 0) {
				EndTime = getDeviceInfo.getCurrentTime();
				// 添加记录同步学习记录
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.IsUpload = false;
				curPosition--;

				// Uses the opposite animation pair from the next-item button so the page slides
				// the other way.
				container.setInAnimation(rightinAnimation);
				container.setOutAnimation(leftoutAnimation);
				// refreshData must run before playAnother, because refreshData recomputes
				// titlepath for the new position; playing first would restart the old clip.
				refreshData(curPosition);
				if (player == null) {
					autoPlay();
				}
				player.playAnother(titlepath);
			}
		}
	};

	/**
	 * Receives message 0 half a second after a clip completes, posted by playCompletion. It either
	 * advances within the section, replays the clip, or moves into the next section.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler_2 = new Handler(

	) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// Inside the list, the position advances only when "keepPlaySingle" is off. When
				// it is on, playAnother replays the same titlepath.
				if (curPosition < titleList.size() - 1) {
					// Uses the same left-in and right-out pair as the next-item button, and calls
					// the two-argument refreshData.
					if (!ConfigManager.Instance(ListeningQuestionDetail.this)
							.loadBoolean("keepPlaySingle")) {
						curPosition++;
						container.setInAnimation(lefinAnimation);
						container.setOutAnimation(rightoutAnimation);
						refreshData(curPosition, getDeviceInfo.getCurrentTime());
					}
					// 左滑结束，然后直接播放下面一段
					player.playAnother(titlepath);
				} else {
					// At the last item outside test mode, the letter moves from A to B to C to D,
					// the year is read again from the intent and the position returns to 0.
					// initData then reloads the DataManager lists for the new letter before
					// refreshData selects from them. In test mode, or when section A, B or C ends,
					// nothing further happens.
					if (!test && !type.equals("D")) {
						if (type.equals("A")) {
							index = 0;
							year = intent.getStringExtra("year");
							type = "B";
							initData(year, type);
						} else if (type.equals("B")) {
							index = 0;
							year = intent.getStringExtra("year");
							type = "C";
						} else if (type.equals("C")) {
							index = 0;
							year = intent.getStringExtra("year");
							type = "D";
						}
						curPosition = 0;
						initData(year, type);
						refreshData(curPosition, getDeviceInfo.getCurrentTime());
						player.playAnother(titlepath);
					} else if (type.equals("D")) {
						// playCompletion has already incremented indexC, so reloading section D
						// here builds the path of the next clip. For example, after C1 finishes
						// indexC is 2 and titlepath ends in "/C2.mp3".
						if (indexC <= 3) {
							initData(year, type);
							refreshData(curPosition,
									getDeviceInfo.getCurrentTime());
							player.playAnother(titlepath);

						}
					}
				}
			}
		}
	};

	/**
	 * 播放状态监听
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
		// Every player callback switches the play button image between pause and play so it
		// matches the real playback state.
		public void playSuccess() {
			ig_switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		public void playStop() {
			ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
			// 添加记录同步学习记录
			EndTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		public void playResume() {
			BeginTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.BeginTime = BeginTime;
			ig_switchSPButton.setBackgroundResource(R.drawable.button_pause);

		}

		public void playPause() {
			ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
			// 添加记录同步学习记录
			EndTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		public void playFaild() {
			ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
			// 添加记录同步学习记录
			EndTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		public void playCompletion() {
			ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
			// EndFlg "1" is written only here, when a clip reaches its end with auto-next enabled.
			// The delayed message then lets handler_2 advance.
			if (SettingConfig.Instance(ListeningQuestionDetail.this)
					.isAutoNextTitle()) {
				// 添加记录同步学习记录
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "1";
				studyRecordInfo.IsUpload = false;
				handler_2.sendEmptyMessageDelayed(0, 500);
			}

			// For section D, indexC counts up while it is at most 3 and another advance is posted,
			// so handler_2 moves on to the next C clip.
			if (type.equals("D")) {
				if (indexC <= 3) {
					indexC++;
					handler_2.sendEmptyMessageDelayed(0, 500);
				}
			}
		}

		public void setPlayTime(String currTime, String allTime) {
		}
	};

	/**
	 * seekBar改变监听
	 */
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {
			// Progress updates can arrive before any player exists, and in that case they are
			// ignored.
			if (player == null) {
				return;
			}
			if (fromUser) {
				// Only drags made by the user become seeks. The bar position is scaled to
				// milliseconds of the clip: for example, progress 50 on a maximum of 100 with a
				// 180000 ms duration seeks to 90000 ms.
				int progressInt = progress * player.getDur() / seekbar.getMax();
				player.seekTo(progressInt);
			}

			// The playback position is converted to whole seconds because the transcript Timing
			// values are compared in seconds. It is then mapped to a one-based paragraph.
			int second = player.getCurrentPosition() / 1000;
			currParagraph = getParagraph(second);
			// Message 0 syncs the question-and-text view and message 2 syncs the transcript view.
			// Going through the Handler makes the view updates run on the main thread.
			if (curView == 0) {
				Message message = handler.obtainMessage(0);
				handler.sendMessage(message);
			} else if (curView == 1) {
				Message message = handler.obtainMessage(2);
				handler.sendMessage(message);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	};
	/**
	 * 前一句
	 */
	private View.OnClickListener preSpeedOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// currParagraph never drops below 1 here. The seek goes to the start of sentence
			// currParagraph-1 (zero-based), clamped to 0, converted from seconds to milliseconds.
			if (currParagraph > 1) {
				currParagraph--;
			}
			// Example: while paragraph 3 is playing, meaning sentence 2 is current, the count
			// drops to 2 and playback seeks to sectiontext.get(1).Timing * 1000, which is the
			// start of the previous sentence.
			int pos = sectiontext.get(Math.max(currParagraph - 1, 0)).Timing * 1000;
			if (player == null) {
				autoPlay();
			}
			player.seekTo(pos);
			if (curView == 0) {
				Message message = handler.obtainMessage(0);
				handler.sendMessage(message);
			} else if (curView == 1) {
				Message message = handler.obtainMessage(2);
				handler.sendMessage(message);
			}
		}
	};

	/**
	 * 播放与暂停
	 */
	private View.OnClickListener switchSpOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			if (player == null) {
				autoPlay();
			}
			if (player.isPlaying()) {
				player.pause();
			} else {
				player.play();
			}
		}
	};

	/**
	 * 下一句
	 */
	private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// The count rises only while it is below size-1. Seeking to sentence currParagraph-1
			// after the increment lands on the start of the following sentence: for example, at
			// paragraph 2 of 5 the count becomes 3 and playback seeks to
			// sectiontext.get(2).Timing.
			if (currParagraph < sectiontext.size() - 1) {
				currParagraph++;
			}
			int pos = sectiontext.get(currParagraph - 1).Timing * 1000;
			if (player == null) {
				autoPlay();
			}
			player.seekTo(pos);

			if (curView == 0) {
				Message message = handler.obtainMessage(0);
				handler.sendMessage(message);
			} else if (curView == 1) {
				Message message = handler.obtainMessage(2);
				handler.sendMessage(message);
			}
		}
	};

	/**
	 * 下一题
	 */
	private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// Works like the previous-item listener, but the guard stops at the last title in
			// titleList and the slide runs in the forward direction.
			if (curPosition < titleList.size() - 1) {
				// 添加记录同步学习记录
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.IsUpload = false;
				curPosition++;

				// lefinAnimation and rightoutAnimation hold the slide_right_in and slide_right_out
				// resources loaded in ini.
				container.setInAnimation(lefinAnimation);
				container.setOutAnimation(rightoutAnimation);
				refreshData(curPosition);
				if (player == null) {
					autoPlay();
				}
				player.playAnother(titlepath);
			}
		}
	};
	/**
	 * Called when the user selects a word in either subtitle view. Any card already open is hidden
	 * before the new selection is checked.
	 */
	private TextPageSelectTextCallBack textPageCallBack = new TextPageSelectTextCallBack() {
		public void selectTextEvent(String word, String sentence, String local,
				String musicname, String market, String pack) {
			wordCard.setVisibility(View.GONE);
			// matches() tests the whole selection, so only a run of ASCII letters gets through.
			// Something like "don't" or "well-known" shows the take-the-word toast instead.
			if (word.matches("^[a-zA-Z]*")) {
				// A lookup needs the network. When it is offline only a toast is shown and the
				// card stays hidden.
				if (CheckNetWork.isNetworkAvailable(ListeningQuestionDetail.this)) {
					// 查词
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word, sentence, local, musicname,
							market, pack);
				} else {
					Toast.makeText(ListeningQuestionDetail.this,
							R.string.play_check_network, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				CustomToast.showToast(ListeningQuestionDetail.this,
						R.string.play_please_take_the_word, 1000);
			}

		}

		public void selectParagraph(int paragraph) {
		}
	};

	/**
	 * A Handler created without a Looper binds to the thread that builds this activity, which is
	 * the main thread, so the subtitle views are only touched there. Message 0 syncs the
	 * question-and-text view, 1 clears the transcript highlight and 2 syncs the transcript view.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both sync cases skip paragraph 0, which means playback has not yet reached the first
			// timed sentence.
			switch (msg.what) {
			case 0:
				if (currParagraph != 0) {
					currentTextViewTQ.snyParagraphTQ(currParagraph);
				}
				break;

			case 1:
				currentTextViewT.unsnyParagraph();
				break;

			case 2:
				if (currParagraph != 0) {
					currentTextViewT.snyParagraphT(currParagraph);
				}
				break;
			}
		}
	};

	/**
	 * Swipe detector that uses only horizontal distance, with a threshold of 100 pixels between
	 * the down and up points.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		float oldx = 0;
		float newx = 0;
		float distance = 100;

		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_DOWN is consumed by returning true, so that the same view keeps receiving the
			// ACTION_UP of that gesture.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldx = event.getX();
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				newx = event.getX();
				// Example: a press at x=50 released at x=180 gives 130, which is at least 100, so
				// it moves to the next item. A release at x=-60 from the same start gives -110 and
				// moves to the previous item.
				if (newx - oldx >= distance) {
					curPosition++;
					refreshData(curPosition);
					player.playAnother(titlepath);
				} else if (newx - oldx <= -distance) {
					curPosition--;
					refreshData(curPosition);
					player.playAnother(titlepath);
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * 第一次进入 创建
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ini, findView, setView and addListener must run in this order, because each one reads
		// fields the previous one sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_base2);
		this.mContext = this;
		// The wait dialog covers the synchronous setup below and is dismissed once autoPlay has
		// been considered.
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();
		intent = getIntent();
		title = intent.getStringExtra("title");
		// When the extra is missing, -1 becomes the start position. The section lookups below read
		// index directly.
		index = intent.getIntExtra("index", -1);
		year = intent.getStringExtra("year");
		type = intent.getStringExtra("type");
		test = intent.getBooleanExtra("test", false);

		// 统计用的题型位置
		int listPosition;
		// Number_text comes from the Number of the first sentence of the chosen A, B or C item,
		// and only when that DataManager list is non-empty. Type_text names the section for the
		// server. listPosition is used only in the entry statistics: for example, section C item 3
		// gives "ListView_2_3".
		switch (type) {
		case "A":
			if (DataManager.Instance().sectionAtext != null
					&& DataManager.Instance().sectionAtext.size() > 0) {
				Number_text = DataManager.Instance().sectionAtext.get(index).subTexts
						.get(0).Number;
			}
			Type_text = "newtype";
			listPosition = 0;
			break;
		case "B":
			if (DataManager.Instance().sectionBtext != null
					&& DataManager.Instance().sectionBtext.size() > 0) {
				Number_text = DataManager.Instance().sectionBtext.get(index).subTexts
						.get(0).Number;
			}
			Type_text = "logcon";
			listPosition = 1;
			break;
		case "C":
			if (DataManager.Instance().sectionCtext != null
					&& DataManager.Instance().sectionCtext.size() > 0) {
				Number_text = DataManager.Instance().sectionCtext.get(index).subTexts
						.get(0).Number;
			}
			Type_text = "passage";
			listPosition = 2;
			break;
		case "D":
			listPosition = 3;
			break;
		default:
			listPosition = 3;
			break;
		}

		// The non-test section C branch of ini appends to this list without a null check, so an
		// empty list has to exist before ini runs.
		if (sectiontext == null) {
			sectiontext = new ArrayList<Text>();
		}

		// findView reads sectiontext.get(0).Sound for the header, so ini must already have filled
		// sectiontext with at least one sentence.
		ini(); // 初始化数据
		findView(); // 绑定控件
		setView(); // 设置页面数据
		addListener(); // 控件事件
		// Playback starts on its own only when auto-next is enabled. The same setting also
		// controls moving to the next item after a clip ends.
		ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
		// 是否自动播放
		if (SettingConfig.Instance(this).isAutoNextTitle()) {
			autoPlay();
		}
		wettingDialog.dismiss();
		// Starts the asynchronous translation fetch, which shows its own wait dialog and rebinds
		// both subtitle views when the fetch succeeds.
		iniTextDate();

		// Logs the entry from the paper list. from_position_code combines the section position
		// with the item index.
		UserCountInfo userCountInfo4 = new UserCountInfo();
		userCountInfo4.page_code = "ListeningQuestionDetail";
		userCountInfo4.page_name = "听力真题详情";
		userCountInfo4.from_page_code = "ListeningTestPaperList";
		userCountInfo4.from_page_name = "听力真题题目列表";
		userCountInfo4.from_position_code = "ListView_" + listPosition + "_"
				+ index;
		userCountInfo4.from_position_name = "" + title;
		userCountInfo4.vendor = ConfigManager.Instance(
				ListeningQuestionDetail.this).loadString("channel")
				+ "";
		userCountInfo4.content_type = "test_content_detail";
		userCountInfo4.ext1 = "" + year;
		userCountInfo4.ext2 = "" + title;
		userCountInfo4.ext3 = "" + index;
		userCountInfo4.ext4 = ""
				+ DataManager.Instance().PageStats_Number_text;
		ApplicationUIUtils.setPageStatslog(userCountInfo4);

		// 默认问题统计
		UserCountInfo userCountInfo = new UserCountInfo();
		// The question page is the one initially shown, so its page view is logged here in the
		// same form a tab click would log it.
		userCountInfo.page_code = "question";
		userCountInfo.page_name = "问题";
		userCountInfo.from_page_code = "ListeningQuestionDetail";
		userCountInfo.from_page_name = "听力真题详情";
		userCountInfo.from_position_code = "Button_" + 0;
		userCountInfo.from_position_name = "问题";
		userCountInfo.vendor = ConfigManager.Instance(
				ListeningQuestionDetail.this).loadString("channel")
				+ "";
		userCountInfo.content_type = "test_content_detail";
		userCountInfo.ext1 = "" + year;
		userCountInfo.ext2 = "" + title;
		userCountInfo.ext3 = "" + index;
		userCountInfo.ext4 = ""
				+ DataManager.Instance().PageStats_Number_text;
		ApplicationUIUtils.setPageStatslog(userCountInfo);
		DataManager.Instance().PageAdapter = "question";
		DataManager.Instance().PageAdapterName = "问题";

		// A second request with the same year, Number_text and Type_text parameters. It builds the
		// timed sentence list stored in DataManager.
		getFragmentDate();

		toDownloadPage();
	}

	/**
	 * Fetches translations on an IO thread and applies them on the main thread. A sentence
	 * receives SentenceCN only when a returned entry matches both its NumberIndex (compared as
	 * text) and its exact Sentence, and that entry's Chinese text is non-empty. Sentences with no
	 * match keep whatever SentenceCN they already had.
	 */
	private void iniTextDate() {
		mDialog = DialogThridUtils
				.showWaitDialog(this, "请稍等~加载翻译中", true, true);
		ReviewsService service = ServiceFactory.createService(
				"http://api.example/", ReviewsService.class);
		DensityUtil.LogiUtil(
				"getTextListendate",
				"iniTextDate: year===" + year + "===Number_text===" + Number_text
						+ "===Type_text===" + Type_text);
		// The course code sent with the request is "cet4", and the other three parameters are the
		// fields chosen in onCreate.
		service.getTextListendate(year, Number_text + "", "cet4", Type_text)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextListenResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// An UnknownHostException is ignored here. Any other error closes the wait
						// dialog.
						if (e instanceof UnknownHostException) {
						} else
							DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextListenResponse Response) {
						// Only a result code of 200 with a non-empty info list changes
						// sectiontext. The dialog is closed at the end in every case.
						if (200 == Response.getResult_code()
								&& Response.getInfo() != null
								&& Response.getInfo().size() > 0) {
							ArrayList<TextListenInfo> sentences;
							sentences = Response.getInfo();
							// Every sentence is compared with every returned entry. When several
							// entries match, the last one with non-empty Chinese text wins.
							for (Text item : sectiontext) {
								for (TextListenInfo senitem : sentences) {
									if (senitem.numberindex
											.equals(item.NumberIndex + "")) {
										if (senitem.sentence.equals(item.Sentence + "")) {
											if (!TextUtils
													.isEmpty(senitem.sentencecn)) {
												DensityUtil
														.LogiUtil(
																"getTextListendate",
																"onNext: item.senindex ==="
																		+ senitem.sentencecn);
												item.SentenceCN = senitem.sentencecn
														+ "";
											}
										}
									}
								}

							}
							// The views are given the same list object again so that they pick up
							// the new SentenceCN values. Both also get the callback, the label and
							// initSubtitleSum, exactly as setView does.
							currentTextViewTQ.setTextList(sectiontext);
							currentTextViewTQ
									.setTpstcb(ListeningQuestionDetail.this.textPageCallBack);
							if (sectiontext.size() > 0)
								currentTextViewTQ.AttributeSet(year,
										TransTextTime(year),
										"cet6_listening_text",
										sectiontext.get(0).NumberIndex + "");
							if (sectiontext.size() > 0)
								currentTextViewT.AttributeSet(year,
										TransTextTime(year),
										"cet6_listening_text",
										sectiontext.get(0).NumberIndex + "");
							currentTextViewTQ
									.initSubtitleSum("ListeningQuestionDetail");
							currentTextViewT.setTextList(sectiontext);
							currentTextViewT
								.setTpstcb(ListeningQuestionDetail.this.textPageCallBack);
							currentTextViewT
									.initSubtitleSum("ListeningQuestionDetail");
						}
						DialogThridUtils.closeDialog(mDialog);
					}
				});



	}

	/**
	 * 初始化数据
	 * 
	 * @param year
	 * @param type
	 */
	private void initData(String year, String type) {
		// Removes the year, month, set, number and edition markers so that only the key used by
		// the database tables remains. For example, "2019年12月第1套" becomes "2019121".
		String yearStr = year.replace("年", "").replace("月", "")
				.replace("第", "").replace("套", "").replace("星火版", "");
		// All shared section lists are emptied first so that data from another year or section
		// cannot mix in. The C, D and explains branches then replace the list objects with query
		// results instead of filling the cleared ones.
		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();
		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();
		DataManager.Instance().explains.clear();
		// A new database helper is created on every call, and the queries run synchronously on the
		// calling thread.
		TLDBCet4Helper helper = new TLDBCet4Helper(this);
		// 非模拟考试
		if (!test) {
			// Outside test mode, section A reads the A answer and text tables and walks
			// titleListA. Items whose title contains "-", meaning a range of questions, go into
			// the B lists, and the rest go into the A lists. An index is used only when both query
			// results are long enough.
			if (type.equals("A")) {
				ArrayList tempSectionAanswerA = new ArrayList();
				tempSectionAanswerA = helper
						.getSectionAByYear(yearStr, helper.TABLE_ANSWERA4);
				ArrayList tempSectionAtexts = new ArrayList();
				tempSectionAtexts = helper.getTextsByYear(
						yearStr, helper.TABLE_TEXTA4, 0);
				for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
					if (i < tempSectionAanswerA.size()
							&& i < tempSectionAtexts.size()) {
						// 判断是第几套星火版的A部分，有少选择的和多选择的
						if (DataManager.Instance().titleListA.get(i).contains(
								"-")) {
							((ArrayList) DataManager.Instance().sectionAnswerB)
									.add(tempSectionAanswerA.get(i));
							((ArrayList) DataManager.Instance().sectionBtext)
									.add(tempSectionAtexts.get(i));
						} else {
							((ArrayList) DataManager.Instance().sectionAnswerA)
									.add(tempSectionAanswerA.get(i));
							((ArrayList) DataManager.Instance().sectionAtext)
									.add(tempSectionAtexts.get(i));
						}
					}
				}
			}
			// The same split as in section A, from the same A tables, but driven by titleListB.
			// Item i therefore pairs with answer row i and text row i.
			if (type.equals("B")) {
				ArrayList tempSectionAanswerA = new ArrayList();
				tempSectionAanswerA = helper
						.getSectionAByYear(yearStr, helper.TABLE_ANSWERA4);
				ArrayList tempSectionAtexts = new ArrayList();
				tempSectionAtexts = helper.getTextsByYear(
						yearStr, helper.TABLE_TEXTA4, 0);
				for (int i = 0; i < DataManager.Instance().titleListB.size(); i++) {
					if (i < tempSectionAanswerA.size()
							&& i < tempSectionAtexts.size()) {
						// 判断是第几套星火版的A部分，有少选择的和多选择的
						if (DataManager.Instance().titleListB.get(i).contains(
								"-")) {
							((ArrayList) DataManager.Instance().sectionAnswerB)
									.add(tempSectionAanswerA.get(i));
							((ArrayList) DataManager.Instance().sectionBtext)
									.add(tempSectionAtexts.get(i));
						} else {
							((ArrayList) DataManager.Instance().sectionAnswerA)
									.add(tempSectionAanswerA.get(i));
							((ArrayList) DataManager.Instance().sectionAtext)
									.add(tempSectionAtexts.get(i));
						}
					}
				}
			}
			// Section C reads the tables named B4 with text flag 1, and section D reads the C4
			// tables through their own query methods.
			if (type.equals("C")) {
				DataManager.Instance().sectionAnswerC = helper
						.getSectionAByYear(yearStr, helper.TABLE_ANSWERB4);
				DataManager.Instance().sectionCtext = helper
						.getTextsByYear(yearStr, helper.TABLE_TEXTB4, 1);
			}
			if (type.equals("D")) {
				DataManager.Instance().sectionAnswerD = helper.getSectionCbyYear(
						yearStr, helper.TABLE_ANSWERC4);
				DataManager.Instance().sectionDtext = helper.getTextCsByYear(
						yearStr, helper.TABLE_TEXTC4);
			}

			// The explanations are reloaded for every type with flag 1.
			DataManager.Instance().explains = helper
					.getExplains(yearStr, helper.TABLE_EXPLAIN4, 1);

		}

		else {

			// In test mode every type fills sectionAnswerB and sectionBtext from its own TEST
			// tables, so the other section lists stay empty after the clear above.
			if (type.equals("A")) {
				DataManager.Instance().sectionAnswerB = helper
						.getSectionAByYear(yearStr, helper.TABLE_TEST_ANSWERA4);
				DataManager.Instance().sectionBtext = helper
						.getTextsByYear(yearStr, helper.TABLE_TEST_TEXTA4, 0);
			}
			if (type.equals("B")) {
				DataManager.Instance().sectionAnswerB = helper
						.getSectionAByYear(yearStr, helper.TABLE_TEST_ANSWERB4);
				DataManager.Instance().sectionBtext = helper
						.getTextsByYear(yearStr, helper.TABLE_TEST_TEXTB4, 0);
			}
			if (type.equals("C")) {
				DataManager.Instance().sectionAnswerB = helper
						.getSectionAByYear(yearStr, helper.TABLE_TEST_ANSWERC4);
				DataManager.Instance().sectionBtext = helper
						.getTextsByYear(yearStr, helper.TABLE_TEST_TEXTC4, 0);
			}
			DataManager.Instance().explains = helper
					.getExplains(yearStr, helper.TABLE_TEST_EXPLAIN4, 1);

		}
	}

	/**
	 * 初始化当前题目的数据
	 */
	public void ini() {
		// Chooses the current item's answers, transcript and audio path and creates the adapter.
		// The same selection is later repeated by both refreshData overloads.
		String yearStr = year;
		if (year.equals("2016060")) {
			yearStr = "2016060";
		}

		String type = this.type;
		// From here on, curPosition is the working position, and the index field keeps the value
		// it was given from the intent.
		curPosition = index;
		// 最主要的就是这个选择题的容器
		ArrayList<AnswerAB> tempSectionAanswer = new ArrayList<AnswerAB>();
		// 听力真题点击按钮模拟考试
		if (test) {
			// In test mode every section selects its answers by question range rather than by
			// position.
			isSectionD = false;
			if (type.equals("A")
					&& DataManager.Instance().titleListA.size() > curPosition) {
				String tempTitle = DataManager.Instance().titleListA
						.get(curPosition);

				sectionAnswer = DataManager.Instance().sectionAnswerA;

				titleList = DataManager.Instance().titleListA;
				titlepath = DataManager.pathRoot + "/" + yearStr + "/"
						+ DataManager.Instance().titleListA.get(curPosition);

				// A missing local file falls back to the remote URL built from the same year and
				// file name. fileIsExists returns false for any path that is not a file on the
				// device.
				if (!fileIsExists(titlepath)) {
					titlepath = "http://audio.example/4/" + yearStr + "/"
							+ DataManager.Instance().titleListA.get(curPosition);
				}// 还没下载，走链接

				// The title's prefix, suffix and ".mp3" are removed and the rest is split on "-".
				// For example, "第5-8题.mp3" gives p=5 and q=8, while "第3题.mp3" gives the single
				// part "3", so p=q=3.
				tempTitle = tempTitle.replace("第", "");
				tempTitle = tempTitle.replace("题", "");
				tempTitle = tempTitle.replace(".mp3", "");
				String[] tempIndexs = tempTitle.split("-");
				sectiontext = DataManager.Instance().sectionAtext.get(
						curPosition).subTexts;

				// 题的选项
				int p = Integer.parseInt(tempIndexs[0].trim());
				int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1]
						.trim());
				// Keeps every answer whose Number lies between p and q, inclusive, in the order of
				// the source list.
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= p
							&& sectionAnswer.get(i).Number <= q) {
						tempSectionAanswer.add(sectionAnswer.get(i));
					}
				}
			} else if (type.equals("B")
					&& DataManager.Instance().titleListB.size() > curPosition) {
				String tempTitle = DataManager.Instance().titleListB
						.get(curPosition);

				sectionAnswer = DataManager.Instance().sectionAnswerB;

				titleList = DataManager.Instance().titleListB;
				titlepath = DataManager.pathRoot + "/" + yearStr + "/"
						+ DataManager.Instance().titleListB.get(curPosition);
				if (!fileIsExists(titlepath)) {
					titlepath = "http://audio.example/4/" + yearStr + "/"
							+ DataManager.Instance().titleListB.get(curPosition);
				}// 保证路径是对的，下载地址的题目音频音乐
				tempTitle = tempTitle.replace("第", "");
				tempTitle = tempTitle.replace("题", "");
				tempTitle = tempTitle.replace(".mp3", "");
				String[] tempIndexs = tempTitle.split("-");
				sectiontext = DataManager.Instance().sectionBtext.get(
						curPosition).subTexts;

				int p = Integer.parseInt(tempIndexs[0].trim());
				int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1]
						.trim());
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= p
							&& sectionAnswer.get(i).Number <= q) {
						tempSectionAanswer.add(sectionAnswer.get(i));
					}
				}
			} else if (type.equals("C")
					&& DataManager.Instance().titleListC.size() > curPosition) {
				String tempTitle = DataManager.Instance().titleListC
						.get(curPosition);

				sectionAnswer = DataManager.Instance().sectionAnswerC;

				titleList = DataManager.Instance().titleListC;
				titlepath = DataManager.pathRoot + "/" + yearStr + "/"
						+ DataManager.Instance().titleListC.get(curPosition);

				if (!fileIsExists(titlepath)) {
					titlepath = "http://audio.example/4/" + yearStr + "/"
							+ DataManager.Instance().titleListC.get(curPosition);
				}// 如果没下载，走网络通道

				tempTitle = tempTitle.replace("第", "");
				tempTitle = tempTitle.replace("题", "");
				tempTitle = tempTitle.replace(".mp3", "");
				String[] tempIndexs = tempTitle.split("-");
				sectiontext = DataManager.Instance().sectionCtext.get(
						curPosition).subTexts;

				int p = Integer.parseInt(tempIndexs[0].trim());
				int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1]
						.trim());
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= p
							&& sectionAnswer.get(i).Number <= q) {
						tempSectionAanswer.add(sectionAnswer.get(i));
					}
				}
			}
			// The explanations are shared by all sections and are not filtered per item.
			sectionExplain = DataManager.Instance().explains;
		} else if (type.equals("A")
				&& DataManager.Instance().titleListA.size() > curPosition) {
			// Outside test mode, section A uses one answer and one transcript, both at the same
			// position as the title.
			isSectionD = false;

			String temp = DataManager.Instance().titleListA.get(curPosition);
			temp = temp.replace("第", "");
			temp = temp.replace("题", "");
			temp = temp.replace(".mp3", "");

			titleList = DataManager.Instance().titleListA;
			sectionAnswer = DataManager.Instance().sectionAnswerA;

			sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;

			sectionExplain = DataManager.Instance().explains;
			tempSectionAanswer.add(sectionAnswer.get(curPosition));

			titlepath = DataManager.pathRoot + "/" + yearStr + "/"
					+ DataManager.Instance().titleListA.get(curPosition);

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/"
						+ DataManager.Instance().titleListA.get(curPosition);
			}

		} else if (type.equals("B")
				&& DataManager.Instance().titleListB.size() > curPosition) {
			// Section B selects answers by question range. The transcript comes from sectionBtext
			// at the index of the answer whose Number equals p, so sectionBtext must line up with
			// sectionAnswerB. If no answer has Number p, sectiontext keeps its earlier value.
			isSectionD = false;
			String tempTitle = DataManager.Instance().titleListB
					.get(curPosition);
			tempTitle = tempTitle.replace("第", "");
			tempTitle = tempTitle.replace("题", "");
			tempTitle = tempTitle.replace(".mp3", "");
			String[] tempIndexs = tempTitle.split("-");

			sectionAnswer = DataManager.Instance().sectionAnswerB;

			int p = Integer.parseInt(tempIndexs[0].trim());
			int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1].trim());
			for (int i = 0; i < sectionAnswer.size(); i++) {
				if (sectionAnswer.get(i).Number >= p
						&& sectionAnswer.get(i).Number <= q) {
					tempSectionAanswer.add(sectionAnswer.get(i));
					if (sectionAnswer.get(i).Number == p) {
						sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
					}
				}
			}

			titleList = DataManager.Instance().titleListB;

			sectionExplain = DataManager.Instance().explains;

			titlepath = DataManager.pathRoot + "/" + yearStr + "/"
					+ DataManager.Instance().titleListB.get(curPosition);

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/"
						+ DataManager.Instance().titleListB.get(curPosition);
			}
		} else if (type.equals("C")
				&& DataManager.Instance().titleListC.size() > curPosition) {
			isSectionD = false;
			String tempTitle = DataManager.Instance().titleListC
					.get(curPosition);
			tempTitle = tempTitle.replace("第", "");
			tempTitle = tempTitle.replace("题", "");
			tempTitle = tempTitle.replace(".mp3", "");
			String[] tempIndexs = tempTitle.split("-");

			sectionAnswer = DataManager.Instance().sectionAnswerC;

			int p = Integer.parseInt(tempIndexs[0].trim()); // 选项一开始的部分
			int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1].trim());// 选项的结束
			// Section C also selects by question range. Unlike section B, the sentences from the
			// first question's index are appended to the existing sectiontext rather than
			// replacing it, and only when that index is within sectionCtext.
			for (int i = 0; i < sectionAnswer.size(); i++) {
				if (sectionAnswer.get(i).Number >= p
						&& sectionAnswer.get(i).Number <= q) {
					tempSectionAanswer.add(sectionAnswer.get(i));

					// 将课文放进容器
					if (sectionAnswer.get(i).Number == p) {
						if (i < DataManager.Instance().sectionCtext.size()) {
							for (int j = 0; j < DataManager.Instance().sectionCtext
									.get(i).subTexts.size(); j++) {
								sectiontext
										.add(DataManager.Instance().sectionCtext
												.get(i).subTexts.get(j));
							}
						}
					}
				}
			}

			titleList = DataManager.Instance().titleListC;
			sectionAnswer = DataManager.Instance().sectionAnswerC;

			sectionExplain = DataManager.Instance().explains;

			titlepath = DataManager.pathRoot + "/" + yearStr + "/"
					+ DataManager.Instance().titleListC.get(curPosition);

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/"
						+ DataManager.Instance().titleListC.get(curPosition);
			}
		} else if (type.equals("D")
				&& DataManager.Instance().titleListD.size() > curPosition) {
			// Section D copies every subTextC of every sectionDtext entry into a Text, using
			// Timing1 as its Timing. The sentences are aligned in order with the questions of
			// sectionAnswerD, where num points at the next question not yet matched.
			isSectionD = true;

			if (curPosition <= DataManager.Instance().titleListD.size()
					&& DataManager.Instance().titleListD.size() > 0) {

				String temp = DataManager.Instance().titleListD.get(curPosition);
				temp = temp.replace("第", "");
				temp = temp.replace("题", "");
				temp = temp.replace(".mp3", "");
				String[] tempIndexs = temp.split("-");

				if (sectionAnswer == null) {
					sectionAnswer = new ArrayList<AnswerAB>();
				}
				if (sectiontext == null) {
					sectiontext = new ArrayList<Text>();
				}

				// num advances only when a sentence matches a question. Once every question has
				// matched, the remaining sentences are skipped completely and are added neither to
				// sectiontext nor to the answer rows.
				int num = 0;
				for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
					for (int k = 0; k < DataManager.Instance().sectionDtext
							.get(j).subTextCs.size(); k++) {
						Text dTempText = new Text();
						dTempText.NumberIndex = DataManager.Instance().sectionDtext
								.get(j).subTextCs.get(k).NumberIndex;
						dTempText.Timing = DataManager.Instance().sectionDtext
								.get(j).subTextCs.get(k).Timing1;
						dTempText.Sentence = DataManager.Instance().sectionDtext
								.get(j).subTextCs.get(k).Sentence;

						// Sentences and questions are compared word by word after splitting on
						// single spaces.
						String[] temp1 = dTempText.Sentence.split(" ");

						if (num < DataManager.Instance().sectionAnswerD.size()) {
							String[] temp2 = DataManager.Instance().sectionAnswerD
									.get(num).Question.split(" ");
							// A sentence matches the current question when its first two words are
							// equal to the question's, or when its last two words are. For
							// example, the question "Why did he leave early?" and the sentence
							// "Why did the meeting end?" match on "Why did".
							if (temp1[0].equals(temp2[0])) {
								if (temp1[1].equals(temp2[1])) {
									currentAnswer = new AnswerAB();
									currentAnswer.Answer = currentAnswer.Answer
											+ DataManager.Instance().sectionAnswerD
													.get(num).Answer;
									currentAnswer.TestTime = DataManager.Instance().sectionAnswerD
											.get(num).TestTime;
									currentAnswer.Question = currentAnswer.Question
											+ DataManager.Instance().sectionAnswerD
													.get(num).Question;
									currentAnswer.Number = DataManager.Instance().sectionAnswerD
											.get(num).Number;
									currentAnswer.localSound = DataManager.Instance().sectionAnswerD
											.get(num).localSound;
									currentAnswer.Sound = DataManager.Instance().sectionAnswerD
											.get(num).Sound;
									tempSectionAanswer.add(currentAnswer);
									currentAnswer = null;
									num++;
								} else {
									// A sentence that shares its first word and its last word, but
									// not the second word or the second-to-last word, gets no
									// answer row, although it is still added to sectiontext.
									if (temp1[temp1.length - 1]
											.equals(temp2[temp2.length - 1])) {
										if (temp1[temp1.length - 2]
												.equals(temp2[temp2.length - 2])) {
											currentAnswer = new AnswerAB();
											currentAnswer.Answer = currentAnswer.Answer
													+ DataManager.Instance().sectionAnswerD
															.get(num).Answer;
											currentAnswer.TestTime = DataManager.Instance().sectionAnswerD
													.get(num).TestTime;
											currentAnswer.Question = currentAnswer.Question
													+ DataManager.Instance().sectionAnswerD
															.get(num).Question;
											currentAnswer.Number = DataManager.Instance().sectionAnswerD
													.get(num).Number;
											currentAnswer.localSound = DataManager.Instance().sectionAnswerD
													.get(num).localSound;
											currentAnswer.Sound = DataManager.Instance().sectionAnswerD
													.get(num).Sound;
											tempSectionAanswer.add(currentAnswer);
											currentAnswer = null;
											num++;
										}
									} else {
										// A sentence that does not match becomes a display-only
										// row: its own text and NumberIndex, with empty Answer,
										// TestTime and sound fields.
										currentAnswer = new AnswerAB();
										currentAnswer.Answer = "";
										currentAnswer.TestTime = "";
										currentAnswer.Question = dTempText.Sentence;
										currentAnswer.Number = dTempText.NumberIndex;
										currentAnswer.localSound = "";
										currentAnswer.Sound = "";
										tempSectionAanswer.add(currentAnswer);
										currentAnswer = null;
									}
								}
							} else {
								// When the first words differ, only the last two words are
								// compared. The outcomes are the same as above: a match, no row,
								// or a display-only row.
								if (temp1[temp1.length - 1].equals(temp2[temp2.length - 1])) {
									if (temp1[temp1.length - 2]
											.equals(temp2[temp2.length - 2])) {
										currentAnswer = new AnswerAB();
										currentAnswer.Answer = currentAnswer.Answer
												+ DataManager.Instance().sectionAnswerD
														.get(num).Answer;
										currentAnswer.TestTime = DataManager.Instance().sectionAnswerD
												.get(num).TestTime;
										currentAnswer.Question = currentAnswer.Question
												+ DataManager.Instance().sectionAnswerD
														.get(num).Question;
										currentAnswer.Number = DataManager.Instance().sectionAnswerD
												.get(num).Number;
										currentAnswer.localSound = DataManager.Instance().sectionAnswerD
												.get(num).localSound;
										currentAnswer.Sound = DataManager.Instance().sectionAnswerD
												.get(num).Sound;
										tempSectionAanswer.add(currentAnswer);
										currentAnswer = null;
										num++;
									}
								} else {
									currentAnswer = new AnswerAB();
									currentAnswer.Answer = "";
									currentAnswer.TestTime = "";
									currentAnswer.Question = dTempText.Sentence;
									currentAnswer.Number = dTempText.NumberIndex;
									currentAnswer.localSound = "";
									currentAnswer.Sound = "";
									tempSectionAanswer.add(currentAnswer);
									currentAnswer = null;
								}
							}
							// Every sentence examined while num is still in range goes into the
							// transcript, whether or not it matched a question.
							sectiontext.add(dTempText);
						}
					}
				}
			}

			titleList = DataManager.Instance().titleListD;
			sectionExplain = DataManager.Instance().explains;

			// The section D audio path is built from indexC rather than from the title list. For
			// example, yearStr "2019121" with indexC 2 gives pathRoot + "/2019121/C2.mp3".
			titlepath = DataManager.pathRoot + "/" + yearStr + "/C" + indexC
					+ ".mp3";

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/C"
						+ indexC + ".mp3";
			}
		}

		// 同步学习记录相关参数
		getDeviceInfo = new GetDeviceInfo(this);
		studyRecordInfo = new StudyRecordInfo();
		// The app id, app name and lesson fields are fixed here. The IP address, device id and
		// device type are read from the device.
		studyRecordInfo.appId = "YOUR_APP_ID";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet6";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";

		// setView attaches these animations to the container, and the item-change listeners swap
		// between the two pairs.
		lefinAnimation = AnimationUtils
				.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils
				.loadAnimation(this, R.anim.slide_left_in);

		// A single adapter is built from the selected answer rows, the type, the text callback,
		// the study record, the audio path and the section D flag. addListener attaches it to both
		// list views, and refreshData updates its fields directly.
		adapter = new TitleQuestionAdapter(this, tempSectionAanswer, this.type,
				textPageCallBack, studyRecordInfo, titlepath, isSectionD);

		adapter.title = title;

		// This mode is loaded here, but setView, which runs next in onCreate, sets curView back to
		// 0.
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
	}

	/**
	 * 绑定控件
	 */
	public void findView() {
		// Only looks up the views and sets up the header. Listeners are attached later in
		// addListener.
		backButton = (Button) this.findViewById(R.id.title_base_back);
		titleNameTextView = (TextView) this.findViewById(R.id.title_base_title_text);
		favTitleImageView = (ImageView) this.findViewById(R.id.title_base_fav_title);
		switchTQImageView = (ImageView) this.findViewById(R.id.title_base_switch_mode);
		shaerImageView = (Button) this.findViewById(R.id.share);
		prevTitleButton = (LinearLayout) this.findViewById(R.id.title_base_prev);
		ig_prevTitleButton = (ImageView) this.findViewById(R.id.ig_title_base_prev);
		preSpeedButton = (LinearLayout) this.findViewById(R.id.title_base_prev_sen);
		ig_preSpeedButton = (ImageView) this.findViewById(R.id.ig_title_base_prev_sen);
		switchSPButton = (LinearLayout) this.findViewById(R.id.title_base_pause_start);
		ig_switchSPButton = (ImageView) this.findViewById(R.id.ig_title_base_pause_start);
		nextSpeedButton = (LinearLayout) this.findViewById(R.id.title_base_next_sen);
		ig_nextSpeedButton = (ImageView) this.findViewById(R.id.ig_title_base_next_sen);
		nextTitleButton = (LinearLayout) this.findViewById(R.id.title_base_next);
		ig_nextTitleButton = (ImageView) this.findViewById(R.id.ig_title_base_next);
		seekBar = (SeekBar) this.findViewById(R.id.title_base_seekbar);
		ig_listen_bg_show = (ImageView) this.findViewById(R.id.ig_listen_bg_show);
		title_base_linearlayout_play_control = (LinearLayout) this.findViewById(R.id.title_base_linearlayout_play_control);
		yusu_ll = (LinearLayout) this.findViewById(R.id.yusu_ll);
		yusu_tv = (TextView) this.findViewById(R.id.yusu_tv);
		// 题目显示隐藏
		question_show_ll = (LinearLayout) this.findViewById(R.id.question_show_ll);
		question_show_ig = (ImageView) this.findViewById(R.id.question_show_ig);

		container = (ViewFlipper) this.findViewById(R.id.title_base_container);
		answerListViewTQ = (ListView) this.findViewById(R.id.title_tq_list);
		currentTextViewTQ = (SubtitleSynView) this
				.findViewById(R.id.title_tq_textpage);
		answerListViewQ = (ListView) this.findViewById(R.id.title_q_list);
		currentTextViewT = (SubtitleSynView) this
				.findViewById(R.id.title_t_textpage);
		wordCard = (WordCard) this.findViewById(R.id.title_base_wordcard);
		btn_download = (TextView) this.findViewById(R.id.btn_download);
		btn_downloading = (TextView) this.findViewById(R.id.btn_downloading);
		btn_downloaded = (TextView) this.findViewById(R.id.btn_downloaded);
		btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
		// 词汇本
		btn_title_word = (Button) this.findViewById(R.id.btn_title_word);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_word.setVisibility(View.VISIBLE);
		btn_title_word.setBackgroundResource(R.drawable.word);

		tv_title_name = (Button) this.findViewById(R.id.btn_title);
		// A title containing the 2016年06月 marker that is shorter than 9 characters is renamed, and
		// the resulting form ending in 第0套 is then renamed a second time.
		if (title.contains("2016年06月") && title.length() < 9) {
			title = title.replace("2016年06月", "新题型模拟题");
			title = title.replace("新题型模拟题第0套", "官方新题型样卷");
		}

		// Titles carrying the edition marker keep characters 0 to 8 and everything from character
		// 12 onward, so characters 9 to 11 are dropped; any marker left over is then removed. For
		// example, a 14-character title keeps characters 0 to 8 and 12 to 13.
		if (title.contains("星火版")) {
			String headStr = title.substring(0, 9);
			String endStr = title.substring(12);
			title = headStr + endStr;
			title = title.replace("星火版", "");
		}
		// The header is built from the first transcript sentence's Sound name without ".mp3", the
		// title with a line break added after the month, and DataManager's PageStats_Number_text.
		String soundName = sectiontext.get(0).Sound;
		soundName = soundName.replace(".mp3", "");
		tv_title_name.setText(title.replace("月", "月 英语四级\n") + DataManager.Instance().PageStats_Number_text + " 第"
				+ soundName + "题");
	}

	/**
	 * 设置页面数据
	 */
	public void setView() {
		// Binds both subtitle views to the current sectiontext and the shared selection callback.
		// onCreate and both refreshData overloads call this.
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setTpstcb(textPageCallBack);
		// The year is read again from the intent on every call, so the label always reflects the
		// original extra.
		year = intent.getStringExtra("year");

		// AttributeSet needs the first sentence's NumberIndex, so it is skipped when the
		// transcript is empty.
		if (sectiontext.size() > 0)
			currentTextViewTQ.AttributeSet(year, TransTextTime(year),
					"cet6_listening_text", sectiontext.get(0).NumberIndex + "");
		if (sectiontext.size() > 0)
			currentTextViewT.AttributeSet(year, TransTextTime(year),
					"cet6_listening_text", sectiontext.get(0).NumberIndex + "");
		currentTextViewTQ.initSubtitleSum("ListeningQuestionDetail");
		currentTextViewT.setTextList(sectiontext);
		currentTextViewT.setTpstcb(textPageCallBack);
		currentTextViewT.initSubtitleSum("ListeningQuestionDetail");

		// The saved page is shown and the forward animation pair is set, but the lines below
		// override this result.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
		// curView is set from "slideChangeQuestion" here and then reset right after.
		if (ConfigManager.Instance(this).loadBoolean("slideChangeQuestion")) {
			curView = 2;
		} else {
			curView = 0;
		}

		// Whatever the earlier lines chose, every call ends on child 0 with the question tab
		// highlighted, including each call made from refreshData after an item change.
		container.setDisplayedChild(0);// 分为三个部分，0,1,2,分别是问题，原文，组合
		curView = 0;
		toDownloadPage();
	}

	/**
	 * 控件事件
	 */
	public void addListener() {
		// Attaches every listener and the adapter. This must follow findView and ini, because both
		// the views and the adapter are dereferenced here.
		backButton.setOnClickListener(backOnClickListener);
		favTitleImageView.setOnClickListener(favTitleOnClickListener);
		switchTQImageView.setOnClickListener(switchTQOnClickListener);
		prevTitleButton.setOnClickListener(preTitleOnClickListener);
		preSpeedButton.setOnClickListener(preSpeedOnClickListener);
		switchSPButton.setOnClickListener(switchSpOnClickListener);
		nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
		// The next-item listener is attached to the image inside the button, while the
		// previous-item listener is attached to its layout.
		ig_nextTitleButton.setOnClickListener(nextTitleOnClickListener);
		seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
		// Both lists share one adapter, so a single notifyDataSetChanged refreshes the two of
		// them.
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);
		shaerImageView.setOnClickListener(shareClickListener);
		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);
		btn_title_left.setOnClickListener(backOnClickListener);
		// The right title button reuses the favourite listener and opens the same dialog.
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		// 指定账号点击标题进入慢速设置
		tv_title_name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the slow-speed setup screen with the current header text, but only when
				// the stored phone value contains this literal; otherwise the tap does nothing.
				if (ConfigManager.Instance(mContext).loadString("phone")
						.contains("10000000000")) {
					Intent intent = new Intent();
					intent.putExtra("title", tv_title_name.getText().toString());
					intent.setClass(ListeningQuestionDetail.this,
							SpokenSlowSetBase.class);
					startActivity(intent);
				}
			}
		});
		// 词汇本
		btn_title_word.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ListeningQuestionDetail.this,
						MyFavWordActivity.class);
				startActivity(intent);
			}
		});
		// 显示或隐藏播放控制栏
		ig_listen_bg_show.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The play controls and the seek bar are always shown or hidden together.
				if (title_base_linearlayout_play_control.getVisibility() == View.VISIBLE) {
					title_base_linearlayout_play_control.setVisibility(View.GONE);
					seekBar.setVisibility(View.GONE);
				} else {
					title_base_linearlayout_play_control.setVisibility(View.VISIBLE);
					seekBar.setVisibility(View.VISIBLE);
				}
			}
		});
		// 语速切换，仅限已登录的会员
		yusu_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Changing speed requires both a login and isVip() == 1. A logged-in user without
				// VIP gets the VIP dialog, and a user who is not logged in is sent to Login.
				if (AccountManager.Instace(mContext).checkUserLogin()) {
					if (SettingConfig.Instance(mContext).isVip() == 1) {
						// With no player yet, the tap returns without changing the label, so the
						// label and the real speed stay consistent.
						if (player == null) {
							return;
						}
						// Each tap lowers the speed by 0.1, from 1.4X down to 0.5X. The label text
						// is the only record of the current speed.
						if (yusu_tv.getText().toString().equals("1.4X")) {
							yusu_tv.setText("1.3X");
							player.setSpeed(1.3F);
						} else if (yusu_tv.getText().toString().equals("1.3X")) {
							yusu_tv.setText("1.2X");
							player.setSpeed(1.2F);
						} else if (yusu_tv.getText().toString().equals("1.2X")) {
							yusu_tv.setText("1.1X");
							player.setSpeed(1.1F);
						} else if (yusu_tv.getText().toString().equals("1.1X")) {
							yusu_tv.setText("1.0X");
							player.setSpeed(1.0F);
						} else if (yusu_tv.getText().toString().equals("1.0X")) {
							yusu_tv.setText("0.9X");
							player.setSpeed(0.9F);
						} else if (yusu_tv.getText().toString().equals("0.9X")) {
							yusu_tv.setText("0.8X");
							player.setSpeed(0.8F);
						} else if (yusu_tv.getText().toString().equals("0.8X")) {
							yusu_tv.setText("0.7X");
							player.setSpeed(0.7F);
						} else if (yusu_tv.getText().toString().equals("0.7X")) {
							yusu_tv.setText("0.6X");
							player.setSpeed(0.6F);
						} else if (yusu_tv.getText().toString().equals("0.6X")) {
							yusu_tv.setText("0.5X");
							player.setSpeed(0.5F);
						} else {
							// Any other label, including 0.5X and whatever text the layout starts
							// with, wraps around to 1.4X.
							yusu_tv.setText("1.4X");
							player.setSpeed(1.4F);
						}
						return;
					}
					DialogThridUtils.showVipWindowDialog(
							"ListeningQuestionDetail", "听力真题详情", mContext,
							true, true);
					return;
				}
				AccountManager.Instace(mContext).Login(mContext);
			}
		});
		// The initial icon reflects the stored question-visibility setting.
		if (!SettingConfig.Instance(mContext).isQuestionOn()) {
			question_show_ig.setImageDrawable(getResources().getDrawable(
					R.drawable.question_hide));
		} else {
			question_show_ig.setImageDrawable(getResources().getDrawable(
					R.drawable.question_show));
		}
		// 题目显示隐藏
		question_show_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap flips the stored setting and updates the icon, then notifies the
				// adapter so that its rows redraw.
				if (SettingConfig.Instance(mContext).isQuestionOn()) {
					SettingConfig.Instance(mContext).setQuestion(false);
					question_show_ig.setImageResource(R.drawable.question_hide);
					adapter.notifyDataSetChanged();
				} else {
					SettingConfig.Instance(mContext).setQuestion(true);
					question_show_ig.setImageResource(R.drawable.question_show);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Stops playback when the screen is destroyed, if a player was ever created.
		if (player != null) {
			player.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The VIP status is requested again on every resume, asynchronously.
		GetVipInfo();
		// 是否保持屏幕常亮
		if (ConfigManager.Instance(this).loadBoolean("keepScreenLit")) {
			// A new wake lock is acquired on every resume while keepScreenLit is set; a lock still
			// held from an earlier resume is released first, and onStop releases the one stored.
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
			wakeLock.acquire();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Playback is paused on stop unless "backgroundPlay" is set. The wake lock is released in
		// every case.
		if (!ConfigManager.Instance(this).loadBoolean("backgroundPlay")) {
			if (player != null) {
				player.pause();
			}
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	class MyPhoneStateListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {
		}
	}

	/**
	 * 自动播放
	 */
	public void autoPlay() {
		// Each call builds a new SpokenPlayer tied to the seek bar and the state listener, starts
		// titlepath, and stamps BeginTime. titlepath and studyRecordInfo must already be set by
		// ini.
		player = new SpokenPlayer(ListeningQuestionDetail.this,
				onPlayStateChangedListener, seekBar);
		player.playUrl(titlepath);
		BeginTime = getDeviceInfo.getCurrentTime();
		studyRecordInfo.BeginTime = BeginTime;
	}

	/**
	 * 获取字幕的段落
	 * 
	 * @param second
	 * @return
	 */
	public int getParagraph(int second) {
		// Returns 0 for a null or empty transcript. Otherwise it counts sentences from the start
		// until it reaches one whose Timing is later than second, which assumes the Timing values
		// rise through the list.
		int index = 0;
		if (sectiontext == null || sectiontext.size() == 0) {
			return index;
		} else {
			int counter = 0;
			// Example: with Timings of 0, 5 and 12 seconds, second 7 stops at the third entry and
			// returns 2, meaning the second sentence is playing. Second 20 returns 3.
			while (counter < sectiontext.size()) {
				if (second >= sectiontext.get(counter).Timing) {
					counter++;
				} else {
					break;
				}
			}
			index = counter;
		}
		return index;
	}

	/**
	 * 刷新数据
	 * 
	 * @param currPosition
	 */
	public void refreshData(int currPosition) {
		// Repeats ini's selection for a new position, resets the paragraph and seek bar, pushes
		// the new rows into the adapter and the new transcript into both views, and then calls
		// setView.
		String yearStr = year;
		if (year.equals("2016060")) {
			yearStr = "2016060";
		}

		String type = this.type;
		// The callers set curPosition to the same value first. Because of that, branches that read
		// index, currPosition or curPosition all see the same position.
		index = currPosition;
		currParagraph = 0;
		// This value is later overwritten by setView, which ends on page 0.
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");

		ArrayList<AnswerAB> tempSectionAanswer = new ArrayList<AnswerAB>();

		// The test branches match those in ini: the question range comes from the title, and the
		// transcript is the item's subTexts.
		if (test) {
			isSectionD = false;
			if (type.equals("A")
					&& DataManager.Instance().titleListA.size() > index) {
				String temp = DataManager.Instance().titleListA
						.get(index);

				sectionAnswer = DataManager.Instance().sectionAnswerA;

				titleList = DataManager.Instance().titleListA;

				titlepath = DataManager.pathRoot + "/" + yearStr + "/"
						+ DataManager.Instance().titleListA.get(index);

				if (!fileIsExists(titlepath)) {
					titlepath = "http://audio.example/4/" + yearStr + "/"
							+ DataManager.Instance().titleListA.get(index);
				}

				sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;

				temp = temp.replace("第", "");
				temp = temp.replace("题", "");
				temp = temp.replace(".mp3", "");
				String[] tempIndexs = temp.split("-");

				int p = Integer.parseInt(tempIndexs[0].trim());
				int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1]
						.trim());
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= p
							&& sectionAnswer.get(i).Number <= q) {
						tempSectionAanswer.add(sectionAnswer.get(i));
					}
				}

			} else if (type.equals("B")
					&& DataManager.Instance().titleListB.size() > index) {
				String temp = DataManager.Instance().titleListB
						.get(index);

				sectionAnswer = DataManager.Instance().sectionAnswerB;

				titleList = DataManager.Instance().titleListB;

				titlepath = DataManager.pathRoot + "/" + yearStr + "/"
						+ DataManager.Instance().titleListB.get(index);

				if (!fileIsExists(titlepath)) {
					titlepath = "http://audio.example/4/" + yearStr + "/"
							+ DataManager.Instance().titleListB.get(index);
				}

				sectiontext = DataManager.Instance().sectionBtext.get(index).subTexts;

				temp = temp.replace("第", "");
				temp = temp.replace("题", "");
				temp = temp.replace(".mp3", "");
				String[] tempIndexs = temp.split("-");

				int p = Integer.parseInt(tempIndexs[0].trim());
				int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1]
						.trim());
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= p
							&& sectionAnswer.get(i).Number <= q) {
						tempSectionAanswer.add(sectionAnswer.get(i));
					}
				}

			} else if (type.equals("C")
					&& DataManager.Instance().titleListC.size() > index) {
				String temp = DataManager.Instance().titleListC
						.get(index);

				sectionAnswer = DataManager.Instance().sectionAnswerC;

				titleList = DataManager.Instance().titleListC;

				titlepath = DataManager.pathRoot + "/" + yearStr + "/"
						+ DataManager.Instance().titleListC.get(index);

				if (!fileIsExists(titlepath)) {
					titlepath = "http://audio.example/4/" + yearStr + "/"
							+ DataManager.Instance().titleListC.get(index);
				}

				// The transcript index uses curPosition here, and it equals index because of the
				// invariant kept by the callers.
				sectiontext = DataManager.Instance().sectionCtext.get(
						curPosition).subTexts;

				temp = temp.replace("第", "");
				temp = temp.replace("题", "");
				temp = temp.replace(".mp3", "");
				String[] tempIndexs = temp.split("-");

				int p = Integer.parseInt(tempIndexs[0].trim());
				int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1]
						.trim());
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= p
							&& sectionAnswer.get(i).Number <= q) {
						tempSectionAanswer.add(sectionAnswer.get(i));
					}
				}
			}
			sectionExplain = DataManager.Instance().explains;
		} else if (type.equals("A")
				&& DataManager.Instance().titleListA.size() > index) {
			String temp = DataManager.Instance().titleListA
					.get(currPosition);

			titleList = DataManager.Instance().titleListA;

			sectionAnswer = DataManager.Instance().sectionAnswerA;
			sectiontext = DataManager.Instance().sectionAtext.get(currPosition).subTexts;
			sectionExplain = DataManager.Instance().explains;
			// Outside test mode, section A again uses exactly one answer row, taken at the title's
			// position.
			tempSectionAanswer.add(sectionAnswer.get(currPosition));

			titlepath = DataManager.pathRoot + "/" + yearStr + "/"
					+ DataManager.Instance().titleListA.get(currPosition);

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/"
						+ DataManager.Instance().titleListA.get(currPosition);
			}

		} else if (type.equals("B")
				&& DataManager.Instance().titleListB.size() > index) {
			isSectionD = false;
			String tempTitle = DataManager.Instance().titleListB
					.get(curPosition);
			tempTitle = tempTitle.replace("第", "");
			tempTitle = tempTitle.replace("题", "");
			tempTitle = tempTitle.replace(".mp3", "");
			String[] tempIndexs = tempTitle.split("-");

			sectionAnswer = DataManager.Instance().sectionAnswerB;

			int p = Integer.parseInt(tempIndexs[0].trim());
			int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1].trim());
			// Section B chooses its transcript by the index of the answer numbered p, the same way
			// ini does.
			for (int i = 0; i < sectionAnswer.size(); i++) {
				if (sectionAnswer.get(i).Number >= p
						&& sectionAnswer.get(i).Number <= q) {
					tempSectionAanswer.add(sectionAnswer.get(i));
					if (sectionAnswer.get(i).Number == p) {
						sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
					}
				}
			}

			titleList = DataManager.Instance().titleListB;
			sectionExplain = DataManager.Instance().explains;

			titlepath = DataManager.pathRoot + "/" + yearStr + "/"
					+ DataManager.Instance().titleListB.get(curPosition);

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/"
						+ DataManager.Instance().titleListB.get(curPosition);
			}
		} else if (type.equals("C")
				&& DataManager.Instance().titleListC.size() > index) {
			String tempTitle = DataManager.Instance().titleListC
					.get(currPosition);
			tempTitle = tempTitle.replace("第", "");
			tempTitle = tempTitle.replace("题", "");
			tempTitle = tempTitle.replace(".mp3", "");
			String[] tempIndexs = tempTitle.split("-");

			sectionAnswer = DataManager.Instance().sectionAnswerC;

			int p = Integer.parseInt(tempIndexs[0].trim());
			int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1].trim());
			for (int i = 0; i < sectionAnswer.size(); i++) {
				if (sectionAnswer.get(i).Number >= p
						&& sectionAnswer.get(i).Number <= q) {
					tempSectionAanswer.add(sectionAnswer.get(i));

					if (sectionAnswer.get(i).Number == p) {
						// Unlike ini, section C replaces sectiontext here rather than appending to
						// it, and does so only when the index is within sectionCtext.
						if (i < DataManager.Instance().sectionCtext.size())
							sectiontext = DataManager.Instance().sectionCtext
									.get(i).subTexts;
					}
				}
			}

			titleList = DataManager.Instance().titleListC;
			sectionAnswer = DataManager.Instance().sectionAnswerC;

			sectionExplain = DataManager.Instance().explains;

			titlepath = DataManager.pathRoot + "/" + yearStr + "/"
					+ DataManager.Instance().titleListC.get(currPosition);

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/"
						+ DataManager.Instance().titleListC.get(currPosition);
			}
		} else if (type.equals("D")
				&& DataManager.Instance().titleListD.size() > index) {
			isSectionD = true;

			if (index <= DataManager.Instance().titleListD.size()
					&& DataManager.Instance().titleListD.size() > 0) {

				String temp = DataManager.Instance().titleListD.get(index);
				temp = temp.replace("第", "");
				temp = temp.replace("题", "");
				temp = temp.replace(".mp3", "");
				String[] tempIndexs = temp.split("-");

				if (sectionAnswer == null) {
					sectionAnswer = new ArrayList<AnswerAB>();
				}
				// Section D starts a new transcript list here, while ini appended to the existing
				// one. The alignment rules that follow are the same as in ini.
				sectiontext = new ArrayList<Text>();

				int num = 0;
				for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
					for (int k = 0; k < DataManager.Instance().sectionDtext
							.get(j).subTextCs.size(); k++) {
						Text dTempText = new Text();
						dTempText.NumberIndex = DataManager.Instance().sectionDtext
								.get(j).subTextCs.get(k).NumberIndex;
						dTempText.Timing = DataManager.Instance().sectionDtext
								.get(j).subTextCs.get(k).Timing1;
						dTempText.Sentence = DataManager.Instance().sectionDtext
								.get(j).subTextCs.get(k).Sentence;

						String[] temp1 = dTempText.Sentence.split(" ");

						if (num < DataManager.Instance().sectionAnswerD.size()) {
							String[] temp2 = DataManager.Instance().sectionAnswerD
									.get(num).Question.split(" ");
							if (temp1[0].equals(temp2[0])) {
								if (temp1[1].equals(temp2[1])) {
									currentAnswer = new AnswerAB();
									currentAnswer.Answer = currentAnswer.Answer
											+ DataManager.Instance().sectionAnswerD
													.get(num).Answer;
									currentAnswer.TestTime = DataManager.Instance().sectionAnswerD
											.get(num).TestTime;
									currentAnswer.Question = currentAnswer.Question
											+ DataManager.Instance().sectionAnswerD
													.get(num).Question;
									currentAnswer.Number = DataManager.Instance().sectionAnswerD
											.get(num).Number;
									currentAnswer.localSound = DataManager.Instance().sectionAnswerD
											.get(num).localSound;
									currentAnswer.Sound = DataManager.Instance().sectionAnswerD
											.get(num).Sound;
									tempSectionAanswer.add(currentAnswer);
									currentAnswer = null;
									num++;
								} else {
									if (temp1[temp1.length - 1]
											.equals(temp2[temp2.length - 1])) {
										if (temp1[temp1.length - 2]
												.equals(temp2[temp2.length - 2])) {
											currentAnswer = new AnswerAB();
											currentAnswer.Answer = currentAnswer.Answer
													+ DataManager.Instance().sectionAnswerD
															.get(num).Answer;
											currentAnswer.TestTime = DataManager.Instance().sectionAnswerD
													.get(num).TestTime;
											currentAnswer.Question = currentAnswer.Question
													+ DataManager.Instance().sectionAnswerD
															.get(num).Question;
											currentAnswer.Number = DataManager.Instance().sectionAnswerD
													.get(num).Number;
											currentAnswer.localSound = DataManager.Instance().sectionAnswerD
													.get(num).localSound;
											currentAnswer.Sound = DataManager.Instance().sectionAnswerD
													.get(num).Sound;
											tempSectionAanswer.add(currentAnswer);
											currentAnswer = null;
											num++;
										}
									} else {
										currentAnswer = new AnswerAB();
										currentAnswer.Answer = "";
										currentAnswer.TestTime = "";
										currentAnswer.Question = dTempText.Sentence;
										currentAnswer.Number = dTempText.NumberIndex;
										currentAnswer.localSound = "";
										currentAnswer.Sound = "";
										tempSectionAanswer.add(currentAnswer);
										currentAnswer = null;
									}
								}
							} else {
								if (temp1[temp1.length - 1].equals(temp2[temp2.length - 1])) {
									if (temp1[temp1.length - 2]
											.equals(temp2[temp2.length - 2])) {
										currentAnswer = new AnswerAB();
										currentAnswer.Answer = currentAnswer.Answer
												+ DataManager.Instance().sectionAnswerD
														.get(num).Answer;
										currentAnswer.TestTime = DataManager.Instance().sectionAnswerD
												.get(num).TestTime;
										currentAnswer.Question = currentAnswer.Question
												+ DataManager.Instance().sectionAnswerD
														.get(num).Question;
										currentAnswer.Number = DataManager.Instance().sectionAnswerD
												.get(num).Number;
										currentAnswer.localSound = DataManager.Instance().sectionAnswerD
												.get(num).localSound;
										currentAnswer.Sound = DataManager.Instance().sectionAnswerD
												.get(num).Sound;
										tempSectionAanswer.add(currentAnswer);
										currentAnswer = null;
										num++;
									}
								} else {
									currentAnswer = new AnswerAB();
									currentAnswer.Answer = "";
									currentAnswer.TestTime = "";
									currentAnswer.Question = dTempText.Sentence;
									currentAnswer.Number = dTempText.NumberIndex;
									currentAnswer.localSound = "";
									currentAnswer.Sound = "";
									tempSectionAanswer.add(currentAnswer);
									currentAnswer = null;
								}
							}
							sectiontext.add(dTempText);
						}
					}
				}
			}

			titleList = DataManager.Instance().titleListD;
			sectionExplain = DataManager.Instance().explains;

			titlepath = DataManager.pathRoot + "/" + yearStr + "/C" + indexC
					+ ".mp3";

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/C"
						+ indexC + ".mp3";
			}
		}

		//控制时间轴
		if (tempSectionAanswer.size() > 0) {
			// Runs only when at least one answer row was selected. Both views receive the first
			// row's TestTime together with its formatted label, and the first sentence's
			// NumberIndex, which assumes sectiontext is non-empty.
			currentTextViewT.AttributeSet(tempSectionAanswer.get(0).TestTime,
					TransTextTime(tempSectionAanswer.get(0).TestTime),
					"cet6_listening_text", sectiontext.get(0).NumberIndex + "");
			currentTextViewTQ.AttributeSet(tempSectionAanswer.get(0).TestTime,
					TransTextTime(tempSectionAanswer.get(0).TestTime),
					"cet6_listening_text", sectiontext.get(0).NumberIndex + "");
		}

		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		// The seek bar is reset because the new clip plays from its beginning once playAnother
		// runs.
		seekBar.setProgress(0);

		// The adapter's fields are replaced directly, and notifyDataSetChanged makes both lists
		// redraw with the new rows.
		adapter.answerList = tempSectionAanswer;
		adapter.packNameString = this.type;
		adapter.notifyDataSetChanged();

		// setView rebinds the subtitle views and returns to the question page.
		setView();
	}

	/**
	 * 刷新数据
	 * 
	 * @param currPosition
	 */
	public void refreshData(int currPosition, String currentTime) {
		// Makes the same selection as refreshData(int). handler_2 calls it, passing the current
		// time.
		String yearStr = year;
		if (year.equals("2016060")) {
			yearStr = "2016060";
		}

		String type = this.type;
		// The paragraph count is reset so that the sentence buttons start from the beginning of
		// the new item.
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		index = currPosition;
		ArrayList<AnswerAB> tempSectionAanswer = new ArrayList<AnswerAB>();

		if (test) {
			isSectionD = false;
			if (type.equals("A")
					&& DataManager.Instance().titleListA.size() > index) {
				String temp = DataManager.Instance().titleListA
						.get(index);

				sectionAnswer = DataManager.Instance().sectionAnswerA;

				titleList = DataManager.Instance().titleListA;

				titlepath = DataManager.pathRoot + "/" + yearStr + "/"
						+ DataManager.Instance().titleListA.get(index);

				if (!fileIsExists(titlepath)) {
					titlepath = "http://audio.example/4/" + yearStr + "/"
							+ DataManager.Instance().titleListA.get(index);
				}

				sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;

				temp = temp.replace("第", "");
				temp = temp.replace("题", "");
				temp = temp.replace(".mp3", "");
				String[] tempIndexs = temp.split("-");

				int p = Integer.parseInt(tempIndexs[0].trim());
				int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1]
						.trim());
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= p
							&& sectionAnswer.get(i).Number <= q) {
						tempSectionAanswer.add(sectionAnswer.get(i));
					}
				}

			} else if (type.equals("B")
					&& DataManager.Instance().titleListB.size() > index) {
				String temp = DataManager.Instance().titleListB
						.get(index);

				sectionAnswer = DataManager.Instance().sectionAnswerB;

				titleList = DataManager.Instance().titleListB;

				titlepath = DataManager.pathRoot + "/" + yearStr + "/"
						+ DataManager.Instance().titleListB.get(index);

				if (!fileIsExists(titlepath)) {
					titlepath = "http://audio.example/4/" + yearStr + "/"
							+ DataManager.Instance().titleListB.get(index);
				}

				sectiontext = DataManager.Instance().sectionBtext.get(index).subTexts;

				temp = temp.replace("第", "");
				temp = temp.replace("题", "");
				temp = temp.replace(".mp3", "");
				String[] tempIndexs = temp.split("-");

				int p = Integer.parseInt(tempIndexs[0].trim());
				int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1]
						.trim());
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= p
							&& sectionAnswer.get(i).Number <= q) {
						tempSectionAanswer.add(sectionAnswer.get(i));
					}
				}

			} else if (type.equals("C")
					&& DataManager.Instance().titleListC.size() > index) {
				String temp = DataManager.Instance().titleListC
						.get(index);

				sectionAnswer = DataManager.Instance().sectionAnswerC;

				titleList = DataManager.Instance().titleListC;

				titlepath = DataManager.pathRoot + "/" + yearStr + "/"
						+ DataManager.Instance().titleListC.get(index);

				if (!fileIsExists(titlepath)) {
					titlepath = "http://audio.example/4/" + yearStr + "/"
							+ DataManager.Instance().titleListC.get(index);
				}

				// As in the one-argument overload, the test section C transcript is read at
				// curPosition.
				sectiontext = DataManager.Instance().sectionCtext.get(
						curPosition).subTexts;

				temp = temp.replace("第", "");
				temp = temp.replace("题", "");
				temp = temp.replace(".mp3", "");
				String[] tempIndexs = temp.split("-");

				int p = Integer.parseInt(tempIndexs[0].trim());
				int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1]
						.trim());
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= p
							&& sectionAnswer.get(i).Number <= q) {
						tempSectionAanswer.add(sectionAnswer.get(i));
					}
				}
			}
			sectionExplain = DataManager.Instance().explains;
		} else if (type.equals("A")
				&& DataManager.Instance().titleListA.size() > index) {
			String temp = DataManager.Instance().titleListA
					.get(currPosition);

			titleList = DataManager.Instance().titleListA;

			sectionAnswer = DataManager.Instance().sectionAnswerA;
			sectiontext = DataManager.Instance().sectionAtext.get(currPosition).subTexts;
			sectionExplain = DataManager.Instance().explains;
			tempSectionAanswer.add(sectionAnswer.get(currPosition));

			titlepath = DataManager.pathRoot + "/" + yearStr + "/"
					+ DataManager.Instance().titleListA.get(currPosition);

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/"
						+ DataManager.Instance().titleListA.get(currPosition);
			}

		} else if (type.equals("B")
				&& DataManager.Instance().titleListB.size() > index) {
			isSectionD = false;
			String tempTitle = DataManager.Instance().titleListB
					.get(curPosition);
			tempTitle = tempTitle.replace("第", "");
			tempTitle = tempTitle.replace("题", "");
			tempTitle = tempTitle.replace(".mp3", "");
			String[] tempIndexs = tempTitle.split("-");

			sectionAnswer = DataManager.Instance().sectionAnswerB;

			int p = Integer.parseInt(tempIndexs[0].trim());
			int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1].trim());
			for (int i = 0; i < sectionAnswer.size(); i++) {
				if (sectionAnswer.get(i).Number >= p
						&& sectionAnswer.get(i).Number <= q) {
					tempSectionAanswer.add(sectionAnswer.get(i));
					if (sectionAnswer.get(i).Number == p) {
						sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
					}
				}
			}

			titleList = DataManager.Instance().titleListB;
			sectionExplain = DataManager.Instance().explains;

			titlepath = DataManager.pathRoot + "/" + yearStr + "/"
					+ DataManager.Instance().titleListB.get(curPosition);

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/"
						+ DataManager.Instance().titleListB.get(curPosition);
			}
		} else if (type.equals("C")
				&& DataManager.Instance().titleListC.size() > index) {
			String tempTitle = DataManager.Instance().titleListC
					.get(currPosition);
			tempTitle = tempTitle.replace("第", "");
			tempTitle = tempTitle.replace("题", "");
			tempTitle = tempTitle.replace(".mp3", "");
			String[] tempIndexs = tempTitle.split("-");

			sectionAnswer = DataManager.Instance().sectionAnswerC;

			int p = Integer.parseInt(tempIndexs[0].trim());
			int q = Integer.parseInt(tempIndexs[tempIndexs.length - 1].trim());
			for (int i = 0; i < sectionAnswer.size(); i++) {
				if (sectionAnswer.get(i).Number >= p
						&& sectionAnswer.get(i).Number <= q) {
					tempSectionAanswer.add(sectionAnswer.get(i));

					if (sectionAnswer.get(i).Number == p) {
						if (i < DataManager.Instance().sectionCtext.size())
							sectiontext = DataManager.Instance().sectionCtext
									.get(i).subTexts;
					}
				}
			}

			titleList = DataManager.Instance().titleListC;
			sectionAnswer = DataManager.Instance().sectionAnswerC;

			sectionExplain = DataManager.Instance().explains;

			titlepath = DataManager.pathRoot + "/" + yearStr + "/"
					+ DataManager.Instance().titleListC.get(currPosition);

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/"
						+ DataManager.Instance().titleListC.get(currPosition);
			}
		} else if (type.equals("D")
				&& DataManager.Instance().titleListD.size() > index) {
			isSectionD = true;

			if (index <= DataManager.Instance().titleListD.size()
					&& DataManager.Instance().titleListD.size() > 0) {

				String temp = DataManager.Instance().titleListD.get(index);
				temp = temp.replace("第", "");
				temp = temp.replace("题", "");
				temp = temp.replace(".mp3", "");
				String[] tempIndexs = temp.split("-");

				if (sectionAnswer == null) {
					sectionAnswer = new ArrayList<AnswerAB>();
				}
				// A new list is built so the section D alignment starts from an empty transcript.
				sectiontext = new ArrayList<Text>();

				// Same sentence-to-question alignment as the section D branch of ini(), appending
				// to a fresh sectiontext.
				int num = 0;
				for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
					for (int k = 0; k < DataManager.Instance().sectionDtext
							.get(j).subTextCs.size(); k++) {
						Text dTempText = new Text();
						dTempText.NumberIndex = DataManager.Instance().sectionDtext
								.get(j).subTextCs.get(k).NumberIndex;
						dTempText.Timing = DataManager.Instance().sectionDtext
								.get(j).subTextCs.get(k).Timing1;
						dTempText.Sentence = DataManager.Instance().sectionDtext
								.get(j).subTextCs.get(k).Sentence;

						String[] temp1 = dTempText.Sentence.split(" ");

						if (num < DataManager.Instance().sectionAnswerD.size()) {
							String[] temp2 = DataManager.Instance().sectionAnswerD
									.get(num).Question.split(" ");
							if (temp1[0].equals(temp2[0])) {
								if (temp1[1].equals(temp2[1])) {
									currentAnswer = new AnswerAB();
									currentAnswer.Answer = currentAnswer.Answer
											+ DataManager.Instance().sectionAnswerD
													.get(num).Answer;
									currentAnswer.TestTime = DataManager.Instance().sectionAnswerD
											.get(num).TestTime;
									currentAnswer.Question = currentAnswer.Question
											+ DataManager.Instance().sectionAnswerD
													.get(num).Question;
									currentAnswer.Number = DataManager.Instance().sectionAnswerD
											.get(num).Number;
									currentAnswer.localSound = DataManager.Instance().sectionAnswerD
											.get(num).localSound;
									currentAnswer.Sound = DataManager.Instance().sectionAnswerD
											.get(num).Sound;
									tempSectionAanswer.add(currentAnswer);
									currentAnswer = null;
									num++;
								} else {
									if (temp1[temp1.length - 1].equals(temp2[temp2.length - 1])) {
										if (temp1[temp1.length - 2]
												.equals(temp2[temp2.length - 2])) {
											currentAnswer = new AnswerAB();
											currentAnswer.Answer = currentAnswer.Answer
													+ DataManager.Instance().sectionAnswerD
															.get(num).Answer;
											currentAnswer.TestTime = DataManager.Instance().sectionAnswerD
													.get(num).TestTime;
											currentAnswer.Question = currentAnswer.Question
													+ DataManager.Instance().sectionAnswerD
															.get(num).Question;
											currentAnswer.Number = DataManager.Instance().sectionAnswerD
													.get(num).Number;
											currentAnswer.localSound = DataManager.Instance().sectionAnswerD
													.get(num).localSound;
											currentAnswer.Sound = DataManager.Instance().sectionAnswerD
													.get(num).Sound;
											tempSectionAanswer.add(currentAnswer);
											currentAnswer = null;
											num++;
										}
									} else {
										currentAnswer = new AnswerAB();
										currentAnswer.Answer = "";
										currentAnswer.TestTime = "";
										currentAnswer.Question = dTempText.Sentence;
										currentAnswer.Number = dTempText.NumberIndex;
										currentAnswer.localSound = "";
										currentAnswer.Sound = "";
										tempSectionAanswer.add(currentAnswer);
										currentAnswer = null;
									}
								}
							} else {
								if (temp1[temp1.length - 1].equals(temp2[temp2.length - 1])) {
									if (temp1[temp1.length - 2]
											.equals(temp2[temp2.length - 2])) {
										currentAnswer = new AnswerAB();
										currentAnswer.Answer = currentAnswer.Answer
												+ DataManager.Instance().sectionAnswerD
														.get(num).Answer;
										currentAnswer.TestTime = DataManager.Instance().sectionAnswerD
												.get(num).TestTime;
										currentAnswer.Question = currentAnswer.Question
												+ DataManager.Instance().sectionAnswerD
														.get(num).Question;
										currentAnswer.Number = DataManager.Instance().sectionAnswerD
												.get(num).Number;
										currentAnswer.localSound = DataManager.Instance().sectionAnswerD
												.get(num).localSound;
										currentAnswer.Sound = DataManager.Instance().sectionAnswerD
												.get(num).Sound;
										tempSectionAanswer.add(currentAnswer);
										currentAnswer = null;
										num++;
									}
								} else {
									currentAnswer = new AnswerAB();
									currentAnswer.Answer = "";
									currentAnswer.TestTime = "";
									currentAnswer.Question = dTempText.Sentence;
									currentAnswer.Number = dTempText.NumberIndex;
									currentAnswer.localSound = "";
									currentAnswer.Sound = "";
									tempSectionAanswer.add(currentAnswer);
									currentAnswer = null;
								}
							}
							sectiontext.add(dTempText);
						}
					}
				}
			}

			titleList = DataManager.Instance().titleListD;
			sectionExplain = DataManager.Instance().explains;

			// The path follows indexC, which playCompletion advanced before posting to handler_2.
			titlepath = DataManager.pathRoot + "/" + yearStr + "/C" + indexC
					+ ".mp3";

			if (!fileIsExists(titlepath)) {
				titlepath = "http://audio.example/4/" + yearStr + "/C"
						+ indexC + ".mp3";
			}
		}

		//控制时间轴
		if (tempSectionAanswer.size() > 0) {
			// The first selected row's TestTime sets the labels. This overload updates the
			// question-and-text view first, which has no effect on the result.
			currentTextViewTQ.AttributeSet(tempSectionAanswer.get(0).TestTime,
					TransTextTime(tempSectionAanswer.get(0).TestTime),
					"cet6_listening_text", sectiontext.get(0).NumberIndex + "");
			currentTextViewT.AttributeSet(tempSectionAanswer.get(0).TestTime,
					TransTextTime(tempSectionAanswer.get(0).TestTime),
					"cet6_listening_text", sectiontext.get(0).NumberIndex + "");
		}

		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		seekBar.setProgress(0);

		// The adapter sees the new rows and the type before the lists redraw.
		adapter.answerList = tempSectionAanswer;
		adapter.packNameString = this.type;
		adapter.notifyDataSetChanged();

		// Ends on page 0 with the question tab highlighted, as in every other call to setView.
		setView();


	}
	/**
	 * Formats a compact year key into a label. Fewer than 6 characters gives "".
	 */
	public String TransTextTime(String TestTime) {
		String temp = "";
		// Six or more characters give year and month, so "201912" becomes "2019年12月".
		if (TestTime.length() >= 6) {
			temp = TestTime.substring(0, 4) + "年"
					+ TestTime.substring(4, 6) + "月";
		}
		// Only an exactly 7-character key adds the set number, so "2019121" becomes "2019年12月第1套".
		// An 8-character key gets no set part at all.
		if (TestTime.length() == 7) {
			temp += "第" + TestTime.substring(6) + "套";
		}
		return temp;
	}
	// 获取VIP信息
	private void GetVipInfo() {

		// Asks the server for the VIP record of the stored phone number. The response and network
		// callbacks report the outcome to handler5 as 0 for valid, 1 for a failed result, and 2
		// for expired or a network error.
		VipInfoRequest ivr = new VipInfoRequest(ConfigManager.Instance(this)
				.loadString("phone"));
		ClientSession.Instace().asynGetResponse(ivr, new IResponseReceiver() {

			public void onResponse(BaseHttpResponse response,
					BaseHttpRequest request, int rspCookie) {
				VipInfoResponse vi = (VipInfoResponse) response;
				// Only result "200" is parsed. "400" and every other result send the same message
				// 1.
				if (vi.result.equals("200")) {
					Date dt1;
					Date nowtime = new Date();
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// end_time is parsed as yyyy-MM-dd, which gives midnight at the start of
						// that day. On the end day itself the comparison therefore already takes
						// the expired branch.
						dt1 = format.parse(vi.vi.end_time);
						ListeningQuestionDetail.this.vi = vi.vi;
						// A valid membership sets VIP to 1 and stores the end date. The expired
						// branch sends only message 2.
						if (dt1.getTime() >= nowtime.getTime()) {
							SettingConfig.Instance(
									ListeningQuestionDetail.this).setVip(1);
							ConfigManager.Instance(ListeningQuestionDetail.this)
									.putString("endtime", vi.vi.end_time);
							handler5.sendEmptyMessage(0);
						} else {
							// 会员已过期
							handler5.sendEmptyMessage(2);
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else if (vi.result.equals("400")) {
					// A "400" result sends message 1, the same as any other non-200 result below.
					handler5.sendEmptyMessage(1);
				} else {
					handler5.sendEmptyMessage(1);
				}

			}
		}, null, new INetStateReceiver() {

			public void onStartConnect(BaseHttpRequest request, int rspCookie) {

			}

			public void onConnected(BaseHttpRequest request, int rspCookie) {

			}

			public void onCancel(BaseHttpRequest request, int rspCookie) {

			}

			public void onStartSend(BaseHttpRequest request, int rspCookie,
					int totalLen) {

			}

			public void onSend(BaseHttpRequest request, int rspCookie, int len) {

			}

			public void onSendFinish(BaseHttpRequest request, int rspCookie) {

			}

			public void onStartRecv(BaseHttpRequest request, int rspCookie,
					int totalLen) {

			}

			public void onRecv(BaseHttpRequest request, int rspCookie, int len) {

			}

			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {

			}

			public void onNetError(BaseHttpRequest request, int rspCookie,
					ErrorResponse errorInfo) {

				// A network failure is reported to handler5 with the same message 2 as an expired
				// membership.
				handler5.sendEmptyMessage(2);
			}
		});
	}

	/**
	 * All three codes sent by GetVipInfo reach this handler, and none of them changes anything on
	 * screen.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler5 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			}
		}
	};

	/**
	 * 分享功能
	 */
	public void ShareButtonProcess() {
		// The dialog call can throw ParseException, which is caught and only printed.
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {

			e.printStackTrace();
		}
	}

	// 判断文件是否存在
	public boolean fileIsExists(String strFile) {
		// Returns true only when a file exists at the given path. A missing file, a remote URL
		// string and any exception, such as the one new File(null) throws, all give false.
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}
	/**
	 * Builds a timed sentence list for the current item and stores it in DataManager as
	 * SpokenBasedata, with titlepath as the media source and the year as the id.
	 */
	private void getFragmentDate() {
		ReviewsService service = ServiceFactory.createService(
				"http://api.example/", ReviewsService.class);
		DensityUtil.LogiUtil(
				"getTextListendate",
				"iniTextDate: year=== " + year + "===Number_text===" + Number_text
						+ "===Type_text===" + Type_text);
		// The request parameters are the same as in iniTextDate. This method shows no dialog of
		// its own.
		service.getTextListendate(year, Number_text + "", "cet4", Type_text)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextListenResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Errors close mDialog, which is the wait dialog that iniTextDate created
						// just before this request.
						if (e instanceof UnknownHostException) {
						} else
							DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextListenResponse Response) {
						// DataManager is changed only for a 200 result with a non-empty info list.
						if (200 == Response.getResult_code()
								&& Response.getInfo() != null
								&& Response.getInfo().size() > 0) {
							ArrayList<TextListenInfo> result = Response.getInfo();
							ArrayList<SpokenBaseInfo> item = new ArrayList<>();
							for (int i = 0; i < result.size(); i++) {
								TextListenInfo listenInfo = result.get(i);
								SpokenBaseInfo info = new SpokenBaseInfo();
								// The server's timing text is parsed and multiplied by 10. For
								// example, "12" becomes 120.
								info.timing = Integer
										.parseInt(listenInfo.timing) * 10;
								info.text_en = listenInfo.sentence;
								info.text_cn = listenInfo.sentencecn;
								// Each sentence ends where the next one begins. For example,
								// timings "12" and "35" give the first sentence 120 to 350.
								if (i < result.size() - 1) {
									info.end_timing = Integer
											.parseInt(result.get(i + 1).timing) * 10;
								} else {
									// The last sentence has no following entry, so it receives
									// this fixed end value instead.
									info.end_timing = 200076;
								}

								item.add(info);
							}
							// The list is stored together with the current titlepath, so it pairs
							// with the audio selected when the response arrives.
							SpokenLibInfo info1 = new SpokenLibInfo();
							info1.media_src = titlepath + "";
							info1.id = "" + year;
							info1.sentences = item;
							// test_total is stored as text giving the number of sentences
							// returned.
							DataManager.Instance().test_total = result.size()
									+ "";
							DataManager.Instance().SpokenBasedata = info1;

						}
					}
				});

	}

}
