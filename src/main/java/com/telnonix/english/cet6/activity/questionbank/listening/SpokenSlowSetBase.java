/*
 * Plays one spoken-English lesson full screen. It reads the lesson held by DataManager, starts a
 * SpokenPlayer on its audio, scrolls a randomly chosen background, and shows English and Chinese
 * subtitles that follow playback. onCreate must run findView before setView, because setView
 * builds the player from the found seek bar and fills the found text views. The player reports
 * back through onPlayStateChangedListener, whose setPlayTime callback swaps subtitles with hide
 * and show animations. Buttons cycle the subtitle language and the playback speed, and setDate
 * hands both choices back to the caller.
 */
package com.telnonix.english.cet6.activity.questionbank.listening;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.SpokenBaseInfo;
import com.telnonix.english.cet6.entity.SpokenLibInfo;
import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.DensityUtil;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.utils.ScreenSwitchUtils;
import com.telnonix.english.cet6.utils.SpokenPlayer;
import com.telnonix.english.cet6.widget.ScrollingImageView;

import java.util.Random;

public class SpokenSlowSetBase extends BasisActivity {
		
	ImageView ig_paly_spoken,ig_logo;
	TextView tv_01,tv_title_info_en,tv_title_info_cn,tv_title_yusu,tv_title_trans,tv_title_ig;
	ImageView  btn_title_right,ig_single_play,ig_paly_teacher,ig_paly_teacher_record,ig_orgun_spoken;
	Button btn_trans,btn_yusu;
	LinearLayout rl_layout,ll_01,ll_02;
	int yusuType = 4;//yusulist下标，默认1.0
	int ENCNTYPE = 0;  //0:CN/EN;1:EN;2:CN 
	/**
	 * Speed labels in the order the speed button steps through them; each label is parsed to a
	 * float only when it is chosen, so every entry must stay a valid number.
	 */
	String  yusulist []={"0.2","0.5","0.8","0.9","1.0","1.2","1.5","1.8"};
	public SpokenLibInfo mSpokenBasedata;
	String strtitle;
	public SpokenPlayer player;
	ScrollingImageView mScrollingImageView;
	private Context mContext;
	SeekBar seekBar;
	Animation mShowAction, mHiddenAction ;
	private ScreenSwitchUtils mScreenSwitchUtils = null;
	/**
	 * Reused by setDate to carry the chosen language mode and speed index back as the activity
	 * result.
	 */
	Intent intent = new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spoken_single_layout);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		mContext=this;
		// Read before findView, which copies this title into tv_01; a missing extra leaves the
		// title null.
		strtitle = this.getIntent().getStringExtra("title");
		// The lesson comes from the shared DataManager singleton; when it is null, setView still
		// creates the player but sets no background, audio or subtitles.
		if(DataManager.Instance().SpokenBasedata != null){
			mSpokenBasedata = DataManager.Instance().SpokenBasedata;
		}else{
			mSpokenBasedata = null;
		}
		findView();
		setView();
		//初始化动画
        mShowAction = AnimationUtils.loadAnimation(this, R.anim.spoken_slide_show);
        mHiddenAction = AnimationUtils.loadAnimation(this,R.anim.spoken_slide_hide);
        
        // Starts with the control panel hidden and only the teacher play button visible; the logo
        // click later switches between this state and the full controls.
        seekBar.setVisibility(View.GONE);
        btn_title_right.setVisibility(View.GONE);
        ig_paly_spoken.setVisibility(View.GONE);
        rl_layout.setVisibility(View.INVISIBLE);
        ig_paly_teacher_record.setVisibility(View.GONE);
        ig_paly_teacher.setVisibility(View.VISIBLE);
        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (null != mScreenSwitchUtils) {
			mScreenSwitchUtils.start(this);
		}
	}	@Override
	protected void onPause() {
	    super.onPause();
	    if (null != mScreenSwitchUtils) {
	    	mScreenSwitchUtils.stop();
	    }
	}
	@Override
	protected void onDestroy() {
		// Stops the player before the activity is torn down, while onStop only pauses it so
		// playback can continue when the user returns.
		if(player != null){
			player.stop();
		}
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(player != null){
			player.pause();
		}
	}
	
	String enshow = "";
	private void findView() {
		seekBar = (SeekBar) findViewById(R.id.base_seekbar);
		ig_paly_spoken = (ImageView) findViewById(R.id.ig_paly_spoken);
		ig_paly_spoken.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps the icon before acting: while playing it shows the play icon and pauses,
				// otherwise it shows the pause icon and resumes.
				if (player.isPlaying()) {
					ig_paly_spoken.setImageResource(R.drawable.spoken_record_play);
					player.pause();
				} else {
					ig_paly_spoken.setImageResource(R.drawable.spoken_record_pause);
					player.play();
				}

				
			}
		});
		tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_01.setText(strtitle);
        tv_title_info_en = (TextView) findViewById(R.id.tv_title_info_en);
        tv_title_info_cn = (TextView) findViewById(R.id.tv_title_info_cn);
        tv_title_ig = (TextView) findViewById(R.id.tv_title_ig);
        tv_title_trans = (TextView) findViewById(R.id.tv_title_trans);
        tv_title_trans.setVisibility(View.GONE);
        tv_title_yusu = (TextView) findViewById(R.id.tv_title_yusu);
        tv_title_yusu.setVisibility(View.GONE);
     
        
        btn_title_right = (ImageView) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setDate();
			}
		});
        ig_single_play = (ImageView) findViewById(R.id.ig_single_play);
        mScrollingImageView = (ScrollingImageView) findViewById(R.id.slig_single_play);
        ig_orgun_spoken = (ImageView) findViewById(R.id.ig_orgun_spoken);
        btn_trans = (Button) findViewById(R.id.btn_trans);
        btn_yusu = (Button) findViewById(R.id.btn_yusu);
        rl_layout = (LinearLayout) findViewById(R.id.rl_layout);
        ll_01 = (LinearLayout) findViewById(R.id.ll_01);
        ll_02 = (LinearLayout) findViewById(R.id.ll_02);
        // The second call overrides the first, so the background of ll_01 ends at alpha 30 out of
        // 255.
        ll_01.getBackground().setAlpha(170);// 透明度 0~255
        ll_01.getBackground().setAlpha(30);// 透明度 0~255
        ig_logo = (ImageView) findViewById(R.id.ig_logo);
        ig_paly_teacher_record = (ImageView) findViewById(R.id.ig_paly_teacher_record);
        ig_paly_teacher = (ImageView) findViewById(R.id.ig_paly_teacher);

	}
	private void setView() {
			
			// The player is created before anything else here, because the lesson branch below
			// calls playUrl on it.
			if(player == null){
				autoPlay();
			}
		
			
			
		
			if(mSpokenBasedata != null){

				Bitmap bitmap1 = null;
				Random rand = new Random();
				// nextInt(16) + 1 yields 1 to 16, so one of the first sixteen background images is
				// picked at random.
				int rand1 = rand.nextInt(16) + 1;
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_3);
				
				 switch (rand1){
		            case 1 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_1);
		                break;
		            case 2 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_2);
		                break;
		            case 3 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_3);
		                break;
		            case 4 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_4);
		                break;
		            case 5 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_5);
		                break;
		            case 6 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_6);
		                break;
		            case 7 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_7);
		                break;
		            case 8 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_8);
		                break;
		            case 9 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_9);
		                break;
		            case 10 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_10);
		                break;
		            case 11 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_11);
		                break;
		            case 12 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_12);
		                break;
		            case 13 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_13);
		                break;
		            case 14 :
		            bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_14);
		                break;
		            case 15 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_15);
		                break;
		            case 16 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_16);
		                break;
		            case 17 :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_17);
		                break;
		            default :
		            	bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_4);
		                break;
		        }
				// Scales the image to the stored height and keeps its aspect ratio: a 1920x1080
				// image with a stored height of 540 becomes 1920*540/1080 = 960 wide. This needs a
				// positive value under spokenheight, because with the default 0 the size is zero,
				// which createScaledBitmap rejects.
				int hight = SPUtils.getPrefInt("spokenheight", 0);
		        Bitmap bmp = Bitmap.createScaledBitmap(bitmap1, bitmap1.getWidth()*hight/bitmap1.getHeight(),  hight, true);
		        mScrollingImageView.startScroll(bmp);
	    		mScrollingImageView.setSpeed(0.3f);
			 	player.playUrl(mSpokenBasedata.media_src);

			 	// Shows the first sentence right away and records it in enshow, so setPlayTime
			 	// does not animate that same sentence in again; the lesson must have at least one
			 	// sentence.
			 	enshow = mSpokenBasedata.sentences.get(0).text_en;
			 	tv_title_info_en.setText(Html.fromHtml(mSpokenBasedata.sentences.get(0).text_en));
				tv_title_info_cn.setText(Html.fromHtml(mSpokenBasedata.sentences.get(0).text_cn));
			}
			//中、中英、英

		btn_trans.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cycles the subtitle mode from 0 (both lines) to 1 (English only), then 2
				// (Chinese only), then back to 0, and labels the button with the new mode.
				if (ENCNTYPE == 0) {
					ENCNTYPE = 1;
					tv_title_info_en.setVisibility(View.VISIBLE);
			        tv_title_info_cn.setVisibility(View.GONE);
					btn_trans.setText("EN");
				} else if (ENCNTYPE == 1) {
					ENCNTYPE = 2;
					tv_title_info_en.setVisibility(View.GONE);
			        tv_title_info_cn.setVisibility(View.VISIBLE);
					btn_trans.setText("中");
				} else {
					ENCNTYPE = 0;
					tv_title_info_en.setVisibility(View.VISIBLE);
			        tv_title_info_cn.setVisibility(View.VISIBLE);
					btn_trans.setText("中/EN");
				}
				
			}
		});

		// 语速
		btn_yusu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (player != null) {
					// Each branch moves yusuType one step up through yusulist and wraps from index
					// 7 to 0. From the default 4 ("1.0"), a click gives 5, shows "1.2X" and calls
					// setSpeed(1.2f). From 7 ("1.8") it falls to the else branch and goes back to
					// "0.2".
					if (yusuType == 0) {
						yusuType = 1;
						float spd = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(spd);
					} else if (yusuType == 1) {
						yusuType = 2;
						float spd = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(spd);
					} else if (yusuType == 2) {
						yusuType = 3;
						float spd = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(spd);
					} else if (yusuType == 3) {
						yusuType=4;
						float spd = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(spd);
					} else if (yusuType == 4) {
						yusuType = 5;
						float spd = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(spd);
					}else if (yusuType == 5) {
						yusuType = 6;
						float spd = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(spd);
					}else if (yusuType == 6) {
						yusuType = 7;
						float spd = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(spd);
					}
					else {
						yusuType = 0;
						float spd = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(spd);
					}

				}
				
			}
		});
		
		ig_logo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The toggle below runs only when the stored phone value contains one fixed
				// number; for any other value the click does nothing.
				String phone = ConfigManager.Instance(mContext).loadString("phone");
				if(phone.contains("13900000000")){

				// Hiding the controls also restarts the audio at position 1, resuming it first if
				// it was paused; showing the controls leaves playback as it is.
				if (seekBar.getVisibility() == View.VISIBLE) {
					seekBar.setVisibility(View.GONE);
					btn_title_right.setVisibility(View.GONE);
					ig_paly_spoken.setVisibility(View.GONE);
					rl_layout.setVisibility(View.INVISIBLE);
					ig_paly_teacher_record.setVisibility(View.GONE);
					ig_paly_teacher.setVisibility(View.VISIBLE);
					if (!player.isPlaying()) {
						player.play();
						player.seekTo(1);
					} else {
						player.seekTo(1);
					}
				} else {
					seekBar.setVisibility(View.VISIBLE);
					btn_title_right.setVisibility(View.VISIBLE);
					ig_paly_spoken.setVisibility(View.VISIBLE);
					rl_layout.setVisibility(View.VISIBLE);
					ig_paly_teacher_record.setVisibility(View.GONE);
					ig_paly_teacher.setVisibility(View.INVISIBLE);
					
				}
			}
			}
		});
		
		ig_paly_teacher.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
									
							// Pauses if playing; otherwise resumes and then seeks to position 1,
							// so this button restarts the lesson from the start instead of
							// continuing.
							if (player.isPlaying()) {
								player.pause();

							} else {
								
								player.play();
								player.seekTo(1);
		                         
							}
								
							
							
						}
			});
		ig_orgun_spoken.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View v) {
			
				
				
			}
		});
		
	}

	
	/**
	 * The SpokenPlayer created in autoPlay calls back through this listener, which keeps the
	 * ig_paly_spoken icon in step with the real play state.
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void playSuccess() {

        }
        @Override
        public void playFaild() {
        	// A failure, completion or stop shows the play icon, so the next tap on ig_paly_spoken
        	// calls play.
        	ig_paly_spoken.setImageResource(R.drawable.spoken_record_play);
        }

        @Override
        public void playCompletion() {
        	ig_paly_spoken.setImageResource(R.drawable.spoken_record_play);

        }

        @Override
        public void setPlayTime(String currTime, String allTime) {
        	
        	// Runs on every time update, but enshow makes each sentence switch only once. A
        	// sentence matches when the current position lies strictly inside its timing and
        	// end_timing scaled by 100. For example, timing 12 and end_timing 35 match positions
        	// 1201 to 3499.
        	for (final SpokenBaseInfo sentence : mSpokenBasedata.sentences) {

				if(player.getCurrentPosition()>sentence.timing*100 && player.getCurrentPosition()<sentence.end_timing*100 && !enshow.equals(sentence.text_en)){
				enshow = sentence.text_en;
					
				if(tv_title_info_en.getVisibility() ==View.VISIBLE){
					// Only visible lines animate out; a line hidden by the language mode still
					// gets its text updated below, so switching modes later shows the current
					// sentence.
					tv_title_info_en.startAnimation(mHiddenAction);
				}
				if(tv_title_info_cn.getVisibility() ==View.VISIBLE){
					tv_title_info_cn.startAnimation(mHiddenAction);
				}
				
				
		        //延迟600ms后更新字幕并执行显示动画
		        new Handler().postDelayed(new Runnable() {
		            @Override
		            public void run() {
		                tv_title_info_en.setText(Html.fromHtml(sentence.text_en));
		                tv_title_info_cn.setText(Html.fromHtml(sentence.text_cn));
		                
		                if(tv_title_info_en.getVisibility() ==View.VISIBLE){
							tv_title_info_en.startAnimation(mShowAction);
						}
						if(tv_title_info_cn.getVisibility() ==View.VISIBLE){
							tv_title_info_cn.startAnimation(mShowAction);
						}
					
		            }
		        },600);
				}
			}

        }

        @Override
        public void playPause() {

        }

        @Override
        public void playResume() {
        	ig_paly_spoken.setImageResource(R.drawable.spoken_record_pause);
        }

        @Override
        public void playStop() {
        	ig_paly_spoken.setImageResource(R.drawable.spoken_record_play);
        }

    };

	private OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}                                 
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
			// Maps the bar position to a playback position in proportion to the maximum: a
			// duration of 60000, progress 50 and a maximum of 100 give 30000. Only changes made by
			// the user seek the player, so the player's own progress updates do not seek it again.
			int curPosition = player.getDur()*progress/seekbar.getMax();
			if (fromUser) {
				player.seekTo(curPosition);
			}
			int currTime = player.getCurrentPosition() / 1000;
			DensityUtil.LogiUtil("onProgressChanged", "currTime==curPosition"+curPosition);
		
		}
	};

	

	private void setDate() {
		// The caller receives the language mode (0, 1 or 2) and the yusulist index rather than the
		// speed value, under result code 1001.
		intent.putExtra("cnen", ENCNTYPE);
		intent.putExtra("sudu", yusuType);
		
		setResult(1001,intent);
		finish();
	}
	
	public void autoPlay(){
		// The player is handed the seek bar and the state listener, so any callback that touches
		// the views needs findView to have run first.
		player = new SpokenPlayer(this, onPlayStateChangedListener,seekBar);
	}
}
