package com.telnonix.english.cet6.activity.questionbank.mathematics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;

import java.io.File;
import java.util.HashMap;

/**
 * Activity base for the math question screens: it holds the answer and explanation panels and the
 * handler that shares through the platform chosen by a message and then toggles those panels.
 */
public class KaoyanFavWrongBase extends BasisActivity{
    
    /**
     * Answer panel; it is shown or hidden together with the explanation panel after each completed
     * share.
     */
    LinearLayout ll_answer_option_3_answer;
    /**
     * Explanation panel; its visibility decides which way every share callback toggles.
     */
    LinearLayout ll_answer_option_3_reduc;
    private Context mContext;   
    
    Button title_question_content_option_answer,title_question_content_option_expain;
    
    /**
     * Prefix of the per-day share key written to ConfigManager, so the stored flag is kept apart
     * for each value of this field.
     */
    String today;
    
     String type;
    /**
     * Index into DataManager.Instance().KaoyanTestinfo; every completed share reads that entry, so
     * it must be a valid index when the callback runs or get throws.
     */
    int number=0;    
    
    // Shares through the platform chosen by msg.what; a completed share toggles the answer/explanation panel
    final Handler handlerImageSpan = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           
            // Message codes: 1 QZone, 2 QQ, 3 WechatMoments, 4 Wechat, 5 SinaWeibo; any other
            // value does nothing.
            if(msg.what==1){
                 Platform.ShareParams sp = new Platform.ShareParams(); 
                 sp.setText("考研数学带您刷题"); 
                 sp.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6"); // 标题的超链接 
                 sp.setTitle("我正在用学海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                 sp.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png"); 
                 sp.setSite("学海通");// 此参数由开发者传入，表示分享此内容的网站名称
                 sp.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6"); 

                 // The listener is set before share so the result callbacks are attached to this
                 // request.
                 Platform zone = ShareSDK.getPlatform (QZone.NAME); 
                 zone.setPlatformActionListener (new PlatformActionListener() 
                 { 
                          public void onError(Platform platform, int action, Throwable throwable) 
                          { 

                          } 

                          // A completed share flips the panels: if the explanation is visible both
                          // panels are hidden, otherwise they are shown with the explanation
                          // button highlighted.
                          public void onComplete(Platform platform, int action, HashMap res) 
                          { 
                       // 分享成功，获取分享结果
                                  
                                   if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                                       
                                       ll_answer_option_3_reduc.setVisibility(View.GONE);
                                       ll_answer_option_3_answer.setVisibility(View.GONE);
                                     
                                       // Both buttons go back to the normal color when the panels
                                       // are hidden.
                                       title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                       title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                       
                                       // The flag passed matches whether the explanation panel is
                                       // now visible.
                                       showAswerSelect(false);
                                   }else{
                                     
                                       // This branch shows the answer panel for every question
                                       // type, while the QQ, WeChat and Weibo branches show it
                                       // only for type "1".
                                       ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                       ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                       title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                       title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                      
                                       showAswerSelect(true); 
                                   }                         
                                 
                                   
                                  // "1" records a completed share; cancel records "0" and an error
                                  // records nothing.
                                  addUserShareRecord("1");
                                  String sTra;
                                    // The key is today, appid, chapter_id and chapter_parent_id
                                    // joined with no separator, e.g. "T" + "7" + "12" + "3" gives
                                    // "T7123"; the value 1 marks a share for that chapter on that
                                    // day.
                                    sTra=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                    ConfigManager.Instance(mContext).putInt(sTra, 1);
                          } 

                          public void onCancel(Platform platform, int action) 
                          { 
                          // A cancelled share leaves the panels as they are and only records "0".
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

               // Same share content as the QZone branch, sent through QQ.
               Platform zone = ShareSDK.getPlatform (QQ.NAME); 
               zone.setPlatformActionListener (new PlatformActionListener() 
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
                                     // The answer panel is shown only for questions whose type is
                                     // "1"; for other types only the explanation appears.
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
                                // Same key as in the other branches, so a share from any platform
                                // sets the same flag.
                                sTra=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                ConfigManager.Instance(mContext).putInt(sTra, 1);
                        } 

                        public void onCancel(Platform platform, int action) 
                        { 
                        addUserShareRecord("0");
                        } 
               }); 
               zone.share(sp); 
           }else if(msg.what==3){
               Platform.ShareParams sp = new Platform.ShareParams();  
             // The bitmap is passed through setImageData, and an image URL is set as well.
             Bitmap icon = BitmapFactory.decodeResource(getResources(), R.id.icon);  
            sp.setShareType(4);  
           //如果是bitmap数据需要传入此参数  
            sp.setImageData(icon);  

          sp.setText("考研数学带您刷题");
          sp.setTitle("我正在用学海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
          // The WeChat branches take the link through setUrl, while the QQ branches use
          // setTitleUrl and setSiteUrl.
          sp.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");  
          sp.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png"); 
  
          Platform cq = ShareSDK.getPlatform(WechatMoments.NAME);    
          // 设置分享事件回调  
          cq.setPlatformActionListener(new PlatformActionListener() {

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
                                     if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                         ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                     }else{
                                         ll_answer_option_3_answer.setVisibility(View.GONE);
                                     }
                                     
                                     title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                     title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                     
                                     showAswerSelect(true); 
                                 }  
                                 
                                 // Completed WeChat Moments shares are recorded and flagged the
                                 // same way as QQ shares.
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
            cq.share(sp); 
           
           }else if(msg.what==4){
               Platform.ShareParams sp = new Platform.ShareParams();  
             Bitmap icon = BitmapFactory.decodeResource(getResources(), R.id.icon);  
             sp.setShareType(4);  
           //如果是bitmap数据需要传入此参数  
            sp.setImageData(icon);  

          sp.setText("考研数学带您刷题");
          sp.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png"); 
          sp.setTitle("我正在用学海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
          sp.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");  
          // Same content as the Moments branch, sent to a single WeChat chat.
          Platform cq = ShareSDK.getPlatform(Wechat.NAME);    
          // 设置分享事件回调  
          cq.setPlatformActionListener(new PlatformActionListener() {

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
                                     if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                         ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                     }else{
                                         ll_answer_option_3_answer.setVisibility(View.GONE);
                                     }
                                     
                                     title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); 
                                     title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));         
                                
                                     showAswerSelect(true); 
                                 }                                 
                                 
                                // Completed WeChat shares are recorded and flagged the same way as
                                // the other platforms.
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
            cq.share(sp); 

            
           }else if(msg.what==5){
               String path;

               // With external storage mounted the folders go under the SD card root; otherwise
               // they go under the data directory.
               String se=Environment.getExternalStorageState();
               if (se.equals (Environment.MEDIA_MOUNTED))
               {
                          //获取外部存储器，也就是SDcard
                          String s=Environment.getExternalStorageDirectory().toString()+"/knapp";
                          // mkdir makes one level only, so knapp must exist before cet6 and cet6
                          // before audio; the return value is ignored, so a failed mkdir goes
                          // unnoticed here.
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
                          
                        // path is assigned in both branches, so it is always set before imagePath
                        // is built from it.
                        path=f+"/audio";  
                        File fci=new File (path);
                        if (!fci.exists())
                        {
                            fci.mkdir();//创建文件夹knapp/cet6/audio          
                        }
               }else{
                   
                   //获取内部存储器，也就是手机内部存储器
                   String s=Environment.getDataDirectory().toString()+"/knapp";
                   // Same three-level folder chain as the external branch, under the data
                   // directory.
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
               
               // The Weibo share points at icon.png in the audio folder; nothing here writes that
               // file.
               String imagePath = path+"/icon.png";	  
               File ic=new File (imagePath ); 
               if(!ic.exists()){
                   ic.delete();
               }            


                  Platform.ShareParams sp = new Platform.ShareParams();  
	                sp.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
	                // Both an image URL and a local image path are passed for the Weibo share.
	                sp.setImagePath(imagePath); 
	        	    // Weibo gets no title or link fields, so the hashtag, mentions and app link
	        	    // all travel in the text.
	        	    sp.setText("#考研# @学海通考研 @考研政治李明 我正在用学海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.studyapp.example/h5/app/appMatrix?app=cet6");  
                   Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME); 	          
                   weibo.setPlatformActionListener(new PlatformActionListener() {
                       @Override
                       public void onError(Platform platform, int action,Throwable throwable) {
                       }                       
                       @Override
                       public void onComplete(Platform platform, int action,HashMap res) {
                           // Same panel toggle as the other platforms, with the answer panel shown
                           // only for type "1".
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
                           
                          
                           
                           // A completed Weibo share is recorded and flagged under the same key as
                           // the other platforms.
                           addUserShareRecord("1");
                           String sTra;
                            sTra=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(sTra, 1);
                       }
                       @Override
                       public void onCancel(Platform platform, int action) {
                           // Cancel only records "0"; the panels stay unchanged.
                           addUserShareRecord("0");
                       }	
                });
                   // 执行分享  
                weibo.share(sp);  
           }
        }
    };
    
  
}
