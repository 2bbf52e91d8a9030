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

public class KaoyanFavWrongBase extends BasisActivity {
	
	/**
	 * These start as empty strings rather than null, so string calls on them do not throw before
	 * they are set.
	 */
	String curPosition="";
	String title="";
	String parent_title="";
	String unittype="";
	String media_url="";
	int   curQuestion=0;
	private SubjectivePagezheng subjective_page;
	int adClassIndex=0;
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

	 MixtureTextView title_question_title_fenxi;
	 MixtureTextView  title_question_title_fenxi2;//分析	
	 LinearLayout 	  linearlayout_shangxia;
	TestInfo mTestInfo;
	 /**
	  * Stays null until questions are loaded, so check it before use.
	  */
	 ArrayList<QuestionInfo> mQuestionInfo=null;
	 
	 //广告栏
	 private  Animation   myAnimation_Translate_right;
	 private  Animation   myAnimation_Translate_left;
	 Dialog   mDialog  ;
   
	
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
	    */
	   private  float mCurPosX = -1;
	   private  float mCurPosY = -1;
	   boolean   move =false;
	   
	   /**
	    * Created while the activity is being constructed, so it posts to that thread's looper, the
	    * main thread. Runnables posted here may touch views such as my_ScrollView.
	    */
	   Handler      handler =new Handler(); 
	   
	   /**
	    * Target y offset in pixels, measured from the top of the scroll content. ScrollView keeps
	    * the target inside its scroll range, so short content stops at its bottom.
	    */
	   int                 HIGH_SCROLL=800;
	   ScrollView      my_ScrollView;
	   public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<MyTiKuWrongInfo>();
	   /**
	    * Kept apart from wrongTikuInfoList and not updated when the list changes. Whoever fills
	    * the list must set this too.
	    */
	   int wrongTikuInfoListSize=0;
	   
	   int number=0;//正确数量
	   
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
	  * Created up front so it is never null before the first record is loaded.
	  */
	 MyTiKuWrongInfo               curMyTiKuWrongInfo =new MyTiKuWrongInfo();
    
	int		  screenwidth ;
	
	KaoyanQuestinInfo          quesInfo =new KaoyanQuestinInfo();

	   // scrolls the content down to HIGH_SCROLL
	   private Runnable runnable = new Runnable() {
		   @Override
		   public void run() {
			   // my_ScrollView must be assigned before this runnable is posted, or run() throws a
			   // NullPointerException.
			   my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		   }
	   };

	   int  freeNumber =1;
	   
}
