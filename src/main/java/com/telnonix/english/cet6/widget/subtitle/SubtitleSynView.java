/*
 * Renders a list of Text sentences as a scrollable column in which each sentence is a TextPage
 * followed by a right-aligned row of action buttons, and highlights and scrolls to the paragraph
 * currently being played. Callers first hand over the list with setTextList and the statistics
 * identifiers with AttributeSet, then build the views with initSubtitleSum or
 * initSubtitleOneSectence; snyParagraphT later posts to the handler, which recolors the pages and
 * optionally scrolls. The translation controls toggle the Chinese translation inline for members
 * and open a membership dialog for everyone else. The course controls log a statistics record and
 * open a course or web page. Text selection and paragraph events from each TextPage are relayed to
 * the externally set tpstcb callback.
 */
package com.telnonix.english.cet6.widget.subtitle;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.Toast;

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
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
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
 * Implements the page callback so that every TextPage it creates reports to this view, which
 * relays each event to tpstcb; the ScrollView holds exactly one child, subtitleLayout, which
 * carries all pages and button rows.
 */
public class SubtitleSynView extends ScrollView  implements TextPageSelectTextCallBack {
	/**是否同步*/
	public boolean syncho=true;
	/**
	 * TextPages in the same index order as textsList; button rows are not stored here, so index k
	 * in this list matches sentence k, and the click handlers cast entries back to TextPage.
	 */
	private List<View> subtitleViews;
	/**
	 * 1-based number of the paragraph to highlight: the handler matches it against i + 1 and
	 * snyParagraphTQ subtracts one before indexing, so 0 selects no page.
	 */
	private int currParagraph;
	/**
	 * Vertical container that holds the pages and button rows in alternation (page 0, row 0, page
	 * 1, row 1, …) and is the ScrollView's single child.
	 */
	private LinearLayout subtitleLayout;
	/**
	 * Receives relayed selection and paragraph events; it stays null until setTpstcb runs, and the
	 * long-click listeners and both relay methods dereference it directly.
	 */
	private TextPageSelectTextCallBack tpstcb;
    /**选择句子开关*/
	private boolean enableSelectText=true;
    /**网络数据*/	
	private ArrayList<Text> textsList;
	/**
	 * Default text color given to every paragraph that is not the current one; it is also used to
	 * reset the other pages when a translation control is clicked.
	 */
	private int blankColor;
	private int textColor;
	/** 页面标题 **/
	private String TITLE;
	// 文字大小
	private int textSize = 14;
	//友盟统计
	private String Compnum="";
	private String Compname="";
	private String Testpart="";
	private String Testnumber="";
	//是否会员
	public boolean isVip=true;
	/**
	 * Kept from construction and used to build every child view, to read the config singletons,
	 * and to start activities and dialogs.
	 */
	public Context context;
	/**
	 * Channel name read once from the application manifest meta-data in initWidget; the builders
	 * compare it with channel names while creating the AI translation controls.
	 */
	String uemngChannel;
	/**
	 * The callback is stored only while enableSelectText is true; that flag is not reassigned
	 * anywhere in this class, so it keeps its initial true and the callback is always stored.
	 */
	public void setTpstcb(TextPageSelectTextCallBack tpstcb) {
		if(enableSelectText){
			this.tpstcb = tpstcb;
		}
	}
	
	/**
	 * Each constructor delegates to initWidget, so the inner layout, the colors and the channel
	 * name exist whether the view is inflated from XML or created in code.
	 */
	public SubtitleSynView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initWidget(context);
	}

	public SubtitleSynView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidget(context);
	}

	public SubtitleSynView(Context context) {
		super(context);
		initWidget(context);
		
	}
	/**
	 * Stores the four statistics identifiers that the builders and updateSubtitleViewT copy into
	 * each TextPage; call it before building the pages, because pages that already exist keep the
	 * old values until updateSubtitleViewT runs.
	 */
	public void AttributeSet(String Compnum,String Compname,String Testpart,String Testnumber){
		//友盟统计
		this.Compnum=Compnum;
		this.Compname=Compname;
		this.Testpart=Testpart;
		this.Testnumber=Testnumber;
	}

	/**
	 * Creates subtitleLayout but does not attach it; each builder attaches it at its end with
	 * super.addView after clearing the ScrollView.
	 */
	private void initWidget(Context context) {
		this.context=context;
		subtitleLayout = new LinearLayout(this.context);
		subtitleLayout.setOrientation(LinearLayout.VERTICAL);
		Resources resources = getResources();
		blankColor = resources.getColor(R.color.blank);
		 textColor=getResources().getColor(R.color.main_color);
		 uemngChannel= ApplicationUIUtils.getMetaDataIntFromAppication(context,"UMENG_CHANNEL");
	}

	/**
	 * Keeps a reference to the caller's list itself; the click handlers read textsList.get(i) when
	 * they run, so later changes to that list show up in translations and copied text without a
	 * rebuild.
	 */
	public void setTextList(ArrayList<Text> textsList) {
		this.textsList = textsList;
	}

	/**
	 * Rebuilds the full layout with one page and one button row per sentence; the AI translation
	 * controls here are created but hidden. The title is saved first because the click handlers
	 * later read TITLE to pick statistics names and the dialog type.
	 */
	public void initSubtitleSum(String mtitle) {
		this.TITLE = mtitle;
		subtitleLayout.removeAllViews();
		this.removeAllViews();
		// Membership is refreshed only for a logged-in user; otherwise isVip keeps its earlier
		// value, which starts as true.
		if(AccountManager.Instace(context).checkUserLogin()){
		if(SettingConfig.Instance(context).isVip()==1){
		 isVip=true;
		}else{
			 isVip=false;	
		}
		// This second check overwrites the result of the first one, so the final isVip equals the
		// stored is_vip flag; for example, SettingConfig reporting 1 while is_vip is false leaves
		// isVip false.
		if(SPUtils.getIsVipe("is_vip",false)){
			 isVip=true;
			}else{
				 isVip=false;	
			}
		}
		// On a null or empty list no pages are built and subtitleViews is not replaced, so it
		// keeps whatever the previous build left, while the now empty subtitleLayout is still
		// attached at the end.
		if (textsList != null && textsList.size() != 0) {
			subtitleViews = new ArrayList<View>();
			for (int i = 0; i < textsList.size(); i++) {
				// Sentence is parsed as HTML by Html.fromHtml, so markup inside the sentence text
				// is rendered rather than shown literally.
				TextPage textPage = new TextPage(context);
				/*  友盟统计*/
				textPage.AttributeSet(Compnum, Compname,Testpart,Testnumber);
				textPage.setBackgroundColor(Color.TRANSPARENT);
				textPage.setTextColor(blankColor);
				// 设置文字大小
				textPage.setTextSize(textSize);
				textPage.setText(Html.fromHtml(textsList.get(i).Sentence));
				textPage.setTextpageSelectTextCallBack(this);
				
				// Final copy of the loop index captured by every listener of this paragraph; it is
				// 0-based, unlike currParagraph.
				final int current = i;
				// Passes the 0-based index to tpstcb and returns false, which marks the long press
				// as not consumed.
				textPage.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						tpstcb.selectParagraph(current);
						return false;
					}
				});
				// The translation button's label also serves as its state: the listeners show the
				// translation when the label equals 官方翻译 exactly and restore the plain sentence
				// for any other label.
				Button Btn = new Button(context);
				LinearLayout.LayoutParams ButParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				Btn.setLayoutParams(ButParams);

				// Each control type adds its own offset to the paragraph index; for paragraph 3
				// the ids are 2003 (Btn), 2105 (Btn1), 2204 (ImageButton1), 2308 (ImageButton2)
				// and 2409 (ImageButton5).
				Btn.setId(i+2000);
				Btn.setText("官方翻译");
				Btn.setTextColor(getResources().getColor(R.color.main_color));
				Btn.setBackgroundColor(Color.TRANSPARENT);
				//官方课程
				Button Btn1 = new Button(context);
				Btn1.setId(i+2100+2);
				LinearLayout.LayoutParams ButParams1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				Btn1.setLayoutParams(ButParams);
				// Label text comes from the "classdes" config entry; concatenating with "" turns a
				// null result into the text "null" rather than throwing.
				Btn1.setText(""+ConfigManager.Instance(context).loadString("classdes"));
				Btn1.setTextColor(getResources().getColor(R.color.main_color));
				Btn1.setBackgroundColor(Color.TRANSPARENT);

				//翻译
				ImageButton ImageButton1 = new ImageButton(context);
				LinearLayout.LayoutParams ImageBt1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				ImageButton1.setLayoutParams(ImageBt1);
				ImageButton1.setId(i+2200+1);
				ImageButton1.setImageResource(R.drawable.fanyi);
				
				//答案
				ImageButton ImageButton2 = new ImageButton(context);
				LinearLayout.LayoutParams ImageBt2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				ImageButton2.setLayoutParams(ImageBt2);
				ImageButton2.setId(i+2300+5);
				ImageButton2.setImageResource(R.drawable.daan);
				
					//AIfanyi
					ImageButton ImageButton5 = new ImageButton(context);
					LinearLayout.LayoutParams ImageButt2= new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					ImageButton5.setLayoutParams(ImageBt2);
					ImageButton5.setId(i+2400+6);
					ImageButton5.setImageResource(R.drawable.ai);
				ImageButton1.setBackgroundColor(Color.TRANSPARENT);
				ImageButton2.setBackgroundColor(Color.TRANSPARENT);
				ImageButton5.setBackgroundColor(Color.TRANSPARENT);
				/**
				 * 点击翻译按钮：显示/隐藏翻译
				 * */
				Btn.setOnClickListener(new View.OnClickListener() {
					
					// Works only for members; non-members get the membership dialog from
					// ShouVipInfo. isVip is read at click time, so it reflects the last build.
					@Override
					public void onClick(View v) {

						if(isVip){
						if (subtitleViews != null
								&& subtitleViews.size() != 0) {

							// Walks all pages, changes only the clicked one, and resets every
							// other page to blankColor, which also clears the orange highlight
							// left by the handler.
							for (int i = 0; i < subtitleViews.size(); i++) {

								TextPage textPage = (TextPage) subtitleViews.get(i);
				
								if (current == i) {
									// The title picks the statistics names: the listening title
									// and the default case use the "Button_text" prefix, and the
									// two other titles use "Button_"; with PageAdapter 7 and
									// current 2 the listening code becomes Button_text7_2_1.
									UserCountInfo UserCountInfo = new UserCountInfo();
									if("ListeningQuestionDetail".equals(TITLE)){
										UserCountInfo.from_page_name = "听力真题详情";
										UserCountInfo.from_position_code = "Button_text"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("KaoyanTitleBase".equals(TITLE)){
										UserCountInfo.from_page_name = "真题详情";
										UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("TitleBaseKaoyan".equals(TITLE)){
										UserCountInfo.from_page_name = "真题详情";
										UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else{
										UserCountInfo.from_page_name = "阅读真题详情";
										UserCountInfo.from_position_code = "Button_text"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;	
									}
									UserCountInfo.from_page_code = "" + TITLE;
									UserCountInfo.from_position_name = "翻译";
									UserCountInfo.vendor = ""+ ConfigManager.Instance(context).loadString("channel");
									UserCountInfo.content_type = "test_content_detail_action";
									UserCountInfo.ext1 = ""+ DataManager.Instance().PageStats_year;
									UserCountInfo.ext2 = ""+ DataManager.Instance().PageStats_title;
									UserCountInfo.ext3 = ""+ DataManager.Instance().PageStats_index;
									UserCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
									UserCountInfo.ext5 = "翻译";
									UserCountInfo.ext6 = "";
									UserCountInfo.ext7 = "";
									UserCountInfo.ext8 = "";
									// The event is logged before the toggle, so showing and hiding
									// both record a translation action.
									ApplicationUIUtils.setPageStatslog(UserCountInfo);	
								
									if(Btn.getText().toString().equals("官方翻译")){
										
										// A translation counts as present only when it is
										// non-empty, is not the text "null", and is not the
										// placeholder message that the missing-translation branch
										// displays.
										if(!TextUtils.isEmpty(textsList.get(i).SentenceCN)&&!"null".equals(textsList.get(i).SentenceCN)&&!"翻译正在紧张的制作过程中，请耐心待。谢谢配合".equals(textsList.get(i).SentenceCN)){
											textPage.setText(Html.fromHtml(textsList.get(i).Sentence+" <br>  　　"+textsList.get(i).SentenceCN));
											textPage.getTop();
											int textPageHeight = textPage.getHeight();
											int higlight = textPageHeight / 2;
											// Switching the label makes the next click on this
											// button take the hide branch.
											Btn.setText("隐藏翻译");	
											
										}else{
											// 暂无译文：提示并可跳转AI助手小程序
											new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
											.setTitleText("温馨提示")
											.setContentText("翻译正在紧张的制作过程中，已为您复制此段英文原文，可以尝试通过智学AI助手小程序，进行体验ChatGPT人工智能翻译")
											.setCancelText("取消").setConfirmText("确定")
											.showCancelButton(true)
											.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
												// Cancel only closes the dialog; the page has
												// already been switched to the placeholder text
												// below.
												public void onClick(SweetAlertDialog sDialog) {
													sDialog.dismiss();
													
												}
											})
											.setConfirmClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														
														// Confirm copies the English sentence of this
														// paragraph to the clipboard and opens the release
														// build of a mini program through the WeChat SDK
														// before closing the dialog.
														public void onClick(SweetAlertDialog sDialog) {
															UIUtils.isCopyClipboardAvailable(context,textsList.get(current).Sentence);
															
															// The SDK is created with an application id and the
															// request names the mini program by its original id
															// in userName.
															IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
															String phone= ConfigManager.Instance(context).loadString("phone");
															WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
															req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; //替换为自己的原始id
															req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
															api.sendReq(req);
															sDialog.dismiss();
														}
													}).show();
											// The dialog does not block, so the page shows the
											// sentence plus the placeholder right away and the
											// label flips as well, which lets the next click
											// restore the sentence. Adding a String to a Spanned
											// calls toString(), so this text loses the HTML
											// styling.
											textPage.setText("　　"+Html.fromHtml(textsList.get(i).Sentence+" <br> 　　  翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
											textPage.getTop();
											int textPageHeight = textPage.getHeight();
											int higlight = textPageHeight / 2;
											Btn.setText("隐藏翻译");	
										}
										
									}else{
										// Hide branch: the string concatenation drops the spans
										// produced by Html.fromHtml, so the sentence comes back as
										// plain text with a leading full-width indent.
										textPage.setText("　　"+Html.fromHtml(textsList.get(i).Sentence));
										Btn.setText("官方翻译");	
									}
									
									
								} else {
									textPage.setTextColor(blankColor);
								}
							}
					  }
					}else{
						ShouVipInfo();
					}
						
					}
				});
				/**
				 *点击翻译按钮的图标：显示/隐藏翻译
				 * */
				ImageButton1.setOnClickListener(new View.OnClickListener() {
					// Same logging and display logic as the text button, but with no dialog when
					// the translation is missing and no label change; it reads Btn's label, so
					// while Btn shows 官方翻译, each icon click shows the translation again.
					@Override
					public void onClick(View v) {
						if(isVip){
						if (subtitleViews != null
								&& subtitleViews.size() != 0) {

							for (int i = 0; i < subtitleViews.size(); i++) {

								TextPage textPage = (TextPage) subtitleViews.get(i);
						
								if (current == i) {
									UserCountInfo UserCountInfo = new UserCountInfo();
									if("ListeningQuestionDetail".equals(TITLE)){
										UserCountInfo.from_page_name = "听力真题详情";
										UserCountInfo.from_position_code = "Button_text"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("KaoyanTitleBase".equals(TITLE)){
										UserCountInfo.from_page_name = "真题详情";
										UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("TitleBaseKaoyan".equals(TITLE)){
										UserCountInfo.from_page_name = "真题详情";
										UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else{
										UserCountInfo.from_page_name = "阅读真题详情";
										UserCountInfo.from_position_code = "Button_text"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;	
									}
									UserCountInfo.from_page_code = "" + TITLE;
									UserCountInfo.from_position_name = "翻译";
									UserCountInfo.vendor = ""+ ConfigManager.Instance(context).loadString("channel");
									UserCountInfo.content_type = "test_content_detail_action";
									UserCountInfo.ext1 = ""+ DataManager.Instance().PageStats_year;
									UserCountInfo.ext2 = ""+ DataManager.Instance().PageStats_title;
									UserCountInfo.ext3 = ""+ DataManager.Instance().PageStats_index;
									UserCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
									UserCountInfo.ext5 = "翻译";
									UserCountInfo.ext6 = "";
									UserCountInfo.ext7 = "";
									UserCountInfo.ext8 = "";
									ApplicationUIUtils.setPageStatslog(UserCountInfo);
								
									if(Btn.getText().toString().equals("官方翻译")){
										if(!TextUtils.isEmpty(textsList.get(i).SentenceCN)&&!"null".equals(textsList.get(i).SentenceCN)){
											textPage.setText(Html.fromHtml(textsList.get(i).Sentence+" <br>  　　"+textsList.get(i).SentenceCN));
											textPage.getTop();
											int textPageHeight = textPage.getHeight();
											int higlight = textPageHeight / 2;
										}else{
											textPage.setText("　　"+Html.fromHtml(textsList.get(i).Sentence+" <br> 　　  翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
											textPage.getTop();
											int textPageHeight = textPage.getHeight();
											int higlight = textPageHeight / 2;
										}
										
									}else{
										textPage.setText("　　"+Html.fromHtml(textsList.get(i).Sentence));
									
									}
									
									
								} else {
									textPage.setTextColor(blankColor);
								}
							}
					  }
					}else{
						ShouVipInfo();
					}
				}
				});
				/**
				 *官方课程
				 * */
				Btn1.setOnClickListener(new View.OnClickListener() {
					// No membership check: it logs a course action with suffix _0 for the clicked
					// paragraph and then opens the course target through toClassDetils.
					@Override
					public void onClick(View v) {
						if (subtitleViews != null
								&& subtitleViews.size() != 0) {

							// The loop exists only to find the clicked index; the other pages are
							// left as they are.
							for (int i = 0; i < subtitleViews.size(); i++) {

								TextView textPage = (TextView) subtitleViews.get(i);
								
								if (current == i) {

									UserCountInfo UserCountInfo = new UserCountInfo();
									UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
									UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									UserCountInfo.from_page_code = "" + TITLE;
									UserCountInfo.from_page_name = "真题详情";
									UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_0";
									UserCountInfo.from_position_name = "官方课程";
									UserCountInfo.vendor = ""+ ConfigManager.Instance(context).loadString("channel");
									UserCountInfo.content_type = "test_content_detail_action";
									UserCountInfo.ext1 = ""+ DataManager.Instance().PageStats_year;
									UserCountInfo.ext2 = ""+ DataManager.Instance().PageStats_title;
									UserCountInfo.ext3 = ""+ DataManager.Instance().PageStats_index;
									UserCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
									UserCountInfo.ext5 = "官方课程";
									UserCountInfo.ext6 = "";
									UserCountInfo.ext7 = "";
									UserCountInfo.ext8 = "";
									ApplicationUIUtils.setPageStatslog(UserCountInfo);
							
								toClassDetils(current,""+TITLE);

								}

							}
						}

					}
				});
				/**
				 *答案
				 * */
				ImageButton2.setOnClickListener(new View.OnClickListener() {
					// Behaves exactly like the course text button, logging the same course
					// statistics before calling toClassDetils.
					@Override
					public void onClick(View v) {
						//官方课程
						if (subtitleViews != null
								&& subtitleViews.size() != 0) {

							for (int i = 0; i < subtitleViews.size(); i++) {

								TextView textPage = (TextView) subtitleViews.get(i);
								
								if (current == i) {
									
									UserCountInfo UserCountInfo = new UserCountInfo();
									UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
									UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									UserCountInfo.from_page_code = "" + TITLE;
									UserCountInfo.from_page_name = "真题详情";
									UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_0";
									UserCountInfo.from_position_name = "官方课程";
									UserCountInfo.vendor = ""+ ConfigManager.Instance(context).loadString("channel");
									UserCountInfo.content_type = "test_content_detail_action";
									UserCountInfo.ext1 = ""+ DataManager.Instance().PageStats_year;
									UserCountInfo.ext2 = ""+ DataManager.Instance().PageStats_title;
									UserCountInfo.ext3 = ""+ DataManager.Instance().PageStats_index;
									UserCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
									UserCountInfo.ext5 = "官方课程";
									UserCountInfo.ext6 = "";
									UserCountInfo.ext7 = "";
									UserCountInfo.ext8 = "";
									ApplicationUIUtils.setPageStatslog(UserCountInfo);
									
								
								toClassDetils(current,""+TITLE);
								

								}

							}
						}

					}
				});
				// The AI translation button is set to GONE below whatever the channel is, so it
				// takes no space in the row unless something else makes it visible again.
				Button Btn5 = new Button(context);
				Btn5.setId(i+2500);
				LinearLayout.LayoutParams ButParams5 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				ButParams5.setMargins(0, 0, 5, 0);
				Btn5.setLayoutParams(ButParams);
				Btn5.setText("AI翻译");
				if(uemngChannel.equals("huawei")||uemngChannel.equals("vivo")){
				}
				Btn5.setVisibility(View.GONE);
				Btn5.setTextColor(getResources().getColor(R.color.main_color));
				Btn5.setBackgroundColor(Color.TRANSPARENT);
				/**
				 * AI翻译
				 * */
				Btn5.setOnClickListener(new View.OnClickListener() {
					// A logged-in user gets the English sentence copied, with a toast only when
					// the copy succeeds, and the mini program launched; anyone else is sent to the
					// login flow.
					@Override
					public void onClick(View v) {	
							if(AccountManager.Instace(context).checkUserLogin()){
								if(UIUtils.isCopyClipboardAvailable(context,textsList.get(current).Sentence)){
									CustomToast.showToast(context, "已为您复制此段英文原文，可以直接粘贴到 智学AI助手里进行翻译！", 3000);
								}
								
								IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
								String phone= ConfigManager.Instance(context).loadString("phone");
								WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
								req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; //替换为自己的原始id
								req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
								iwxapi.sendReq(req);
							}else{
								AccountManager.Instace(context).Login(context);
							}
						
					}
				});
				if(uemngChannel.equals("huawei")||uemngChannel.equals("vivo")){
				}
				// The AI icon is hidden in the same way as the AI text button.
				ImageButton5.setVisibility(View.GONE);
				/**
				 * AI翻译图标
				 * */
				ImageButton5.setOnClickListener(new View.OnClickListener() {
					// Same flow as the AI text button: copy, toast on success, launch the mini
					// program, or log in when signed out.
					@Override
					public void onClick(View v) {	
							if(AccountManager.Instace(context).checkUserLogin()){
								if(UIUtils.isCopyClipboardAvailable(context,textsList.get(current).Sentence)){
									CustomToast.showToast(context, "已为您复制此段英文原文，可以直接粘贴到 智学AI助手里进行翻译！", 3000);
								}
								
								IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
								String phone= ConfigManager.Instance(context).loadString("phone");
								WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
								req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; //替换为自己的原始id
								req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
								iwxapi.sendReq(req);
							}else{
								AccountManager.Instace(context).Login(context);
							}
						
					}
				});
				// This button is created hidden and is not added to the row below, so it does not
				// appear in the layout.
				Button Btn2 = new Button(context);
				Btn2.setId(i+2600+4);
				LinearLayout.LayoutParams ButParams2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				ButParams2.setMargins(0, 0, 3, 0);
				Btn2.setLayoutParams(ButParams2);
				Btn2.setText("深度精听");
				Btn2.setVisibility(View.GONE);
				Btn2.setTextColor(getResources().getColor(R.color.main_color));
				Btn2.setBackgroundColor(Color.TRANSPARENT);
				/**
				 *深度精听
				 * */
				Btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {	
				}
				});
				// A WRAP_CONTENT row with RIGHT gravity inside the vertical parent ends up
				// right-aligned; the children run AI icon, AI text, answer icon, course text,
				// translation icon, translation text.
				LinearLayout subtitleButtonLayout = new LinearLayout(context);
				subtitleButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
					slp.gravity = Gravity.RIGHT;
				subtitleButtonLayout.setLayoutParams(slp);
				subtitleButtonLayout.addView(ImageButton5);
				subtitleButtonLayout.addView(Btn5);
				subtitleButtonLayout.addView(ImageButton2);
				subtitleButtonLayout.addView(Btn1);
				subtitleButtonLayout.addView(ImageButton1);
				subtitleButtonLayout.addView(Btn);
				subtitleButtonLayout.setPadding(5,15,5,15);
				// Only the page goes into subtitleViews, which keeps its index equal to the
				// sentence index while subtitleLayout alternates page and row.
				subtitleViews.add(textPage);
				subtitleLayout.addView(textPage);
				subtitleLayout.addView(subtitleButtonLayout);
			}
		}
		// Attaches the rebuilt container as the ScrollView's single child; this happens even when
		// no pages were built.
		super.addView(subtitleLayout);
	}
	
	/**
	 * Variant builder: it does not refresh isVip, places only the answer, course and translation
	 * controls in each row, and gives the buttons wider margins; the teacher and renewal buttons
	 * are created but not added to the row.
	 */
	public void initSubtitleOneSectence(String title) {
		this.TITLE = title;
		subtitleLayout.removeAllViews();
		this.removeAllViews();
	
		if (textsList != null && textsList.size() != 0) {
			subtitleViews = new ArrayList<View>();
			for (int i = 0; i < textsList.size(); i++) {
				TextPage textPage = new TextPage(context);
				textPage.setBackgroundColor(Color.TRANSPARENT);
				/*  友盟统计*/
				textPage.AttributeSet(Compnum, Compname,Testpart,Testnumber);
				textPage.setTextColor(blankColor);
				// 设置文字大小
				textPage.setTextSize(textSize);
				textPage.setText(Html.fromHtml(textsList.get(i).Sentence));
				textPage.setTextpageSelectTextCallBack(this);
				final int current = i;
				textPage.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						tpstcb.selectParagraph(current);
						return false;
					}
				});
				Button Btn = new Button(context);
				LinearLayout.LayoutParams ButParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// Btn1 and Btn3 are also given this same params object, so they share its 50-pixel
				// side margins.
				ButParams.setMargins(50, 0, 50, 0);
			
				Btn.setLayoutParams(ButParams);
				Btn.setId(i+2000);
				Btn.setText("官方翻译");
				Btn.setTextColor(getResources().getColor(R.color.main_color));
				Btn.setBackgroundColor(Color.TRANSPARENT);
				Button Btn1 = new Button(context);
				Btn1.setId(i+2000);
				
				LinearLayout.LayoutParams ButParams1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				ButParams1.setMargins(0,0,50,0);
				Btn1.setLayoutParams(ButParams);
				Btn1.setText(""+ConfigManager.Instance(context).loadString("classdes"));
				Btn1.setTextColor(getResources().getColor(R.color.main_color));
				Btn1.setBackgroundColor(Color.TRANSPARENT);

				ImageButton ImageButton1 = new ImageButton(context);
				LinearLayout.LayoutParams ImageBt1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				
				ImageBt1.setMargins(0, 0, 10, 0);
				ImageButton1.setLayoutParams(ImageBt1);
				ImageButton1.setId(i+2000+1);
				ImageButton1.setImageResource(R.drawable.fanyi);
				
				ImageButton ImageButton2 = new ImageButton(context);
				LinearLayout.LayoutParams ImageBt2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				ImageButton2.setLayoutParams(ImageBt2);
				ImageButton2.setId(i+2000+5);
				ImageButton2.setImageResource(R.drawable.daan);
				
				ImageButton1.setBackgroundColor(Color.TRANSPARENT);
				ImageButton2.setBackgroundColor(Color.TRANSPARENT);
				
				// Like the first builder but without the dialog when the translation is missing;
				// the numbered 隐藏翻译 labels all differ from 官方翻译, so any of them makes the next
				// click hide the translation.
				Btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if(isVip){
						if (subtitleViews != null
								&& subtitleViews.size() != 0) {

							for (int i = 0; i < subtitleViews.size(); i++) {

								TextPage textPage = (TextPage) subtitleViews.get(i);
								
								if (current == i) {
									
									UserCountInfo UserCountInfo = new UserCountInfo();
									if("ListeningQuestionDetail".equals(TITLE)){
										UserCountInfo.from_page_name = "听力真题详情";
										UserCountInfo.from_position_code = "Button_text"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("KaoyanTitleBase".equals(TITLE)){
										UserCountInfo.from_page_name = "真题详情";
										UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("TitleBaseKaoyan".equals(TITLE)){
										UserCountInfo.from_page_name = "真题详情";
										UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else{
										UserCountInfo.from_page_name = "阅读真题详情";
										UserCountInfo.from_position_code = "Button_text"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;	
									}
									UserCountInfo.from_page_code = "" + TITLE;
									UserCountInfo.from_position_name = "翻译";
									UserCountInfo.vendor = ""+ ConfigManager.Instance(context).loadString("channel");
									UserCountInfo.content_type = "test_content_detail_action";
									UserCountInfo.ext1 = ""+ DataManager.Instance().PageStats_year;
									UserCountInfo.ext2 = ""+ DataManager.Instance().PageStats_title;
									UserCountInfo.ext3 = ""+ DataManager.Instance().PageStats_index;
									UserCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
									UserCountInfo.ext5 = "翻译";
									UserCountInfo.ext6 = "";
									UserCountInfo.ext7 = "";
									UserCountInfo.ext8 = "";
									ApplicationUIUtils.setPageStatslog(UserCountInfo);
								
									if(Btn.getText().toString().equals("官方翻译")){
										if(!TextUtils.isEmpty(textsList.get(i).SentenceCN)&&!"null".equals(textsList.get(i).SentenceCN)){
											// Both the show and hide branches here concatenate
											// with a String, so the page always shows plain text
											// with a full-width indent and no HTML styling.
											textPage.setText("　　"+Html.fromHtml(textsList.get(i).Sentence+" <br> 　　  "+textsList.get(i).SentenceCN));
											textPage.getTop();
											int textPageHeight = textPage.getHeight();
											int higlight = textPageHeight / 2;
											Btn.setText("隐藏翻译12");
										}else{
											textPage.setText("　　"+Html.fromHtml(textsList.get(i).Sentence+" <br> 　　 + 翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
											textPage.getTop();
											int textPageHeight = textPage.getHeight();
											int higlight = textPageHeight / 2;
											Btn.setText("隐藏翻译11");
										}
										
									}else{
										
										textPage.setText("　　"+Html.fromHtml(textsList.get(i).Sentence));
										Btn.setText("官方翻译");
									}
									
									
								} else {
									textPage.setTextColor(blankColor);
								}
							}
					  }
					}else{
						ShouVipInfo();
					}
					}
				});
				// Unlike the icon in initSubtitleSum, this icon also updates Btn's label, so icon
				// and text button stay in step.
				ImageButton1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {	
						if(isVip){
						if (subtitleViews != null
								&& subtitleViews.size() != 0) {

							for (int i = 0; i < subtitleViews.size(); i++) {

								TextPage textPage = (TextPage) subtitleViews.get(i);
								
								if (current == i) {
									
									UserCountInfo UserCountInfo = new UserCountInfo();
									if("ListeningQuestionDetail".equals(TITLE)){
										UserCountInfo.from_page_name = "听力真题详情";
										UserCountInfo.from_position_code = "Button_text"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("KaoyanTitleBase".equals(TITLE)){
										UserCountInfo.from_page_name = "真题详情";
										UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else if("TitleBaseKaoyan".equals(TITLE)){
										UserCountInfo.from_page_name = "真题详情";
										UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									}else{
										UserCountInfo.from_page_name = "阅读真题详情";
										UserCountInfo.from_position_code = "Button_text"+ DataManager.Instance().PageAdapter + "_"+ current + "_1";
										UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
										UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;	
									}
									UserCountInfo.from_page_code = "" + TITLE;
									UserCountInfo.from_position_name = "翻译";
									UserCountInfo.vendor = ""+ ConfigManager.Instance(context).loadString("channel");
									UserCountInfo.content_type = "test_content_detail_action";
									UserCountInfo.ext1 = ""+ DataManager.Instance().PageStats_year;
									UserCountInfo.ext2 = ""+ DataManager.Instance().PageStats_title;
									UserCountInfo.ext3 = ""+ DataManager.Instance().PageStats_index;
									UserCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
									UserCountInfo.ext5 = "翻译";
									UserCountInfo.ext6 = "";
									UserCountInfo.ext7 = "";
									UserCountInfo.ext8 = "";
									ApplicationUIUtils.setPageStatslog(UserCountInfo);
								
									if(Btn.getText().toString().equals("官方翻译")){
										if(!TextUtils.isEmpty(textsList.get(i).SentenceCN)&&!"null".equals(textsList.get(i).SentenceCN)){
											textPage.setText("　　"+Html.fromHtml(textsList.get(i).Sentence+" <br> 　　  "+textsList.get(i).SentenceCN));
											textPage.getTop();
											int textPageHeight = textPage.getHeight();
											int higlight = textPageHeight / 2;
											Btn.setText("隐藏翻译14");
										}else{
											textPage.setText("　　"+Html.fromHtml(textsList.get(i).Sentence+" <br> 　　 + 翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
											textPage.getTop();
											int textPageHeight = textPage.getHeight();
											int higlight = textPageHeight / 2;
											Btn.setText("隐藏翻译13");
										}
										
									}else{
										textPage.setText("　　"+Html.fromHtml(textsList.get(i).Sentence));
										Btn.setText("官方翻译");
									}
									
									
								} else {
									textPage.setTextColor(blankColor);
								}
							}
					  }
					}else{
						ShouVipInfo();
					}
				}
				});
				// Course text button for this layout: it logs the course action with suffix _0 and
				// then opens the course target.
				Btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (subtitleViews != null
								&& subtitleViews.size() != 0) {

							for (int i = 0; i < subtitleViews.size(); i++) {

								TextView textPage = (TextView) subtitleViews.get(i);
								
								if (current == i) {
									
									UserCountInfo UserCountInfo = new UserCountInfo();
									UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
									UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									UserCountInfo.from_page_code = "" + TITLE;
									UserCountInfo.from_page_name = "真题详情";
									UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_0";
									UserCountInfo.from_position_name = "官方课程";
									UserCountInfo.vendor = ""+ ConfigManager.Instance(context).loadString("channel");
									UserCountInfo.content_type = "test_content_detail_action";
									UserCountInfo.ext1 = ""+ DataManager.Instance().PageStats_year;
									UserCountInfo.ext2 = ""+ DataManager.Instance().PageStats_title;
									UserCountInfo.ext3 = ""+ DataManager.Instance().PageStats_index;
									UserCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
									UserCountInfo.ext5 = "官方课程";
									UserCountInfo.ext6 = "";
									UserCountInfo.ext7 = "";
									UserCountInfo.ext8 = "";
									ApplicationUIUtils.setPageStatslog(UserCountInfo);
								
								toClassDetils(current,""+TITLE);
								}
							}
						}

					}
				});
				// Answer icon: it logs the same course statistics and calls toClassDetils, just
				// like the course text button.
				ImageButton2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//官方课程
						if (subtitleViews != null
								&& subtitleViews.size() != 0) {

							for (int i = 0; i < subtitleViews.size(); i++) {

								TextView textPage = (TextView) subtitleViews.get(i);
								
								if (current == i) {
									
									UserCountInfo UserCountInfo = new UserCountInfo();
									UserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
									UserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
									UserCountInfo.from_page_code = "" + TITLE;
									UserCountInfo.from_page_name = "真题详情";
									UserCountInfo.from_position_code = "Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_0";
									UserCountInfo.from_position_name = "官方课程";
									UserCountInfo.vendor = ""+ ConfigManager.Instance(context).loadString("channel");
									UserCountInfo.content_type = "test_content_detail_action";
									UserCountInfo.ext1 = ""+ DataManager.Instance().PageStats_year;
									UserCountInfo.ext2 = ""+ DataManager.Instance().PageStats_title;
									UserCountInfo.ext3 = ""+ DataManager.Instance().PageStats_index;
									UserCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
									UserCountInfo.ext5 = "官方课程";
									UserCountInfo.ext6 = "";
									UserCountInfo.ext7 = "";
									UserCountInfo.ext8 = "";
									ApplicationUIUtils.setPageStatslog(UserCountInfo);	
								toClassDetils(current,""+TITLE);
								}
							}
						}

					}
				});
				// Teacher Q&A button; it gets a listener but is not placed in any row, so it is
				// not shown.
				Button Btn3 = new Button(context);
				Btn3.setId(i+2000);
				LinearLayout.LayoutParams Btn3Params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				Btn3Params.setMargins(0,0,50,0);
				Btn3.setLayoutParams(ButParams);
				Btn3.setText("名师答疑");
				Btn3.setTextColor(getResources().getColor(R.color.main_color));
				Btn3.setBackgroundColor(Color.TRANSPARENT);
				/** 名师答疑 **/
				Btn3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {	
						// Checks come in order: login, then membership from SettingConfig, then
						// whether the QQ client is installed, before a chat URI is opened with
						// ACTION_VIEW.
						if(AccountManager.Instace(context).checkUserLogin()){//检查用户是否已经登陆
							if(SettingConfig.Instance(context).isVip()==1){
							    if(ApplicationUIUtils.isQQClientAvailable(context)) {
									// The fallback argument is evaluated before the call, so
									// listSystemInfo must hold at least one entry even when the
									// "kefuqq" preference exists.
									String s="mqqwpa://im/chat?chat_type=wpa&uin="+SPUtils.getPrefString("kefuqq",""+ DataManager.Instance().listSystemInfo.get(0).qq );
									context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
								 } else {
									 Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
								 }
							}else{
								 DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", context, true, true);
							}
						}else{
							AccountManager.Instace(context).Login(context);
						}
					}
				});
				//更新
				Button Btn4 = new Button(context);
				Btn4.setId(i+2000);
				LinearLayout.LayoutParams Btn4Params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				Btn4.setLayoutParams(Btn4Params);
				Btn4.setText("更新会员");
				Btn4.setVisibility(View.GONE);
				Btn4.setTextColor(getResources().getColor(R.color.main_color));
				Btn4.setBackgroundColor(Color.TRANSPARENT);
				/** 更新会员 **/
				Btn4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {	
						//更新会员
						GetVipInfo();
					}
				});
				// Unlike the first builder, the row params carry weight 1 and larger padding; the
				// controls run answer icon, course text, translation icon, translation text.
				LinearLayout subtitleButtonLayout = new LinearLayout(context);
				subtitleButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,1);
					slp.gravity = Gravity.RIGHT;
					subtitleButtonLayout.setLayoutParams(slp);
							subtitleButtonLayout.addView(ImageButton2);
							subtitleButtonLayout.addView(Btn1);
							subtitleButtonLayout.addView(ImageButton1);
							subtitleButtonLayout.addView(Btn);
				subtitleButtonLayout.setPadding(15,15,15,15);
				subtitleViews.add(textPage);
				subtitleLayout.addView(textPage);
				subtitleLayout.addView(subtitleButtonLayout);
			}
		}
		super.addView(subtitleLayout);
	}
	/**
	 * Holds the membership record from the last response whose end date parsed successfully in
	 * GetVipInfo.
	 */
	public VipInfo vi=new VipInfo();
	/**
	 * Created with the no-argument constructor, so it runs on the Looper of the thread that
	 * constructed the view; network callbacks and snyParagraphT post here so that all UI work
	 * happens on that thread. The message codes are 0 for highlight, 1 for expired, 2 for network
	 * error and 3 for active member.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (subtitleViews != null
						&& subtitleViews.size() != 0) {
				// If no page matches currParagraph, this stays 0 and the view scrolls back to the
				// top.
				int linescrollTo = 0;
					for (int i = 0; i < subtitleViews.size(); i++) {

						TextView textPage = (TextView) subtitleViews.get(i);
						
						// currParagraph is 1-based, so currParagraph 1 highlights subtitleViews
						// index 0.
						if (currParagraph == i + 1) {
							
							 textPage.setTextColor(Color.parseColor("#f97c0b"));
							// subtitleLayout starts at the ScrollView's origin, so the page's top
							// plus half its height is the page center in scroll coordinates.
							linescrollTo = textPage.getTop() + textPage.getHeight() / 2;
						} else {
							textPage.setTextColor(blankColor);
						}
					}
					// Recoloring runs every time, but scrolling happens only while the "textSyns"
					// config flag is true.
					if(ConfigManager.Instance(context).loadBoolean("textSyns")){
						int textPageHeight = getHeight();
						// Centers the page in the viewport: with a page top of 800, a page height
						// of 120 and a view height of 600, the center is 860 and the scroll target
						// is 860 - 300 = 560; a result of 0 or below scrolls to the top.
						int higlight = (linescrollTo - textPageHeight / 2);
						if (higlight > 0) {
							smoothScrollTo(0, higlight);
						} else {
							smoothScrollTo(0, 0);
						}
					}
					
				}
				break;
			case 1:
				CustomToast.showToast(context, "您当前不是VIP会员,快快加入我们的会员计划吧!", 1000);
				DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", context,
						true, true);
				break;
			case 2:
				CustomToast.showToast(context, "网络异常", 1000);
				break;
			case 3:
				CustomToast.showToast(context, "尊敬VIP会员，您可以享受我们的最优质的服务!", 1000);
				break;

			default:
				break;
			}
		}

	};
	/**
	 * 官方课程后台
	 * @param current
	 * @param text_tq 
	 */
	private void toClassDetils(int current, String text_tq) {
			// First notifies the listening activity when it is the host context. Then the
			// "adChickPicUrl" config picks the target: a value containing "classid" opens
			// CourseDetailActivity, but only after the class info response has been loaded; any
			// other value longer than five characters opens AllAppActivity with that URL and
			// "adTitle".
			if(context instanceof ListeningQuestionDetail){
				((ListeningQuestionDetail) context).ViewToActivity();
			}
			String picurl=ConfigManager.Instance(context).loadString("adChickPicUrl");
			String adTitle=ConfigManager.Instance(context).loadString("adTitle");
			if(picurl.contains("classid")){
				if(DataManager.Instance().myclassInfoResponse!=null){
					 Intent intent = new Intent(context,  CourseDetailActivity.class);
					 // NEW_TASK lets startActivity run even when the stored context is not an
					 // Activity.
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 UserCountInfo UserCountInfo = new UserCountInfo();
					 UserCountInfo.from_page_code = "" + DataManager.Instance().PageAdapter;
					 UserCountInfo.from_page_name = "" + DataManager.Instance().PageAdapterName;
					 UserCountInfo.from_position_code ="Button_"+ DataManager.Instance().PageAdapter + "_"+ current + "_0";
				 	 UserCountInfo.from_position_name = "" + ConfigManager.Instance(context).loadString("classdes");
					 intent.putExtra(UserCountInfo.TYPE_USER, UserCountInfo);
					 intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
					 intent.putExtra("from_page_code","SubtitleSynView(官方课程)");
					 intent.putExtra("from_position_code","List:"+2);
					 context.startActivity(intent);	
				}
			}else if(picurl.length()>5){
				Intent intent = new Intent(context,  AllAppActivity.class);
			intent.putExtra("url", picurl);
			intent.putExtra("title", adTitle);
			if(!picurl.equals(""))context.startActivity(intent);	
			}
	
	}
	
	
	/**
	 * Relays a selection from a TextPage unchanged; tpstcb must already be set, or the call throws
	 * a NullPointerException.
	 */
	@Override
	public void selectTextEvent(String text,String chineseText	,String Compnum,String Compname,String Testpart,String Testnumber) {
		tpstcb.selectTextEvent(text,chineseText,Compnum,Compname,Testpart,Testnumber);
	}

	/**
	 * Only stores the value and posts message 0; the recoloring happens later on the handler's
	 * thread and reads currParagraph then, so when several calls are queued, the latest value
	 * wins.
	 */
	public void snyParagraphT(int currParagraph) {
		this.currParagraph = currParagraph;
			handler.sendEmptyMessage(0);
	}
	/**
	 * 显示开通会员弹窗
	 */
	public void ShouVipInfo(){
		// The listening title gets the listening dialog name; every other title, including null,
		// gets the reading one, and TITLE is passed as the source code.
		if("ListeningQuestionDetail".equals(TITLE)){
			DialogThridUtils.showVipWindowDialog(""+TITLE, "听力真题详情", context, true, true);
		}else{
			DialogThridUtils.showVipWindowDialog(""+TITLE, "阅读真题详情", context, true, true);
		}
		
	}
	/** 只显示当前段落 **/
	public void snyParagraphTQ(int currParagraph) {
		// Strips all pages and rows and re-adds just the page for the 1-based paragraph; the page
		// can be added back because clearing the container detached it. currParagraph 0 or above
		// the page count gives an out-of-range index, and the full layout returns only when a
		// builder runs again.
		this.currParagraph = currParagraph;
		subtitleLayout.removeAllViews();
		TextPage textPage = (TextPage) subtitleViews.get(currParagraph-1);
		textPage.setTextColor(getResources().getColor(R.color.main_color));
		subtitleLayout.addView(subtitleViews.get(currParagraph-1));
	}
	/**
	 * Drops highlight messages that are still queued; colors and scroll position already applied
	 * stay as they are.
	 */
	public void unsnyParagraph() {
		handler.removeMessages(0);
	}
	/**
	 * 是否更新会员信息
	 */
	private void GetVipInfo() {
		// Asks the server for membership by the stored phone number. A "200" result with an end
		// date still in the future stores membership and posts message 3; an expired date clears
		// it and posts 1; any other result or a network error posts 2. isVip itself is not changed
		// here and picks up the stored flag on the next initSubtitleSum while logged in.
		ClientSession.Instace().asynGetResponse(
				new VipInfoRequest(ConfigManager.Instance(context).loadString("phone")),
				new IResponseReceiver() {

					@Override
					public void onResponse(BaseHttpResponse response,
							BaseHttpRequest request, int rspCookie) {
						final VipInfoResponse pr = (VipInfoResponse) response;
						if (pr.result.equals("200")) {
							Date dt = new Date();
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							try {
								// The yyyy-MM-dd format parses to midnight at the start of that
								// day, so an end date of today is already earlier than the current
								// moment and counts as expired.
								Date end_time = sdf.parse(pr.vi.end_time);
								 vi=pr.vi;
								 if (end_time.getTime() >= dt.getTime()) {
	                                SettingConfig.Instance(context).setVip(1);
	                                SPUtils.setIsVipe("is_vip", true);
	                                ConfigManager.Instance(context).putString("endtime", pr.vi.end_time);
	                                handler.sendEmptyMessage(3);
	                                
								} else {// 过期
									SettingConfig.Instance(context).setVip(0);
									SPUtils.setIsVipe("is_vip", false);
									handler.sendEmptyMessage(1);
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else if (pr.result.equals("400")) {
							handler.sendEmptyMessage(2);
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				}, null, new INetStateReceiver() {

					@Override
					public void onStartSend(BaseHttpRequest request,
							int rspCookie, int ContentLength) {
					}

					@Override
					public void onStartRecv(BaseHttpRequest request,
							int rspCookie, int ContentLength) {
					}

					@Override
					public void onSendFinish(BaseHttpRequest request,
							int rspCookie) {
					}

					@Override
					public void onSend(BaseHttpRequest request, int rspCookie,
							int nByteSended) {
					}

					@Override
					public void onRecvFinish(BaseHttpRequest request,
							int rspCookie) {
					}

					@Override
					public void onRecv(BaseHttpRequest request, int rspCookie,
							int nByteRecved) {
					}

					// Connection failures reach the user through the same network-error toast as a
					// failed result code.
					@Override
					public void onNetError(BaseHttpRequest request,
							int rspCookie, ErrorResponse error) {
						handler.sendEmptyMessage(2);
						
					}

					@Override
					public void onCancel(BaseHttpRequest request,
							int rspCookie) {
					}

					@Override
					public void onStartConnect(BaseHttpRequest request,
							int rspCookie) {
					}

					@Override
					public void onConnected(BaseHttpRequest request,
							int rspCookie) {
					}
				});
	}
	/**
	 * Resets the existing pages to their plain sentences and refreshes their statistics
	 * identifiers without rebuilding the button rows, so translation labels keep their current
	 * text; then it re-posts the highlight. The loop indexes subtitleViews by the size of
	 * textsList, so both lists must still have the same length.
	 */
	public void updateSubtitleViewT() {
		if (textsList != null
				&& textsList.size() != 0) {
			if (subtitleViews != null
					&& subtitleViews.size() != 0) {
				for (int i = 0; i < textsList.size(); i++) {
					TextPage textPage = (TextPage)subtitleViews.get(i);
					textPage.setText(Html.fromHtml(textsList.get(i).Sentence));
					textPage.AttributeSet(Compnum, Compname,Testpart,Testnumber);
				}
				snyParagraphT(currParagraph);
			}
		}
	}
	/**
	 * Returns the 1-based paragraph number last passed to snyParagraphT or snyParagraphTQ.
	 */
	public int getCurrParagraph() {
		return currParagraph;
	}

	/**
	 * Relays a paragraph selection from a TextPage to tpstcb unchanged; the index is whatever the
	 * page reports, with no conversion between 0-based and 1-based.
	 */
	@Override
	public void selectParagraph(int paragraph) {
		tpstcb.selectParagraph(paragraph);
	}
	
}
