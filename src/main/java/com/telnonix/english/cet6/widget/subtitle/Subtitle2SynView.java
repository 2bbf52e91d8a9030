/*
 * Shows a passage as a vertical, scrollable list of paragraphs, each a TextPage built from one
 * TextTwo entry, and highlights and scrolls to the paragraph that is currently playing.
 * initSubtitleSum puts a row of action buttons under every paragraph, such as an
 * official-translation toggle, a course link and a WeChat mini-program launcher, and logs a stats
 * record for some taps. initSubtitleOneSectence instead shows one paragraph at a time, which
 * snyParagraphTQ swaps in. Callers must set the texts, the attributes and the callback before
 * building. Sync requests, toasts and VIP-check results all go through one Handler, and the views
 * are indexed by the same position as textsList.
 */
package com.telnonix.english.cet6.widget.subtitle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.entity.TextTwo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each TextPage reports text selections and paragraph choices back to this view, which passes them
 * on to tpstcb.
 */
public class Subtitle2SynView extends ScrollView implements TextPageSelectTextCallBack
{
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

	private LinearLayout subtitleLayout;
	private List<View> subtitleViews;
	/**
	 * Receives forwarded selection events and long presses; it must be set before any of those
	 * happen, or the forwarding calls fail on null.
	 */
	private TextPageSelectTextCallBack tpstcb;
	private Context context;
	public boolean syncho = true; // 同步判断
	/**
	 * The sync index is 1-based: a value of 3 selects subtitleViews.get(2), and 0 matches no
	 * paragraph.
	 */
	private int currParagraph;
	/**
	 * blankColor is the normal text color, and textColor below is the highlight for the synced
	 * paragraph.
	 */
	private int blankColor;

	private boolean enableSelectText = true;
	private ArrayList<TextTwo> textsList;
	private int textColor = 0xff2983c1;
	private int textSize = 18;
	/**
	 * These four values are copied into every TextPage when it is built and again in
	 * updateSubtitleViewT, and the pages pass them back in selectTextEvent.
	 */
	private String Compnum = "";
	private String Compname = "";
	private String Testpart = "";
	private String Testnumber = "";
	/**
	 * Stays true unless initSubtitleSum runs with a logged-in user, so a logged-out user keeps
	 * whatever value it had before.
	 */
	public boolean isVip = true;

	public Subtitle2SynView(Context context)
	{
		super(context);
		initWidget(context);
	}

	public Subtitle2SynView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initWidget(context);
	}

	public Subtitle2SynView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initWidget(context);
	}

	/**
	 * The callback is only stored while enableSelectText is true.
	 */
	public void setTpstcb(TextPageSelectTextCallBack tpstcb)
	{
		if (enableSelectText)
			this.tpstcb = tpstcb;
	}

	/**
	 * Call this before initSubtitleSum or initSubtitleOneSectence, because the values are only
	 * copied into pages when the pages are created.
	 */
	public void AttributeSet(String num,String name,String testpart,String testnumber){
		Compnum = num;
		Compname = name;
		Testpart = testpart;
		Testnumber = testnumber;

	}

	/**
	 * Replaced with the server's record only after its end_time parses in GetVipInfo.
	 */
	public VipInfo vi = new VipInfo();
	String uemngChannel;
	/**
	 * subtitleLayout is created once here but is only attached to the ScrollView by the two init
	 * methods.
	 */
	private void initWidget(Context context)
	{
		this.context = context;
		subtitleLayout = new LinearLayout(this.context);
		subtitleLayout.setOrientation(LinearLayout.VERTICAL);
		blankColor = getResources().getColor(R.color.blank);
		uemngChannel = ApplicationUIUtils.getMetaDataIntFromAppication(this.context,"UMENG_CHANNEL");
	}


	public void setTextList(ArrayList<TextTwo> textsList)
	{
		this.textsList = textsList;
	}

	/**
	 * Rebuilds everything from textsList. A ScrollView can hold only one child, so both layouts
	 * are emptied before subtitleLayout is added again at the end.
	 */
	public void initSubtitleSum()
	{
		subtitleLayout.removeAllViews();
		this.removeAllViews();

		// The stored is_vip flag is checked last, so it decides the final isVip value for a
		// logged-in user.
		if (AccountManager.Instace(this.context).checkUserLogin()){
			if (SettingConfig.Instance(this.context).isVip()==1){
				isVip = true;
			}else {
				isVip = false;
			}
			if (SPUtils.getIsVipe("is_vip",false)){
				isVip = true;
			}else {
				isVip = false;
			}
		}



		// With a null or empty list, subtitleViews is not rebuilt and only the empty layout is
		// attached.
		if (textsList != null && textsList.size() != 0)
		{
			subtitleViews = new ArrayList<View>();
			for (int i = 0; i < textsList.size(); i++)
			{
				final TextPage view = new TextPage(this.context);
				view.AttributeSet(Compnum,Compname,Testpart,Testnumber);
				view.setBackgroundColor(Color.TRANSPARENT);
				view.setTextColor(blankColor);
				view.setTextSize(textSize);

				// Two full-width spaces indent the first line, and the sentence is parsed as HTML
				// so tags in it are rendered.
				view.setText(Html.fromHtml("　　"+textsList.get(i).Sentence));
				view.setTextpageSelectTextCallBack(this);
				final int current = i;
				// Returning false leaves the long press unconsumed, so the view's own long-click
				// handling can still run after the callback.
				view.setOnLongClickListener(new OnLongClickListener()
				{

					@Override
					public boolean onLongClick(View v)
					{
						tpstcb.selectParagraph(current);
						return false;
					}
				});


				// Each button gets an id offset by the paragraph index, such as 2000+i here and
				// 2100+i for Btn2, so the ids differ across rows.
				final Button Btn = new Button(this.context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				Btn.setLayoutParams(layoutParams);
				Btn.setId(2000+i);

				Btn.setText("官方翻译");
				Btn.setTextColor(getResources().getColor(R.color.main_color));
				Btn.setBackgroundColor(Color.TRANSPARENT);


				final Button Btn2 = new Button(this.context);
				Btn2.setId(2100+i);
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				Btn2.setLayoutParams(layoutParams);
				Btn2.setText(""+ConfigManager.Instance(this.context).loadString("classdes"));
				Btn2.setTextColor(getResources().getColor(R.color.main_color));
				Btn2.setBackgroundColor(Color.TRANSPARENT);

				final ImageButton Btn3 = new ImageButton(this.context);
				LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				Btn3.setLayoutParams(layoutParams3);
				Btn3.setId(2200+1+i);
				Btn3.setImageResource(R.drawable.fanyi);

				final ImageButton Btn4 = new ImageButton(this.context);
				LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				Btn4.setLayoutParams(layoutParams4);
				Btn4.setId(2300+5+i);
				Btn4.setImageResource(R.drawable.daan);

				final ImageButton Btn5 = new ImageButton(this.context);
				LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				Btn5.setLayoutParams(layoutParams4);
				Btn5.setId(2400+6+i);
				Btn5.setImageResource(R.drawable.ai);

				Btn3.setBackgroundColor(Color.TRANSPARENT);
				Btn4.setBackgroundColor(Color.TRANSPARENT);
				Btn5.setBackgroundColor(Color.TRANSPARENT);
				// Toggles the translation under this row's paragraph for VIP users; other users
				// get the VIP dialog instead.
				Btn.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (isVip){
							if (subtitleViews == null || subtitleViews.size() == 0)
								return;
							// Walks every paragraph view, but only the one at this row's index is
							// changed; all others are reset to the normal color.
							for (int i = 0; i < subtitleViews.size(); i++)
							{
								TextView textView = (TextView) subtitleViews.get(i);

								if (current == i)
								{
									// Logs the tap; with PageAdapter 7 and row 2,
									// from_position_code is "Button_7_2_1", where the trailing 1
									// marks translation and 0 marks the course button.
									UserCountInfo ui = new UserCountInfo();
									ui.page_code = DataManager.Instance().PageAdapter+"";
									ui.page_name = DataManager.Instance().PageAdapterName+"";
									ui.from_page_code = "TitleBaseTwo";
									ui.from_page_name = "150篇真题详情";
									ui.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+current+"_"+1;
									ui.from_position_name = "翻译";
									ui.vendor = ConfigManager.Instance(context).loadString("channel")+"";
									ui.content_type ="test_content_detail_action";
									ui.ext1 = DataManager.Instance().PageStats_year+"";
									ui.ext2 = DataManager.Instance().PageStats_title+"";
									ui.ext3 = DataManager.Instance().PageStats_index+"";
									ui.ext4 = DataManager.Instance().PageStats_Number_text+"";
									ui.ext5 = "翻译";
									ui.ext6 = "";
									ui.ext7 = "";
									ui.ext8 = "";
									UIUtils.setPageStatslog(ui);

									// The button's own label holds the toggle state, so the label
									// must change every time the text changes.
									if (Btn.getText().toString().equals("官方翻译")){

										// A translation counts as missing when it is empty, the
										// literal string "null", or the placeholder message shown
										// in the else branch.
										if ((!TextUtils.isEmpty(textsList.get(i).Translate) && !"null".equals(textsList.get(i).Translate))
												&&!"翻译正在紧张的制作过程中，请耐心待。谢谢配合".equals(textsList.get(i).Translate)){
											textView.setText("　　"+Html.fromHtml(textsList.get(i).Sentence+" <br> 　　 "+textsList.get(i).Translate));
											int ScrollHeight = textView.getTop() + textView.getHeight()/2;
											Btn.setText("隐藏翻译");

										}else {
											// With no translation, the placeholder is shown, the
											// English sentence is copied to the clipboard when
											// possible, and the release build of the mini program
											// is launched.
											textView.setText("　　"+Html.fromHtml(textsList.get(i).Sentence+" <br> 　　 "+"翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
											int ScrollHeight = textView.getTop() + textView.getHeight()/2;

											if (UIUtils.isCopyClipboardAvailable(context,textsList.get(current).Sentence)){
												CustomToast.showToast(context,"官方翻译正在努力进行中，已为您复制此段英文原文，可以直接粘贴到 学伴AI助手里进行翻译！",3000);
											}
											final IWXAPI api = WXAPIFactory.createWXAPI(context,WECHAT_APP_ID);
											String phone = ConfigManager.Instance(context).loadString("phone");
											WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
											req.userName = MINI_PROGRAM_ID;
											req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
											api.sendReq(req);
											Btn.setText("隐藏翻译");
										}

									}else {
										// Hides the translation by restoring the plain sentence
										// with the same indent.
										textView.setText("　　"+Html.fromHtml(textsList.get(i).Sentence));
										Btn.setText("官方翻译");
									}

								}
								else
								{
									// Clears any sync highlight on the paragraphs not being
									// toggled.
									textView.setTextColor(blankColor);
								}
							}
						}else {

							// Non-VIP users never see the translation; they are shown the
							// membership dialog.
							ShouVipInfo();
						}

					}
				});

				// Logs the tap with a trailing 0 in from_position_code, then opens the course or
				// ad target through toClassDetils.
				Btn2.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (subtitleViews == null || subtitleViews.size() == 0)
							return;
						for (int i = 0; i < subtitleViews.size(); i++)
						{
							TextView textView = (TextView) subtitleViews.get(i);

							if (current == i)
							{
								UserCountInfo ui = new UserCountInfo();
								ui.page_code = DataManager.Instance().PageAdapter+"";
								ui.page_name = DataManager.Instance().PageAdapterName+"";
								ui.from_page_code = "TitleBaseTwo";
								ui.from_page_name = "150篇真题详情";
								ui.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+current+"_"+0;
								ui.from_position_name = "官方课程";
								ui.vendor = ConfigManager.Instance(context).loadString("channel")+"";
								ui.content_type ="test_content_detail_action";
								ui.ext1 = DataManager.Instance().PageStats_year+"";
								ui.ext2 = DataManager.Instance().PageStats_title+"";
								ui.ext3 = DataManager.Instance().PageStats_index+"";
								ui.ext4 = DataManager.Instance().PageStats_Number_text+"";
								ui.ext5 = "官方课程";
								ui.ext6 = "";
								ui.ext7 = "";
								ui.ext8 = "";
								UIUtils.setPageStatslog(ui);
								toClassDetils(current,"TitleBaseTwo");
							}
						}
					}
				});

				final Button Btn6 = new Button(this.context);
				Btn6.setId(2500+i);
				LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams6.setMargins(0,0,5,0);
				Btn6.setLayoutParams(layoutParams);
				Btn6.setText("AI翻译");
				Btn6.setTextColor(getResources().getColor(R.color.main_color));
				Btn6.setBackgroundColor(Color.TRANSPARENT);
				if (uemngChannel.equals("huawei")){
					Btn6.setVisibility(View.GONE);
				}else if (uemngChannel.equals("vivo")){
					Btn6.setVisibility(View.GONE);
				}else {
					Btn6.setVisibility(View.GONE);
				}
				// Logged-in users get the sentence copied and the mini program launched; anyone
				// else is sent to login.
				Btn6.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (AccountManager.Instace(context).checkUserLogin()){
							if (UIUtils.isCopyClipboardAvailable(context,textsList.get(current).Sentence)){
								CustomToast.showToast(context,"已为您复制此段英文原文，可以直接粘贴到 学伴AI助手里进行翻译！",3000);
							}
							final IWXAPI api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
							String phone = ConfigManager.Instance(context).loadString("phone");
							WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
							req.userName = MINI_PROGRAM_ID;
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
							api.sendReq(req);
						}else {
							AccountManager.Instace(context).Login(context);
						}

					}
				});

				Btn5.setVisibility(View.GONE);
				Btn5.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (AccountManager.Instace(context).checkUserLogin()){
							if (UIUtils.isCopyClipboardAvailable(context,textsList.get(current).Sentence)){
								CustomToast.showToast(context,"已为您复制此段英文原文，可以直接粘贴到 学伴AI助手里进行翻译！",3000);
							}
							final IWXAPI api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
							String phone = ConfigManager.Instance(context).loadString("phone");
							WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
							req.userName = MINI_PROGRAM_ID;
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
							api.sendReq(req);
						}else {
							AccountManager.Instace(context).Login(context);
						}

					}
				});

				final Button Btn7 = new Button(this.context);
				Btn7.setId(2600+i);
				LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams7.setMargins(0,0,5,0);
				Btn7.setLayoutParams(layoutParams7);
				Btn7.setText("更新会员");
				Btn7.setTextColor(getResources().getColor(R.color.main_color));
				Btn7.setBackgroundColor(Color.TRANSPARENT);

				// Starts a VIP status check on the server; its result comes back through handler
				// messages 1 to 3.
				Btn7.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GetVipInfo();
					}
				});

				// Weight 1 with right gravity pushes the button row to the right edge under its
				// paragraph.
				LinearLayout RightView = new LinearLayout(this.context);
				RightView.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
				rightLayoutParams.gravity = Gravity.RIGHT;
				RightView.setLayoutParams(rightLayoutParams);

				Btn5.setVisibility(View.VISIBLE);
				Btn6.setVisibility(View.VISIBLE);

				// Buttons appear left to right in this order, with the translation toggle last.
				RightView.addView(Btn5);
				RightView.addView(Btn6);
				RightView.addView(Btn4);
				RightView.addView(Btn2);
				RightView.addView(Btn3);
				RightView.addView(Btn);
				RightView.setPadding(5,15,5,15);

				// subtitleLayout alternates paragraph and button row, so paragraph i is child 2i,
				// while subtitleViews holds only the TextPages so that its index matches
				// textsList.
				subtitleViews.add(view);
				subtitleLayout.addView(view);
				subtitleLayout.addView(RightView);
			}
		}
		this.addView(subtitleLayout);
	}

	/**
	 * Opens the membership dialog for the translation button when the user is not VIP.
	 */
	public void ShouVipInfo(){
		DialogThridUtils.showVipWindowDialog("TitleBaseTwo", "150篇做题真题详情", context, true, true);
	}

	/**
	 * Chooses a target from the stored adChickPicUrl: a value containing "classid" opens the
	 * course detail page, but only once myclassInfoResponse has been loaded; any other value
	 * longer than 5 characters opens AllAppActivity with that URL and title.
	 */
	private void toClassDetils(int position, String pageCode) {

		if(this.context instanceof ListeningQuestionDetail){
			((ListeningQuestionDetail)this.context).ViewToActivity();
		}

		final String adChickPicUrl = ConfigManager.Instance(this.context).loadString("adChickPicUrl");
		final String adTitle = ConfigManager.Instance(this.context).loadString("adTitle");
		// NEW_TASK is set because the context may not be an Activity.
		if(adChickPicUrl.contains("classid")){
			if(DataManager.Instance().myclassInfoResponse != null){
				Intent intent = new Intent(this.context,CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				UserCountInfo ui = new UserCountInfo();
				ui.from_page_code = DataManager.Instance().PageAdapter+"";
				ui.from_page_name = DataManager.Instance().PageAdapterName+"";
				ui.from_position_code = "Button_"+DataManager.Instance().PageAdapter +"_"+position+"_"+0;
				ui.from_position_name =  ConfigManager.Instance(this.context).loadString("classdes")+"";
				intent.putExtra( UserCountInfo.TYPE_USER, ui);

				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				intent.putExtra("from_page_code","SubtitleSynView(官方课程)");
				intent.putExtra("from_position_code","List:2");
				this.context.startActivity(intent);
			}
		}else if(adChickPicUrl.length() > 5){
			Intent intent = new Intent(this.context,AllAppActivity.class);
			intent.putExtra("url", adChickPicUrl);
			intent.putExtra("title", adTitle);
			if (!adChickPicUrl.equals("")) {
				this.context.startActivity(intent);
			}

		}
	}

	/**
	 * Builds a TextPage for every paragraph but attaches only the first, with plain text and no
	 * buttons; snyParagraphTQ later replaces it with the chosen paragraph.
	 */
	public void initSubtitleOneSectence()
	{
		subtitleLayout.removeAllViews();
		this.removeAllViews();

		if (textsList != null && textsList.size() != 0)
		{
			subtitleViews = new ArrayList<View>();
			for (int i = 0; i < textsList.size(); i++)
			{
				final TextPage view = new TextPage(this.context);
				view.setBackgroundColor(Color.TRANSPARENT);
				view.AttributeSet(Compnum,Compname,Testpart,Testnumber);
				view.setTextColor(blankColor);
				view.setTextSize(textSize);
				view.setText(textsList.get(i).Sentence);
				view.setTextpageSelectTextCallBack(this);
				final int current = i;
				view.setOnLongClickListener(new OnLongClickListener()
				{

					@Override
					public boolean onLongClick(View v)
					{
						tpstcb.selectParagraph(current);
						return false;
					}
				});
				subtitleViews.add(view);
			}
		}
		// When textsList is empty, subtitleViews keeps whatever list an earlier build left, so its
		// first view can be shown again.
		if (subtitleViews != null && subtitleViews.size() > 0)
			subtitleLayout.addView(subtitleViews.get(0));
		this.addView(subtitleLayout);
	}

	/**
	 * Passes a page's selection straight on to tpstcb together with the four attribute values.
	 */
	@Override
	public void selectTextEvent(String selectText, String selectSentence, String compnum, String compname, String testpart, String testnumber)
	{
		tpstcb.selectTextEvent(selectText, selectSentence, compnum, compname, testpart, testnumber);
	}

	/**
	 * Records the 1-based paragraph and queues message 0, so the highlight and scroll happen later
	 * on the handler's thread and unsnyParagraph can still cancel them.
	 */
	public void snyParagraphT(int paraIndex)
	{
		currParagraph = paraIndex;
		handler.sendEmptyMessage(0);
	}

	/**
	 * For single-paragraph mode: it swaps the shown view synchronously, so paraIndex must run from
	 * 1 to subtitleViews.size(); 0 or a larger value throws.
	 */
	public void snyParagraphTQ(int paraIndex)
	{
		currParagraph = paraIndex;
		subtitleLayout.removeAllViews();
		TextPage viewT = (TextPage) subtitleViews.get(paraIndex - 1);
		viewT.setTextColor(textColor);
		subtitleLayout.addView(subtitleViews.get(paraIndex - 1));
	}

	/**
	 * Built when the view is constructed, so messages run on the looper of the constructing
	 * thread, which lets network callbacks show toasts safely through it.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				// Highlights the synced paragraph, restores the normal color on the rest, and
				// finds the vertical middle of the highlighted view.
				case 0:
					if (subtitleViews == null || subtitleViews.size() == 0)
						return;

					int ScrollHeight = 0;
					for (int i = 0; i < subtitleViews.size(); i++)
					{
						TextView view = (TextView) subtitleViews.get(i);
						// currParagraph is 1-based, hence i + 1; if nothing matches, ScrollHeight
						// stays 0 and the scroll goes to the top.
						if (currParagraph == i + 1)
						{
							view.setTextColor(textColor);

							ScrollHeight = view.getTop() + view.getHeight()/2;
						}
						else
						{
							view.setTextColor(blankColor);
						}
					}
					// Centers the paragraph in the viewport: a middle at 900 in a 1000-high view
					// scrolls to 400, while a middle at 100 gives -400 and is clamped to 0.
					if (ConfigManager.Instance(context).loadBoolean("textSyns")) {
						int newScrollY = ScrollHeight - getHeight() / 2;
						if (newScrollY > 0)
							smoothScrollTo(0, newScrollY);
						else
							smoothScrollTo(0, 0);
					}
					break;
				// Messages 1 to 3 report the outcome of GetVipInfo: 1 means expired, 2 means a
				// network or server error, 3 means active.
				case 1:
					CustomToast.showToast(context,"您当前不是VIP会员,快快加入我们的会员计划吧!",1000 );
					DialogThridUtils.showVipWindowDialog("TitleBase","听力真题详情",context, true,true);
					break;
				case 2:
					CustomToast.showToast(context,"网络异常",1000 );
					break;
				case 3:
					CustomToast.showToast(context,"尊敬VIP会员，您可以享受我们的最优质的服务!",1000);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Asks the server for the VIP record of the stored phone number and saves the result in both
	 * SettingConfig and SPUtils, which are the two sources initSubtitleSum reads.
	 */
	private void GetVipInfo() {
		String phone = ConfigManager.Instance(context).loadString("phone");
		VipInfoRequest request = new VipInfoRequest(phone);
		ClientSession.Instace().asynGetResponse(request, new IResponseReceiver()
		{
			@Override
			public void onResponse(BaseHttpResponse rsp, BaseHttpRequest req, int rspCookie)
			{
				VipInfoResponse infoResponse = (VipInfoResponse) rsp;
				// Only "200" carries a record; any other result, including "400", is reported as a
				// network error.
				if (infoResponse.result.equals("200")) {
					Date nodate = new Date();
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
					try {
						// yyyy-MM-dd parses to midnight at the start of that day, so membership
						// counts as active only while the current time is at or before that
						// moment.
						Date d = sdf.parse(infoResponse.vi.end_time);
						vi = infoResponse.vi;
						if (d.getTime() >= nodate.getTime()) {
							SettingConfig.Instance(context).setVip(1);
							SPUtils.setIsVipe("is_vip",true);

							ConfigManager.Instance(context).putString("endtime", infoResponse.vi.end_time);

							handler.sendEmptyMessage(3);
						} else {
							SettingConfig.Instance(context).setVip(0);
							SPUtils.setIsVipe("is_vip",false);

							handler.sendEmptyMessage(1);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				else if (infoResponse.result.equals("400")) {
					handler.sendEmptyMessage(2);
				}
				else
				{
					handler.sendEmptyMessage(2);
				}
			}
		}, null, new INetStateReceiver() {
			@Override
			public void onSendFinish(BaseHttpRequest request, int rspCookie) {}

			@Override
			public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {}

			@Override
			public void onStartConnect(BaseHttpRequest request, int rspCookie) {}

			@Override
			public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {}

			@Override
			public void onSend(BaseHttpRequest request, int rspCookie, int sendLen) {}

			@Override
			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {}

			@Override
			public void onRecv(BaseHttpRequest request, int rspCookie, int recvLen) {}

			// Transport failures show the same network toast as a non-200 result.
			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorReason) {
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onConnected(BaseHttpRequest request, int rspCookie) {}

			@Override
			public void onCancel(BaseHttpRequest request, int rspCookie) {}

		});

	}
	/**
	 * Re-applies sentences and attributes to the built pages, as plain text without the HTML or
	 * indent, then re-syncs the current paragraph; subtitleViews must have at least as many
	 * entries as textsList.
	 */
	public void updateSubtitleViewT()
	{
		if (textsList == null || textsList.size() == 0)
			return;
		if (subtitleViews == null || subtitleViews.size() == 0) {
			return;
		}

		for (int i = 0; i < textsList.size(); i++)
		{
			TextPage subtitleView = (TextPage) subtitleViews.get(i);
			subtitleView.setText(textsList.get(i).Sentence);
			subtitleView.AttributeSet(Compnum,Compname,Testpart,Testnumber);
		}
		// Goes through the handler, so the highlight is applied after the new text has been set.
		snyParagraphT(currParagraph);
	}

	/**
	 * Drops sync requests that have not run yet; it does not remove any highlight already shown.
	 */
	public void unsnyParagraph()
	{
		handler.removeMessages(0);
	}

	public int getCurrParagraph()
	{
		return currParagraph;
	}

	/**
	 * Passes long-press paragraph choices from the pages on to tpstcb unchanged.
	 */
	@Override
	public void selectParagraph(final int current)
	{
		tpstcb.selectParagraph(current);
	}
}
