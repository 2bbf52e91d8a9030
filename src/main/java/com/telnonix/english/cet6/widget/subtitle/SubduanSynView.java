/*
 * Builds a scrollable column of paragraph views (TextPage) from a list of Text entries, each
 * followed by a right-aligned row of action buttons for showing the Chinese translation, opening a
 * course page, and copying the English text before launching a WeChat mini program. Callers set
 * the Text list and the four exam attributes first, then call one of the two init methods, which
 * rebuild everything inside a single vertical LinearLayout. Later calls to snyParagraphT post
 * message 0 to the handler, which highlights the current paragraph and can auto-scroll to it.
 * GetVipInfo refreshes membership state over the network and reports the outcome to the same
 * handler as messages 1 to 3. Selection and long-press events from the pages pass through this
 * view to the callback set with setTpstcb.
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
import com.telnonix.english.cet6.entity.Text;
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
 * Implements TextPageSelectTextCallBack so that every TextPage it creates can report to this view,
 * which then forwards each event unchanged to tpstcb.
 */
public class SubduanSynView extends ScrollView implements TextPageSelectTextCallBack {

    public Context context;
    /**
     * Index j here matches index j in subtitleViews; the click handlers and updateSubtitleViewT
     * read both lists by the same index.
     */
    private ArrayList<Text> textsList;
    /**
     * Holds only the TextPage views, in paragraph order; the button rows are added to
     * subtitleLayout but never to this list, so its casts to TextPage and TextView hold.
     */
    private List<View> subtitleViews;
    /**
     * One-based: the handler highlights subtitleViews index currParagraph - 1, and snyParagraphTQ
     * reads index n - 1.
     */
    private int currParagraph;
	private LinearLayout subtitleLayout;
	/**
	 * blankColor is the normal paragraph colour; blankColor1 is applied to every other paragraph
	 * when a translation button is pressed in the initSubtitleSum layout.
	 */
	private int blankColor,blankColor1;
	private int textColor;
	public boolean syncho=true;
	/**
	 * Receives the forwarded selection and paragraph events; the long-click handlers and both
	 * callback overrides dereference it with no null check, so setTpstcb must run before the pages
	 * can be touched.
	 */
	private TextPageSelectTextCallBack tpstcb;
	/**
	 * Starts true and nothing in this class changes it, so setTpstcb currently always stores its
	 * argument.
	 */
	private boolean enableSelectText=true;
	/**
	 * Passed to TextPage.setTextSize, which TextView reads in scaled pixels by default.
	 */
	private int textSize=14;
    /**
     * These four values are copied into each TextPage at build time and again in
     * updateSubtitleViewT, so changing them later only reaches the pages after one of those calls.
     */
    private String Compnum = "";//真题网址
    private String Compname = "";//title名称
    private String Testpart = "";
    private String Testnumber = "";
    /**
     * Names the calling screen; it picks the statistics labels in the translation handlers and the
     * dialog text in ShouVipInfo, and is sent as from_page_code.
     */
    private String TITLE ;
	/**
	 * Gates the two translation handlers; when false they open the VIP dialog instead. It keeps
	 * its previous value (true at first) when the user is not logged in.
	 */
	public boolean isVip=true;
	/**
	 * Read once from the application's UMENG_CHANNEL meta-data in initWidget; the build loops
	 * compare it to channel names.
	 */
	String uemngChannel;
	/**
	 * Each constructor ends in initWidget, so the colours, the inner layout and the channel are
	 * ready however the view is inflated or created.
	 */
	public SubduanSynView(Context context) {
		super(context);
		initWidget(context);
	}

	public SubduanSynView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidget(context);
	}

	public SubduanSynView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWidget(context);
	}
	//监听
	public void setTpstcb(TextPageSelectTextCallBack textpageSelectTextCallBack) {
		if (enableSelectText)
			this.tpstcb = textpageSelectTextCallBack;
	}

    /**
     * Stores the exam attributes that each TextPage receives; call it before initSubtitleSum or
     * initSubtitleOneSectence for the pages to get these values.
     */
    public void AttributeSet(String Compnum,String Compname,String Testpart,String Testnumber) {
        this.Compnum=Compnum;
        this.Compname=Compname;
        this.Testpart=Testpart;
        this.Testnumber=Testnumber;
	}
	
	/**
	 * Creates the single vertical LinearLayout that the init methods fill and then attach as this
	 * ScrollView's only child.
	 */
	private void initWidget(Context context) {
		this.context = context;
		subtitleLayout = new LinearLayout(this.context);
		subtitleLayout.setOrientation(LinearLayout.VERTICAL);
		blankColor = context.getResources().getColor(R.color.blank);
		blankColor1 = context.getResources().getColor(R.color.black_back);
		textColor = context.getResources().getColor(R.color.main_color);
        // The channel is kept as a String and compared with equals later, so a missing meta-data
        // value would surface there.
        uemngChannel=ApplicationUIUtils.getMetaDataIntFromAppication(context,"UMENG_CHANNEL");
	}

	/**
	 * Keeps the caller's list reference rather than a copy; later changes to that list are seen by
	 * the handlers and by updateSubtitleViewT.
	 */
	public void setTextList(ArrayList<Text> texts) {
		this.textsList = texts;
	}

    /**
     * Rebuilds every paragraph and its button row, with the VIP state refreshed from local
     * settings first; unlike initSubtitleOneSectence, non-current paragraphs are set to
     * blankColor1 when a translation button is pressed.
     */
    public void initSubtitleSum(String title) {
	    //初始化
	    this.TITLE=title;
        // ScrollView accepts only one direct child, so both the inner layout and this view are
        // cleared before subtitleLayout is added again at the end.
        subtitleLayout.removeAllViews();
        removeAllViews();
		// Only a logged-in user gets a fresh isVip value; the SettingConfig check is followed by
		// the SPUtils check, which assigns isVip in both branches, so the stored "is_vip" flag
		// decides the result.
		if (AccountManager.Instace(context).checkUserLogin()) {
			if(SettingConfig.Instance(context).isVip()==1){
				isVip=true;
			}else {
				isVip=false;
			}
			if (SPUtils.getIsVipe("is_vip",false)){
				isVip=true;
			}else {
				isVip=false;
			}
		}
        // With a null or empty list no views are built and subtitleViews keeps its old value, but
        // the empty subtitleLayout is still attached.
        if (textsList != null && textsList.size() != 0) {
            subtitleViews = new ArrayList<View>();
            for (int i = 0; i < textsList.size(); i++) {
                // One TextPage per Text entry; it is given the exam attributes, transparent
                // background, normal colour and text size before its HTML text.
                final TextPage _textPage = new TextPage(context);
                _textPage.AttributeSet(Compnum,Compname,Testpart,Testnumber);
                _textPage.setBackgroundColor(Color.TRANSPARENT);
                _textPage.setTextColor(blankColor);
                _textPage.setTextSize(textSize);
				// Sentence is parsed as HTML, so tags such as <br> in the data become line breaks
				// and styling.
				_textPage.setText(Html.fromHtml(textsList.get(i).Sentence));
                _textPage.setTextpageSelectTextCallBack(this);
                // The loop index is copied into a final local so each anonymous listener keeps the
                // index of its own paragraph.
                final int current=i;
                // A long press reports the zero-based paragraph index through tpstcb; returning
                // false lets the view still handle the press normally, for example text selection.
                _textPage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        tpstcb.selectParagraph(current);
                        return false;
                    }
                });
                //Text全文翻译
                final Button fyTextBtn1=new Button(context);
                fyTextBtn1 .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                // Button IDs are the paragraph index plus a fixed offset per button kind; for
                // paragraph 3 they come out as 2003, 2105, 2204, 2308, 2409, 2503 and 2603.
                fyTextBtn1.setId(i + 2000);
                fyTextBtn1.setText("官方翻译");
                fyTextBtn1.setTextColor(getResources().getColor(R.color.main_color));
                fyTextBtn1.setBackgroundColor(Color.TRANSPARENT);
                //课程按钮
                final Button classdetil1=new Button(context);
                classdetil1.setId(i + 2100+2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 10, 10);
                // The course button label comes from the config key "classdes", so its text
                // depends on that stored value.
                classdetil1.setText(""+ ConfigManager.Instance(context).loadString("classdes"));
                classdetil1.setTextColor(getResources().getColor(R.color.main_color));
                classdetil1.setBackgroundColor(Color.TRANSPARENT);
                //Text全文翻译
                final ImageButton fyTextBtn=new ImageButton(context);
                fyTextBtn .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                fyTextBtn.setId(i + 2200+1);
                 fyTextBtn.setImageResource(R.drawable.fanyi);
                //答案按钮
                final ImageButton da = new ImageButton(context);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                da.setLayoutParams(layoutParams2);
                da.setId(i + 2300+5);
                da.setImageResource(R.drawable.daan);
                //点击获取ai翻译
                final ImageButton ai= new ImageButton(context);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ai.setLayoutParams(layoutParams2);
                ai.setId(i + 2400+6);
                ai.setImageResource(R.drawable.ai);
                fyTextBtn.setBackgroundColor(Color.TRANSPARENT);
                da.setBackgroundColor(Color.TRANSPARENT);
                ai.setBackgroundColor(Color.TRANSPARENT);
                // Toggles the Chinese translation under this paragraph; a later setOnClickListener
                // on fyTextBtn in this same loop replaces this listener, so in this layout only
                // fyTextBtn1 runs the toggle.
                fyTextBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						if (isVip) {
							if (subtitleViews != null && subtitleViews.size() != 0) {
							// Walks every paragraph: the one whose index equals current gets the
							// statistics record and the translation toggle, every other one only
							// has its colour changed.
							for (int j = 0; j < subtitleViews.size(); j++) {//child为textview数组
								TextPage subtitle = (TextPage) subtitleViews.get(j);
								if (current == j) {
									UserCountInfo userCountInfo = new UserCountInfo();
									// The TITLE value chooses the statistics page name and
									// position code; for a listening screen with PageAdapter 7 and
									// paragraph 2 the code is "Button_text7_2_1", for either
									// Kaoyan title "Button_7_2_1".
									if("ListeningQuestionDetail".equals(TITLE)){
										userCountInfo.from_page_name = "听力真题详情";
										userCountInfo.from_position_code = "Button_text" + DataManager.Instance().PageAdapter + "_" + current + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("KaoyanTitleBase".equals(TITLE)){
										userCountInfo.from_page_name = "真题详情";
										userCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("TitleBaseKaoyan".equals(TITLE)){
										userCountInfo.from_page_name = "真题详情";
										userCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else {
										userCountInfo.from_page_name = "阅读真题详情";
										userCountInfo.from_position_code = "Button_text" + DataManager.Instance().PageAdapter + "_" + j + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}
									userCountInfo.from_page_code = "" + TITLE;
									userCountInfo.from_position_name = "翻译";
									userCountInfo.vendor = "" + ConfigManager.Instance(context).loadString("channel");
									userCountInfo.content_type = "test_content_detail_action";
									userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
									userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
									userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
									userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
									userCountInfo.ext5 = "翻译";
									userCountInfo.ext6 = "";
									userCountInfo.ext7 = "";
									userCountInfo.ext8 = "";
									ApplicationUIUtils.setPageStatslog(userCountInfo);
									//全文翻译
									if (fyTextBtn1.getText().toString().equals("官方翻译")) {
										// A translation counts as present only when SentenceCN is
										// non-empty, is not the literal string "null", and is not
										// the in-progress notice text itself.
										if((!TextUtils.isEmpty(textsList.get(j).SentenceCN))
												&& (!"null".equals(textsList.get(j).SentenceCN))
												&& (!"翻译正在紧张的制作过程中，请耐心待。谢谢配合".equals(textsList.get(j).SentenceCN))) {
											// Shows the English sentence and its translation
											// together, separated by an HTML line break and
											// full-width spaces, then switches the label to a hide
											// label.
											subtitle.setText(Html.fromHtml(textsList.get(j).Sentence + " <br>  　　" +
													textsList.get(j).SentenceCN));
											int num = subtitle.getTop();
											int j5 = subtitle.getHeight() / 2;
											fyTextBtn1.setText("隐藏翻译2");
										}else {
												// Concatenating the Spanned result with a String
												// turns it into plain text, so the in-progress
												// notice is shown with the sentence but HTML styling
												// is not kept here.
												subtitle.setText("　　"+Html.fromHtml(textsList.get(j).Sentence+" <br> 　　  翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
												int num=subtitle.getTop();
												int j5=subtitle.getHeight()/2;
												// When UIUtils.isCopyClipboardAvailable returns true
												// for this paragraph's English text, a three-second
												// toast tells the user the text was copied for
												// pasting into the AI assistant.
												if (UIUtils.isCopyClipboardAvailable(context,textsList.get(current).Sentence)){
													CustomToast.showToast(context, "官方翻译" + "正在努力进行中，" + "已为您复制此段英文原文" + "，可以直接粘贴到 " +
															"示例学堂AI助手里进行翻译！", 3000);
												}
												// Opens the release build of a WeChat mini program
												// through the WeChat Open SDK; the label then
												// changes so the next press collapses the text.
												IWXAPI api= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
												String username2=ConfigManager.Instance(context).loadString("phone");
												WXLaunchMiniProgram.Req req  =new   WXLaunchMiniProgram.Req();
												req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
												req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
												api.sendReq(req);
												fyTextBtn1.setText("隐藏翻译1");
										}
									}else {
										subtitle.setText("　　"+Html.fromHtml(textsList.get(j).Sentence));
										fyTextBtn1.setText("官方翻译");
									}
								}else {
									// Paragraphs other than the pressed one switch to blankColor1
									// on every press, whether the translation opens or closes.
									subtitle.setTextColor(blankColor1);
								}
							}
							}
						}else {
							// Non-members get the VIP dialog and no translation change.
							ShouVipInfo();
						}
					}
                });
                // Same toggle, statistics record and mini program fallback as the image button
                // above, reading and writing the same fyTextBtn1 label, so the two buttons share
                // one state.
                fyTextBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						if (isVip) {
							if (subtitleViews != null && subtitleViews.size() != 0) {
							for (int j = 0; j < subtitleViews.size(); j++) {
								TextPage subtitle = (TextPage) subtitleViews.get(j);
								if (current == j) {
									UserCountInfo userCountInfo = new UserCountInfo();
									if("ListeningQuestionDetail".equals(TITLE)){
										userCountInfo.from_page_name = "听力真题详情";
										userCountInfo.from_position_code = "Button_text" + DataManager.Instance().PageAdapter + "_" + current + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("KaoyanTitleBase".equals(TITLE)){
										userCountInfo.from_page_name = "真题详情";
										userCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("TitleBaseKaoyan".equals(TITLE)){
										userCountInfo.from_page_name = "真题详情";
										userCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else {
										userCountInfo.from_page_name = "阅读真题详情";
										userCountInfo.from_position_code = "Button_text" + DataManager.Instance().PageAdapter + "_" + j + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}
									userCountInfo.from_page_code = "" + TITLE;
									userCountInfo.from_position_name = "翻译";
									userCountInfo.vendor = "" + ConfigManager.Instance(context).loadString("channel");
									userCountInfo.content_type = "test_content_detail_action";
									userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
									userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
									userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
									userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
									userCountInfo.ext5 = "翻译";
									userCountInfo.ext6 = "";
									userCountInfo.ext7 = "";
									userCountInfo.ext8 = "";
									ApplicationUIUtils.setPageStatslog(userCountInfo);
									if (fyTextBtn1.getText().toString().equals("官方翻译")) {
										if((!TextUtils.isEmpty(textsList.get(j).SentenceCN))
												&& (!"null".equals(textsList.get(j).SentenceCN))
												&& (!"翻译正在紧张的制作过程中，请耐心待。谢谢配合".equals(textsList.get(j).SentenceCN))) {
											subtitle.setText(Html.fromHtml(textsList.get(j).Sentence+" <br>  　　"+
													textsList.get(j).SentenceCN));
											int num=subtitle.getTop();
											int j5=subtitle.getHeight()/2;
											fyTextBtn1.setText("隐藏翻译4");
										}else {
											subtitle.setText("　　"+Html.fromHtml(textsList.get(j).Sentence+" <br> 　　  翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
											int num=subtitle.getTop();
											int j5=subtitle.getHeight()/2;
											if (UIUtils.isCopyClipboardAvailable(context,textsList.get(current).Sentence)){
												CustomToast.showToast(context, "官方翻译" + "正在努力进行中，" + "已为您复制此段英文原文" + "，可以直接粘贴到 " +
														"示例学堂AI助手里进行翻译！", 3000);
											}
											IWXAPI api= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
											String username2=ConfigManager.Instance(context).loadString("phone");
											WXLaunchMiniProgram.Req req  =new   WXLaunchMiniProgram.Req();
											req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
											req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
											api.sendReq(req);
											fyTextBtn1.setText("隐藏翻译3");
										}
									}else {
										subtitle.setText("　　"+Html.fromHtml(textsList.get(j).Sentence));
										fyTextBtn1.setText("官方翻译");
									}
								}else {
									subtitle.setTextColor(blankColor1);
								}
							}
							}
						}else {
							ShouVipInfo();
						}

					}
                });
                // Logs a course-button statistics record with position code ending in "_0" for
                // this paragraph, then opens the configured course or web page through
                // toClassDetils; no VIP check applies.
                classdetil1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subtitleViews != null && subtitleViews.size() != 0) {
                        for (int j = 0; j < subtitleViews.size(); j++) {
                            TextView child1 = (TextView) subtitleViews.get(j);
                            if(current==j){
                                UserCountInfo userCountInfo=new UserCountInfo();
                                userCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                                userCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                                userCountInfo.from_page_code=""+TITLE;
                                userCountInfo.from_page_name="真题详情";
                                userCountInfo.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_0";
                                userCountInfo.from_position_name="官方课程";
                                userCountInfo.vendor=""+ConfigManager.Instance(context).loadString("channel");
                                userCountInfo.content_type="test_content_detail_action";
                                userCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                                userCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                                userCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                                userCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                                userCountInfo.ext5="官方课程";
                                userCountInfo.ext6="";
                                userCountInfo.ext7="";
                                userCountInfo.ext8="";
                                ApplicationUIUtils.setPageStatslog(userCountInfo);
								toClassDetils(current,""+TITLE);

                            }
                        }
                        }
                    }
                });
                // Replaces the translation listener set on fyTextBtn above, so in this layout the
                // image button logs the course record and calls toClassDetils, the same as
                // classdetil1.
                fyTextBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subtitleViews != null && subtitleViews.size() != 0) {
                        for (int j = 0; j < subtitleViews.size(); j++) {
							TextView subtitle = (TextView) subtitleViews.get(j);
                            if(current==j){
								UserCountInfo userCountInfo=new UserCountInfo();
								userCountInfo.page_code=""+DataManager.Instance().PageAdapter;
								userCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
								userCountInfo.from_page_code=""+TITLE;
								userCountInfo.from_page_name="真题详情";
								userCountInfo.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_0";
								userCountInfo.from_position_name="官方课程";
								userCountInfo.vendor=""+ConfigManager.Instance(context).loadString("channel");
								userCountInfo.content_type="test_content_detail_action";
								userCountInfo.ext1=""+DataManager.Instance().PageStats_year;
								userCountInfo.ext2=""+DataManager.Instance().PageStats_title;
								userCountInfo.ext3=""+DataManager.Instance().PageStats_index;
								userCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
								userCountInfo.ext5="官方课程";
								userCountInfo.ext6="";
								userCountInfo.ext7="";
								userCountInfo.ext8="";
								ApplicationUIUtils.setPageStatslog(userCountInfo);
								toClassDetils(current,""+TITLE);

                            }
                        }
                        }
                    }
                });
		//ai
                final Button ivBtn1 = new Button(context);
                // Text button that copies this paragraph's English sentence and opens the WeChat
                // mini program, for logged-in users only.
                ivBtn1.setId(i + 2500);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(0, 0, 50, 0);
                ivBtn1.setLayoutParams(layoutParams1);
                ivBtn1.setText("AI翻译");
                ivBtn1.setTextColor(getResources().getColor(R.color.main_color));
                ivBtn1.setBackgroundColor(Color.TRANSPARENT);
                // Each channel branch sets GONE, and the row-building code further down sets this
                // button VISIBLE before adding it, so that later call decides what is shown.
                if (uemngChannel.equals("huawei")){
                    ivBtn1.setVisibility(GONE);
                }else if (uemngChannel.equals("vivo")){
                    ivBtn1.setVisibility(GONE);
                }else {
                    ivBtn1.setVisibility(GONE);
                }
                final int ii = i;
                // A logged-out user is sent to AccountManager.Login instead of copying or
                // launching anything; nothing is logged to statistics here.
                ivBtn1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    	if (AccountManager.Instace(context).checkUserLogin()){
							if (UIUtils.isCopyClipboardAvailable(context,textsList.get(ii).Sentence)){
								CustomToast.showToast(context, "已为您复制此段英文原文" + "，可以直接粘贴到 " +
										"示例学堂AI助手里进行翻译！", 3000);
							}
							IWXAPI api= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
							String username2=ConfigManager.Instance(context).loadString("phone");
							WXLaunchMiniProgram.Req req  =new   WXLaunchMiniProgram.Req();
							req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
							api.sendReq(req);
						}else {
							AccountManager.Instace(context).Login(context);
						}
                    }
                });

                if (uemngChannel.equals("huawei")){
                    ai.setVisibility(GONE);
                }else if (uemngChannel.equals("vivo")){
                    ai.setVisibility(GONE);
                }else {
                    ai.setVisibility(GONE);
                }
                final int i3 = i;
                // The image version of the AI action, with the same login check, clipboard toast
                // and mini program launch as ivBtn1.
                ai.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    	if (AccountManager.Instace(context).checkUserLogin()){
							if (UIUtils.isCopyClipboardAvailable(context,textsList.get(i3).Sentence)){
								CustomToast.showToast(context, "已为您复制此段英文原文" + "，可以直接粘贴到 " +
										"示例学堂AI助手里进行翻译！", 3000);
							}
							IWXAPI api= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
							String username2=ConfigManager.Instance(context).loadString("phone");
							WXLaunchMiniProgram.Req req  =new   WXLaunchMiniProgram.Req();
							req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
							api.sendReq(req);
						}else {
							AccountManager.Instace(context).Login(context);
						}
                    }
                });
                //深度精听（隐藏）
                final Button zhishiBtn3 = new Button(context);
                zhishiBtn3.setId(i + 2600);
                LinearLayout.LayoutParams layoutParams23 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams23.setMargins(0, 0, 50, 0);
                zhishiBtn3.setLayoutParams(layoutParams23);
                zhishiBtn3.setText("深度精听");
                zhishiBtn3.setVisibility(GONE);
                zhishiBtn3.setTextColor(getResources().getColor(R.color.main_color));
                zhishiBtn3.setBackgroundColor(Color.TRANSPARENT);
                zhishiBtn3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Button row under each paragraph, wrapping its content and pushed to the right by
                // Gravity.RIGHT within the vertical layout.
                LinearLayout line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lineParams.gravity = Gravity.RIGHT;
                line.setLayoutParams(lineParams);
                // These VISIBLE calls override the GONE set in the channel branches above.
                ai.setVisibility(View.VISIBLE);
				ivBtn1.setVisibility(View.VISIBLE);
                // Left-to-right order in the row: AI image, AI text, answer image, course text,
                // translate image, translate text.
                line.addView(ai);
                line.addView(ivBtn1);
                line.addView(da);
                line.addView(classdetil1);
                line.addView(fyTextBtn);
                line.addView(fyTextBtn1);
                line.setPadding(5, 15, 5, 15);
                // Each page is followed by its row in subtitleLayout, so the layout's children
                // alternate page, row; subtitleViews keeps only the pages so its indices match
                // textsList.
                subtitleViews.add(_textPage);
                subtitleLayout.addView(_textPage);
                subtitleLayout.addView(line);
            }
        }
        // Attaches the rebuilt layout as the ScrollView's only child, also when no paragraphs were
        // built.
        addView(subtitleLayout);
    }

    /**
     * Builds the same page-and-row structure as initSubtitleSum but does not refresh isVip; here
     * the translate image keeps the translation toggle, the answer image opens the course page,
     * and other paragraphs are reset to blankColor rather than dimmed.
     */
    public void initSubtitleOneSectence(String title) {
        //初始化
        this.TITLE=title;
        subtitleLayout.removeAllViews();
        removeAllViews();
        if (textsList != null && textsList.size() != 0) {
            subtitleViews = new ArrayList<View>();
            for (int i = 0; i < textsList.size(); i++) {
                final TextPage _textPage = new TextPage(context);
                _textPage.setBackgroundColor(Color.TRANSPARENT);
                _textPage.AttributeSet( Compnum, Compname, Testpart, Testnumber);
                _textPage.setTextColor(blankColor);
                _textPage.setTextSize(textSize);

                _textPage.setText(Html.fromHtml(textsList.get(i).Sentence));

                _textPage.setTextpageSelectTextCallBack(this);
                final int current=i;
                _textPage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        tpstcb.selectParagraph(current);
                        return false;
                    }
                });
                // lp0, with a right margin of 50, is shared by fyTextBtn1, classdetil1 and ivBtn1
                // in this layout.
                final Button fyTextBtn1=new Button(context);
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                lp0.setMargins(0, 0, 50, 0);
                fyTextBtn1.setLayoutParams(lp0);
                fyTextBtn1.setId(i + 2000);
                fyTextBtn1.setText("官方翻译");
                fyTextBtn1.setTextColor(getResources().getColor(R.color.main_color));
                fyTextBtn1.setBackgroundColor(Color.TRANSPARENT);
                final Button classdetil1=new Button(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 10, 0);
                classdetil1.setLayoutParams(lp0);
                classdetil1.setId(i + 2100+2);
                classdetil1.setText(""+ ConfigManager.Instance(context).loadString("classdes"));
                classdetil1.setTextColor(getResources().getColor(R.color.main_color));
                classdetil1.setBackgroundColor(Color.TRANSPARENT);
                final ImageButton fyTextBtn=new ImageButton(context);
                fyTextBtn .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                fyTextBtn.setId(i + 2200+1);
                fyTextBtn.setImageResource(R.drawable.fanyi);
                //答案按钮
                final ImageButton da = new ImageButton(context);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                da.setLayoutParams(layoutParams2);
                da.setId(i + 2300+5);
                da.setImageResource(R.drawable.daan);
                //点击获取ai翻译
                final ImageButton ai= new ImageButton(context);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ai.setLayoutParams(layoutParams2);
                ai.setId(i + 2400+6);
                ai.setImageResource(R.drawable.ai);
                fyTextBtn.setBackgroundColor(Color.TRANSPARENT);
                da.setBackgroundColor(Color.TRANSPARENT);
                ai.setBackgroundColor(Color.TRANSPARENT);
                // In this layout the translate image keeps this toggle, and it is the only
                // translation button with a listener; fyTextBtn1 is used just for its label, which
                // holds the toggle state.
                fyTextBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						if (isVip) {
							if (subtitleViews != null && subtitleViews.size() != 0) {
							for (int j = 0; j < subtitleViews.size(); j++) {
								TextPage subtitle = (TextPage) subtitleViews.get(j);
								if (current == j) {
									UserCountInfo userCountInfo = new UserCountInfo();
									if("ListeningQuestionDetail".equals(TITLE)){
										userCountInfo.from_page_name = "听力真题详情";
										userCountInfo.from_position_code = "Button_text" + DataManager.Instance().PageAdapter + "_" + current + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("KaoyanTitleBase".equals(TITLE)){
										userCountInfo.from_page_name = "真题详情";
										userCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("TitleBaseKaoyan".equals(TITLE)){
										userCountInfo.from_page_name = "真题详情";
										userCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else {
										userCountInfo.from_page_name = "阅读真题详情";
										userCountInfo.from_position_code = "Button_text" + DataManager.Instance().PageAdapter + "_" + j + "_1";
										userCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										userCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}
									userCountInfo.from_page_code = "" + TITLE;
									userCountInfo.from_position_name = "翻译";
									userCountInfo.vendor = "" + ConfigManager.Instance(context).loadString("channel");
									userCountInfo.content_type = "test_content_detail_action";
									userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
									userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
									userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
									userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
									userCountInfo.ext5 = "翻译";
									userCountInfo.ext6 = "";
									userCountInfo.ext7 = "";
									userCountInfo.ext8 = "";
									ApplicationUIUtils.setPageStatslog(userCountInfo);
									if (fyTextBtn1.getText().toString().equals("官方翻译")) {
										if((!TextUtils.isEmpty(textsList.get(j).SentenceCN))
												&& (!"null".equals(textsList.get(j).SentenceCN))
												&& (!"翻译正在紧张的制作过程中，请耐心待。谢谢配合".equals(textsList.get(j).SentenceCN))) {
											// Here the full-width indent is added outside the
											// HTML, so the shown text, translation included, is
											// plain text without HTML styling.
											subtitle.setText("　　"+Html.fromHtml(textsList.get(j).Sentence+" <br> 　　  "+
													textsList.get(j).SentenceCN));
											int num=subtitle.getTop();
											int j5=subtitle.getHeight()/2;
											fyTextBtn1.setText("隐藏翻译6");
										}else {

											subtitle.setText("　　"+Html.fromHtml(textsList.get(j).Sentence+" <br> 　　 + 翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
											int num=subtitle.getTop();
											int j5=subtitle.getHeight()/2;
											if (UIUtils.isCopyClipboardAvailable(context,textsList.get(current).Sentence)){
												CustomToast.showToast(context, "官方翻译" + "正在努力进行中，" + "已为您复制此段英文原文" + "，可以直接粘贴到 " +
														"示例学堂AI助手里进行翻译！", 3000);
											}
											IWXAPI api= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
											String username2=ConfigManager.Instance(context).loadString("phone");
											WXLaunchMiniProgram.Req req  =new   WXLaunchMiniProgram.Req();
											req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
											req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
											api.sendReq(req);
											fyTextBtn1.setText("隐藏翻译5");
										}
									}else {
										subtitle.setText("　　"+Html.fromHtml(textsList.get(j).Sentence));
										fyTextBtn1.setText("官方翻译");
									}
								}else {
									// Other paragraphs go back to the normal colour here, which
									// also clears any highlight set by the sync handler.
									subtitle.setTextColor(blankColor);
								}
							}
							}
						}else {
							ShouVipInfo();
						}

                    }
                });
                // Logs the course-button statistics record and opens the course or web page for
                // this paragraph.
                classdetil1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subtitleViews != null && subtitleViews.size() != 0) {
                        for (int j = 0; j < subtitleViews.size(); j++) {
                            TextView child1 = (TextView) subtitleViews.get(j);
                            if(current==j){
                                UserCountInfo userCountInfo=new UserCountInfo();
                                userCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                                userCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                                userCountInfo.from_page_code=""+TITLE;
                                userCountInfo.from_page_name="真题详情";
                                userCountInfo.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_0";
                                userCountInfo.from_position_name="官方课程";
                                userCountInfo.vendor=""+ConfigManager.Instance(context).loadString("channel");
                                userCountInfo.content_type="test_content_detail_action";
                                userCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                                userCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                                userCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                                userCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                                userCountInfo.ext5="官方课程";
                                userCountInfo.ext6="";
                                userCountInfo.ext7="";
                                userCountInfo.ext8="";
                                ApplicationUIUtils.setPageStatslog(userCountInfo);
								toClassDetils(current,""+TITLE);
                            }
                        }
                        }
                    }
                });
                // The answer image logs the same course record as classdetil1 and calls
                // toClassDetils.
                da.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subtitleViews != null && subtitleViews.size() != 0) {
                        for (int j = 0; j < subtitleViews.size(); j++) {
                            TextView child1 = (TextView) subtitleViews.get(j);
                            if(current==j){
                                UserCountInfo userCountInfo=new UserCountInfo();
                                userCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                                userCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                                userCountInfo.from_page_code=""+TITLE;
                                userCountInfo.from_page_name="真题详情";
                                userCountInfo.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_0";
                                userCountInfo.from_position_name="官方课程";
                                userCountInfo.vendor=""+ConfigManager.Instance(context).loadString("channel");
                                userCountInfo.content_type="test_content_detail_action";
                                userCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                                userCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                                userCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                                userCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                                userCountInfo.ext5="官方课程";
                                userCountInfo.ext6="";
                                userCountInfo.ext7="";
                                userCountInfo.ext8="";
                                ApplicationUIUtils.setPageStatslog(userCountInfo);
								toClassDetils(current,""+TITLE);
                            }
                        }
                        }
                    }
                });
				final Button ivBtn1 = new Button(context);
				ivBtn1.setId(i + 2500);
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams1.setMargins(0, 0, 50, 0);
				ivBtn1.setLayoutParams(lp0);
				ivBtn1.setText("AI翻译");
				ivBtn1.setTextColor(getResources().getColor(R.color.main_color));
				ivBtn1.setBackgroundColor(Color.TRANSPARENT);
				if (uemngChannel.equals("huawei")){
					ivBtn1.setVisibility(GONE);
				}else if (uemngChannel.equals("vivo")){
					ivBtn1.setVisibility(GONE);
				}else {
					ivBtn1.setVisibility(GONE);
				}
				final int ii = i;
				// Same login-gated copy-and-launch behaviour as in initSubtitleSum, using this
				// paragraph's English sentence.
				ivBtn1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (AccountManager.Instace(context).checkUserLogin()){
							if (UIUtils.isCopyClipboardAvailable(context,textsList.get(ii).Sentence)){
								CustomToast.showToast(context, "已为您复制此段英文原文" + "，可以直接粘贴到 " +
										"示例学堂AI助手里进行翻译！", 3000);
							}
							IWXAPI api= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
							String username2=ConfigManager.Instance(context).loadString("phone");
							WXLaunchMiniProgram.Req req  =new   WXLaunchMiniProgram.Req();
							req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
							api.sendReq(req);
						}else {
							AccountManager.Instace(context).Login(context);
						}
					}
				});

				if (uemngChannel.equals("huawei")){
					ai.setVisibility(GONE);
				}else if (uemngChannel.equals("vivo")){
					ai.setVisibility(GONE);
				}else {
					ai.setVisibility(GONE);
				}
				final int i3 = i;
				ai.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (AccountManager.Instace(context).checkUserLogin()){
							if (UIUtils.isCopyClipboardAvailable(context,textsList.get(i3).Sentence)){
								CustomToast.showToast(context, "已为您复制此段英文原文" + "，可以直接粘贴到 " +
										"示例学堂AI助手里进行翻译！", 3000);
							}
							IWXAPI api= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
							String username2=ConfigManager.Instance(context).loadString("phone");
							WXLaunchMiniProgram.Req req  =new   WXLaunchMiniProgram.Req();
							req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
							api.sendReq(req);
						}else {
							AccountManager.Instace(context).Login(context);
						}
					}
				});

				//更新会员（隐藏）
				final Button zhishiBtn3 = new Button(context);
				zhishiBtn3.setId(i + 2600);
				LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				l1.setMargins(0, 0, 50, 0);
				zhishiBtn3.setLayoutParams(l1);
				zhishiBtn3.setText("更新会员");
				zhishiBtn3.setVisibility(GONE);
				zhishiBtn3.setTextColor(getResources().getColor(R.color.main_color));
				zhishiBtn3.setBackgroundColor(Color.TRANSPARENT);
				// A press would call GetVipInfo, whose result reaches the handler as message 1, 2
				// or 3.
				zhishiBtn3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GetVipInfo();
					}
				});
                LinearLayout line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                // The row is laid out with weight 1 here, unlike the unweighted row in
                // initSubtitleSum.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1f);
                lineParams.gravity = Gravity.RIGHT;
				line.setLayoutParams(lineParams);
				ai.setVisibility(View.VISIBLE);
				ivBtn1.setVisibility(View.VISIBLE);
				line.addView(ai);
				line.addView(ivBtn1);
                line.addView(da);
                line.addView(classdetil1);
                line.addView(fyTextBtn);
                line.addView(fyTextBtn1);
                line.setPadding(5, 15, 5, 15);
                // Kept in the same order as textsList, which the click handlers and
                // updateSubtitleViewT rely on.
                subtitleViews.add(_textPage);
                subtitleLayout.addView(_textPage);
                subtitleLayout.addView(line);
            }
        }
        addView(subtitleLayout);
    }


	/**
	 * Opens the page configured under "adChickPicUrl". When the host is a ListeningQuestionDetail,
	 * that activity is told first through ViewToActivity; t is the paragraph index used in the
	 * statistics code.
	 */
	private void toClassDetils(int t, String text_tq){
		if (context instanceof ListeningQuestionDetail){
			((ListeningQuestionDetail)context).ViewToActivity();
		}

		String url=ConfigManager.Instance(context).loadString("adChickPicUrl");
		String adTitle=ConfigManager.Instance(context).loadString("adTitle");
		// A URL containing "classid" opens CourseDetailActivity, but only once DataManager holds
		// myclassInfoResponse; otherwise the press does nothing.
		if (url.contains("classid")){
			if (DataManager.Instance().myclassInfoResponse!=null){
				Intent i =new Intent(context,CourseDetailActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is
				// not an Activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				//打点统计開始
				UserCountInfo user=new UserCountInfo();
				user.from_page_code=""+ DataManager.Instance().PageAdapter;
				user.from_page_name=""+ DataManager.Instance().PageAdapterName;
				// For PageAdapter 7 and paragraph 2 the position code is "Button_7_2_0", the same
				// form the click handlers log.
				user.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+t+"_0";
				user.from_position_name=""+ ConfigManager.Instance(context).loadString("classdes");
				i.putExtra(UserCountInfo.TYPE_USER,user);
				i.putExtra("cetLevelInfo",DataManager.Instance().myclassInfoResponse);
				i.putExtra("from_page_code","SubtitleSynView(官方课程)");
				i.putExtra("from_position_code","List:2");
				context.startActivity(i);
			}
		}else {
			// Any other URL opens AllAppActivity with the URL and stored title, only if the URL is
			// longer than five characters; a four-character value opens nothing.
			if (url.length()>5){
			Intent i=new Intent(context, AllAppActivity.class);
			i.putExtra("url",url);
			i.putExtra("title",adTitle);
			if (url.equals("")){
			}else {
				context.startActivity(i);
			}
			}
		}

	}

	/**
	 * Receives text selections from every TextPage and forwards them unchanged to tpstcb.
	 */
	@Override
	public void selectTextEvent(String selectText, String testanswer,String Compnum,
			String Compname,String Testpart,String Testnumber) {
		tpstcb.selectTextEvent(selectText, testanswer,Compnum,Compname,Testpart,Testnumber);
	}

	/**
	 * Stores the one-based paragraph to highlight and posts message 0, so the highlight and scroll
	 * run in handleMessage on the handler's thread.
	 */
	public void snyParagraphT(int n) {
		currParagraph =n;
		handler.sendEmptyMessage(0);
	}
	/**
	 * Set from a successful membership response in GetVipInfo, before the end date is compared.
	 */
	public 	VipInfo vi=new VipInfo();
	/**
	 * Created with the no-argument constructor, so it runs on the Looper of the thread that built
	 * this view, which lets network callbacks post UI updates here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// Without built pages there is nothing to highlight, so the message is
					// dropped.
					if (subtitleViews == null || subtitleViews.size() == 0) return;
					int h=0;
						for (int i = 0; i < subtitleViews.size(); i++) {
							TextView child = (TextView) subtitleViews.get(i);
							// With currParagraph 3, index 2 turns orange; if its top is 400 and
							// its height is 100, h becomes 400 + 50 = 450. Every other page goes
							// back to blankColor.
							if(currParagraph==(i+1)){
								child.setTextColor(Color.parseColor("#f97c0b"));
								h=child.getTop()+((child.getHeight())/2)  ;//获取当前高度
							}else {
								child.setTextColor(blankColor);
							}
						}
						// Only when the "textSyns" setting is on: with h 450 and a view height of
						// 600, newScrollY is 450 - 300 = 150; a negative result, or h left at 0
						// when no page matched, scrolls to the top.
						if (ConfigManager.Instance (context).loadBoolean("textSyns")) {//开启同步时自动滚动到当前段落
							int newScrollY=h- getHeight()/2;
							if (newScrollY>0){
								smoothScrollTo(0,newScrollY);
							}else {
								smoothScrollTo(0,0);
							}
						}
					break;
				// Posted by GetVipInfo when the membership end date has passed: a short toast,
				// then the VIP dialog.
				case 1:
						CustomToast.showToast(context, "您当前不是VIP会员," +
								"快快加入我们的会员计划吧!", 1000);
						DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail","听力真题详情",context,true,true);
					break;
				// Posted for a non-200 result or a network error.
				case 2:
					CustomToast.showToast(context,"网络异常",1000);
					break;
				// Posted when the membership end date is today or later.
				case 3:
					CustomToast.showToast(context,"尊敬VIP会员，您可以享受我们的最优质的服务!",1000);
					break;
			}
		}
	};

	/**
	 * Picks the dialog's page name from TITLE: the listening name for "ListeningQuestionDetail",
	 * the reading name for anything else, including a null TITLE.
	 */
	public void ShouVipInfo(){
		if("ListeningQuestionDetail".equals(TITLE)){
			DialogThridUtils.showVipWindowDialog(""+TITLE,"听力真题详情",context,true,true);
		}else {
			DialogThridUtils.showVipWindowDialog(""+TITLE, "阅读真题详情", context, true, true);
		}
	}

	/**
	 * Shows only paragraph n (one-based), coloured main_color: every page and button row is
	 * removed and just that page is added back. n = 1 shows the first page, and n must lie between
	 * 1 and the number of pages.
	 */
	public void snyParagraphTQ(int n) {
		currParagraph = n;
		subtitleLayout.removeAllViews();
		TextPage tv=(TextPage)subtitleViews.get(n-1);
		tv.setTextColor(getResources().getColor(R.color.main_color));
		subtitleLayout.addView(subtitleViews.get(n-1));
	}

	/**
	 * Cancels only a pending highlight message; one that is already running finishes.
	 */
	public void unsnyParagraph() {
		handler.removeMessages(0);
	}

	/**
	 * Asks the server for the membership record of the stored phone number; results reach the UI
	 * only through handler messages.
	 */
	private void GetVipInfo() {
		VipInfoRequest request1 = new VipInfoRequest(ConfigManager.Instance(context).loadString("phone"));
		ClientSession.Instace().asynGetResponse(request1, new IResponseReceiver() {
					@Override
					public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
						VipInfoResponse vip = (VipInfoResponse) response;
						// A result of "200" is the only case that reads vi and the end date; any
						// other result, "400" included, posts message 2.
						if (vip.result.equals("200")) {
							Date nowTime = new Date();
							// The end date is parsed with the "yyyy-MM-dd" pattern, so it becomes
							// midnight at the start of that day.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//格式化输入日期
							try {
								Date d1 = sdf.parse(vip.vi.end_time);
								vi=vip.vi;
								// Because the parsed date is that day's midnight, an end date
								// equal to today is already earlier than the current time and
								// counts as expired; a future date sets the VIP flag in
								// SettingConfig and SPUtils and stores the end time.
								if (d1.getTime()>= nowTime.getTime()) {
									SettingConfig.Instance(context).setVip(1);
									SPUtils.setIsVipe("is_vip",true);
									ConfigManager.Instance(context).putString("endtime",vip.vi.end_time);
									//Vip未过期
									handler.sendEmptyMessage(3);
								} else {
									SettingConfig.Instance(context).setVip(0);
									SPUtils.setIsVipe("is_vip",false);
									handler.sendEmptyMessage(1);
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else if (vip.result.equals("400")) {
							handler.sendEmptyMessage(2);
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				}, null,
				new INetStateReceiver() {
					@Override
					public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse error) {
						handler.sendEmptyMessage(2);
					}

					// The remaining progress callbacks do nothing.
					@Override
					public void onCancel(BaseHttpRequest request, int rspCookie) {
					}

					@Override
					public void onConnected(BaseHttpRequest request, int rspCookie) {
					}

					@Override
					public void onRecv(BaseHttpRequest request, int rspCookie, int len) {
					}

					@Override
					public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
					}

					@Override
					public void onSend(BaseHttpRequest request, int rspCookie, int len) {
					}

					@Override
					public void onSendFinish(BaseHttpRequest request, int rspCookie) {
					}

					@Override
					public void onStartConnect(BaseHttpRequest request, int rspCookie) {
					}

					@Override
					public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {
					}

					@Override
					public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {
					}
				});
	}

	/**
	 * Rebinds each page to the current textsList entry and exam attributes, then re-applies the
	 * highlight. The loop runs over textsList.size(), so subtitleViews must have at least that
	 * many pages, as it does after an init call on the same list.
	 */
	public void updateSubtitleViewT() {
		if (textsList == null || textsList.size() == 0)
			return;
		if (subtitleViews == null || subtitleViews.size() == 0)
			return;
		for (int i = 0; i < textsList.size(); i++) {
			TextPage subtitle = (TextPage) subtitleViews.get(i);
			// Resetting the text also drops any translation shown under a page, while the labels
			// of the translation buttons stay as they were.
			subtitle.setText(Html.fromHtml(textsList.get(i).Sentence));
			subtitle.AttributeSet( Compnum, Compname, Testpart, Testnumber);
		}
		// Re-posts message 0 with the stored paragraph, so the highlight and scroll are applied to
		// the new text.
		snyParagraphT(currParagraph);
	}

	/**
	 * Returns the one-based paragraph last set through snyParagraphT or snyParagraphTQ, or 0 if
	 * neither has been called.
	 */
	public int getCurrParagraph() {
		return currParagraph;
	}

	/**
	 * Called by a TextPage with a paragraph number and forwarded unchanged to tpstcb.
	 */
	@Override
	public void selectParagraph(int paragraph) {
		tpstcb.selectParagraph(paragraph);
	}

}
