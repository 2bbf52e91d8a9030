package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;
import java.net.URLDecoder;

import net.nightwhistler.htmlspanner.HtmlSpanner;

/**
 * Base screen for one question of the list held in DataManager.Instance().KaoyanTestinfo. setData
 * dereferences every view field, mContext and subjective_page, so all of them must be bound before
 * it is first called.
 */
public class TikuDetailBase extends BasisActivity {
    /**
     * Sent as chapter_parent_title in quesInfo. setData declares a local title that hides this
     * field, so only this.title reaches the record.
     */
    String title = "";
    String media_url = "";

    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;

    private Context mContext;
    private SubjectivePagezheng subjective_page;

    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_item_answer_option_4_class;
    LinearLayout ll_item_answer_option_3_class;          //推荐课程的布局
    LinearLayout ll_question_content_option_E;
    LinearLayout ll_start_to_do;

    /**
     * The setData parameter of the same name hides this field, so setData never reads or writes
     * it.
     */
    int number = 0;
    MixtureTextView title_question_title;  //题目
    TextView title_question_book_title_html;
    TextView title_question_book_title;
    TextView title_info_question_title;

    LinearLayout linearlayout_answer_option_1;
    TextView textview_answer_option_3_answer;

    TextView textview_answer_option_3_expain_html;       //题目解析

    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_share;
    Button title_question_content_option_vipinfo;

    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    TextView textview_answer_option_3_expain_title;
    TextView tv_kaoyan_kefu;
    TextView tv_num, tv_sum_num, tv_type;
    ImageView ad_class_image,title_question_title_img,title_question_title_expain;
    /**
     * Kept across setData calls so the banner moves one entry per question shown.
     */
    int adClassIndex = 0;

    String weid, libraryid;
    ZDBHelper helper;

    /**
     * A single record reused for every question; each setData call overwrites its fields in place.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    // Fills the views for the chosen question: resets the widgets, loads the title, options,
    // explanation and answer text, sets images and ad banners, and saves the last position.
    public void setData(final int number) {

        // Cleared first so the previous question's text does not linger while the background
        // parses below are still running.
        textview_answer_option_3_expain_html.setText("");
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        tv_num.setText("");
        tv_sum_num.setText("");
        tv_type.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");

        // Button visibility is reset on every call so state from the previous question does not
        // carry over.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        ll_start_to_do.setVisibility(View.GONE);
      // number must be a valid index into KaoyanTestinfo, or get throws IndexOutOfBoundsException.
      // The entry is shared and edited in place, so the cleanups below persist in the list;
      // running them again changes nothing.
      final KaoyanTestInfo mKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
      
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("（", "(");
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("）", ")");

        // The plain and the escaped form of the non-breaking space are both mapped to a space.
        // Neither pattern contains the other, so their order does not matter.
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("&nbsp;", " ");
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("&amp;nbsp;", " ");

        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("&amp;quot;", "\"");

       // Published only after the title cleanup, so readers of curKaoyanTestInfo see the
       // normalised text.
       DataManager.Instance().curKaoyanTestInfo = mKaoyanTestInfo;

        mKaoyanTestInfo.number = mKaoyanTestInfo.number.replace("）", ")").replace("（", "(");
        if(mKaoyanTestInfo.number.contains("(二)")) {
        	
        	
        }else if(mKaoyanTestInfo.number.contains("(三)")) {
        	
        	
        }
        
      HtmlSpanner htmlSpanner1 = new HtmlSpanner();

      // Doubled paragraph tags, plain or escaped, are removed before the blank marker is replaced.
      // For example "(&lt;p&gt;)" becomes a blank of six underscores, and newlines become <br>
      // because the HTML parse would otherwise collapse them.
      String title = mKaoyanTestInfo.title.replace("<p><p>", "").replace("&lt;p&gt;&lt;p&gt;", "");
      String finalQTitle = title.replace("(&lt;p&gt;)", "______").replace("\n", "<br>");
      new Thread(new Runnable() {
      @Override
      public void run() {
        // HtmlSpanner parses off the UI thread, and the resulting Spannable is only applied inside
        // runOnUiThread because views may be touched on the UI thread alone.
        final Spannable spannablet1 = htmlSpanner1.fromHtml(finalQTitle);
        runOnUiThread(new Runnable() {
        @Override
        public void run() {
          title_question_book_title_html.setText(spannablet1);
          // An escaped title such as "&lt;b&gt;" comes out of the first parse as literal "<b>"
          // text. The displayed plain text is therefore parsed a second time so those tags take
          // effect.
          if(mKaoyanTestInfo.title.contains("&lt;")){
          //loading显示时不显示tv
          title_question_book_title_html.setVisibility(View.INVISIBLE);
          String html = title_question_book_title_html.getText().toString();
          HtmlSpanner htmlSpanner = new HtmlSpanner();
          String finalQTitle = html.replace("\n", "<br>");
          new Thread(new Runnable() {
          @Override
          public void run() {
            final Spannable spannablet1 = htmlSpanner.fromHtml(finalQTitle);
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
              title_question_book_title_html.setText(spannablet1);
              title_question_book_title_html.setVisibility(View.VISIBLE);
            }
          });
        }
      }).start();

              }

            }
          });
        }
      }).start();

        HtmlSpanner htmlSpanner2 = new HtmlSpanner();

        // The explanation is URL-decoded only when it holds escaped markup. URLDecoder turns '+'
        // into a space and throws IllegalArgumentException on a '%' not followed by two hex
        // digits.
        final String finalQTitle2 = (mKaoyanTestInfo.explain.contains("&lt;")?URLDecoder.decode(mKaoyanTestInfo.explain):mKaoyanTestInfo.explain).replace("\n", "<br>");
        new Thread(new Runnable() {
        @Override
        public void run() {
          final Spannable spannablet2 = htmlSpanner2.fromHtml(finalQTitle2);
          runOnUiThread(new Runnable() {
          @Override
          public void run() {
            textview_answer_option_3_expain_html.setText(spannablet2);

            // Same two-pass rendering as the title. Between the passes, a blank line is inserted
            // before each analysis marker so every part starts its own paragraph.
            if(mKaoyanTestInfo.explain.contains("&lt;")){
              //loading显示时不显示tv
              textview_answer_option_3_expain_html.setVisibility(View.INVISIBLE);
              String html = textview_answer_option_3_expain_html.getText().toString();
              html=html.replace("【干扰项","<br><br>【干扰项");
              html=html.replace("本题考查","<br><br>本题考查");
              html=html.replace("选项A，","<br><br>选项A，");
              html=html.replace("选项B，","<br><br>选项B，");
              html=html.replace("选项C，","<br><br>选项C，");
              html=html.replace("选项D，","<br><br>选项D，");
              HtmlSpanner htmlSpanner2 = new HtmlSpanner();

              final String finalQTitle3 = html.replace("\n", "<br>");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannablet3 = htmlSpanner2.fromHtml(finalQTitle3);
                  runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    textview_answer_option_3_expain_html.setText(spannablet3);
                    textview_answer_option_3_expain_html.setVisibility(View.VISIBLE);
                  }
                 });
                }
             }).start();

            }

          }
        });
      }
      }).start();

         // A media URL counts only if it contains "http". Otherwise media_url is reset to "" so a
         // link from the previous question is not kept.
         if (mKaoyanTestInfo.media_url.contains("http")) {
             ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
             media_url = mKaoyanTestInfo.media_url;

         } else {
             ll_item_answer_option_4_class.setVisibility(View.GONE);
             media_url = "";
         }

        // The intent extras are read at the end to store the reading position.
        Intent it = getIntent();

        if (mKaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mKaoyanTestInfo.media_url;

        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        subjective_page.UpdateQuestion(mKaoyanTestInfo.question1, mKaoyanTestInfo.question2);


       // Fills the shared record for this question. wanswer starts empty and ranswer holds the
       // correct answer.
       quesInfo.chapter_parent_id = mKaoyanTestInfo.chapter_parent_id;
       quesInfo.chapter_parent_title = this.title;
       quesInfo.chapter_id = mKaoyanTestInfo.chapter_id;
       quesInfo.chapter_title = "";
       quesInfo.title = mKaoyanTestInfo.title;
       quesInfo.platiform = "android";
        quesInfo.userfrom="cet6_"+DataManager.Instance().channel+"_9.475.0608";
       quesInfo.appid = "10401";
       quesInfo.ranswer = mKaoyanTestInfo.answer;
       quesInfo.wanswer = "";
       quesInfo.weid = weid;
       quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.uid = SPUtils.getUserId("user_id","");
       quesInfo.source_id = mKaoyanTestInfo.id;
       quesInfo.question_id = mKaoyanTestInfo.question_id;
       quesInfo.test_type = mKaoyanTestInfo.type;
        quesInfo.userfrom="cet6_"+DataManager.Instance().channel+"_9.475.0608";

        // The database helper is created lazily on the first call and reused afterwards.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        // The question is marked read and written to the database before anything else is
        // rendered.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // A null MyAnswer becomes "", so the contains checks and concatenations below never see
        // null.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

                HtmlSpanner htmlSpanner = new HtmlSpanner();

        // Type "1" is single choice, "2" multiple choice, "3" true/false, and anything else is
        // short answer (see the labels further down).
        if ((mKaoyanTestInfo.type.equals("1")) || mKaoyanTestInfo.type.equals("2")) {

                        if (mKaoyanTestInfo.q_options != null) {

                            // Each option is filled only when the list is long enough, so a list
                            // of three options leaves D and E empty.
                            if (mKaoyanTestInfo.q_options.size() > 0) {
              // Paragraph tags and newlines are stripped before parsing so each option renders on
              // a single line.
              final String finalQTitleA = mKaoyanTestInfo.q_options.get(0).value.replace("<P>","").replace("</P>","").replace("\n","");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
                runOnUiThread(new Runnable() {
                public void run() {
                  title_question_title_a.setText(spannablea);
                  if(finalQTitleA.contains("<P>")){
                    //loading显示时不显示tv
                    title_question_title_a.setVisibility(View.INVISIBLE);
                    String html = title_question_title_a.getText().toString();
                    HtmlSpanner htmlSpannerqa = new HtmlSpanner();

                    final String finalqa = html.replace("<P>","").replace("</P>","").replace("\n","");
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                      final Spannable spannabletqa = htmlSpannerqa.fromHtml(finalqa);
                      runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        title_question_title_a.setText(spannabletqa);
                        title_question_title_a.setVisibility(View.VISIBLE);
                      }
                    });
                  }
                }).start();


                  }
                }
              });
                }
            }).start();
                                // Restores a saved choice by setting the option's keystate from
                                // the letters in MyAnswer. This code only ever sets the flag to
                                // true.
                                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                            mKaoyanTestInfo.q_options.get(0).keystate = true;
                                }
                            }


                            if (mKaoyanTestInfo.q_options.size() > 1) {
              final String finalQTitleB = mKaoyanTestInfo.q_options.get(1).value.replace("<P>","").replace("</P>","").replace("\n","");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannableb = htmlSpanner.fromHtml(finalQTitleB);
                runOnUiThread(new Runnable() {
                public void run() {
                  title_question_title_b.setText(spannableb);
                  if(finalQTitleB.contains("<P>")){
                    //loading显示时不显示tv
                    title_question_title_b.setVisibility(View.INVISIBLE);
                    String html = title_question_title_b.getText().toString();
                    HtmlSpanner htmlSpannerqb = new HtmlSpanner();

                    final String finalqb = html.replace("<P>","").replace("</P>","").replace("\n","");
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                      final Spannable spannabletqb = htmlSpannerqb.fromHtml(finalqb);
                      runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        title_question_title_b.setText(spannabletqb);
                        title_question_title_b.setVisibility(View.VISIBLE);
                      }
                    });
                  }
                }).start();


                  }
                }
              });
                }
            }).start();
                                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                            mKaoyanTestInfo.q_options.get(1).keystate = true;
                                }

                            }

                            if (mKaoyanTestInfo.q_options.size() > 2) {
              final String finalQTitleC = mKaoyanTestInfo.q_options.get(2).value.replace("<P>","").replace("</P>","").replace("\n","");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannablec = htmlSpanner.fromHtml(finalQTitleC);
                runOnUiThread(new Runnable() {
                public void run() {
                  title_question_title_c.setText(spannablec);
                  if(finalQTitleC.contains("<P>")){
                    //loading显示时不显示tv
                    title_question_title_c.setVisibility(View.INVISIBLE);
                    String html = title_question_title_c.getText().toString();
                    HtmlSpanner htmlSpannerqc = new HtmlSpanner();

                    final String finalqc = html.replace("<P>","").replace("</P>","").replace("\n","");
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                      final Spannable spannabletqc = htmlSpannerqc.fromHtml(finalqc);
                      runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        title_question_title_c.setText(spannabletqc);
                        title_question_title_c.setVisibility(View.VISIBLE);
                      }
                    });
                  }
                }).start();


                  }
                }
              });
                }
            }).start();
                               if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                            mKaoyanTestInfo.q_options.get(2).keystate = true;
                               }
                            }

                            if (mKaoyanTestInfo.q_options.size() > 3) {
              final String finalQTitleD = mKaoyanTestInfo.q_options.get(3).value.replace("<P>","").replace("</P>","").replace("\n","");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannabled = htmlSpanner.fromHtml(finalQTitleD);
                runOnUiThread(new Runnable() {
                public void run() {
                  title_question_title_d.setText(spannabled);
                  if(finalQTitleD.contains("<P>")){
                    //loading显示时不显示tv
                    title_question_title_d.setVisibility(View.INVISIBLE);
                    String html = title_question_title_d.getText().toString();
                    HtmlSpanner htmlSpannerqd = new HtmlSpanner();

                    final String finalqd = html.replace("<P>","").replace("</P>","").replace("\n","");
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                      final Spannable spannabletqd = htmlSpannerqd.fromHtml(finalqd);
                      runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        title_question_title_d.setText(spannabletqd);
                        title_question_title_d.setVisibility(View.VISIBLE);
                      }
                    });
                  }
                }).start();


                  }
                }
              });
                }
            }).start();
                               if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                            mKaoyanTestInfo.q_options.get(3).keystate = true;
                               }
                            }

                            // E is the only option whose row and button follow the list size. They
                            // are hidden with four or fewer options, or when q_options is null.
                            if (mKaoyanTestInfo.q_options.size() > 4) {
              final String finalQTitleE = mKaoyanTestInfo.q_options.get(4).value.replace("<P>","").replace("</P>","").replace("\n","");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannablee = htmlSpanner.fromHtml(finalQTitleE);
                runOnUiThread(new Runnable() {
                public void run() {
                  title_question_title_e.setText(spannablee);
                  if(finalQTitleE.contains("<P>")){
                    //loading显示时不显示tv
                    title_question_title_e.setVisibility(View.INVISIBLE);
                    String html = title_question_title_e.getText().toString();
                    HtmlSpanner htmlSpannerqe = new HtmlSpanner();

                    final String finalqe = html.replace("<P>","").replace("</P>","").replace("\n","");
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                      final Spannable spannabletqe = htmlSpannerqe.fromHtml(finalqe);
                      runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        title_question_title_e.setText(spannabletqe);
                        title_question_title_e.setVisibility(View.VISIBLE);
                      }
                    });
                  }
                }).start();


                  }
                }
              });
                }
            }).start();
                                ll_question_content_option_E.setVisibility(View.VISIBLE);
                                 title_question_content_option_E.setVisibility(View.VISIBLE);
                                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                                mKaoyanTestInfo.q_options.get(4).keystate = true;
                                }
                            } else {

                                ll_question_content_option_E.setVisibility(View.GONE);
                                 title_question_content_option_E.setVisibility(View.GONE);
                            }
                        } else {

                            ll_question_content_option_E.setVisibility(View.GONE);
                             title_question_content_option_E.setVisibility(View.GONE);
                        }

            if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
                title_question_book_title.setText(mKaoyanTestInfo.s_num);
            }


            for (QuestionInfo q : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (q.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q.key;
                }
            }

            // A chosen option shows white text on the "choose" background; otherwise it shows
            // orange text on the "normal" background.
            if (mKaoyanTestInfo.q_options.size() > 0) {
                if (mKaoyanTestInfo.q_options.get(0).keystate) {
                     title_question_content_option_A.setTextColor(Color.WHITE);
                     title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                     title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                     title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }

            }

            if (mKaoyanTestInfo.q_options.size() > 1) {
               if (mKaoyanTestInfo.q_options.get(1).keystate) {
                 title_question_content_option_B.setTextColor(Color.WHITE);
                   title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
              } else {
                 title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                   title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
              }

            }

            if (mKaoyanTestInfo.q_options.size() > 2) {
               if (mKaoyanTestInfo.q_options.get(2).keystate) {
                 title_question_content_option_C.setTextColor(Color.WHITE);
                   title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
              } else {
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                   title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
              }

            }

            if (mKaoyanTestInfo.q_options.size() > 3) {
              if (mKaoyanTestInfo.q_options.get(3).keystate) {
                  title_question_content_option_D.setTextColor(Color.WHITE);
                   title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
              } else {
                  title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                   title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
              }

            }

             // In the choice branch, buttons A to D are shown whatever the option count.
             title_question_content_option_A.setVisibility(View.VISIBLE);
             title_question_content_option_B.setVisibility(View.VISIBLE);
             title_question_content_option_C.setVisibility(View.VISIBLE);
             title_question_content_option_D.setVisibility(View.VISIBLE);
         } else if (mKaoyanTestInfo.type.equals("3")) {
            title_question_title_a.setText("正确");
            title_question_title_b.setText("错误");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_title_e.setText("");
             title_question_content_option_A.setVisibility( View.VISIBLE);
             title_question_content_option_B.setVisibility( View.VISIBLE);
             title_question_content_option_C.setVisibility( View.GONE);
             title_question_content_option_D.setVisibility( View.GONE);
        } else {

             title_question_title_a.setText("");
             title_question_title_b.setText("");
             title_question_title_c.setText("");
             title_question_title_d.setText("");
             title_question_title_e.setText("");
             title_question_content_option_A.setVisibility(View.GONE);
             title_question_content_option_B.setVisibility(View.GONE);
             title_question_content_option_C.setVisibility(View.GONE);
             title_question_content_option_D.setVisibility(View.GONE);
        }
        // The type label, counter and source line are set only when the question has a number.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.number)) {
            String typeStr = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                typeStr = "单选题";
                String s_num = mKaoyanTestInfo.s_num;
                String number1 = mKaoyanTestInfo.number;
                String eng_content = mKaoyanTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                typeStr = "多选题";
                String s_num = mKaoyanTestInfo.s_num;
                String number1 = mKaoyanTestInfo.number;
                String eng_content = mKaoyanTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);

            } else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                typeStr = "判断题";
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                String s_num = mKaoyanTestInfo.s_num;
                String number1 = mKaoyanTestInfo.number;
                String eng_content = mKaoyanTestInfo.title;

            } else {
                String s_num = mKaoyanTestInfo.s_num;
                String number1 = mKaoyanTestInfo.number;
                String eng_content = mKaoyanTestInfo.title;

                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
                typeStr = "简答题";
            }
            // The counter is 1-based: index 0 shows "1" against the list size.
            tv_num.setText((number + 1) + "");
            tv_sum_num.setText("" + DataManager.Instance().KaoyanTestinfo.size());
            tv_type.setText(typeStr);

             title_question_title.textStyle(true);
            // The font file is loaded from assets on every call; createFromAsset throws if the
            // asset is absent.
            Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/SEGOEUI.TTF");
             title_question_title.setTypeface(tf);
            title_info_question_title.setText(typeStr);
             // The source line reads "——" plus the number, with the position appended when s_num
             // is present. For example, number "(一)" and s_num "3" give "——(一)  第3题".
             title_question_book_title.setText("——" + mKaoyanTestInfo.number);
            if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
                title_question_book_title.setText("——" + mKaoyanTestInfo.number + "  第" + mKaoyanTestInfo.s_num + "题");
            }
        }
        // The heading is chosen from markers in the explanation, and a later matching check
        // overrides an earlier one. For example, text holding both 干扰排除 and 答案要点 gets the heading
        // 答案要点.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.explain)) {
            String explain = mKaoyanTestInfo.explain;
            String s = mKaoyanTestInfo.explain;

            if (s.contains("【干扰排除】")) {
                s = s.replace("【干扰排除】", "");
                explain = "干扰排除";
            } else {
                explain = "解题思路";
            }
            if (s.contains("【答案要点】")) {
                s = s.replace("【答案要点】", "");
                explain = "答案要点";
            }
            if (s.contains("【参考答案】")) {
                s.replace("【参考答案】", "");
                explain = "解题思路";
            }
             textview_answer_option_3_expain_title.setText(explain);
        }
        String r = "";
        if (!TextUtils.isEmpty(mKaoyanTestInfo.restore)) {
            r = mKaoyanTestInfo.restore;
            String s = mKaoyanTestInfo.restore;
            if (s.contains("【题目分析】")) {
                s.replace("【题目分析】", "");
            }
        }
        // MyAnswer is cleared and rebuilt from the keystate flags, so it lists each chosen key
        // once, in option order.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo q : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (q.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q.key;
                }
            }
        }
        textview_answer_option_3_answer.setText("");
        // The correct answer is shown, in green, only for single and multiple choice questions
        // that have an answer.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)
                    || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                String answer = "";
                if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                    answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                } else {
                    answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                }
                textview_answer_option_3_answer.setText(Html.fromHtml(answer));
            }
        }

                // An answer holding an image tag is rendered with HtmlSpanner instead, whatever
                // the type. This overwrites the text set just above once the background parse
                // finishes.
                if (mKaoyanTestInfo.answer.contains("img src=")) {
          final String finalAnswer = mKaoyanTestInfo.answer.replace("\n", "<br>");
          new Thread(new Runnable() {
            @Override
            public void run() {
              final Spannable spannablet = htmlSpanner.fromHtml(finalAnswer);
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  textview_answer_option_3_answer.setText(spannablet);

                }
              });
            }
          }).start();
        }



        // Falls back to the 历年真题 title, which is stored globally and then used for any question
        // without a subject name.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {

            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }

        if(TextUtils.isEmpty( DataManager.Instance().KaoyanTestinfo.get(number).subject_name)){
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        // Shows the position as "current/total", e.g. index 4 of 20 gives "5/20".
        tv_kaoyan_kefu.setText((number+1)+"/"+DataManager.Instance().KaoyanTestinfo.size());
        // An is_collection value of 1 marks the question as already collected; any other value
        // offers to add it.
        if(DataManager.Instance().KaoyanTestinfo.get(number).is_collection == 1){
             title_question_content_option_shoucang.setText("已收藏");
        }else{
            title_question_content_option_shoucang.setText("添加收藏");
        }

        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        // The title image is loaded only when title_img contains "http".
        if(DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")){
            Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(number).title_img).into(title_question_title_img);
            ViewGroup.LayoutParams layoutParams = title_question_title_img.getLayoutParams();
            // The image width is the stored screen width minus 260 px, with a 640:360 aspect ratio
            // in integer math. For example, a width of 1080 gives 820 by 461.
            int imgWdith = SPUtils.getScreenWidth("screenWidth",0)-160-100;
            layoutParams.height = imgWdith*360/640;
            layoutParams.width = imgWdith;
            title_question_title_img.setLayoutParams(layoutParams);
        }

        // The explanation string doubles as an image URL when it contains "http", in addition to
        // being rendered as text above.
        if(mKaoyanTestInfo.explain.contains("http")){
            Picasso.get().load(mKaoyanTestInfo.explain).into(title_question_title_expain);
            ViewGroup.LayoutParams layoutParams = title_question_title_expain.getLayoutParams();
            int imgWdith = SPUtils.getScreenWidth("screenWidth",0)-160-100;
            layoutParams.height = imgWdith*360/640;
            layoutParams.width = imgWdith;
            title_question_title_expain.setLayoutParams(layoutParams);
        }

        // The recommended-course banner is hidden when there are no ads.
        if ( DataManager.Instance().myRecoAdClassList.size() == 0) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
            // The index advances before use and wraps at the list size, so the first call shows
            // entry 1 when there are several. With three ads the sequence is 1, 2, 0, 1, and so
            // on.
            adClassIndex += 1;
            if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
                adClassIndex = 0;
            }
            String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
             ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.get().load(imgurl).into( ad_class_image);
        }

        // The current index is saved under two keys, the library id and the intent's "title"
        // extra, and that title is also stored as the latest chapter.
        ConfigManager.Instance(mContext).putInt("lastNum:"+libraryid, number);
        ConfigManager.Instance(mContext).putInt(it.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", it.getStringExtra("title"));
    }
}
