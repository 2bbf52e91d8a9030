/*
 * Runs the home screen for reciting words from one word book: it reads the book from the launching
 * intent, fetches the current level's words from a web service, converts them into Word objects in
 * DataManager's shared listWordInfo, and shows one word at a time with its example sentences and
 * audio. A Handler created with the activity runs the follow-up steps on the main thread. Message
 * 2 shows the first word and requests the user's study records. Message 4 merges those records'
 * isGet flags into the shared list by matching word text, and message 3 fetches the words again
 * after a package download. The level lives in DataManager.curLevel, which the study, exercise,
 * test and level-picker screens opened from here also use.
 */
package com.telnonix.english.cet6.activity.recitewords;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.telnonix.english.cet6.entity.AiWordsResponse;
import com.telnonix.english.cet6.entity.AiWordtrans;
import com.telnonix.english.cet6.entity.AiWordwordsInfoResponse;
import com.telnonix.english.cet6.entity.CheckIn;
import com.telnonix.english.cet6.entity.MyBooks;
import com.telnonix.english.cet6.entity.Word;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.AppRequest;
import com.telnonix.english.cet6.protocol.AppResponse;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.WordStudyDataRequest;
import com.telnonix.english.cet6.protocol.WordStudyDataResponse;
import com.telnonix.english.cet6.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.util.DownAudio;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.apache.http.util.EncodingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps no word list of its own for display; every word shown comes from
 * DataManager.Instance().listWordInfo, which the fetch callbacks replace wholesale.
 */
public class WordMainActivity extends BasisActivity implements View.OnClickListener {
	Context mContext;
	MyBooks mMyBooks;
	private LinearLayout ll_content, ly_info_msg, ly_title, ll_title_name;
	private LinearLayout ly_study, ly_lianxi, ly_cigen, ly_test, ll_qiandao;
	public int curAnswer;
	/**
	 * Holds the per-user study records from GetWordDatailsData; handler message 4 copies their
	 * isGet values onto matching words in the shared list.
	 */
	public ArrayList<Word> listWordDataInfo = new ArrayList<Word>();
	private Button btn_title_left,btn_title_right, tv_title_name;
	private TextView tv_word, tv_yingbiao, tv_lizi_en, tv_lizi_cn, tv_id, tv_body, tv_body_cn, tv_qiandao;
	/**
	 * SetWord reads positions 2 and 3, so this list must hold at least four entries before it is
	 * called.
	 */
	public ArrayList<String> listAnswer = new ArrayList<String>();
	public ArrayList<Integer> listIndex = new ArrayList<Integer>();
	private Animation myAnimation_Translate_left, myAnimation_Translate_right;
	/**
	 * index2 is the position in listWordInfo of the next word to show. Each tap on ly_info_msg
	 * shows that word and then adds 1, SetInfoMsg wraps it to 0 past the end, and message 2 resets
	 * it to 0.
	 */
	private int index, index2 = 0;
	/**
	 * Replaced with a new DownAudio each time SetInfoMsg shows a word.
	 */
	private DownAudio downAudio;
	private CheckIn checkIn;
	private SweetAlertDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word);
		StatusBarUtils.setTranslucentStatus(this);
		mContext = this;
		index = 0;
		findView();
		setView();
		// Slides from its place to one parent width to the right over 700 ms, easing in and out;
		// the right animation is the mirror, entering from one parent width to the left. Handler
		// message 1 starts the right one on ly_title.
		myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_left.setDuration(700);
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
		myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(700);
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
		// Default level when the intent carries no book; the saved per-book level below overrides
		// it.
		DataManager.Instance().curLevel = 1;
		if (getIntent().getSerializableExtra("MyBooks") != null) {
			mMyBooks = (MyBooks) getIntent().getSerializableExtra("MyBooks");
			DataManager.Instance().wordBookID = mMyBooks.bookId;
			// The saved level is keyed by book id plus "number", so book "12" reads key
			// "12number". Any value of 1 or less, including 0, is raised to 1.
			DataManager.Instance().curLevel = ConfigManager.Instance(this).loadInt(DataManager.Instance().wordBookID + "number");
			if (DataManager.Instance().curLevel <= 1) {
				DataManager.Instance().curLevel = 1;
			}
			// The book's word count arrives as a string; a non-numeric value makes parseInt throw
			// here, in onCreate.
			DataManager.Instance().wordNumber = Integer.parseInt(mMyBooks.number);
		}

		// GetWordsWebsData reads mMyBooks fields, so this screen expects the "MyBooks" extra.
		// Android calls onResume right after onCreate, so a fresh start sends this request twice,
		// and each response replaces the shared list.
		GetWordsWebsData();
	}

	/**
	 * Downloads the book's zip on OkHttp's worker thread, writes it under pathWordsRoot as bookid
	 * + ".zip", unpacks it into the same directory, and then asks the main thread to reload the
	 * words. Network failures are only printed.
	 */
	private void startDownload(final String bookid) {
		final String url = "http://files.wordbook.example/words/" + bookid + ".zip";
		final long startTime = System.currentTimeMillis();
		Request request = new Request.Builder().url(url).build();
		new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {

			@Override
			public void onFailure(Call arg0, IOException e) {
				e.printStackTrace();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				BufferedSink sink = null;
				try {
					Environment.getExternalStorageDirectory().getAbsolutePath();
					sink = Okio.buffer(Okio.sink(new File(DataManager.Instance().pathWordsRoot, bookid+".zip")));
					sink.writeAll(response.body().source());
					sink.close();
					String fileName = DataManager.Instance().pathWordsRoot + "/" + bookid+".zip";
					File f = new File(fileName);
					if (f.exists()) {
						// 解压下载的单词包并删除压缩文件
						try {
							ZipPackageTool.unzip(DataManager.Instance().pathWordsRoot + "/" + bookid+".zip",
									DataManager.Instance().pathWordsRoot+"/");
							// Runs only when unzip returned normally; if unzip throws, the zip
							// file stays on disk but message 3 is still posted.
							f.delete();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// The callback runs off the main thread, so the reload is handed to the
						// Handler. The 0 travels as msg.obj and case 3 ignores it; the one-second
						// delay comes before the fetch.
						Message message = handler.obtainMessage(3, 0);
						handler.sendMessageDelayed(message, 1000);
					}
				} catch (Exception e) {
					e.printStackTrace();

				} finally {
					if (sink != null) {
						sink.close();
					}
				}
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		// The title shows curLevel plus 1, so curLevel 3 displays 4. Refreshing here and fetching
		// again picks up a level changed on the level-picker screen.
		tv_title_name.setText(Html.fromHtml("当前第<font color=\"red\" size=\"+6\"> "+(DataManager.Instance().curLevel+1) + "</font> 关"));
		GetWordsWebsData();
	}

	public void findView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The title view is cast to Button, so the layout's tv_title_name must be a Button or a
		// subclass, or this cast throws.
		tv_title_name = (Button) findViewById(R.id.tv_title_name);

		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right.setVisibility(View.VISIBLE);

		tv_word = (TextView) findViewById(R.id.tv_word);
		tv_yingbiao = (TextView) findViewById(R.id.tv_yingbiao);
		tv_lizi_en = (TextView) findViewById(R.id.tv_lizi_en);
		tv_lizi_cn = (TextView) findViewById(R.id.tv_lizi_cn);

		tv_body = (TextView) findViewById(R.id.tv_body);
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_body_cn = (TextView) findViewById(R.id.tv_body_cn);
		tv_qiandao = (TextView) findViewById(R.id.tv_qiandao);
		ly_study = (LinearLayout) findViewById(R.id.ly_study);
		ly_lianxi = (LinearLayout) findViewById(R.id.ly_lianxi);
		ly_cigen = (LinearLayout) findViewById(R.id.ly_cigen);
		ly_test = (LinearLayout) findViewById(R.id.ly_test);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_qiandao = (LinearLayout) findViewById(R.id.ll_qiandao);
		ly_title = (LinearLayout) findViewById(R.id.ly_title);
		ly_info_msg = (LinearLayout) findViewById(R.id.ly_info_msg);
		ll_title_name = (LinearLayout) findViewById(R.id.ll_title_name);
	}

	public void setView() {

		tv_title_name.setText(Html.fromHtml("当前第<font color=\"red\" size=\"+6\"> "+(DataManager.Instance().curLevel+1) + "</font> 关"));
		// An alpha of 150 out of 255 leaves the four tile backgrounds partly see-through.
		ly_study.getBackground().setAlpha(150);
		ly_lianxi.getBackground().setAlpha(150);
		ly_cigen.getBackground().setAlpha(150);
		ly_test.getBackground().setAlpha(150);
		ly_study.setOnClickListener(this);
		ly_lianxi.setOnClickListener(this);
		ly_cigen.setOnClickListener(this);
		ly_test.setOnClickListener(this);
		ly_info_msg.setOnClickListener(this);
		ll_title_name.setOnClickListener(this);

		ll_qiandao.setOnClickListener(this);
		tv_title_name.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		btn_title_left.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		// The title area and the right button share one case and both open the level picker with
		// the book's word count.
		case R.id.ll_title_name:
		case R.id.btn_title_right:
			if (AccountManager.Instace(mContext).checkUserLogin()) {
				intent = new Intent();
				intent.setClass(mContext, WordSelectLevelActivity.class);
				intent.putExtra("wordNumber", DataManager.Instance().wordNumber);
				startActivity(intent);
			} else {
				AccountManager.Instace(mContext).Login(mContext);
			}
			
			break;
		// Shows the word at index2 first and advances afterwards. With 20 words, taps show
		// positions 0 to 19, then index2 reaches 20 and SetInfoMsg wraps it back to 0.
		case R.id.ly_info_msg:
			SetInfoMsg();
			index2++;
			break;
		case R.id.ly_study:
			if (AccountManager.Instace(mContext).checkUserLogin()) {
				intent = new Intent();
				intent.putExtra("index", 0);
				intent.setClass(mContext, WordStudyActivity.class);
				startActivity(intent);
			} else {
				AccountManager.Instace(mContext).Login(mContext);
			}
			
			break;
		case R.id.ly_lianxi:
			if (AccountManager.Instace(mContext).checkUserLogin()) {
				intent = new Intent();
				intent.setClass(mContext, WordExerciseActivity.class);
				startActivity(intent);
			} else {
				AccountManager.Instace(mContext).Login(mContext);
			}
			
			break;
		// The only tile that opens without checking login; it passes index 0 and an empty prefix.
		case R.id.ly_cigen:
			intent = new Intent();
			intent.setClass(mContext, WordBookActivity.class);
			intent.putExtra("index", 0);
			intent.putExtra("prefix", "");
			startActivity(intent);
			break;
		case R.id.ly_test:
			if (AccountManager.Instace(mContext).checkUserLogin()) {
				intent = new Intent();
				intent.setClass(mContext, WordTestActivity.class);
				startActivity(intent);
			} else {
				AccountManager.Instace(mContext).Login(mContext);
			}
			
			break;

		// When the user is logged in, this tile does nothing; otherwise it starts the login flow.
		case R.id.ll_qiandao:
			if (AccountManager.Instace(mContext).checkUserLogin()) {
			} else {
				AccountManager.Instace(mContext).Login(mContext);
			}
			
			break;
		}
	}

	private void SetInfoMsg() {
		// Unlike onResume and the fetch callback, this shows curLevel without adding 1, so level 3
		// displays 3.
		tv_title_name.setText(Html.fromHtml("当前第<font color=\"red\" size=\"+6\"> "+(DataManager.Instance().curLevel+0) + "</font> 关"));
		// Wraps the cursor, so a list that shrank after a new fetch restarts at its first word
		// instead of indexing past the end.
		if (index2 >= DataManager.Instance().listWordInfo.size()) {
			index2 = 0;
		}
		// With an empty list the word fields keep their previous text and no audio is fetched or
		// played.
		if (DataManager.Instance().listWordInfo.size()>0) {
			if (index2 >= 0 && index2< DataManager.Instance().listWordInfo.size()) {
				// wid holds the word's 1-based position in the level, so the fifth word shows as
				// "5、".
				tv_id.setText(DataManager.Instance().listWordInfo.get(index2).wid + "、");
				tv_body.setText(DataManager.Instance().listWordInfo.get(index2).body);
				tv_body_cn.setText(DataManager.Instance().listWordInfo.get(index2).body_zh);
				tv_lizi_en.setText(DataManager.Instance().listWordInfo.get(index2).usage_en);
				tv_lizi_cn.setText(DataManager.Instance().listWordInfo.get(index2).usage_zh);
				if (index2<DataManager.Instance().listWordInfo.size()) {
					// Downloads the UK audio link to a file named after the word plus ".mp3", then
					// separately streams a pronunciation built from the word text through a new
					// Player created with a null second argument.
					downAudio = new DownAudio(mContext,DataManager.Instance().listWordInfo.get(index2).guobiaoaudio,DataManager.Instance().listWordInfo.get(index2).body+".mp3");
					downAudio.startDownLoadAudio();
					Player newPlayer = new Player(mContext,null);
					String audio =DataManager.Instance().listWordInfo.get(index2).body;
					String url = "https://dict.youdao.com/dictvoice?audio="+audio+"&type=1";
					newPlayer.playUrl(url);
				}
			}
		}
	}

	private void SetWord() {
		tv_lizi_en.setText(listAnswer.get(2));
		tv_lizi_cn.setText(listAnswer.get(3));
	}

	/**
	 * Created during field initialisation on the main thread, so it binds to the main Looper and
	 * every case below may touch views, even when the message was sent from a background callback.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ly_title.startAnimation(myAnimation_Translate_right);
				break;
			case 2:
				index2 = 0;
				SetInfoMsg();
				GetWordDatailsData();
				break;
			case 3:
				GetWordsWebsData();
				break;
			case 4:
				// For every pair whose non-null bodies match exactly, the study record's isGet
				// overwrites the shared word's value. With an "apple" record of isGet 1, the
				// shared "apple" changes from 7 to 1. Words with no match keep the 7 set during
				// conversion, and when one word has several records, the last match wins.
				for (int i = 0; i < listWordDataInfo.size(); i++) {
					for (int j = 0; j < DataManager.Instance().listWordInfo.size(); j++) {
						if (DataManager.Instance().listWordInfo.get(j).body != null&&listWordDataInfo.get(i).body != null) {
							if (DataManager.Instance().listWordInfo.get(j).body.equals(listWordDataInfo.get(i).body)) {
								DataManager.Instance().listWordInfo.get(j).isGet = listWordDataInfo.get(i).isGet;
							}
						}
					}
				}
				break;
			}
		}
	};

	void GetWordsWebsData() {
		// Builds the service through ServiceFactory for each call and sends phone, book id, the
		// level as text, book type, the "json" format, a channel-tagged app tag and "android".
		ReviewsService reviewsService = ServiceFactory.createService(
				"http://service.wordbook.example/",
				ReviewsService.class);
		String phone = ConfigManager.Instance(this).loadString("phone");
		Log.i("mMyBooks", "GetWordsData: phone=="+mMyBooks.bookId+mMyBooks.type+"=="+"level=="+DataManager.Instance().curLevel);
		reviewsService
				.getAiWords(phone,
						mMyBooks.bookId,
						DataManager.Instance().curLevel + "", mMyBooks.type, "json", "cet6_" + DataManager.Instance().channel + "_9.475.0608", "android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AiWordsResponse>() {


					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Errors of any kind, including an unknown host, are dropped, so the
						// previous word list stays in place.
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(AiWordsResponse Response) {
						// Only result code 200 is processed; any other code leaves the shared list
						// and the level unchanged.
						if (Response.getResult_code() == 200) {

								// Saves the book with the level that was requested, before
								// curLevel is updated from the response below.
								mMyBooks.level = DataManager.Instance().curLevel;
								SPUtils.putBean("myBooks", mMyBooks);
							    ArrayList<Word> list = new ArrayList<Word>();
								for (int i = 0; i < Response.info.wordsInfo.size(); i++) {
									AiWordwordsInfoResponse wordsInfo = Response.info.wordsInfo.get(i);
									Word wordResponse = new Word();
									wordResponse.id = wordsInfo._id;
									wordResponse.wid = "" + (i + 1);
									wordResponse.body = wordsInfo.headWord;
									String body_zh = "";
									// Joins each translation as part of speech, a space, the
									// Chinese text and a space. Two entries ("n.", "A") and ("v.",
									// "B") give "n. A v. B " with a trailing space.
									for (AiWordtrans aiWordWordtrans : wordsInfo.content.word.content.trans) {
										body_zh = body_zh+aiWordWordtrans.pos+" "+aiWordWordtrans.tranCn+" ";
									}
									wordResponse.body_zh = body_zh;
									// Only the first example sentence is kept; without a sentence
									// block, usage_en and usage_zh keep the Word defaults.
									if (wordsInfo.content.word.content.sentence != null) {
										wordResponse.usage_zh = wordsInfo.content.word.content.sentence.sentences.get(0).sCn;
										wordResponse.usage_en = wordsInfo.content.word.content.sentence.sentences.get(0).sContent;
									}
									// Wraps the UK phonetic in brackets unless it already contains
									// "]", so ˈæpl becomes [ˈæpl].
									if (wordsInfo.content.word.content.ukphone.contains("]")) {
										wordResponse.guobiao = wordsInfo.content.word.content.ukphone;
									} else {
										wordResponse.guobiao = "["+wordsInfo.content.word.content.ukphone+"]";
									}
									// Removes "+" and spaces from the headword, so "look up"
									// becomes "lookup". Each audio or phonetic field below is
									// normalised the same way and kept only when it contains this
									// form; the stored value is the raw one, so "look+up" passes
									// and is saved as "look+up". A field that fails, or is empty,
									// becomes "".
									String body = wordsInfo.headWord;
									if(body.contains("+")){
										body = body.replace("+","");
									}
									if(body.contains(" ")){
										body = body.replace(" ","");
									}
									if (!TextUtils.isEmpty(wordsInfo.content.word.content.speech)) {
										String speech = wordsInfo.content.word.content.speech;
										if(speech.contains("+")){
											speech = speech.replace("+","");
										}
										if(speech.contains(" ")){
											speech = speech.replace(" ","");
										}
										if(speech.contains(body)){
											wordResponse.guojiaudio = wordsInfo.content.word.content.speech;
										}else{
											wordResponse.guojiaudio = "";
										}
									}else {
										wordResponse.guojiaudio = "";
									}
									if (!TextUtils.isEmpty(wordsInfo.content.word.content.ukspeech)) {
										String ukspeech = wordsInfo.content.word.content.ukspeech;
										if(ukspeech.contains("+")){
											ukspeech = ukspeech.replace("+","");
										}
										if(ukspeech.contains(" ")){
											ukspeech = ukspeech.replace(" ","");
										}
										if(ukspeech.contains(body)){
											wordResponse.guobiaoaudio = wordsInfo.content.word.content.ukspeech;
										}else{
											wordResponse.guobiaoaudio = "";
										}
									}else {
										wordResponse.guobiaoaudio = "";
									}
									// The US phonetic goes through the same containment test as
									// the audio links, so meibiao is kept only when its text
									// contains the normalised headword.
									if (!TextUtils.isEmpty(wordsInfo.content.word.content.usphone)) {
										String usphone = wordsInfo.content.word.content.usphone;
										if(usphone.contains("+")){
											usphone = usphone.replace("+","");
										}
										if(usphone.contains(" ")){
											usphone = usphone.replace(" ","");
										}
										if(usphone.contains(body)){
											wordResponse.meibiao = wordsInfo.content.word.content.usphone;
										}else{
											wordResponse.meibiao= "";
										}
									}else {
										wordResponse.meibiao= "";
									}
									if (!TextUtils.isEmpty(wordsInfo.content.word.content.usspeech)) {
										String usspeech = wordsInfo.content.word.content.usspeech;
										if(usspeech.contains("+")){
											usspeech = usspeech.replace("+","");
										}
										if(usspeech.contains(" ")){
											usspeech = usspeech.replace(" ","");
										}
										if(usspeech.contains(body)){
											wordResponse.meibiaoaudio = wordsInfo.content.word.content.usspeech;
										}else{
											wordResponse.meibiaoaudio = "";
										}
									}else {
										wordResponse.meibiaoaudio = "";
									}
									// Fields this response does not supply are set to empty
									// strings, so screens reading them get "" rather than null.
									wordResponse.chaijie = "";
									wordResponse.ciyi = "";
									wordResponse.cigen = "";
									wordResponse.xiangguanci = "";
									wordResponse.jinyici = "";
									wordResponse.level = ""+Response.info.currentLevel;
									wordResponse.app ="";
									wordResponse.index = i;
									// Starting value for every word; message 4 later overwrites it
									// where the study records match.
									wordResponse.isGet = 7;
									// Level data is taken once, on the first word. highLevel uses
									// integer division, so a total of 95 gives 9. When wordsInfo
									// is empty, neither curLevel nor highLevel changes.
									if (i==0) {
										DataManager.Instance().curLevel = Response.info.currentLevel;
										DataManager.Instance().highLevel = Response.total/10;
									}
									list.add(wordResponse);
								}
								// Empties the old list object before swapping in the new one, so
								// any other holder of the old reference now sees an empty list.
								DataManager.Instance().listWordInfo.clear();
								DataManager.Instance().listWordInfo = list;
								tv_title_name.setText(Html.fromHtml("当前第<font color=\"red\" size=\"+6\"> "+(DataManager.Instance().curLevel+1) + "</font> 关"));
								// Message 2 resets the cursor, shows the first word and then
								// requests study records for the new curLevel.
								Message message = handler.obtainMessage(2, 0);
								handler.sendMessage(message);

						}
					}

				});
	}

	/**
	 * Sends the same request and converts the response step for step like GetWordsWebsData, so any
	 * change to the word mapping there has to be repeated here to keep the two in step.
	 */
	void GetWordsWebs2Data() {
		ReviewsService reviewsService = ServiceFactory.createService(
				"http://service.wordbook.example/",
				ReviewsService.class);
		String phone = ConfigManager.Instance(this).loadString("phone");
		Log.i("mMyBooks", "GetWordsData: phone=="+mMyBooks.bookId+mMyBooks.type+"=="+"level=="+DataManager.Instance().curLevel);
		reviewsService
				.getAiWords(phone,
						mMyBooks.bookId,
						DataManager.Instance().curLevel + "", mMyBooks.type, "json", "cet6_" + DataManager.Instance().channel + "_9.475.0608", "android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AiWordsResponse>() {


					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(AiWordsResponse Response) {
						if (Response.getResult_code() == 200) {

							// As in GetWordsWebsData, the book is saved with the requested level
							// before the response replaces curLevel.
							mMyBooks.level = DataManager.Instance().curLevel;
							SPUtils.putBean("myBooks", mMyBooks);
							ArrayList<Word> list = new ArrayList<Word>();
							for (int i = 0; i < Response.info.wordsInfo.size(); i++) {
								AiWordwordsInfoResponse wordsInfo = Response.info.wordsInfo.get(i);
								Word wordResponse = new Word();
								wordResponse.id = wordsInfo._id;
								wordResponse.wid = "" + (i + 1);
								wordResponse.body = wordsInfo.headWord;
								String body_zh = "";
								for (AiWordtrans aiWordWordtrans : wordsInfo.content.word.content.trans) {
									body_zh = body_zh+aiWordWordtrans.pos+" "+aiWordWordtrans.tranCn+" ";
								}
								wordResponse.body_zh = body_zh;
								if (wordsInfo.content.word.content.sentence != null) {
									wordResponse.usage_zh = wordsInfo.content.word.content.sentence.sentences.get(0).sCn;
									wordResponse.usage_en = wordsInfo.content.word.content.sentence.sentences.get(0).sContent;
								}
								if (wordsInfo.content.word.content.ukphone.contains("]")) {
									wordResponse.guobiao = wordsInfo.content.word.content.ukphone;
								} else {
									wordResponse.guobiao = "["+wordsInfo.content.word.content.ukphone+"]";
								}
								String body = wordsInfo.headWord;
								if(body.contains("+")){
									body = body.replace("+","");
								}
								if(body.contains(" ")){
									body = body.replace(" ","");
								}
								if (!TextUtils.isEmpty(wordsInfo.content.word.content.speech)) {
									String speech = wordsInfo.content.word.content.speech;
									if(speech.contains("+")){
										speech = speech.replace("+","");
									}
									if(speech.contains(" ")){
										speech = speech.replace(" ","");
									}
									if(speech.contains(body)){
										wordResponse.guojiaudio = wordsInfo.content.word.content.speech;
									}else{
										wordResponse.guojiaudio = "";
									}
								}else {
									wordResponse.guojiaudio = "";
								}
								if (!TextUtils.isEmpty(wordsInfo.content.word.content.ukspeech)) {
									String ukspeech = wordsInfo.content.word.content.ukspeech;
									if(ukspeech.contains("+")){
										ukspeech = ukspeech.replace("+","");
									}
									if(ukspeech.contains(" ")){
										ukspeech = ukspeech.replace(" ","");
									}
									if(ukspeech.contains(body)){
										wordResponse.guobiaoaudio = wordsInfo.content.word.content.ukspeech;
									}else{
										wordResponse.guobiaoaudio = "";
									}
								}else {
									wordResponse.guobiaoaudio = "";
								}
								if (!TextUtils.isEmpty(wordsInfo.content.word.content.usphone)) {
									String usphone = wordsInfo.content.word.content.usphone;
									if(usphone.contains("+")){
										usphone = usphone.replace("+","");
									}
									if(usphone.contains(" ")){
										usphone = usphone.replace(" ","");
									}
									if(usphone.contains(body)){
										wordResponse.meibiao = wordsInfo.content.word.content.usphone;
									}else{
										wordResponse.meibiao= "";
									}
								}else {
									wordResponse.meibiao= "";
								}
								if (!TextUtils.isEmpty(wordsInfo.content.word.content.usspeech)) {
									String usspeech = wordsInfo.content.word.content.usspeech;
									if(usspeech.contains("+")){
										usspeech = usspeech.replace("+","");
									}
									if(usspeech.contains(" ")){
										usspeech = usspeech.replace(" ","");
									}
									if(usspeech.contains(body)){
										wordResponse.meibiaoaudio = wordsInfo.content.word.content.usspeech;
									}else{
										wordResponse.meibiaoaudio = "";
									}
								}else {
									wordResponse.meibiaoaudio = "";
								}
								wordResponse.chaijie = "";
								wordResponse.ciyi = "";
								wordResponse.cigen = "";
								wordResponse.xiangguanci = "";
								wordResponse.jinyici = "";
								wordResponse.level = ""+Response.info.currentLevel;
								wordResponse.app ="";
								wordResponse.index = i;
								wordResponse.isGet = 7;
								if (i==0) {
									DataManager.Instance().curLevel = Response.info.currentLevel;
									DataManager.Instance().highLevel = Response.total/10;
								}
								list.add(wordResponse);
							}
							// Clears the previous list object and then replaces the shared
							// reference with the new list.
							DataManager.Instance().listWordInfo.clear();
							DataManager.Instance().listWordInfo = list;
							tv_title_name.setText(Html.fromHtml("当前第<font color=\"red\" size=\"+6\"> "+(DataManager.Instance().curLevel+1) + "</font> 关"));
							Message message = handler.obtainMessage(2, 0);
							handler.sendMessage(message);

						}
					}

				});
	}
	/**
	 * Asks for the user's study records at the current curLevel, so it must run after the word
	 * fetch has updated that level; message 2 provides that order.
	 */
	private void GetWordDatailsData() {
		WordStudyDataRequest studyDataRequest = new WordStudyDataRequest(ConfigManager.Instance(mContext).loadString("phone"), 0, 30, DataManager.Instance().curLevel);
		ExeProtocol.exe(studyDataRequest, new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				WordStudyDataResponse studyDataResponse = (WordStudyDataResponse) bhr;
				// An empty response keeps the previous records, and message 4 is sent either way,
				// so the merge may reapply older records. Failures call error, which does nothing.
				if (studyDataResponse.listWordDataInfo.size() > 0) {
					listWordDataInfo.clear();
					listWordDataInfo = studyDataResponse.listWordDataInfo;
				}
				Message message = handler.obtainMessage(4, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
			}
		});
	}

	/**
	 * Replaces DataManager's app list only when the response has entries. It then waits 3 seconds
	 * and sends message 2, whose obj of 3000 the handler ignores, to show the first word again and
	 * reload the study records.
	 */
	private void GetAppData() {
		AppRequest appRequest = new AppRequest();
		ExeProtocol.exe(appRequest, new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				AppResponse appResponse = (AppResponse) bhr;
				if (appResponse.listAppsInfo.size() > 0) {
					DataManager.Instance().appInfoList.clear();
					DataManager.Instance().appInfoList = appResponse.listAppsInfo;
				}
				Message message = handler.obtainMessage(2, 3000);
				handler.sendMessageDelayed(message, 3000);
			}

			@Override
			public void error() {
			}
		});
	}

	/**
	 * 返回进度
	 *
	 * @param totalBytes
	 *            总字节数
	 * @param currentBytes
	 *            当前完成字节数
	 * @return 返回当前完成的百分比
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		// A total of -1 means the size is unknown and reports 0. Otherwise multiplying before
		// dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 = 25.
		if (totalBytes == -1) {
			return 0;
		}
		return (int) (currentBytes * 100 / totalBytes);
	}

	/**
	 * 分享按钮点击事件
	 */

	public void ShareButtonProcess() {
		// The dialog helper declares ParseException; it is only printed, and nothing is shown in
		// that case.
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取SD卡文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @return 文件内容
	 */
	public String getFromSDdCard(String filePath) {
		// Reads as many bytes as available() reports in a single read and decodes them with the
		// platform's default charset. Any exception, such as a missing file, returns "".
		String res = "";
		try {
			// 得到文件数据流
			FileInputStream in = new FileInputStream(filePath);
			// 得到数据的大小
			int length = in.available();
			byte[] buffer = new byte[length];
			// 读取数据
			in.read(buffer);

			res = new String(buffer);

		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * The argument is an asset path, not a word to look up. The bytes are decoded as UTF-8, and on
	 * failure the trace is printed and "" is returned.
	 */
	public String getFromAssets(String englishWord) {
		String result = "";
		try {
			InputStream in = getResources().getAssets().open(englishWord);
		
			int length = in.available();
			byte [] buffer = new byte[length];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {

			e.printStackTrace();

		}
		return result;
	}
}
