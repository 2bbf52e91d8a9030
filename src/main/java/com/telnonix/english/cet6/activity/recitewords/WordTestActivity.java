/*
 * Runs a four-choice vocabulary quiz over the shared word list in DataManager: each word's English
 * form and phonetic text are shown with four Chinese meanings, one of them correct. onCreate
 * builds a queue of word positions, listIndex, from each word's isGet value and then shows the
 * first word. A tap on an option goes to SetNextData, which colours the options, counts the answer
 * and records a wrong word. It then either schedules the next word through the Handler or, at the
 * end, submits the test record and offers the wrong-word screen or the next level. The field index
 * walks listIndex, and answerLocked blocks further taps until the next word is set up;
 * wordTestInfo and wordWrongInfo collect what is sent through ExeProtocol.
 */
package com.telnonix.english.cet6.activity.recitewords;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Word;
import com.telnonix.english.cet6.entity.WordTestInfo;
import com.telnonix.english.cet6.entity.WordWrongInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.WordRequest;
import com.telnonix.english.cet6.protocol.WordResponse;
import com.telnonix.english.cet6.protocol.WordTestRecordRequest;
import com.telnonix.english.cet6.protocol.WordTestWrongRequest;
import com.telnonix.english.cet6.util.DownAudio;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class WordTestActivity extends BasisActivity implements View.OnClickListener{
	/**
	 * Position in listIndex of the word on screen; it moves by one per answer, and once it reaches
	 * listIndex.size() the test is over.
	 */
	private int index;
	/**
	 * Set when an option is tapped and cleared only when the next word has been loaded by message
	 * 5, so repeated taps during the feedback delay are ignored; after the last word it stays set.
	 */
	private boolean answerLocked;
	private LinearLayout rl_answera;
	private LinearLayout rl_answerb;
	private LinearLayout rl_answerc;
	private LinearLayout rl_answerd;
	private TextView tv_word;
	private TextView tv_yingbiao;
	private TextView tv_answera;
	private TextView tv_answerb;
	private TextView tv_answerc;
	private TextView tv_answerd;
	private TextView tv_wor;
	private TextView tv_cur;
	private TextView tv_all;
	/**
	 * Option slot, 0 to 3, that holds the correct meaning of the current word; it is -1 until the
	 * first word is loaded, so a tap before that counts as wrong.
	 */
	private int indexRight=-1;
	private TextView tv_title_name;
	private LinearLayout ll_content;
	private LinearLayout ll_word;
	private LinearLayout ll_select;
	private LinearLayout ll_title;//标题区
	private LinearLayout ll_foot;//底部区
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_where;//错误题数/已测试/全部种类
	private TextView tv_wrongnumber;//题库中的错误数量
	/**
	 * Same slot as indexRight: it takes listAnswer.size() at the moment the correct meaning is
	 * added, and that size equals the randomly chosen slot.
	 */
	public int curAnswer;
	public ArrayList<String> listAnswer = new ArrayList<String>();
	/**
	 * Quiz order as positions into DataManager's listWordInfo; a position can occur more than
	 * once, see SetIndexsData.
	 */
	public ArrayList<Integer> listIndex = new ArrayList<Integer>();
	/**
	 * Refers to the shared DataManager list itself, so words added here are what the wrong-word
	 * screen reads.
	 */
	ArrayList<Word> listFalseWordInfo;
	WordTestInfo wordTestInfo;//一次测验的信息
	WordWrongInfo wordWrongInfo;//一次单词错误的信息
	private Animation	myAnimation_Translate_left;
	private Animation myAnimation_Translate_right;
	private DownAudio downAudio;
	
	/**
	 * Runs the timed steps on the main thread: 1 slides the options back in, 2 closes the screen,
	 * 3 advances and then loads a word or submits, 5 loads the word already at index after an
	 * answer and unlocks taps.
	 */
	private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					AnimationRight();
					break;
				case 2:
					finish();
					break;
				case 3:
					// Increments index itself, unlike message 5, whose sender has already moved
					// index on.
					index++;
					if (index < listIndex.size()) {
						SetWordsData(listIndex.get(index));
						AnimationLeft();
					}else if (index >= listIndex.size()) {
						wordTestInfo.isFinished=true;
						SubmitWordTestData();//提交一次测验结果到服务器
						
					}
					break;
				case 5:
					AnimationLeft();
					// Guards against index having run past the queue between scheduling and
					// delivery.
					if (index < listIndex.size()) {
						SetWordsData(listIndex.get(index));
						answerLocked = false;
					}
					break;
					
				default:
					break;
				}
			}
		};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_test2);
		StatusBarUtils.setTranslucentStatus(this);
		index=0;
		// The wrong words go to the shared list that the wrong-word screen (错词本) shows.
		listFalseWordInfo = DataManager.Instance().listFalseWordInfo;
		// Cleared so that the wrong-word list holds only the words missed in this run.
		listFalseWordInfo.clear();
		 wordTestInfo = new WordTestInfo();//一次测验的信息
		 wordWrongInfo = new WordWrongInfo();//一次单词错误的信息
		 wordTestInfo.phone_number=ConfigManager.Instance(WordTestActivity.this).loadString("phone");
		 wordTestInfo.user_id=ConfigManager.Instance(WordTestActivity.this).loadString("userid");
		 // The start time in milliseconds serves as the test's title and is copied into
		 // wordWrongInfo below, so each wrong-word record carries the same title as its test
		 // record.
		 wordTestInfo.title=System.currentTimeMillis()+"";
		 wordTestInfo.isFinished=false;
		 
		 wordWrongInfo.phone_number=wordTestInfo.phone_number;
		 wordWrongInfo.user_id=wordTestInfo.user_id;
		 wordWrongInfo.title=wordTestInfo.title;
		
		findView();
		setView();
		
		///向右消失的动画  
	    myAnimation_Translate_left = new TranslateAnimation(  
	                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  
	                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,  
	                Animation.RELATIVE_TO_PARENT, 0.0f);  
	        // Moves ll_select from its place to one parent width to the right; the 700 ms matches
	        // the delay AnimationLeft waits before it sends message 1.
	        myAnimation_Translate_left.setDuration(700);  
	        myAnimation_Translate_left.setInterpolator(AnimationUtils  
	                .loadInterpolator(this,  
	                        android.R.anim.accelerate_decelerate_interpolator));  
	        
	     ///从左侧进入的动画  
	    myAnimation_Translate_right = new TranslateAnimation(  
	                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,  
	                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,  
	                Animation.RELATIVE_TO_PARENT, 0.0f);  
	        // Starts one parent width to the left and ends at the normal place, bringing the
	        // options back in.
	        myAnimation_Translate_right.setDuration(700);  
	        myAnimation_Translate_right.setInterpolator(AnimationUtils  
	                .loadInterpolator(this,  
	                        android.R.anim.accelerate_decelerate_interpolator));  
	      
			index=0;
			// The queue must be built before the first word is shown; if it is empty, nothing is
			// displayed and index stays 0.
			SetIndexsData();
			if (index<listIndex.size()) {
				SetWordsData(listIndex.get(index));
			}
	}
	
	/**
	 * Slides the option area out, then posts message 1 after 700 ms so that AnimationRight brings
	 * it back.
	 */
	public void AnimationLeft() {
		ll_select.startAnimation(myAnimation_Translate_left); 
 		Message msg1 = new Message();
		msg1.what = 1;
		handler.sendMessageDelayed(msg1, 700);
	}
	
	/**
	 * Slides the options back in and resets all four backgrounds, which removes the red and green
	 * marks of the last answer.
	 */
	public void AnimationRight() {
		ll_select.startAnimation(myAnimation_Translate_right);  
 		rl_answera.setBackgroundResource(R.drawable.btn_jijingdi);
 		rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi);
 		rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi);
 		rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi);
	}

	public void findView(){
		btn_title_left = (Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share_white);
		tv_title_name = (Button)findViewById(R.id.btn_title);
		
		tv_word = (TextView)findViewById(R.id.tv_word);
		tv_yingbiao = (TextView)findViewById(R.id.tv_yingbiao);
		tv_answera = (TextView)findViewById(R.id.tv_answera);
		tv_answerb = (TextView)findViewById(R.id.tv_answerb);
		tv_answerc = (TextView)findViewById(R.id.tv_answerc);
		tv_answerd = (TextView)findViewById(R.id.tv_answerd);
		tv_wor = (TextView)findViewById(R.id.tv_wor);
		tv_cur = (TextView)findViewById(R.id.tv_cur);
		tv_all = (TextView)findViewById(R.id.tv_all);
		tv_where = (TextView)findViewById(R.id.tv_where);
		tv_wrongnumber = (TextView)findViewById(R.id.tv_wrongnumber);
		rl_answera = (LinearLayout)findViewById(R.id.rl_answera);
		rl_answerb = (LinearLayout)findViewById(R.id.rl_answerb);
		rl_answerc = (LinearLayout)findViewById(R.id.rl_answerc);
		rl_answerd = (LinearLayout)findViewById(R.id.rl_answerd);
		ll_content=(LinearLayout)findViewById(R.id.ll_content);
		ll_word=(LinearLayout)findViewById(R.id.ll_word);
		ll_select=(LinearLayout)findViewById(R.id.ll_select);
		ll_title=(LinearLayout)findViewById(R.id.ll_title);
		ll_foot=(LinearLayout)findViewById(R.id.ll_foot);
	}
	public void setView(){
		// Alpha 180 of 255 makes the option backgrounds partly see-through.
		rl_answera.getBackground().setAlpha(180);
		rl_answerb.getBackground().setAlpha(180);
		rl_answerc.getBackground().setAlpha(180);
		rl_answerd.getBackground().setAlpha(180);
		rl_answera.setOnClickListener(this);
		rl_answerb.setOnClickListener(this);
		rl_answerc.setOnClickListener(this);
		rl_answerd.setOnClickListener(this);
		// Tapping the word or the option area plays the current word's pronunciation again.
		ll_word.setOnClickListener(this);
		ll_select.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		btn_title_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
            // Both title buttons are hidden for the length of the ShareButtonProcess call and
            // shown again right after it returns.
            btn_title_left.setVisibility(View.GONE);
            btn_title_right.setVisibility(View.GONE);

			ShareButtonProcess();

            btn_title_left.setVisibility(View.VISIBLE);
            btn_title_right.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_select:
		case R.id.ll_word:
			// Both bounds are checked before the word is read: index against the queue, and the
			// stored position against the shared list.
			if (index<listIndex.size()) {
				if (listIndex.get(index)<DataManager.Instance().listWordInfo.size()){
					// Starts a download of the word's audio into a file named after the word, then
					// plays the online pronunciation of the same word at once.
					downAudio = new DownAudio(WordTestActivity.this,  DataManager.Instance().listWordInfo.get(listIndex.get(index)).guojiaudio, DataManager.Instance().listWordInfo.get(listIndex.get(index)).body+".mp3");
					downAudio.startDownLoadAudio();
					Player player = new Player(WordTestActivity.this, null);
					player.playUrl("https://dict.youdao.com/dictvoice?audio="+ DataManager.Instance().listWordInfo.get(listIndex.get(index)).body+"&type=1");
				
				}
			}	
			break;
		case R.id.rl_answera:
			// Each option passes its slot number, 0 to 3, which SetNextData compares with
			// indexRight.
			SetNextData( 0);
			break;
		case R.id.rl_answerb:
			SetNextData( 1);
			break;
		case R.id.rl_answerc:
			SetNextData( 2);
			break;
		case R.id.rl_answerd:
			SetNextData( 3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Scores one tap on option seleIns, shows the outcome, then moves index on to the next queue
	 * entry.
	 */
	private void SetNextData(int seleIns) {
		if (answerLocked) {
			return;
		}
		answerLocked = true;
		// 记录测验的单词数目
		wordTestInfo.testedNumber++;

		// On a wrong answer the tapped option turns red and the correct one green, and the correct
		// meaning is read back from the text of its option view.
		if (indexRight != seleIns) {
			// 错误回答+1
			wordTestInfo.wrongnumber++;
			// 记录错误的单词
			if (listIndex.size() > index) {
				if (DataManager.Instance().listWordInfo.size() > listIndex.get(index)) {
					wordWrongInfo.word = DataManager.Instance().listWordInfo.get(listIndex.get(index)).body;// 得到英文单词
				}	
			}else {
				// Reached only when index is already past the end of the queue.
				wordWrongInfo.word = "";
			}
			//对答案进行处理
			if (seleIns==0) {
				rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_red);				
			}else if (seleIns==1) {
				rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_red);	
			}else if (seleIns==2) {
				rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_red);	
			}else if (seleIns==3) {
				rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_red);	
			}
			if (indexRight == 0) {
				wordWrongInfo.wordcn = tv_answera.getText().toString();// 得到正确答案
				rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
			} else if (indexRight == 1) {
				wordWrongInfo.wordcn = tv_answerb.getText().toString();// 得到正确答案
				rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
			} else if (indexRight == 2) {
				wordWrongInfo.wordcn = tv_answerc.getText().toString();// 得到正确答案
				rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
			} else if (indexRight == 3) {
				wordWrongInfo.wordcn = tv_answerd.getText().toString();// 得到正确答案
				rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
			}
			// 提交一次错误到服务器
			SubmitWordWrongData();
			
			// The missed word is also appended to the shared wrong-word list; a word queued
			// several times and missed each time is added each time.
			if ((index<listIndex.size())&&(listIndex.get(index)<DataManager.Instance().listWordInfo.size())) {
				listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));	
			}			
		}else {
			if (indexRight == 0) {
				rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
			} else if (indexRight == 1) {
				rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
			} else if (indexRight == 2) {
				rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
			} else if (indexRight == 3) {
				rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
			}
		}
		// index moves on here, before the next word is loaded, so message 5 shows
		// listIndex.get(index) directly.
		index++;
		if (index < listIndex.size()) {
			Message msg1 = new Message();
			msg1.what = 5;
			// The 1700 ms leaves the red and green marks on screen before the slide-out starts.
			handler.sendMessageDelayed(msg1, 1700);
		}else if (index >= listIndex.size()) {
			// After the final answer the test is marked finished and submitted, and answerLocked
			// stays set, so the options no longer react.
			wordTestInfo.isFinished=true;
			SubmitWordTestData();//提交一次测验结果到服务器
			SweetAlertDialog pDialog = new SweetAlertDialog(WordTestActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
					pDialog.setCustomImage(R.drawable.teacher_long).setTitleText("恭喜您完成此关卡的测试")
					.setContentText("接下来您可以进入本关错词本或者进入下一关!").setCancelText("错词本").setConfirmText("下一关")
					.showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							// Opens the wrong-word screen, which reads the listFalseWordInfo
							// filled during this test.
							Intent intent = new Intent();
							intent.setClass(WordTestActivity.this,WordWrongDataActivity.class);
							startActivity(intent);
							finish();
						}
					})
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							// Levels are taken as ten words each: wordNumber 95 gives a bound of
							// 10. Below the bound the next level follows; at the bound the book is done.
							if (DataManager.Instance().curLevel < DataManager.Instance().wordNumber/10+1) {
								// Only the shared level number changes here; this screen then
								// closes.
								DataManager.Instance().curLevel = DataManager.Instance().curLevel + 1;
								finish();
							}else{
								CustomToast.showToast(WordTestActivity.this, "恭喜您的本单词书已全背完成！", 1000);
								finish();
							}
						}
					}).show();
		}		
	}

	/**
	 * Builds the quiz queue in three shuffled passes over all word positions. The first pass takes
	 * words with isGet 7, the second those with 7 or 1, and the third those with 7, 1 or 0. So a
	 * word at 7 is asked three times, one at 1 twice, one at 0 once, and any other value never.
	 * For example, 2 words at 7 and 3 at 0 give 2 + 2 + 5 = 9 entries, which becomes allNumber.
	 */
	private void SetIndexsData(){
		listIndex.clear();
		// testNumber counts every word in the list, whatever its isGet value.
		wordTestInfo.testNumber=DataManager.Instance().listWordInfo.size();//最初总单词的数目
		ArrayList<Integer> l = new ArrayList<Integer>();
		for (int i = 0; i < DataManager.Instance().listWordInfo.size(); i++) {
			l.add(new Integer(i));
		}
		//从7选择
		Collections.shuffle(l);
		for (int i = 0; i < l.size(); i++) {
			if (DataManager.Instance().listWordInfo.get(l.get(i)).isGet==7) {
				listIndex.add(l.get(i));
			}
		}
		//从1+7选择
		Collections.shuffle(l);
				for (int i = 0; i < l.size(); i++) {
					if (DataManager.Instance().listWordInfo.get(l.get(i)).isGet==7||DataManager.Instance().listWordInfo.get(l.get(i)).isGet==1) {
						listIndex.add(l.get(i));
					}
				}
		//从0+1+7选择
		Collections.shuffle(l);
		for (int i = 0; i < l.size(); i++) {
			if (DataManager.Instance().listWordInfo.get(l.get(i)).isGet==7||DataManager.Instance().listWordInfo.get(l.get(i)).isGet==1 || DataManager.Instance().listWordInfo.get(l.get(i)).isGet==0) {
				listIndex.add(l.get(i));
			}
		}
		wordTestInfo.allNumber=listIndex.size();//最初总共需要测验的单词数目
	}
	/**
	 * The parameter index is a position in the shared list and hides the field of the same name;
	 * the counters are refreshed before the word itself.
	 */
	private void SetWordsData(int index) {
		tv_where.setText(""+wordTestInfo.wrongnumber+"/"+wordTestInfo.testedNumber+"/"+wordTestInfo.allNumber);
		tv_wor.setText("" + wordTestInfo.wrongnumber);
		tv_cur.setText("" + wordTestInfo.testedNumber);
		tv_all.setText("" + wordTestInfo.allNumber);
		
		Random random = new Random();

		if (index<DataManager.Instance().listWordInfo.size()) {
			downAudio = new DownAudio(WordTestActivity.this,  DataManager.Instance().listWordInfo.get(index).guojiaudio, DataManager.Instance().listWordInfo.get(index).body+".mp3");
			downAudio.startDownLoadAudio();
			Player player = new Player(WordTestActivity.this, null);
			player.playUrl("https://dict.youdao.com/dictvoice?audio="+ DataManager.Instance().listWordInfo.get(index).body+"&type=1");
			listAnswer.clear();
			// indexRight picks which of the four slots gets the correct meaning; the other three
			// are filled with meanings of random other words.
			indexRight=random.nextInt(4);
			int count=0;
			// count grows only when an entry is added, so it equals listAnswer.size() and the
			// correct meaning lands exactly in slot indexRight. A distractor is skipped if it is
			// the word itself, a meaning already listed, or the same text as the correct meaning.
			// For example, with indexRight 2, two distractors fill slots 0 and 1, the correct
			// meaning goes to slot 2 and one more distractor to slot 3.
			while(listAnswer.size() < 4){
				// A random position is drawn on every pass but is used only for the distractor
				// slots.
				int answerid=random.nextInt( DataManager.Instance().listWordInfo.size());
				if (indexRight==count) {
					if (listAnswer.contains( DataManager.Instance().listWordInfo.get(index).body_zh)) {
						continue;						
					}
						curAnswer=listAnswer.size();
						listAnswer.add(DataManager.Instance().listWordInfo.get(index).body_zh);
						tv_word.setText( DataManager.Instance().listWordInfo.get(index).body);
						tv_yingbiao.setText( DataManager.Instance().listWordInfo.get(index).guobiao);	
				}else {
					if ((answerid==index)||listAnswer.contains(DataManager.Instance().listWordInfo.get(answerid).body_zh)
							||TextUtils.equals(DataManager.Instance().listWordInfo.get(answerid).body_zh, DataManager.Instance().listWordInfo.get(index).body_zh)) {
						continue;
					}
					listAnswer.add(DataManager.Instance().listWordInfo.get(answerid).body_zh);
				}
				count++;
			}
			// SetWord needs exactly four entries, which the loop has when it ends.
			SetWord();	
		}
	}

	/**
	 * Writes the four meanings to the option views in slot order a to d, matching the slot numbers
	 * that onClick passes.
	 */
	private void SetWord() {
		tv_answera.setText(listAnswer.get(0));
		tv_answerb.setText(listAnswer.get(1));
		tv_answerc.setText(listAnswer.get(2));
		tv_answerd.setText(listAnswer.get(3));
	}

	// 提交测试单词信息
	private void SubmitWordTestData() {
		// The record is sent asynchronously; neither the result nor an error changes anything on
		// screen.
		ExeProtocol.exe(new WordTestRecordRequest(wordTestInfo),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {

					}

					@Override
					public void error() {

					}
				});

	}

	// 提交错误的单词
	private void SubmitWordWrongData() {
		// Sends wordWrongInfo as it stands, so the word and its correct meaning must be filled in
		// before the call, as SetNextData does.
		ExeProtocol.exe(new WordTestWrongRequest(wordWrongInfo),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {

					}

					@Override
					public void error() {

					}
				});
	}
	// 重新获取单词数据
		private void GetWordsData() {
			// Fetches the word list with request argument 3; a non-empty result replaces the
			// shared list object after the old one is cleared, and in either case message 2 closes
			// the screen.
			ExeProtocol.exe(new WordRequest(3), new ProtocolResponse() {

				@Override
				public void finish(BaseHttpResponse bhr) {
					WordResponse wf = (WordResponse) bhr;
					if (wf.listWordInfo.size() > 0) {
						DataManager.Instance().listWordInfo.clear();
						DataManager.Instance().listWordInfo = wf.listWordInfo;
					}
					// obtainMessage(2, 0) takes a pooled Message whose what is 2; the handler does
					// not read the 0 object.
					Message message = handler.obtainMessage(2, 0);
					handler.sendMessage(message);

				}

				@Override
				public void error() {

				}

			});
		}
		
	/**
	 * 分享功能
	 */
  public void ShareButtonProcess() {
      // A ParseException from the dialog helper is only printed.
      try {
          DialogThridUtils.showAppPageWindowDialog(WordTestActivity.this, true, true);
      } catch (ParseException e) {
          e.printStackTrace();
      }
  }
}
