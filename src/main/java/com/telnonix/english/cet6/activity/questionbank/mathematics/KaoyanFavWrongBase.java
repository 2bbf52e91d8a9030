/*
 * Shows questions from a saved wrong-answer or favourites list one at a time, with option buttons,
 * an answer panel, an explanation panel, swipe and arrow navigation, and a favourite toggle.
 * onCreate copies the chosen saved list into DataManager.Instance().KaoyanTestinfo, and the
 * handlers then act on the entry at the field number, redrawing it through setData. Option taps
 * flip keystate flags on shared option objects, and MyAnswer is rebuilt from those flags before
 * any grading or logging. Non-VIP users open explanations after a share handled by
 * handlerImageSpan, which stores a per-day flag in ConfigManager; marks are saved through
 * ZDBHelper and sent through ReviewsService calls.
 */
package com.telnonix.english.cet6.activity.questionbank.mathematics;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.telnonix.english.cet6.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import java.util.ArrayList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import java.io.File;
import java.util.HashMap;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.telnonix.english.cet6.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import java.text.ParseException;
import android.widget.Toast;
import android.net.Uri;
import com.telnonix.english.cet6.bean.TextKaoyanListResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import java.net.UnknownHostException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import net.nightwhistler.htmlspanner.HtmlSpanner;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.bean.AddQuestionFavResponse;
import com.telnonix.english.cet6.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet6.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CheckinhereResponse;
import com.telnonix.english.cet6.bean.TextKaoyanInfoResponse;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

/**
 * Activity base for the math question screens: it holds the answer and explanation panels and the
 * handler that shares through the platform chosen by a message and then toggles those panels.
 *
 * Review screen for one saved question, taken from either the wrong-answer list or the favourites
 * list, with all answering controls hidden.
 *
 * Screen for stepping through one list of questions held in DataManager.Instance().KaoyanTestinfo.
 * The field number is the index of the question on screen, and most handlers below read the entry
 * at that index without a bounds check.
 *
 * Builds the wrong and collection question lists from ZDBHelper into DataManager. It also grades
 * and renders the answer buttons for the question at index number of
 * DataManager.Instance().KaoyanTestinfo.
 *
 * This screen shows one saved question with its options, answer, explanation, image, video entry
 * and an ad.
 */
public class KaoyanFavWrongBase extends BasisActivity {
	
	/**
	 * These start as empty strings rather than null, so string calls on them do not throw before
	 * they are set.
	 * Only "wrong" and "collection" lead to any work in the delete handler. An empty value makes
	 * that button do nothing.
	 */
	String curPosition="";
	/**
	 * Header text. onCreate and every setData call reload it from the "title" extra and then
	 * replace it with the year plus "真题" when mTestInfo.year is set, so a value written anywhere
	 * else lasts only until the next redraw.
	 */
	String title="";
	String parent_title="";
	String unittype="";
	String media_url="";
	/**
	 * Index of the question first opened, one less than the 1-based "position" extra, so position
	 * 3 opens index 2. It stays fixed after onCreate while number moves, and
	 * getFragmentDate(String) writes the fetched question back at this index, not at number.
	 */
	int   curQuestion=0;
	private SubjectivePagezheng subjective_page;
	/**
	 * Index into DataManager.Instance().myRecoAdClassList of the banner on screen. onCreate loads
	 * entry 0, each setData advances it by one and wraps to 0 at the end, and toClassDetils passes
	 * the entry at this index, so the course opened matches the banner shown. With three ads,
	 * successive redraws show entries 1, 2, 0, 1.
	 */
	int adClassIndex=0;
	/**
	 * The "type" extra. "wrong" selects the wrong-answer list in onCreate and any other value the
	 * favourites list; it is also sent unchanged in the detail request of getFragmentDate(String).
	 * onCreate calls equals on it, so the extra must be present.
	 */
	String type;
	Button	 title_question_content_option_shoucang;
	 ImageView title_question_title_expain ;//解析按钮
	 TextView title_question_book_title ;//文章标题
	 TextView title_question_book_title_html ;
	 TextView title_question_page_title ;
	 TextView title_info_question_title ;
	 TextPage title_question_title_a ;
	 TextPage title_question_title_b ; 
	 TextPage title_question_title_c ;
	 TextPage title_question_title_d ;  
	 TextPage title_question_title_e ; 
	 MixtureTextView title_question_title ;
	 Button	 title_question_content_option_A;
	 Button	 title_question_content_option_B;
	 Button	 title_question_content_option_C;
	 Button	 title_question_content_option_D;
	 Button	 title_question_content_option_E;
	
	Button   	btn_start_to_do ;
	Button      btn_title_right  ;
	Button      btn_title  ;    
	Button         btn_title_delete;
	TextView         TextView_title;
	LinearLayout 	 ll_start_to_do;               
	Button     btn_title_left ;
	
	Button   title_question_content_option_vipinfo;//vip详情
	Button   title_question_content_option_share; //分享
	Button   title_question_content_option_answer;//答案
	Button   title_question_content_option_expain;//解析
	Button	 title_question_content_option_tijiao;
	 
	 ImageView  title_question_title_img;
	 ImageView  ad_class_image;
	 MixtureTextView  title_question_title_cai1_num;
	 RelativeLayout  title_question_content_relativelayout; 
	 LinearLayout    relativelayout_answer_and_expain;
	 LinearLayout 	 linearlayout_answer_option_1;
	 TextView	 	 textview_answer_option_3_answer;
	 TextView 	     textview_answer_option_3_expain_title;
	 TextView 	     textview_answer_option_3_expain_html;

	 // 问答题题目内容
	 MixtureTextView title_question_title_fenxi;
	 MixtureTextView  title_question_title_fenxi2;//分析	
	 LinearLayout 	  linearlayout_shangxia;
	TestInfo mTestInfo;
	 ArrayList<QuestionInfo> mQuestionInfo=null;
	 
	 //广告栏
	 private  Animation   myAnimation_Translate_right;
	 private  Animation   myAnimation_Translate_left;
	 Dialog   mDialog  ;
   
	
	 /**
	  * Date string set once in onCreate. It prefixes the share-unlock key and the freeNumber key,
	  * so a stored unlock only matches on the same calendar date. Because it is fixed when
	  * onCreate runs, a screen left open past midnight keeps using the earlier date.
	  */
	 String today;  
	  //折叠广告栏
	   LinearLayout ll_answer_option_3_reduc;
	   LinearLayout ll_item_answer_option_3_expain;
	   LinearLayout ll_item_answer_option_4_class;
	   LinearLayout ll_answer_option_3_answer;
	   
	   LinearLayout ll_question_content_option_E;
	   
	   private Context mContext;
	   
	   //跳转到解析
	   ImageView ad_class_image_4;
	   private  float mPosX;
	   private  float mPosY;
	   /**
	    * Starts at -1, while mPosX and mPosY start at 0.
	    * -1 is only a start value. The swipe handler uses these only after a MOVE event has set move
	    * to true, so the -1 never enters a swipe decision.
	    */
	   private  float mCurPosX = -1;
	   private  float mCurPosY = -1;
	   /**
	    * Set by ACTION_MOVE and cleared on ACTION_UP, so a tap with no movement never triggers
	    * navigation.
	    */
	   boolean   move =false;
	   
	   /**
	    * Main-thread handler used only to post the delayed scroll runnable from the answer and
	    * explanation buttons.
	    */
	   Handler      handler =new Handler(); 
	   
	   /**
	    * Target y offset in pixels, measured from the top of the scroll content. ScrollView keeps
	    * the target inside its scroll range, so short content stops at its bottom.
	    * Y offset the delayed runnable scrolls to. It stays 800 until the answer or explanation
	    * button replaces it with the height of the question title.
	    */
	   int                 HIGH_SCROLL=800;
	   ScrollView      my_ScrollView;
	   /**
	    * onCreate replaces this empty list with DataManager's wrongTikuInfoList or favTikuInfoList
	    * itself, not a copy, so writes through this field in getFragmentDate(String) land in the
	    * DataManager list.
	    */
	   public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<MyTiKuWrongInfo>();
	   /**
	    * Takes kaoyanTestInfo.count from curMyTiKuWrongInfo when that count is positive; a zero or
	    * negative count leaves the previous value.
	    */
	   int wrongTikuInfoListSize=0;
	   
	   /**
	    * Index into DataManager.Instance().KaoyanTestinfo; every completed share reads that entry, so
	    * it must be a valid index when the callback runs or get throws.
	    * Index into KaoyanTestinfo of the question shown. Every get(number) below throws if it falls
	    * outside the list.
	    * Index into DataManager.Instance().KaoyanTestinfo. Every get(number) below relies on it being
	    * in range.
	    */
	   int number=0;
	   /**
	    * Generation counter for setData. Each call takes the next value, and every background HTML
	    * render compares its own value with this field on the UI thread before applying the
	    * result. Example: setData(3) runs with seq 7, then setData(4) with seq 8; when the option
	    * text parsed for seq 7 finishes late, 7 differs from 8 and that text is dropped, so it
	    * cannot overwrite question 4.
	    */
	   int setDataSeq = 0;
	   
	   //客服
	    LinearLayout  ll_kaoyan_kefu;
	 
	   TextView         tv_kaoyan_kefu;

	   ImageView        ig_kaoyan_left;
	   ImageView        ig_kaoyan_right;
	   TextView         tv_kaoyan_left;
	   TextView         tv_kaoyan_right;

	   //数据库
	   ZDBHelper                 helper;
	    
	 /**
	  * Holds the last question detail fetched by getFragmentDate(String). setData reads
	  * kaoyanTestInfo.count on it on every draw, even before any fetch, so that field must already
	  * refer to an object.
	  */
	 MyTiKuWrongInfo               curMyTiKuWrongInfo =new MyTiKuWrongInfo();
    
	int		  screenwidth ;
	
	/**
	 * Request payload for the favourite and wrong-answer calls. setData refills it for the
	 * question drawn, with wanswer cleared, and intoWrongBase sets wanswer, so addQeFav,
	 * cancelQeFav and addQeWrong always send the question last drawn.
	 */
	KaoyanQuestinInfo          quesInfo =new KaoyanQuestinInfo();

	   // scrolls the content down to HIGH_SCROLL
	   private Runnable runnable = new Runnable() {
		   @Override
		   public void run() {
			   // Posted 200 ms after the answer or explanation button changes panel visibility,
			   // which gives the layout time to include the newly shown panel before scrolling.
			   my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		   }
	   };

	   /**
	    * Picks the platform for the next free share, from 1 to 5 in the order QZone, QQ, WeChat
	    * Moments, WeChat, Weibo, matching msg.what below. The explanation handler clamps it into
	    * 1..5 before use and advances it after each share request, wrapping 5 back to 1.
	    */
	   int  freeNumber =1;
    
    // Shares through the platform chosen by msg.what; a completed share toggles the answer/explanation panel
    final Handler handlerImageSpan = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           
            // what 1 shares to QZone with a title link, 2 to QQ, 3 and 4 share a web page to
            // WeChat Moments and WeChat chats, and 5 posts text with an image to Weibo. Any other
            // value does nothing. The explanation dialog sends freeNumber here.
            if(msg.what==1){
                 Platform.ShareParams sp = new Platform.ShareParams(); 
                 sp.setText("考研数学带您刷题"); 
                 sp.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6"); // 标题的超链接 
                 sp.setTitle("我正在用学海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                 sp.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png"); 
                 sp.setSite("学海通");// 此参数由开发者传入，表示分享此内容的网站名称
                 sp.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6"); 

                 // The listener is set before share is called so the completion callback is in
                 // place when the platform reports back.
                 Platform zone = ShareSDK.getPlatform (QZone.NAME); 
                 zone.setPlatformActionListener (new PlatformActionListener() 
                 { 
                          public void onError(Platform platform, int action, Throwable throwable) 
                          { 

                          } 

                          // A completed share flips the explanation state: if the explanation is
                          // open both panels close and the options unlock; otherwise the panels
                          // open, the explanation button turns orange and the options lock with
                          // the correct letters in green. It then records success and stores 1
                          // under the day's unlock key, which the explanation button checks for
                          // non-VIP users.
                          public void onComplete(Platform platform, int action, HashMap res) 
                          { 
                       // 分享成功，获取分享结果
                                  
                                   if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                                       
                                       ll_answer_option_3_reduc.setVisibility(View.GONE);
                                       ll_answer_option_3_answer.setVisibility(View.GONE);
                                     
                                       title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                       title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                       
                                       showAswerSelect(false);
                                   }else{
                                     
                                       // Unlike the other four platforms, this branch opens the
                                       // answer panel for every question type.
                                       ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                       ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                       title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                       title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                      
                                       showAswerSelect(true); 
                                   }                         
                                 
                                   
                                  addUserShareRecord("1");
                                  String sTra;
                                    // The key joins today, appid, chapter_id and chapter_parent_id
                                    // with no separator; it is the same string the explanation
                                    // button builds. Example: appid "7", chapter_id "12",
                                    // chapter_parent_id "3" give today followed by "7123", so the
                                    // unlock covers every question sharing those three ids on that
                                    // date.
                                    sTra=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                    ConfigManager.Instance(mContext).putInt(sTra, 1);
                          } 

                          public void onCancel(Platform platform, int action) 
                          { 
                          // A cancelled share records "0" and unlocks nothing; onError records
                          // nothing at all.
                          addUserShareRecord("0");
                          } 
                 }); 
                 zone.share(sp); 
           }else if(msg.what==2){
               
               Platform.ShareParams sp = new Platform.ShareParams(); 
               sp.setText("考研数学带您刷题"); 
               sp.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6"); // 标题的超链接 
               sp.setTitle("我正在用学海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
               sp.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png"); 
               sp.setSite("学海通");// 此参数由开发者传入，表示分享此内容的网站名称
               sp.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6"); 

               Platform qq = ShareSDK.getPlatform (QQ.NAME); 
               qq.setPlatformActionListener (new PlatformActionListener() 
               { 
                        public void onError(Platform platform, int action, Throwable throwable) 
                        { 

                        } 

                        public void onComplete(Platform platform, int action, HashMap res) 
                        { 
                     // 分享成功，获取分享结果
                                 
                                 if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                                     
                                     ll_answer_option_3_reduc.setVisibility(View.GONE);
                                     ll_answer_option_3_answer.setVisibility(View.GONE);
                                   
                                     title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                     title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));      
                                     
                                     showAswerSelect(false);
                                 }else{
                                   
                                     ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                     // Here the answer panel opens only for type "1"; other types
                                     // open just the explanation.
                                     if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                         ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                     }else{
                                         ll_answer_option_3_answer.setVisibility(View.GONE);
                                     }
                                     
                                     title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                     title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));  
                                    
                                     showAswerSelect(true); 
                                 }                         
                                 
                               
                                addUserShareRecord("1");
                                String sTra;
                                sTra=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                ConfigManager.Instance(mContext).putInt(sTra, 1);
                        } 

                        public void onCancel(Platform platform, int action) 
                        { 
                        addUserShareRecord("0");
                        } 
               }); 
               qq.share(sp); 
           }else if(msg.what==3){
               Platform.ShareParams sp = new Platform.ShareParams();  
             // Shared as a web page: the page URL, title, text and a remote image are set below,
             // besides the image data.
             Bitmap icon = BitmapFactory.decodeResource(getResources(), R.id.icon);  
            sp.setShareType(Platform.SHARE_WEBPAGE);  
           //如果是bitmap数据需要传入此参数  
            sp.setImageData(icon);  

          sp.setText("考研数学带您刷题");
          sp.setTitle("我正在用学海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
          sp.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");  
          sp.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png"); 
  
          Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);    
          // 设置分享事件回调  
          wechatMoments.setPlatformActionListener(new PlatformActionListener() {

          @Override  
                public void onComplete(Platform platform, int action, HashMap res) {  
                             // 分享成功，获取分享结果
                                 if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                                     
                                     ll_answer_option_3_reduc.setVisibility(View.GONE);
                                     ll_answer_option_3_answer.setVisibility(View.GONE);
                                   
                                     title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                     title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                     
                                     showAswerSelect(false);
                                 }else{
                               
                                     ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                     // Same panel flip as the QQ branch, with the answer panel
                                     // limited to type "1".
                                     if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                         ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                     }else{
                                         ll_answer_option_3_answer.setVisibility(View.GONE);
                                     }
                                     
                                     title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                     title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                     
                                     showAswerSelect(true); 
                                 }  
                                 
                                 addUserShareRecord("1");
                                 String sTra;
                                   sTra=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                   ConfigManager.Instance(mContext).putInt(sTra, 1);
                }  
                @Override  
                public void onCancel(Platform platform, int action) {  
                    addUserShareRecord("0");
                }  
                @Override  
                public void onError(Platform platform, int action, Throwable throwable) {  
                }  
          });  
         // 执行图文分享  
            wechatMoments.share(sp); 
           
           }else if(msg.what==4){
               Platform.ShareParams sp = new Platform.ShareParams();  
             // Same web-page share as WeChat Moments, sent to a WeChat chat instead.
             Bitmap icon = BitmapFactory.decodeResource(getResources(), R.id.icon);  
             sp.setShareType(Platform.SHARE_WEBPAGE);  
           //如果是bitmap数据需要传入此参数  
            sp.setImageData(icon);  

          sp.setText("考研数学带您刷题");
          sp.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png"); 
          sp.setTitle("我正在用学海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
          sp.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");  
          Platform wechat = ShareSDK.getPlatform(Wechat.NAME);    
          // 设置分享事件回调  
          wechat.setPlatformActionListener(new PlatformActionListener() {

          @Override  
                public void onComplete(Platform platform, int action, HashMap res) {  
                     // 分享成功，获取分享结果
                                 
                                 if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                                     
                                     ll_answer_option_3_reduc.setVisibility(View.GONE);
                                     ll_answer_option_3_answer.setVisibility(View.GONE);
                                    
                                     title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                     title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                    
                                     showAswerSelect(false);
                                 }else{
                                
                                     ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                     // Same panel flip as the other callbacks, answer panel only
                                     // for type "1".
                                     if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                         ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                     }else{
                                         ll_answer_option_3_answer.setVisibility(View.GONE);
                                     }
                                     
                                     title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                     title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));         
                                
                                     showAswerSelect(true); 
                                 }                                 
                                 
                                addUserShareRecord("1");
                                String sTra;
                                sTra=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                ConfigManager.Instance(mContext).putInt(sTra, 1);
                }  
               @Override  
              public void onCancel(Platform platform, int action) {  
                    addUserShareRecord("0");
                }  
              @Override  
              public void onError(Platform platform, int action, Throwable throwable) {  
                }  
           });  
         // 执行图文分享  
            wechat.share(sp); 

            
           }else if(msg.what==5){
               // Weibo takes a local image path, so knapp/cet6/audio is created on external
               // storage when it is mounted, or under the data directory otherwise. File.mkdir
               // makes one level at a time and fails when the parent is missing, which is why each
               // parent folder is made first.
               String path;

               String se=Environment.getExternalStorageState();
               if (se.equals (Environment.MEDIA_MOUNTED))
               {
                          //获取外部存储器，也就是SDcard
                          String s=Environment.getExternalStorageDirectory().toString()+"/knapp";
                          File file=new File (s);
                          if (!file.exists())
                          {
                               file.mkdir();//创建文件夹knapp     
                          }
                          
                          String f=file.toString()+"/cet6";
                          File fi=new File (f);
                          if (!fi.exists())
                          {
                              fi.mkdir();//创建文件夹knapp/cet6          
                          }
                          
                        path=f+"/audio";  
                        File fci=new File (path);
                        if (!fci.exists())
                        {
                            fci.mkdir();//创建文件夹knapp/cet6/audio          
                        }
               }else{
                   
                   //获取内部存储器，也就是手机内部存储器
                   String s=Environment.getDataDirectory().toString()+"/knapp";
                   File file=new File (s);
                   if (!file.exists())
                   {
                        file.mkdir();//创建文件夹knapp     
                   }
                   
                   String f=file.toString()+"/cet6";
                   File fi=new File (f);
                   if (!fi.exists())
                   {
                       fi.mkdir();//创建文件夹knapp/cet6         
                   }
                   
                 path=f+"/audio";  
                 File fci=new File (path);
                 if (!fci.exists())
                 {
                     fci.mkdir();//创建文件夹knapp/cet6/audio         
                 }
                   
               }
               
               String imagePath = path+"/icon.png";	  
               File ic=new File (imagePath ); 
               if(!ic.exists()){
                   ic.delete();
               }            


                  // Both a local image path and a remote image URL are set. Weibo gets no separate
                  // title or link here, so the link is written into the text itself.
                  Platform.ShareParams sp = new Platform.ShareParams();  
	                sp.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
	                sp.setImagePath(imagePath); 
	        	    sp.setText("#考研# @学海通考研 @考研政治李明 我正在用学海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.studyapp.example/h5/app/appMatrix?app=cet6");  
                   Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME); 	          
                   weibo.setPlatformActionListener(new PlatformActionListener() {
                       @Override
                       public void onError(Platform platform, int action,Throwable throwable) {
                       }                       
                       @Override
                       public void onComplete(Platform platform, int action,HashMap res) {
                           // Same flip as the other platforms, answer panel limited to type "1",
                           // followed by the success record and the unlock key.
                           if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                               
                               ll_answer_option_3_reduc.setVisibility(View.GONE);
                               ll_answer_option_3_answer.setVisibility(View.GONE);
                               
                               title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                               title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                               
                               showAswerSelect(false); 
                           }else{
                               
                               ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                               if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                   ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                               }else{
                                   ll_answer_option_3_answer.setVisibility(View.GONE);
                               }
                               
                               title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                               title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));  
                               showAswerSelect(true); 
                           }
                           
                          
                           
                           addUserShareRecord("1");
                           String sTra;
                            sTra=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(sTra, 1);
                       }
                       @Override
                       public void onCancel(Platform platform, int action) {
                           addUserShareRecord("0");
                       }	
                });
                   // 执行分享  
                weibo.share(sp);  
           }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: findView must run before the buttons are hidden and before setData,
        // because both use the view fields it assigns, and the list must be in DataManager before
        // setData reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mathematics_layout);
        mContext = this;

		Intent intent = getIntent();
		// A missing "position" extra yields -1; the check further down only guards the upper end
		// of the range.
		curQuestion = intent.getIntExtra("position", 0) - 1;
		curPosition=curPosition+"";
		type = intent.getStringExtra("type");
		mTestInfo = DataManager.Instance().curTestInfo;
		if (helper == null)
			helper = new ZDBHelper(mContext);

		if (type.equals("wrong")) {
			// The list is taken by reference from DataManager, so later writes to entries reach
			// the shared list.
			wrongTikuInfoList = DataManager.Instance().wrongTikuInfoList;
		} else {
			wrongTikuInfoList = DataManager.Instance().favTikuInfoList;
		}

		mTestInfo = DataManager.Instance().curTestInfo;
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		unittype = intent.getStringExtra("unittype");

		// A non-empty year on the current test replaces the title extra, e.g. year "2019" gives
		// "2019真题".
		if (!TextUtils.isEmpty(mTestInfo.year))
			title = mTestInfo.year + "真题";

		// The pattern zero-pads month and day, so the string changes each calendar day and can key
		// the per-day flags.
		today = new SimpleDateFormat("yyyy年MM月dd日")
				.format(new Date(System.currentTimeMillis()));

		findView();

        TextView_title.setText(""+title);


		// Everything starts hidden; setData later shows the answer, explanation and favourite
		// buttons, plus options A to D for type "1", while the submit, VIP, share and delete
		// buttons stay hidden.
		title_question_content_option_A.setVisibility(View.GONE);
		title_question_content_option_B.setVisibility(View.GONE);
		title_question_content_option_C.setVisibility(View.GONE);
		title_question_content_option_D.setVisibility(View.GONE);
		title_question_content_option_E.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.GONE);
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.GONE);
		title_question_content_option_expain.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);
		btn_title_delete.setVisibility(View.GONE);

		// The saved list becomes the list stepped through, so number indexes the same entries
		DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
		// Positions are kept, so index i of KaoyanTestinfo is the kaoyanTestInfo of saved entry i;
		// getFragmentDate(String) depends on this when it sets the fetched question at curQuestion
		// in both lists.
		for (MyTiKuWrongInfo wrongInfo : wrongTikuInfoList) {
			DataManager.Instance().KaoyanTestinfo.add(wrongInfo.kaoyanTestInfo);
		}
		// number starts at the opened index so the first draw and every handler refer to the same
		// entry.
		number = curQuestion;

		// Load the question from the server when only its id is cached locally
		if(curQuestion<wrongTikuInfoList.size()) {
			// An empty title marks an entry that holds only ids; it is fetched by question_id and
			// drawn when the reply arrives, while any other entry is drawn at once. An index at or
			// past the end draws nothing, and the title must be non-null for equals.
			if (wrongTikuInfoList.get(curQuestion).kaoyanTestInfo.title
					.equals("")) {
				getFragmentDate(wrongTikuInfoList.get(curQuestion).question_id);
			} else {
				setData(curQuestion);
			}
		}


		screenwidth = SPUtils.getScreenWidth("screenWidth", 0);


		screenwidth -= 90;

		String imgurl= ConfigManager.Instance(mContext).loadString("adClassImageUrl");
			// The banner image comes from the recommended class list at adClassIndex, which is 0
			// here, so that list must hold at least one entry before this screen opens.
			imgurl=DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Picasso.get().load(imgurl).into(ad_class_image);

		String is_miReview =  ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class=(LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);
		// A stored review marker containing this value hides the course block; any other stored
		// value shows it.
		if(is_miReview.contains("9.475.0608")){
			 ll_item_answer_option_3_class.setVisibility(View.GONE);
		}else{
             ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

		ad_class_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Opens the course detail for the ad entry currently shown.
					toClassDetils();
			}
		});

		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load("https://video.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Plays media_url, which setData sets to the current question's link or
					// clears; non-VIP users get the VIP window instead.
					verifyVipinfo(media_url);
			}
		});

		// Both banners share a 640x360 aspect ratio
		android.view.ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
		// Banner width is the stored screen width less 260 pixels and height follows a 360/640
		// ratio with integer division: a 1080-pixel screen gives w = 820 and height 820*360/640 =
		// 461.
		int w =SPUtils.getScreenWidth("screenWidth", 0)-160;
			w -=100;
		params.height=w*360/640;
		params.width=w;

		// Both banners receive the same LayoutParams object, so a later size change through either
		// view changes both.
		ad_class_image_4.setLayoutParams(params);
		ad_class_image.setLayoutParams(params);

	}



	private void goToPlay(String medieUrl) {
			// Starts the player with the given media link in "videoInfo" and fixed style, class
			// and item extras; the lesson id is left empty.
			Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
			intent.putExtra("videoInfo", medieUrl);
			intent.putExtra("videoStyle", "1");
			intent.putExtra("classid", "11358");
			intent.putExtra("id", "68257");
			intent.putExtra("lessonid", "");
			startActivity(intent);
	}

	private void verifyVipinfo(String medieUrl) {
        // Only isVip() equal to 1 counts as VIP; any other value shows the VIP window with this
        // screen's page code instead of playing.
        if(SettingConfig.Instance(mContext).isVip()==1){
			goToPlay(medieUrl);
        }else {
			DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学米考试题库做题详情",mContext,true,true);
		}
	}

	private void findView() {

		// Binds every view field and installs all click, touch and focus listeners; onCreate must
		// call it before anything touches the views. The listeners read the field number when they
		// fire, so they act on the question currently drawn.
		this.my_ScrollView = (ScrollView) this.findViewById(R.id.my_ScrollView);

		// Slides the question area from its place to one parent width to the right over 500 ms; a
		// right swipe plays it after drawing the previous question.
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, 
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		// Slides the area in from one parent width to the right back to its place; a left swipe
		// plays it after drawing the next question.
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		ad_class_image = (ImageView) this.findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) this.findViewById(R.id.ad_class_image_4);
		
		title_question_title_img = (ImageView) this.findViewById(R.id.title_question_title_img);
		title_question_title_expain = (ImageView) this.findViewById(R.id.title_question_title_expain);
		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
		
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_A.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {

				// Acts only when a first option exists. For type "1" hideButton clears every
				// option first, so the tap always leaves A as the sole pick, and tapping an
				// already picked A keeps it picked; other types toggle A on its own.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate==false){
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=true;
					}else{
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=false;
					}

					// The letter written here is overwritten at once; MyAnswer is then rebuilt
					// from keystate in option order, so picks A and C on a multi-answer question
					// give "AC". PageStats_answer keeps only the tapped letter.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="A";
					DataManager.Instance().PageStats_answer = "A";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					// Analytics record of the tap: the position code is Button_ plus s_num plus
					// _1_0, where 1 is the option's order, and ext7 and ext8 carry the rebuilt and
					// the correct answer.
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";//当前页面的PageCode
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
					info.from_position_name = "选择答案A";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail_action";
					info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
					info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
					info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
					info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
					info.ext5 = "选择答案A";
					info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
					info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
					info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
					UIUtils.setPageStatslog(info);
				
				}
			}});
		
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Same flow as option A for the second option, guarded by a size above 1, with
				// order 2 in the position code.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate==false){
						title_question_content_option_B.setTextColor(Color.WHITE);
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=true;
					}else{
						title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=false;
					}
					
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="B";
					DataManager.Instance().PageStats_answer = "B";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";//当前页面的PageCode
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
					info.from_position_name = "选择答案B";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail_action";
					info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
					info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
					info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
					info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
					info.ext5 = "选择答案B";
					info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
					info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
					info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
					UIUtils.setPageStatslog(info);
				
				}
			}});
		
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Same flow for the third option, guarded by a size above 2, with order 3 in the
				// position code.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate==false){
						title_question_content_option_C.setTextColor(Color.WHITE);
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=true;
					}else{
						title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=false;
					}
					
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="C";
					DataManager.Instance().PageStats_answer = "C";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";//当前页面的PageCode
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
					info.from_position_name = "选择答案C";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail_action";
					info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
					info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
					info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
					info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
					info.ext5 = "选择答案C";
					info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
					info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
					info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
					UIUtils.setPageStatslog(info);
				
				}
			}});
		
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_D.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Same flow for the fourth option, guarded by a size above 3, with order 4 in the
				// position code.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate==false){
						title_question_content_option_D.setTextColor(Color.WHITE);
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=true;
					}else{
						title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=false;
					}
					
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="D";
					DataManager.Instance().PageStats_answer = "D";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";//当前页面的PageCode
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
					info.from_position_name = "选择答案D";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail_action";
					info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
					info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
					info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
					info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
					info.ext5 = "选择答案D";
					info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
					info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
					info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
					UIUtils.setPageStatslog(info);
				
				}
			}});
		
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_E.setOnClickListener(new Button.OnClickListener(){

					@Override
					public void onClick(View v) {

						// Same flow for the fifth option, guarded by a size above 4; its position
						// code carries _4_0, the same as option D, so in the log only ext5 tells
						// the two apart.
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								hideButton();
							}
							if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate==false){
								title_question_content_option_E.setTextColor(Color.WHITE);
								title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=true;
							}else{
								title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
								title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=false;
							}
							
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="E";
							DataManager.Instance().PageStats_answer = "E";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
								for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
									if(info.keystate){
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
									}
								}
							}
							UserCountInfo info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";//当前页面的PageCode
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
							info.from_position_name = "选择答案E";
							info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
							info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
							info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
							info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
							info.ext5 = "选择答案E";
							info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
							info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
							info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
							UIUtils.setPageStatslog(info);

						}
					}});

		title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
		title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
		title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
		title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
		title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
		title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
		title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);

		ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
		// The button is looked up again with the same id; findViewById returns the same view, so
		// the listener set above stays attached.
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

		btn_title = (Button) this.findViewById(R.id.btn_title);
		btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Logs the back tap with the current question before finishing, so KaoyanTestinfo
				// needs an entry at number even to leave the screen.
				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";//当前页面的PageCode
				info.page_name = "考研数学做题详情";
				info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
				info.from_page_name = "考研数学做题详情";
				info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
				info.from_position_name = "返回";
				info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				info.content_type = "test_content_detail_action";
				info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
				info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
				info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
				info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
				info.ext5 = "返回";
				info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
				info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
				info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
				UIUtils.setPageStatslog(info);
				finish();
			}
		});

		btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A ParseException from the dialog is printed and the tap then does nothing more.
				try {
					DialogThridUtils.showAppPageWindowDialog(KaoyanFavWrongBase.this.mContext,true,true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		btn_title_delete = (Button) this.findViewById(R.id.btn_title_delete);
		btn_title_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(curPosition)){
					// The wait dialog opened here is closed on both outcomes at the end of this
					// handler.
					mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
					if(curPosition.equals("wrong")){
						// For "wrong": clear is_wrong, persist it, rebuild the global lists
						// through initHelpData, then refill KaoyanTestinfo in place with the wrong
						// entries whose time compares equal to mTestInfo.time.
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("KaoyanTestinfo", "wrong: == is_wrong == " +DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+ 
								"== is_collection == " +DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						for(KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo){
							if(mTestInfo.time == info.time){
								DataManager.Instance().KaoyanTestinfo.add(info);
							}
						}
					}else if(curPosition.equals("collection")){
						// For "collection": the old list object is emptied and then replaced by
						// the AllmCollectionTestInfo list object itself, so later edits to
						// KaoyanTestinfo also change that list.
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("KaoyanTestinfo", "collection: == is_wrong == " +DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+ 
								"== is_collection == " +DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					
					// A non-empty result redraws index 0 through setData while the field number
					// keeps its old value; an empty result closes the dialog and finishes.
					if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
						setData(0);
						btn_title.setText(""+title);
						DialogThridUtils.closeDialog(mDialog);
					}else{
						DialogThridUtils.closeDialog(mDialog);
						finish();
					}
				}
			}
		});
		
		TextView_title = (TextView) findViewById(R.id.TextView_title);

		title_question_content_relativelayout = (RelativeLayout) this.findViewById(R.id.title_question_content_relativelayout);

		// Horizontal swipe on the question area switches to the previous or next question
		title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event){
				// DOWN records the start point, MOVE records the latest point, UP decides.
				// Returning true makes this view the target for the rest of the gesture after
				// DOWN.
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					mPosX = event.getX();
					mPosY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					mCurPosX = event.getX();
					mCurPosY = event.getY();
					move = true;
					break;
				case MotionEvent.ACTION_UP:
					if(move){
						float DX = (mCurPosX - mPosX);
						float DY = (mCurPosY - mPosY);
						// A swipe counts only when horizontal travel exceeds vertical travel and 5
						// pixels. Example: down at (100, 50), last move at (40, 70) gives DX = -60
						// and DY = 20, so nextQuestion runs; DX = +3 does nothing.
						if(Math.abs(DX) > Math.abs(DY)){
							if( mCurPosX -mPosX > 0
									&& Math.abs(mCurPosX -mPosX) > 5){
								topQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							} else if(mCurPosX -mPosX < 0
									&& Math.abs(mCurPosX -mPosX) > 5){
								nextQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
							}
						}
						// Cleared even when the gesture was too short or vertical, so the next tap
						// starts with no movement recorded.
						move = false;
					}
					break;
				}
				return true;
			}
		});

		title_question_content_option_tijiao = (Button) this.findViewById(R.id.title_question_content_option_tijiao);
		title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Swaps the submit button for the answer, explanation and favourite buttons, then
				// grades the current picks through intoWrongBase.
				title_question_content_option_vipinfo.setVisibility(View.GONE);
				title_question_content_option_answer.setVisibility(View.VISIBLE);
				title_question_content_option_expain.setVisibility(View.VISIBLE);
				title_question_content_option_share.setVisibility(View.GONE);
				title_question_content_option_tijiao.setVisibility(View.GONE);
				title_question_content_option_shoucang.setVisibility(View.VISIBLE);
				intoWrongBase();
			}
		});
		
		title_question_content_option_shoucang = (Button) this.findViewById(R.id.title_question_content_option_shoucang);
		title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A value of 2 stored under the question id means favourited, and setData reads
				// the same key to label this button. Removing clears is_collection, updates the
				// row, calls cancelQeFav and stores 0.
				if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection=0;
					helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
					cancelQeFav();
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);;
				}else{
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection=1;
					// Adding sets is_collection, and only when saveWrongTestInfo returns true does
					// it store 2, send addQeFav and relabel the button; a failed save leaves the
					// label and stored flag unchanged.
					if(helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)){
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);;
						addQeFav();
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});
		
		title_question_content_option_vipinfo = (Button) this.findViewById(R.id.title_question_content_option_vipinfo);
		// The label comes from the stored "classdes" value; a tap opens the course for the current
		// ad.
		String classDes = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText(""+classDes);
		title_question_content_option_vipinfo.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toClassDetils();
			}
		});


		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		title_question_content_option_answer.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// MyAnswer is rebuilt from keystate in option order before grading, because taps
				// may have changed the picks since it was last set.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
					for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
						}
					}
				}
				// Only types "1" and "2" with a non-empty answer get answer text: the correct
				// answer alone when nothing is picked, otherwise both answers plus grading.
				// Example: answer "A,C" with picks A and C gives MyAnswer "AC", which differs from
				// "A,C", so intoWrongBase runs; it strips the commas, finds a match and stores
				// is_wrong 2.
				if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && 
						("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))){
					String answerHtml = "";
					if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
						answerHtml = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
					}else{
						answerHtml = "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br> "
								+ "正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
						if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							intoWrongBase();
						};
					}
					String name = answerHtml;
					if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						name = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(name));
				}
				// This button toggles on the answer panel alone: when open, both panels close and
				// the options unlock; when closed, the answer opens, the explanation stays closed
				// and the options lock with the correct letters in green.
				if(ll_answer_option_3_answer.getVisibility()==View.VISIBLE){
					ll_answer_option_3_answer.setVisibility(View.GONE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(false);
				}else{
					ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(true);
				}
				
				// The scroll target is the title's current height, so the view moves to just below
				// the question text once the runnable fires 200 ms later.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable, 200);

				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";//当前页面的PageCode
				info.page_name = "考研数学做题详情";
				info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
				info.from_page_name = "考研数学做题详情";
				info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
				info.from_position_name = "正确答案";
				info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				info.content_type = "test_content_detail_action";
				info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
				info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
				info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
				info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
				info.ext5 = "正确答案";
				info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
				info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
				info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
				UIUtils.setPageStatslog(info);
			}
		});

		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		title_question_content_option_expain.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same rebuild and answer text as the answer button, so the answer panel is
				// current whichever of the two buttons opens it.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
					for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
						}
					}
				}
				if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && 
						("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))){
					String answerHtml = "";
					if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
						answerHtml = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
					}else{
						answerHtml = "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br> "
								+ "正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
						if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							intoWrongBase();
						};
					}
					String name = answerHtml;
					if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						name = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(name));
				}
				// VIP users toggle the explanation and answer panels together, with no share gate.
				if(SettingConfig.Instance(mContext).isVip()==1){
					if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
						ll_answer_option_3_reduc.setVisibility(View.GONE);
						ll_answer_option_3_answer.setVisibility(View.GONE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
						showAswerSelect(false);
					}else{
						ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
						ll_answer_option_3_answer.setVisibility(View.VISIBLE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
						showAswerSelect(true);
					}

					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);

					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";//当前页面的PageCode
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
					info.from_position_name = "解析";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail_action";
					info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
					info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
					info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
					info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
					info.ext5 = "解析";
					info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
					info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
					info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
					UIUtils.setPageStatslog(info);
				}else{

					// Non-VIP users are gated by the day's unlock key, the same string the share
					// callbacks write. A stored 1 opens the explanation only for the first ten
					// questions, number 0 to 9; anything else leads to the dialogs below.
					String data = today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+
							DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					if(ConfigManager.Instance(mContext).loadInt(data)==1 && number<10){
						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							}else{
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

					}else{

						// freeNumber is forced into 1..5: 0 or 6 become 1 and 3 stays 3. The text
						// names the platform the share will use.
						if(freeNumber>5){
							freeNumber = 1;
						}
						if(freeNumber<=1){
							freeNumber = 1;
						}

						String text = "";
						switch (freeNumber) {
							case 1:
								text = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 2:
								text = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 3:
								text = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 4:
								text = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 5:
								text = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							default:
								text = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
						}
						// The free-share offer appears only for number 0 to 4; later questions
						// offer only a course or VIP. Example: number 7 with an unlock opens the
						// explanation, while number 7 without it, or number 12 with it, gets the
						// course dialog.
						if(number<5){
							new SweetAlertDialog(mContext ,SweetAlertDialog.WARNING_TYPE)
									.setTitleText("获取VIP使用权限")
									.setContentText(text)
									.setCancelText("免费分享")
									.setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// The share starts through the handler with the
											// current freeNumber, which then advances with 5
											// wrapping to 1 and is stored under today plus
											// "freeNumber", so the next offer names the next
											// platform.
											handlerImageSpan.sendEmptyMessage(freeNumber);
											freeNumber++;
											if(freeNumber>5){
												freeNumber = 1;
											}
											ConfigManager.Instance(mContext).putInt(today+"freeNumber", freeNumber);
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// "2" records choosing to buy VIP; "3" below records
											// choosing a course, and the share callbacks use "1"
											// for a completed share and "0" for a cancelled one.
											addUserShareRecord("2");
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学米考试题库做题详情", mContext,true,true);
										}
									})
									.show();
						}else{
							new SweetAlertDialog(mContext ,SweetAlertDialog.WARNING_TYPE)
									.setTitleText("获取VIP使用权限")
									.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
									.setCancelText("买课送VIP")
									.setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											toClassDetils();
											addUserShareRecord("3");
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											addUserShareRecord("2");
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学米考试题库做题详情", mContext,true,true);
										}
									})
									.show();
						}
					}
				}
			}});
		
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes to the teacher chat, which is gated on VIP.
				toTeacherQuestions();
			}
		});

		tv_kaoyan_left = (TextView) this.findViewById(R.id.tv_kaoyan_left);
		tv_kaoyan_left.setOnClickListener(new TextView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The left text and arrow both step back one question, as a right swipe does.
				topQuestion();
			}
		});

		ig_kaoyan_left = (ImageView) this.findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				topQuestion();
			}
		});

		tv_kaoyan_right = (TextView) this.findViewById(R.id.tv_kaoyan_right);
		tv_kaoyan_right.setOnClickListener(new TextView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The right text and arrow both step forward one question, as a left swipe does.
				nextQuestion();
			}
		});

		ig_kaoyan_right = (ImageView) this.findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				nextQuestion();
			}
		});
		
		tv_kaoyan_kefu = (TextView) this.findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) this.findViewById(R.id.ll_kaoyan_kefu);
		ll_kaoyan_kefu.setOnClickListener(new LinearLayout.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		
		linearlayout_answer_option_1 = (LinearLayout) this.findViewById(R.id.linearlayout_answer_option_1);
		
		ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
		ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
		textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
		
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
		textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
		title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
		textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
		
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button)findViewById(R.id.btn_start_to_do);
		relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
		
		subjective_page = (SubjectivePagezheng)findViewById(R.id.subjective_page);
		// The subjective answer page starts hidden; the start button reveals it and relabels
		// itself, and setData passes it the two sub-questions split from the title.
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";
		
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
		
		subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// While the subjective page has focus the linearlayout_shangxia bar is hidden, and
				// it comes back when focus leaves.
				if(hasFocus){
					linearlayout_shangxia.setVisibility(View.GONE);
				}else{
					linearlayout_shangxia.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

    private void initHelpData() {
        // Rebuilds DataManager's AllmWrongTestInfo and AllmCollectionTestInfo from the database:
        // base rows get their options attached, wrong and collection rows are matched to base rows
        // by question_id, and each match is cloned. The wrong list is refilled in place while the
        // collection field gets a new list object.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> AllmTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> AllmQestionTestInfo = helper.getQuestionTestInfo();
        // An option joins a question only when both appid and question_id match; a question with
        // no match keeps an empty, non-null list. The work grows with questions times options.
        for (KaoyanTestInfo info : AllmTestInfo) {
            info.q_options = new ArrayList<>();
            info.q_options.clear();
            for (QuestionInfo q : AllmQestionTestInfo) {
                if(q.appid.equals(info.appid) && q.question_id.equals(info.question_id)){
                    info.q_options.add(q);
                }
            }
        }
        ArrayList<KaoyanTestInfo> AllKaoyanTestInfo =new ArrayList<>();
        ArrayList<KaoyanTestInfo> CollectionKaoyanTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> mKaoyanTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo info : mKaoyanTestInfo) {
            if(mKaoyanTestInfo != null && mKaoyanTestInfo.size() >0) {
                // Keeps only rows whose is_wrong is 1; rows marked 2 by a correct answer or 0 by
                // removal drop out.
                if (info.is_wrong == 1){
                    AllKaoyanTestInfo.add(info);
                }
            }
        }
        //去重合并
        ArrayList<KaoyanTestInfo> newList = new ArrayList<>();
        // Deduplicates on the pair of time and question_id, keeping the first row: rows (t1, q5),
        // (t1, q5), (t2, q5) leave (t1, q5) and (t2, q5).
        for (int i = 0; i < AllKaoyanTestInfo.size(); i++) {
            boolean flag = true;
            for (KaoyanTestInfo msg : newList) {
                if (msg.time == AllKaoyanTestInfo.get(i).time && msg.question_id.equals(AllKaoyanTestInfo.get(i).question_id)) {
                    flag = false;
                }
            }
            if (flag) {
                newList.add(AllKaoyanTestInfo.get(i));
            }
        }

        //获取题目基础信息
        ArrayList<KaoyanTestInfo> isWrongList = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> isCollectionList = new ArrayList<KaoyanTestInfo>();
        // Each remaining row becomes a clone of the first base row with its question_id, carrying
        // over time, is_collection, Phone and is_wrong; a row with no base match is dropped.
        for (KaoyanTestInfo info : newList) {
            for (KaoyanTestInfo info1 : AllmTestInfo) {
                if(info1.question_id.equals(info.question_id)){
                    KaoyanTestInfo Testinfo = info1.clone();
                    Testinfo.time = info.time;
                    Testinfo.is_collection = info.is_collection;
                    Testinfo.Phone = info.Phone;
                    Testinfo.is_wrong = info.is_wrong;
                    isWrongList.add(Testinfo);
                    break;
                }
            }
        }
        // clear and addAll keep the same list object, so code already holding AllmWrongTestInfo
        // sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(isWrongList);
        //收藏
        ArrayList<KaoyanTestInfo> mCollectionKaoyanTestInfo = helper.getCollectionTestInfo();
        CollectionKaoyanTestInfo.clear();
        // Collection rows need is_collection 1 and are not deduplicated, so two rows for one
        // question yield two clones.
        for (int i =0;i<mCollectionKaoyanTestInfo.size();i++) {
            if(mCollectionKaoyanTestInfo.get(i).is_collection == 1) {
                CollectionKaoyanTestInfo.add(mCollectionKaoyanTestInfo.get(i));
            }
        }
        //收藏题目基础信息
        for (KaoyanTestInfo info : CollectionKaoyanTestInfo) {
            for(int i =0;i<AllmTestInfo.size();i++) {
                // MyAnswer is cleared on every base row scanned up to the match, and the clone
                // keeps the base row's own time and flags rather than the collection row's.
                AllmTestInfo.get(i).MyAnswer = "";
                if(AllmTestInfo.get(i).question_id.equals(info.question_id)){
                    KaoyanTestInfo Testinfo = AllmTestInfo.get(i).clone();
                    isCollectionList.add(Testinfo);
                    break;
                }
            }
        }
        // A new list object is assigned here, so code holding the old collection list keeps the
        // old contents.
        DataManager.Instance().AllmCollectionTestInfo =isCollectionList;
    }

    private void intoWrongBase() {
        // Grades the current picks: MyAnswer is rebuilt in option order and compared with the
        // answer stripped of commas. A match stores is_wrong 2, a non-empty mismatch stores
        // is_wrong 1, and no pick saves nothing. Example: answer "B,D" with picks B and D gives
        // "BD" against "BD", so is_wrong becomes 2. answer must be non-null.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (questionInfo.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + questionInfo.key;
                    }
                }
            }
        String replace = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");

        if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(replace)){
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        }else if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        }

        // wanswer carries the pick into the addQeWrong request, which is sent only for a non-empty
        // mismatch; the rest of quesInfo was filled by setData for this question.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(replace)) {
            addQeWrong();
        }
    }

    private void showAswerSelect(boolean isShowAnswer) {
        // Repaints the five option buttons from MyAnswer and the answer: false makes them tappable
        // and marks only the picks; true locks them, marks the picks, then paints letters found in
        // the answer green. Example: MyAnswer "AB" and answer "B" give A in the chosen style, B
        // green, C to E plain. Callers must refresh MyAnswer first.
        if (!isShowAnswer) {
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }

        } else {
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // The green check runs after the pick check, so a correct pick ends green rather than
            // in the chosen style.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }

        }

    }

    private void topQuestion() {
        // Options are made tappable first because an open answer may have locked them through
        // showAswerSelect(true).
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At index 0 it redraws the first question with a notice instead of moving, and both
            // panels close either way.
            if (number == 0) {
                Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // MyAnswer is rebuilt by prepending here, so picks A and C give "CA", unlike the
                // appending rebuilds elsewhere; the log carries that order.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key +  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo logInfo = new UserCountInfo();
                logInfo.page_code = "KaoyanYearBase";
                logInfo.page_name = "考研数学做题详情";
                logInfo.from_page_code = "KaoyanYearBase";
                logInfo.from_page_name = "考研数学做题详情";
                // The log describes the question being left, since number changes only afterwards.
                logInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 6 + "_" + 0;
                logInfo.from_position_name = "上一题";
                logInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                logInfo.content_type = "test_content_detail_action";
                logInfo.ext1 = DataManager.Instance().PageStats_year + "";
                logInfo.ext2 = DataManager.Instance().PageStats_title + "";
                logInfo.ext3 = DataManager.Instance().PageStats_index + "";
                logInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                logInfo.ext5 = "上一题";
                logInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                logInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                logInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(logInfo);
                // --number moves the field before setData draws, keeping the field and the drawn
                // index equal.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }

    }

    private void nextQuestion() {
        // Options are made tappable first for the same reason as in topQuestion.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the last index, size - 1, it redraws the same question with a notice; with a
            // one-entry list every forward step lands here.
            if(number==(DataManager.Instance().KaoyanTestinfo.size()-1)){//最后一位
                Toast.makeText(KaoyanFavWrongBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                    for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                        if(info.keystate){
                            // Prepends as in topQuestion, so the logged answer lists picks in
                            // reverse option order.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=info.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo bean = new UserCountInfo();
                bean.page_code = "KaoyanYearBase";
                bean.page_name = "考研数学做题详情";
                bean.from_page_code = "KaoyanYearBase";
                bean.from_page_name = "考研数学做题详情";
                bean.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
                bean.from_position_name = "下一题";
                bean.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                bean.content_type = "test_content_detail_action";
                bean.ext1 = DataManager.Instance().PageStats_year+"";
                bean.ext2 = DataManager.Instance().PageStats_title+"";
                bean.ext3 = DataManager.Instance().PageStats_index+"";
                bean.ext4 = DataManager.Instance().PageStats_Number_text+"";
                bean.ext5 = "下一题";
                bean.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                bean.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                bean.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                UIUtils.setPageStatslog(bean);
                // ++number moves the field before the draw, so handlers and the screen stay on the
                // same entry.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }
    private void toTeacherQuestions(){
        // Only isVip() equal to 1 continues; anyone else gets the VIP window and the method
        // returns.
        if (SettingConfig.Instance(mContext).isVip()!=1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "考研数学做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // Logs the tap with the current question and its reverse-order answer before opening
            // the chat.
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
            if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                    if(info.keystate){
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=info.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo bean1 = new UserCountInfo();
            bean1.page_code = "KaoyanYearBase";
            bean1.page_name = "考研数学做题详情";
            bean1.from_page_code = "KaoyanYearBase";
            bean1.from_page_name = "考研数学做题详情";
            bean1.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
            bean1.from_position_name = "名师答疑";
            bean1.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
            bean1.content_type = "test_content_detail_action";
            bean1.ext1 = DataManager.Instance().PageStats_year+"";
            bean1.ext2 = DataManager.Instance().PageStats_title+"";
            bean1.ext3 = DataManager.Instance().PageStats_index+"";
            bean1.ext4 = DataManager.Instance().PageStats_Number_text+"";
            bean1.ext5 = "名师答疑";
            bean1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
            bean1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
            bean1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
            UIUtils.setPageStatslog(bean1);
            // A QQ chat with the support account opens when the QQ client is present; otherwise a
            // notice asks the user to install it.
            if (UIUtils.isQQClientAvailable(mContext)) {
                // Open a QQ chat with the support account
                String url = "mqqwpa://im/chat?chat_type=wpa&uin="+SPUtils.getPrefString("kefuqq", ""+DataManager.Instance().listSystemInfo.get(0).qq);

                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //隐藏选项
    private void hideButton(){
        // Resets every option button to the plain style and clears keystate on each option that
        // exists; the option handlers call it for type "1" before picking, so only one option
        // stays picked. q_options must be non-null.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }

        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }

        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }

        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }

        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }
    // Loads the questions for the year, keeps local progress, caches them and shows the current one
    private void getFragmentDate(){
        // The local type shadows the field and is read fresh from the intent; the request sends a
        // fixed code with mTestInfo.year, unittype and that type.
        String type = getIntent().getStringExtra("type");
        ServiceFactory.createService("http://www.exam-bank.example/", ReviewsService.class)
                .getQuestionsByYear("10401",mTestInfo.year, unittype, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An UnknownHostException returns before closing mDialog, so the wait
                        // dialog stays up; any other error closes it.
                        if(e instanceof UnknownHostException){
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(final TextKaoyanListResponse Response) {
                        if(Response.getResult_code()==200&&Response.getInfo()!=null&&Response.getInfo().size()>0){
                            // For each new item, isread and MyAnswer are copied from the old entry
                            // with an equal id, so read marks and picks survive the reload;
                            // setData later restores option keystate from that MyAnswer.
                            for(KaoyanTestInfo info:Response.getInfo()){
                                for(KaoyanTestInfo info1: DataManager.Instance().KaoyanTestinfo){
                                    if(info.id.equals(info1.id)){
                                        info.isread=info1.isread;
                                        info.MyAnswer =info1.MyAnswer;
                                    }
                                }
                            }
                            DataManager.Instance().KaoyanTestinfo=Response.getInfo();
                            // The database writes run on a new thread while setData draws right
                            // away from the replaced list.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(helper==null){
                                        helper= new ZDBHelper(KaoyanFavWrongBase.this);
                                    }
                                    for(int i=0;i< DataManager.Instance().KaoyanTestinfo.size();i++){
                                        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                        if(DataManager.Instance().KaoyanTestinfo.get(i).q_options!=null&&DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()>0){
                                            for(int i1=0;i1<DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();i1++){
                                                helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(i1));
                                            }
                                        }

                                    }
                                }
                            }).start();
                            // number is reused as it is, so it must fall inside the new list.
                            setData(number);
                            btn_title.setText(title+"");
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

	/**
	 * This method draws the question at index number of DataManager's KaoyanTestinfo list.
	 * The title, number, explain, answer, media_url and type
	 * fields must be non-null.
	 */
	public void setData(final int number) {
		// The parameter number shadows the field, and setData never changes the field: topQuestion
		// and nextQuestion move it before calling, while a caller passing another index leaves the
		// handlers on the old entry.
		final int seq = ++setDataSeq;

		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText(title + "");
		// Every draw shows the answer, explanation and favourite buttons and hides the VIP, share
		// and submit buttons, whatever onCreate set.
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);
		// The entry is taken once and edited in place: title and number get ASCII parentheses, so
		// the later splits and contains checks on "(1)", "(2)", "(二)" and "(三)" match whichever
		// width the source used.
		final KaoyanTestInfo kaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
		kaoyanTestInfo.title = kaoyanTestInfo.title.replace("（", "(");
		kaoyanTestInfo.title = kaoyanTestInfo.title.replace("）", ")");

		if (curMyTiKuWrongInfo.kaoyanTestInfo.count > 0) {
			wrongTikuInfoListSize = curMyTiKuWrongInfo.kaoyanTestInfo.count;
		}

		// curKaoyanTestInfo points to this same entry object, so edits made here are visible
		// through it.
		DataManager.Instance().curKaoyanTestInfo = kaoyanTestInfo;

		kaoyanTestInfo.number = kaoyanTestInfo.number.replace("）", ")").replace("（", "(");
		// The default is 1. "(二)" gives 2 and "(三)" gives 3; if both appear, 3 wins because it is
		// checked last. For number "2019年(二)", kaoyanyear is 2 and yearParts[0] is "2019".
		int kaoyanyear = 1;

		if (kaoyanTestInfo.number.contains("(二)")) {
			kaoyanyear = 2;
		}
		if (kaoyanTestInfo.number.contains("(三)")) {
			kaoyanyear = 3;
		}

		// yearParts[0] is the text before the first "年", or the whole number when it has none.
		String yearParts[] = kaoyanTestInfo.number.split("年");

		// Relative image sources become absolute: the base path, then kaoyanyear, then "/", then
		// yearParts[0], then the original src value with no separator in between.
		String finalQTitle = kaoyanTestInfo.title.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + yearParts[0]);
		// One HtmlSpanner is shared by all render threads; each parses on its own thread and posts
		// back through runOnUiThread, where the seq check drops output from an earlier draw.
		HtmlSpanner htmlSpanner = new HtmlSpanner();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spannable spannablet = htmlSpanner.fromHtml(finalQTitle);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (seq == setDataSeq) title_question_book_title_html.setText(spannablet);
					}
				});
			}
		}).start();

		// Newlines in the explanation become three <br> tags before parsing, while the title keeps
		// its newlines.
		final String finalExplain = kaoyanTestInfo.explain.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + yearParts[0]).replace("\n", "<br><br><br>");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spannable spannablet = htmlSpanner.fromHtml(finalExplain);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (seq == setDataSeq) textview_answer_option_3_expain_html.setText(spannablet);
					}
				});
			}
		}).start();
		// The answer goes through HtmlSpanner only when it holds an image. For types "1" and "2"
		// plain answer text is also set further down, and this parsed result replaces it when it
		// arrives.
		if (kaoyanTestInfo.answer.contains("img src=")) {
			final String finalAnswer = kaoyanTestInfo.answer.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + yearParts[0]).replace("\n", "<br><br><br>");
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Spannable spannablet = htmlSpanner.fromHtml(finalAnswer);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (seq == setDataSeq) textview_answer_option_3_answer.setText(spannablet);
						}
					});
				}
			}).start();
		}

		// 视频
		if (kaoyanTestInfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = kaoyanTestInfo.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		kaoyanTestInfo.title = kaoyanTestInfo.title.replace("（", "(");
		kaoyanTestInfo.title = kaoyanTestInfo.title.replace("）", ")");
		// With the title "x(1)abc(2)def", question1 becomes "（1）.abc" and question2 becomes
		// "（2）.def". Without a "(1)" before the first "(2)", question1 takes all text before it.
		// Without "(2)", both fields keep their earlier values.
		if (kaoyanTestInfo.title.contains("(2)")) {
			String tests[] = kaoyanTestInfo.title.split("\\(2\\)");
			String tests1[] = tests[0].split("\\(1\\)");
			kaoyanTestInfo.question1 = "（1）." + (tests1.length > 1 ? tests1[1] : tests1[0]).replace("\n", "");
			kaoyanTestInfo.question2 = "（2）." + tests[1].replace("\n", "");
		}

		// 头部
		Intent intent = getIntent();
		// The header is rebuilt from the intent on every draw, so it does not depend on the entry
		// shown.
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");

		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}

		// 视频
		if (kaoyanTestInfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = kaoyanTestInfo.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		// When the title has no "(2)", the sub-questions passed here are whatever values the entry
		// already held.
		subjective_page.UpdateQuestion(kaoyanTestInfo.question1, kaoyanTestInfo.question2);

		quesInfo.phone = SPUtils.getPhone("phone", "");
		// quesInfo is refilled for this question with the header title as chapter_parent_title,
		// and wanswer is cleared until intoWrongBase sets it.
		quesInfo.source_id = kaoyanTestInfo.id;
		quesInfo.question_id = kaoyanTestInfo.question_id;
		quesInfo.chapter_parent_id = kaoyanTestInfo.chapter_parent_id;
		quesInfo.chapter_parent_title = title;
		quesInfo.chapter_id = kaoyanTestInfo.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = kaoyanTestInfo.title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet6";
		quesInfo.appid = "YOUR_APP_ID";
		quesInfo.ranswer = kaoyanTestInfo.answer; // 正确答案
		quesInfo.wanswer = "";

		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}

		// The question is marked read and its base row saved on every draw, including redraws at
		// either end of the list.
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

		// A null MyAnswer becomes "" so the contains checks below do not throw.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		}

		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");

		if (kaoyanTestInfo.type.equals("1")) { // 选择题

			if (kaoyanTestInfo.q_options.size() > 0) {
				String finalQTitleA = kaoyanTestInfo.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + yearParts[0]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq) title_question_title_a.setText(spannablea);
							}
						});
					}
				}).start();

				// Picks are restored in one direction only: a letter in MyAnswer sets keystate
				// true, and nothing here sets it false, so earlier flags remain.
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
					kaoyanTestInfo.q_options.get(0).keystate = true;
				}
			}
			if (kaoyanTestInfo.q_options.size() > 1) {
				String finalQTitleB = kaoyanTestInfo.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + yearParts[0]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannableb = htmlSpanner.fromHtml(finalQTitleB);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq) title_question_title_b.setText(spannableb);
							}
						});
					}
				}).start();

				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
					kaoyanTestInfo.q_options.get(1).keystate = true;
				}

			}
			if (kaoyanTestInfo.q_options.size() > 2) {
				String finalQTitleC = kaoyanTestInfo.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + yearParts[0]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablec = htmlSpanner.fromHtml(finalQTitleC);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq) title_question_title_c.setText(spannablec);
							}
						});
					}
				}).start();

				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
					kaoyanTestInfo.q_options.get(2).keystate = true;
				}
			}
			if (kaoyanTestInfo.q_options.size() > 3) {
				String finalQTitleD = kaoyanTestInfo.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + yearParts[0]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannabled = htmlSpanner.fromHtml(finalQTitleD);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq) title_question_title_d.setText(spannabled);
							}
						});
					}
				}).start();

				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
					kaoyanTestInfo.q_options.get(3).keystate = true;
				}
			}
			if (kaoyanTestInfo.q_options.size() > 4) {
				String finalQTitleE = kaoyanTestInfo.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + yearParts[0]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablee = htmlSpanner.fromHtml(finalQTitleE);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq) title_question_title_e.setText(spannablee);
							}
						});
					}
				}).start();

				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
					kaoyanTestInfo.q_options.get(4).keystate = true;
				}
			} else {
				ll_question_content_option_E.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(kaoyanTestInfo.title)) {
				// With the answer section shown the full title is drawn in black; with it hidden
				// only the first line appears, repeated in the analysis view.
				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(kaoyanTestInfo.title);
				} else {
					title_question_title.setText(kaoyanTestInfo.title.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
					title_question_title_fenxi.setText(kaoyanTestInfo.title.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(kaoyanTestInfo.title);
					title_question_title.setTextColor(Color.BLACK);
				}
			}
			if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
				title_question_book_title.setText(kaoyanTestInfo.s_num);
			}

			// This append starts from the MyAnswer left above, so a pick can appear twice for a
			// moment, e.g. "A" becomes "AA"; the reset further down rebuilds it, so after setData
			// each pick appears once.
			for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (qinfo.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
				}
			}

			// The button styles for A to D follow keystate, so restored picks show as chosen.
			if (kaoyanTestInfo.q_options.size() > 0) {
				if (!kaoyanTestInfo.q_options.get(0).keystate) {
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				} else {
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				}
			}

			if (kaoyanTestInfo.q_options.size() > 1) {
				if (!kaoyanTestInfo.q_options.get(1).keystate) {
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				} else {
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				}
			}

			if (kaoyanTestInfo.q_options.size() > 2) {
				if (!kaoyanTestInfo.q_options.get(2).keystate) {
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				} else {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				}
			}

			if (kaoyanTestInfo.q_options.size() > 3) {
				if (!kaoyanTestInfo.q_options.get(3).keystate) {
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				} else {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				}
			}

			// Only A to D are shown for type "1"; the E button stays hidden even when a fifth
			// option text is rendered.
			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);
			title_question_content_option_E.setVisibility(View.GONE);
		} else { // 主观题，只显示问答了
			title_question_title_a.setText("");
			title_question_title_b.setText("");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_title_e.setText("");

			// Every other type, including "2", hides all five option buttons.
			title_question_content_option_A.setVisibility(View.GONE);
			title_question_content_option_B.setVisibility(View.GONE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
			title_question_content_option_E.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(kaoyanTestInfo.number)) {
			String tips = "";
			String infoText = "";
			// Type "1" is labelled single choice, "2" multiple choice, "3" fill-in and any other
			// value analysis; for "3" and the rest the answer panel and
			// linearlayout_answer_option_1 are hidden.
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				tips = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(单选题) " + kaoyanTestInfo.title;
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
				infoText = "单选题";
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				tips = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(多选题) " + kaoyanTestInfo.title;
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
				infoText = "多选题";
			} else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				tips = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(填空题) " + kaoyanTestInfo.title;
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
				infoText = "填空题";
			} else {
				tips = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(分析题) " + kaoyanTestInfo.title;
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
				infoText = "分析题";
			}

			// 设置部分颜色
			SpannableString spannableString = new SpannableString(tips);
			ForegroundColorSpan colorSpanSpannableString = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));
			spannableString.setSpan(colorSpanSpannableString, (kaoyanTestInfo.s_num + " ， ").length(), 10 + kaoyanTestInfo.number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The typeface is loaded from assets on each draw.
			Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");

			/**
			 * 根据字体类型，设置相应字体
			 */
			title_question_title.setTypeface(typeFace);
			// 题干内容优化
			if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
				title_question_title.setText(kaoyanTestInfo.title);
			} else {
				title_question_title.setText(kaoyanTestInfo.title.split("\n")[0]);
			}
			if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
				// With the answer section hidden, the analysis view gets the title minus every
				// occurrence of its first line.
				title_question_title_fenxi.setText(kaoyanTestInfo.title.replace(kaoyanTestInfo.title.split("\n")[0], ""));
			}
			title_info_question_title.setText(infoText);
			title_question_book_title.setText("——" + kaoyanTestInfo.number);

			if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
				// With number "2019年(二)" and s_num "5" the label reads "——2019年(二)  第5题"; without
				// s_num only the "——" and number part shows.
				title_question_book_title.setText("——" + kaoyanTestInfo.number + "  第" + kaoyanTestInfo.s_num + "题");
			}
		}

		if (!TextUtils.isEmpty(kaoyanTestInfo.explain)) {
			String explain = kaoyanTestInfo.explain;
			String timu = "解题思路";
			// The heading checks run in order, so the last marker found decides: an explanation
			// containing both 【干扰排除】 and 【答案要点】 gets 答案要点, and 【参考答案】 sets 解题思路 again.
			if (explain.contains("【干扰排除】")) {
				explain.replace("【干扰排除】", "");
				timu = "干扰排除";
			}
			if (explain.contains("【答案要点】")) {
				explain.replace("【答案要点】", "");
				timu = "答案要点";
			}
			if (explain.contains("【参考答案】")) {
				explain.replace("【参考答案】", "");
				timu = "解题思路";
			}
			textview_answer_option_3_expain_title.setText(timu);
		}
		if (!TextUtils.isEmpty(kaoyanTestInfo.restore)) {
			String restore = kaoyanTestInfo.restore;
			String timu = kaoyanTestInfo.restore;
			if (restore.contains("【题目分析】")) {
				timu.replace("【题目分析】", "");
			}
		}

		// MyAnswer is rebuilt from scratch here, so the value left after setData lists each pick
		// once, in option order.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (qinfo.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
				}
			}
		}

		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
			// 根据类型设置答案的格式
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				// Either branch yields the same text, showing only the correct answer in green.
				String answerstr = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ? " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”" : " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
				textview_answer_option_3_answer.setText(Html.fromHtml(answerstr));
			}
		}

		// Empty names fall back to "历年真题", both globally and on the entry.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// Shows the subject and the 1-based position: index 2 of 7 entries reads "历年真题 3/7" when
		// subject_name was empty.
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

		// The favourite label follows the value stored under the question id, where 2 means
		// favourited.
		if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}

		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		if (DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")) {
			Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(number).title_img).into(title_question_title_img);
			ViewGroup.LayoutParams para = title_question_title_img.getLayoutParams();
			// Same sizing as the banners: a 1080-pixel screen gives width 820 and height
			// 820*360/640 = 461.
			int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
			para.height = width * 360 / 640;
			para.width = width;
			title_question_title_img.setLayoutParams(para);
		}
		// When the explanation contains "http", the whole explanation string is handed to Picasso
		// as the image address.
		if (kaoyanTestInfo.explain.contains("http")) {
			Picasso.get().load(kaoyanTestInfo.explain).into(title_question_title_expain);
			ViewGroup.LayoutParams para = title_question_title_expain.getLayoutParams();
			int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
			para.height = width * 360 / 640;
			para.width = width;
			title_question_title_expain.setLayoutParams(para);
		}

		// 广告
		adClassIndex++;
		// The index advances and wraps, so each draw shows the next banner; toClassDetils uses the
		// same index.
		if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
			adClassIndex = 0;
		}
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Picasso.get().load(DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl).into(ad_class_image);

		// Saves the index under the raw "title" extra and that extra under "ZuiXinZhuanJie"; the
		// key is the extra, not the year-based title computed above.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
	}

	private void getLocalData() {
		
	}

	private void getFragmentDate(String questionId) {
		// Fetches one saved question's full detail by id for the stored phone and type, behind a
		// wait dialog, and draws it; onCreate calls this when the cached entry has an empty title.
		mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
		ServiceFactory.createService("http://platform.example/", ReviewsService.class)
				.getChapterQuestionByFavWrongDetails(SPUtils.getPhone("phone", ""), type, "10401", questionId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanInfoResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// An UnknownHostException returns before closing the wait dialog, so it
						// stays up; other errors close it.
						if (e instanceof UnknownHostException) {
							return;
						}
						DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextKaoyanInfoResponse Response) {
						if (200 == Response.getResult_code() && Response.getInfo() != null) {
							// The fetched object goes into the saved list at curQuestion and into
							// KaoyanTestinfo, keeping all of them aligned; the saved list field
							// and DataManager's list are the same object, so both writes hit one
							// entry.
							curMyTiKuWrongInfo.kaoyanTestInfo = Response.getInfo();
							
							// 首先将获取的参数设置进对象
							wrongTikuInfoList.get(curQuestion).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
							// 将具体的要使用的list也设置
							if(type.equals("wrong"))
								DataManager.Instance().wrongTikuInfoList.get(curQuestion).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
							else
								DataManager.Instance().favTikuInfoList.get(curQuestion).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
							DataManager.Instance().KaoyanTestinfo.set(curQuestion, curMyTiKuWrongInfo.kaoyanTestInfo);

							// 更新题目总数
							if (curMyTiKuWrongInfo.kaoyanTestInfo.count > 0) {
								wrongTikuInfoListSize = curMyTiKuWrongInfo.kaoyanTestInfo.count;
							}
							// Draws curQuestion, which equals number unless the user moved to
							// another question before the reply arrived.
							setData(curQuestion);
						}
						DialogThridUtils.closeDialog(mDialog);

					}
				});
	}

	private void addQeFav() {
		// Sends the favourite from quesInfo; a result code of 200 shows a success toast and any
		// other code a failure toast, while errors show nothing.
		ServiceFactory.createService("http://platform.example/", ReviewsService.class)
				.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddQuestionFavResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(AddQuestionFavResponse Response) {
						if (200 == Response.getResult_code()) {
							CustomToast.showToast(mContext, "添加收藏成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "添加收藏失败！", 1000);
						}
					}
				});
	}

	private void addQeWrong() {
		// Sends the wrong-answer record from quesInfo, including the correct answer, the user's
		// answer, platform and source; toasts follow the same pattern as addQeFav.
		ServiceFactory.createService("http://platform.example/", ReviewsService.class)
				.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddQuestionWrongResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(AddQuestionWrongResponse Response) {
						if (200 ==Response.getResult_code()) {
							CustomToast.showToast(mContext, "添加错题集成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "添加错题集失败！", 1000);
						}
					}
				});
	}

	private void cancelQeFav() {
		// Removes the favourite on the server using the ids in quesInfo; toasts follow the same
		// pattern as addQeFav.
		ServiceFactory.createService("http://platform.example/", ReviewsService.class)
				.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CancelQuestionFavResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(CancelQuestionFavResponse Response) {
						if (200 == Response.getResult_code()) {
							CustomToast.showToast(mContext, "取消收藏成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "取消收藏失败！", 1000);
						}
					}
				});
	}

	private void cancelQeWrong() {
		// Removes the wrong-answer record on the server using the ids in quesInfo, with the same
		// toast pattern.
		ServiceFactory.createService("http://platform.example/", ReviewsService.class)
				.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CancelQuestionWrongResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(CancelQuestionWrongResponse Response) {
						if (200 == Response.getResult_code()) {
							CustomToast.showToast(mContext, "取消错题集成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "取消错题集失败！", 1000);
						}
					}
				});
	}

	private void addUserShareRecord(String is_success) {
		// Records a share outcome for the current question's appid and chapter ids: "0" cancelled,
		// "1" completed, "2" chose to buy VIP, "3" chose a course. The reply is ignored.
		ServiceFactory.createService("http://home.example/", ReviewsService.class)
				.userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CheckinhereResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(CheckinhereResponse Response) {
					}
				});
	}

	private void toClassDetils(){
		// Opens the course detail for the ad entry at adClassIndex, passing the analytics source;
		// the position code embeds the current question's s_num.
		Intent mIntent = new Intent(mContext, CourseDetailActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo userCountInfo = new UserCountInfo();
		userCountInfo.from_page_code = "KaoyanYearBase";
		userCountInfo.from_page_name = "考研数学做题详情";
		userCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
		userCountInfo.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
		mIntent.putExtra(UserCountInfo.TYPE_USER,userCountInfo);
		mIntent.putExtra("from_page_code", "KaoyanYearBase");
		mIntent.putExtra("from_position_code", "ListView" + number);
		mIntent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(mIntent);
	}
	   
}
