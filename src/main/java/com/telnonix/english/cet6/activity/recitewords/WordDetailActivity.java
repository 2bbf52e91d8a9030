/*
 * Shows one word from DataManager's shared listWordInfo, chosen by the "index" extra, with its
 * phonetics, Chinese meaning, root breakdown and example sentence, and plays its pronunciation on
 * open and when the word row is tapped. onCreate reads the index, findView caches the views, then
 * setView fills them from that entry and wires the listeners, so findView must run before setView.
 * The three rating rows each store a code in the shared isGet field and on the word entry, then
 * GetNewTypeData sends it with the current level and account data to the server. The root row
 * opens PrefixDetailActivity for the displayed root.
 */
package com.telnonix.english.cet6.activity.recitewords;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.questionbank.words.PrefixDetailActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Word;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.WordStudyRequest;
import com.telnonix.english.cet6.util.DownAudio;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.utils.DialogThridUtils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 闯关详情的Activity
 * 
 */
public class WordDetailActivity extends BasisActivity implements View.OnClickListener {
	private Button btn_title_left;//返回按钮
	private Button btn_title_right;//分享按钮
	private TextView tv_title_name;//标题
	
	private TextView tv_word;
	private TextView tv_ciyi;
	private TextView tv_cegen;
	private TextView tv_liju;
	private TextView tv_liju_zh;
	private TextView tv_yingbiao;
	private LinearLayout ll_word,ll_ciyi,ll_cigen,ll_content,ll_liju;
	public ArrayList<String> listAnswer=new ArrayList<String>();// 答案列表
	public int curAnswer;// 正确答案
	public ArrayList<Integer> listIndex=new ArrayList<Integer>();
	
	private DownAudio downAudio;
	/**
	 * Position of the shown word in DataManager's listWordInfo; the guarded calls below touch the
	 * list only while this is below the list size.
	 */
	private int index;
	
	/**
	 * Icons and tappable rows of the three rating choices; each listener resets all three icons,
	 * so the tapped row gets a different drawable from the other two.
	 */
	private ImageView riv_buyongbei, riv_bushuxi, riv_meijianguo;
	private LinearLayout ll_buyongbei, ll_bushuxi, ll_meijianguo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_detail);
		StatusBarUtils.setTranslucentStatus(this);
		
		Intent intent=getIntent();
		// A missing extra falls back to 0, the first word in the list.
		index=intent.getIntExtra("index", 0);
		Log.d("index:",""+index);
		findView();
		setView();
		
		// The download and playback run only when index is below the list size.
		if(index<DataManager.Instance().listWordInfo.size())
		{
			// The download is keyed by the word's guojiaudio value and saved under the word body
			// plus ".mp3", e.g. "abandon.mp3"; playback separately streams from a dictionary voice
			// URL with the body as its audio parameter, so both paths run on each open.
			downAudio=new DownAudio(this,DataManager.Instance().listWordInfo.get(index).guojiaudio,DataManager.Instance().listWordInfo.get(index).body+".mp3");
			downAudio.startDownLoadAudio();
			Player player = new Player(this, null);
			player.playUrl("https://dict.youdao.com/dictvoice?audio="+DataManager.Instance().listWordInfo.get(index).body+"&type=1");
		}
		
	}
	
	public void findView()
	{
		btn_title_left=(Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right=(Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share_white);
		
		tv_title_name=(Button) findViewById(R.id.btn_title);
		
		tv_word=(TextView) findViewById(R.id.tv_word);
		tv_ciyi=(TextView) findViewById(R.id.tv_ciyi);
		tv_cegen=(TextView) findViewById(R.id.tv_cegen);
		tv_liju=(TextView) findViewById(R.id.tv_liju);
		tv_liju_zh=(TextView) findViewById(R.id.tv_liju_zh);
		tv_yingbiao=(TextView) findViewById(R.id.tv_yingbiao);
		
		ll_word=(LinearLayout) findViewById(R.id.ll_word);
		ll_ciyi=(LinearLayout) findViewById(R.id.ll_ciyi);
		ll_content=(LinearLayout) findViewById(R.id.ll_content);
		ll_cigen=(LinearLayout) findViewById(R.id.ll_cigen);
		// The root row starts hidden and is shown by setView only when the word has a root
		// breakdown.
		ll_cigen.setVisibility(View.GONE);
		ll_liju=(LinearLayout) findViewById(R.id.ll_liju);
		
		riv_buyongbei = (ImageView) findViewById(R.id.riv_buyongbei);
		riv_bushuxi = (ImageView) findViewById(R.id.riv_bushuxi);
		riv_meijianguo = (ImageView) findViewById(R.id.riv_meijianguo);
		ll_buyongbei = (LinearLayout) findViewById(R.id.ll_buyongbei);
		ll_bushuxi = (LinearLayout) findViewById(R.id.ll_bushuxi);
		ll_meijianguo = (LinearLayout) findViewById(R.id.ll_meijianguo);
	}
	
	public void setView()
	{
		// Reads the entry at index without a bounds check, so index must already be a valid
		// position in listWordInfo when this runs.
		tv_word.setText(DataManager.Instance().listWordInfo.get(index).body);
		
		tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(index).guobiao);
		tv_ciyi.setText(DataManager.Instance().listWordInfo.get(index).body_zh);
		// An empty chaijie string keeps the root row hidden; any other value shows it.
		if(!DataManager.Instance().listWordInfo.get(index).chaijie.equals("")){
			ll_cigen.setVisibility(View.VISIBLE);
			// Keeps the text before the first colon and strips the root, prefix and suffix labels
			// and hyphens; e.g. "前缀pre-:before" becomes "前缀pre-", then "pre". This trimmed text is
			// what the root row later passes on as the prefix.
			String str=DataManager.Instance().listWordInfo.get(index).chaijie.split(":")[0].replace("词根", "").replace("-", "").replace("前缀", "").replace("后缀", "");
			tv_cegen.setText(str);
		}else{
			ll_cigen.setVisibility(View.GONE);
		}
		tv_liju.setText(DataManager.Instance().listWordInfo.get(index).usage_en);
		tv_liju_zh.setText(DataManager.Instance().listWordInfo.get(index).usage_zh);
		
		ll_word.setOnClickListener(this);
		ll_ciyi.setOnClickListener(this);
		ll_cigen.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		btn_title_left.setOnClickListener(this);
		
		// The rating rows get their own listeners rather than going through the shared onClick
		// switch.
		ll_buyongbei.setOnClickListener(buyongbeiOnClickListener);
		ll_bushuxi.setOnClickListener(bushuxiOnClickListener);
		ll_meijianguo.setOnClickListener(meijianguoOnClickListener);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent=new Intent();
		switch (arg0.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		// Both title buttons are hidden only for the share dialog call and made visible again as
		// soon as it returns.
		case R.id.btn_title_right:
			btn_title_left.setVisibility(View.GONE);
			btn_title_right.setVisibility(View.GONE);
			ShareButtonProcess();
			btn_title_left.setVisibility(View.VISIBLE);
			btn_title_right.setVisibility(View.VISIBLE);
			break;
		// Tapping the word repeats the download and playback done in onCreate, under the same
		// bounds check.
		case R.id.ll_word:
			if(index<DataManager.Instance().listWordInfo.size())
			{
				downAudio=new DownAudio(this,DataManager.Instance().listWordInfo.get(index).guojiaudio,DataManager.Instance().listWordInfo.get(index).body+".mp3");
				downAudio.startDownLoadAudio();
				
				Player player = new Player(this, null);
				player.playUrl("https://dict.youdao.com/dictvoice?audio="+DataManager.Instance().listWordInfo.get(index).body+"&type=1");
				
			}
			break;
		// Tapping the meaning row closes the screen, the same as the back button.
		case R.id.ll_ciyi:
			finish();
			break;
		// Opens PrefixDetailActivity with the trimmed root text from tv_cegen and a fixed index of
		// 0.
		case R.id.ll_cigen:
			intent.setClass(WordDetailActivity.this, PrefixDetailActivity.class);
			intent.putExtra("prefix", tv_cegen.getText().toString().trim());
			intent.putExtra("index", 0);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Rating choice that records isGet 0; the two listeners below differ only in their drawables
	 * and the codes 1 and 7.
	 */
	private View.OnClickListener buyongbeiOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
        	
            riv_buyongbei.setBackgroundResource(R.drawable.opt00);
            riv_bushuxi.setBackgroundResource(R.drawable.opt1);
            riv_meijianguo.setBackgroundResource(R.drawable.opt7);
            
            isGet = 0;
            // The word's own isGet is updated only for an index inside the list; GetNewTypeData
            // repeats that check before sending.
            if (index < DataManager.Instance().listWordInfo.size())
            	DataManager.Instance().listWordInfo.get(index).isGet = isGet;
            GetNewTypeData();
        }
    };

    private View.OnClickListener bushuxiOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
        	
            riv_buyongbei.setBackgroundResource(R.drawable.opt0);
            riv_bushuxi.setBackgroundResource(R.drawable.opt11);
            riv_meijianguo.setBackgroundResource(R.drawable.opt7);
            
            isGet = 1;
            if (index < DataManager.Instance().listWordInfo.size())
            	DataManager.Instance().listWordInfo.get(index).isGet = isGet;
            GetNewTypeData();
        }
    };

    private View.OnClickListener meijianguoOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
        	
            riv_buyongbei.setBackgroundResource(R.drawable.opt0);
            riv_bushuxi.setBackgroundResource(R.drawable.opt1);
            riv_meijianguo.setBackgroundResource(R.drawable.opt77);
            
            isGet = 7;
            if (index < DataManager.Instance().listWordInfo.size())
            	DataManager.Instance().listWordInfo.get(index).isGet = isGet;
            GetNewTypeData();
        }
    };
    
    /**
     * Last chosen rating code, shared by the three listeners and read by GetNewTypeData; it stays
     * 0 until a row is tapped.
     */
    private int isGet = 0;
    private void GetNewTypeData() {
		// An out-of-range index sends nothing.
		if(index >= DataManager.Instance().listWordInfo.size())
			return;

        Word word = DataManager.Instance().listWordInfo.get(index);

        // The request carries the word, the rating code, curLevel plus one (a curLevel of 2 is
        // sent as 3), the phone number saved in ConfigManager under "phone" and the account's
        // userId.
        WordStudyRequest request = new WordStudyRequest(word, isGet, DataManager.Instance().curLevel + 1, ConfigManager.Instance(WordDetailActivity.this).loadString("phone"), AccountManager.Instace(WordDetailActivity.this).userId);
        // Both callbacks are empty, so the upload's result or failure is not shown to the user and
        // the screen does not wait for it.
        ExeProtocol.exe(request, new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {

            }

            @Override
            public void error() {
            }
        });
    }
    
    public void ShareButtonProcess()
	{
		// A ParseException from the dialog helper is only printed as a stack trace, leaving the
		// screen as it was.
		try {
			DialogThridUtils.showAppPageWindowDialog(WordDetailActivity.this, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    }
}
