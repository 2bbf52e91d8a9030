/*
 * Implements a pop-up word card that looks up a selected word online, shows its pronunciations and
 * meanings, plays its audio and lets a logged-in user add or remove it from their favourites. A
 * caller starts the flow with searchWord, which stores the word and its source context and sends
 * an asynchronous lookup. The response is parsed into selectCurrWordTemp and passed to the
 * handler, which either fills the views and starts an audio download or shows a toast and hides
 * the card. The favourite button toggles between saveNewWords and deleteNewWords. Both keep the
 * local database, the shared DataManager caches and the server in step.
 */
package com.telnonix.english.cet6.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.bean.StatisticsClassInfoResponse;
import com.telnonix.english.cet6.course_video.reading.PartsData;
import com.telnonix.english.cet6.course_video.reading.SymbolsData;
import com.telnonix.english.cet6.course_video.reading.wordDetailResponse;
import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.entity.PageGotoResponse;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.entity.WordFavInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.WordCardRequest;
import com.telnonix.english.cet6.protocol.WordCardResponse;
import com.telnonix.english.cet6.protocol.WordInsentenceUpdateRequest;
import com.telnonix.english.cet6.protocol.WordUpdateRequest;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.util.DownAudio;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.utils.SpokenPlayer;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WordCard extends LinearLayout {
    /**
     * Raw word handed to searchWord; it is trimmed and lower-cased only when the request is built,
     * and a null or empty value stops the lookup with a toast.
     */
    private String selectText;
    /**
     * Testpart, Testnumber, Compnum, Compname and selectSentence record where the word was
     * selected; addNetwordWord sends them with the in-sentence update.
     */
    private String Testpart;
    private String Testnumber;
    private ProgressBar progressBar_translate;
    private TextView pron;
    private TextView def;
    private TextView example;
    private ImageView speaker;
    private Button add_word;
    private Button close_word;
    private Typeface mFace;
    private TextView word_key;
    private LinearLayout ll_listen_en;
    private LinearLayout ll_listen_am;
    private SpokenPlayer player;
    private ImageView word_speaker_am;
    private TextView word_pron_am;
    /**
     * Word currently shown on the card, rebuilt from each lookup response; it stays null until the
     * first lookup returns a word name, so the listen handlers check it first.
     */
    private FavoriteWord selectCurrWordTemp;
    private LinearLayout ll_back;
    private TextView tv_name;
    private TextView tv_des;
    private ImageView ig_name;
    private LinearLayout ll_tuijian_class;
    private DownAudio downAudio;
    private float mPosX;
    private float mCurPosX;
    private float mPosY;
    private float mCurPosY;
    private String Compnum;
    private String Compname;
    private String selectSentence;
    /**
     * Sent unchanged as the translation in the in-sentence request built by addNetwordWord.
     */
    String Translation = "";
    /**
     * Database helper, created lazily by whichever favourite method needs it first (saveNewWords
     * always replaces it).
     */
    private ZDBCet6Helper helper;
    private Context mContext;
    LayoutInflater layoutInflater;
    private Button word_book;
    /**
     * The inflater is taken from the context cast to Activity, so the card must be built with an
     * Activity context or the constructor throws ClassCastException.
     */
    public WordCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        ((Activity) context).getLayoutInflater().inflate(R.layout.wordcard, this);
        initGetWordMenu();
    }

    public WordCard(Context context) {
        super(context);
        mContext = context;
        ((Activity) context).getLayoutInflater().inflate(R.layout.wordcard, this);
        initGetWordMenu();
    }

    /**
     * Binds the inflated child views, fills the recommended-course banner from saved preferences
     * and wires every click handler; both constructors call it right after inflation, so the views
     * exist before any listener can fire.
     */
    private void initGetWordMenu() {
        progressBar_translate = (ProgressBar) findViewById(R.id.progressBar_get_Interperatatior);
        word_key = (TextView) findViewById(R.id.word_key);
        pron = (TextView) findViewById(R.id.word_pron);
        def = (TextView) findViewById(R.id.word_def);
        example = (TextView) findViewById(R.id.example);
        // The asset font is applied later to both phonetic views in showWordDefInfo so the
        // phonetic symbols render in that typeface.
        mFace = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/SEGOEUI.TTF");
        speaker = (ImageView) findViewById(R.id.word_speaker);
        word_speaker_am = (ImageView) findViewById(R.id.word_speaker_am);
        word_pron_am = (TextView) findViewById(R.id.word_pron_am);
        add_word = (Button) findViewById(R.id.word_add);
        ll_tuijian_class = (LinearLayout) findViewById(R.id.ll_tuijian_class);
        tv_des = (TextView) findViewById(R.id.tv_des);
        // The banner title, description and image come from preferences stored elsewhere; an empty
        // image URL skips the Picasso load and leaves the layout's image in place.
        String adTitle = SPUtils.getPrefString("adTitle", "");
        tv_des.setText("" + adTitle);
        tv_name = (TextView) findViewById(R.id.tv_name);
        String classdes = SPUtils.getClassDes("classdes", "");
        tv_name.setText("" + classdes);
        ig_name = (ImageView) findViewById(R.id.ig_name);
        String adbg = SPUtils.getClassDes("adbg", "");
        if (!TextUtils.isEmpty(adbg)) {
            Picasso.get().load(adbg).into(ig_name);
        }
        ll_tuijian_class.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });
        add_word.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Toggles the favourite state of the word on display; searchWord hides this button
                // until showWordDefInfo shows it again.
                collectNewWords(selectCurrWordTemp);
            }
        });
        close_word = (Button) findViewById(R.id.word_close);
        close_word.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hiding keeps selectCurrWordTemp, so the next searchWord overwrites rather than
                // clears it.
                setVisibility(GONE);
            }
        });
        word_book = (Button) findViewById(R.id.word_book);
        word_book.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the favourite-word list through the card's own context.
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavWordActivity.class);
                mContext.startActivity(intent);
            }
        });
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
            }
        });
        ll_listen_en = (LinearLayout) findViewById(R.id.ll_listen_en);
        ll_listen_en.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectCurrWordTemp != null) {
                            // A fresh SpokenPlayer is made per click and wired to the
                            // British-voice listener, which resets the speaker icon when playback
                            // ends or fails.
                            player = new SpokenPlayer(mContext, onEnPlayStateChangedListener);
                            // For the word "apple" this is APP_DATA_PATH + "audio/word/apple.mp3",
                            // the same file name handler case 1 passes to DownAudio.
                            String audioPath = Constant.APP_DATA_PATH + "audio/word/" + selectCurrWordTemp.Word + ".mp3";
                            File audioFile = new File(audioPath);
                            String adbg = SPUtils.getClassDes("adbg", "");
                            if (!TextUtils.isEmpty(adbg)) {
                                speaker.setBackgroundColor(R.drawable.ig_wordgif_detils_bg);
                            }
                            // Source priority: a local file if one exists, else the online British
                            // clip, else the text-to-speech clip.
                            if (audioFile.exists()) {
                                audioPath = audioFile + "";
                            } else {
                                if (!TextUtils.isEmpty(selectCurrWordTemp.audio)) {
                                    audioPath = selectCurrWordTemp.audio;
                                } else {
                                    audioPath = selectCurrWordTemp.ph_tts_mp3;
                                }
                            }
                            player.playUrl(audioPath);
                        }
                    }
                }

        );
        ll_listen_am = (LinearLayout) findViewById(R.id.ll_listen_am);
        ll_listen_am.setOnClickListener(new

                OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectCurrWordTemp != null) {
                            // Shows the playing animation on the American speaker;
                            // onAmPlayStateChangedListener swaps it back to the idle icon on
                            // completion or failure.
                            word_speaker_am.setImageResource(R.drawable.button_play_animation);
                            // Falls back to the text-to-speech clip when no American recording URL
                            // came with the lookup.
                            if (!TextUtils.isEmpty(selectCurrWordTemp.ph_am_mp3)) {
                                player = new SpokenPlayer(mContext, onAmPlayStateChangedListener);
                                player.playUrl(selectCurrWordTemp.ph_am_mp3);
                            } else {
                                player = new SpokenPlayer(mContext, onAmPlayStateChangedListener);
                                player.playUrl(selectCurrWordTemp.ph_tts_mp3);
                            }

                        }
                    }
                }

        );
    }

    /**
     * Sends the dictionary lookup for selectText and converts the reply into a FavoriteWord. It
     * never touches views directly, instead sending message 1 when at least one meaning was built
     * and message 2 otherwise.
     */
    private void getNetworkInterpretation() {
        if (selectText == null || selectText.length() == 0) {
            CustomToast.showToast(mContext, R.string.play_please_take_the_word, 1000);
            return;
        }

        // For example " Apple " is looked up as "apple".
        String word = selectText.trim().toLowerCase();
        WordCardRequest request = new WordCardRequest(word);
        IResponseReceiver rec = new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response,
                                   BaseHttpRequest request, int rspCookie) {
                WordCardResponse rsp = (WordCardResponse) response;
                // With no word detail in the response no message is sent, so the card stays in the
                // cleared state searchWord left it in.
                if (rsp.mwordDetailResponse != null) {
                    wordDetailResponse response1 = rsp.mwordDetailResponse;
                    if (!TextUtils.isEmpty(response1.word_name)) {
                        selectCurrWordTemp = new FavoriteWord();
                        selectCurrWordTemp.Word = response1.word_name;
                        selectCurrWordTemp.symbols = response1.symbols;
                        selectCurrWordTemp.def = "";
                        // Audio and phonetic fields are overwritten on each pass, so the last
                        // symbols entry supplies them, while def gathers meanings from every
                        // entry.
                        for (SymbolsData symbols : response1.symbols) {
                            selectCurrWordTemp.audio = symbols.ph_en_mp3;
                            selectCurrWordTemp.pron = symbols.ph_en;
                            selectCurrWordTemp.ph_am_mp3 = symbols.ph_am_mp3;
                            selectCurrWordTemp.ph_am = symbols.ph_am;
                            selectCurrWordTemp.ph_tts_mp3 = symbols.ph_tts_mp3;
                            if (symbols.parts != null && symbols.parts.size() > 0) {
                                for (PartsData part :
                                        symbols.parts) {
                                    String parts = part.part;
                                    String means = "";
                                    if (part.means != null && part.means.size() > 0) {
                                        for (String mean :
                                                part.means) {
                                            means += mean + ",";
                                        }
                                    }
                                    // Each part adds one line: part "n." with means ["apple",
                                    // "fruit"] adds "n.apple,fruit,\n", keeping the trailing comma
                                    // after the last meaning.
                                    selectCurrWordTemp.def += parts + means + "\n";
                                }
                            }
                        }
                        // An empty def means no part carried any text, which is reported the same
                        // way as an unknown word.
                        if (selectCurrWordTemp.def != null && selectCurrWordTemp.def.length() != 0) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        };

        // No extra request arguments are passed; only the receiver above handles the result.
        ClientSession.Instace().asynGetResponse(request, rec, null, null);
    }

    /**
     * Fills the card from selectCurrWordTemp and makes it visible; it expects that object to have
     * been set by a successful lookup. Handler case 1 calls it.
     */
    public void showWordDefInfo() {
        word_key.setText(selectCurrWordTemp.Word);
        pron.setTypeface(mFace);
        // A missing phonetic leaves the line blank instead of showing an empty bracket pair.
        if (selectCurrWordTemp.pron == null || selectCurrWordTemp.pron.length() == 0) {
            pron.setText(Html.fromHtml("" + ""));
        } else {
            pron.setText(Html.fromHtml("英/[" + selectCurrWordTemp.pron + "]" + ""));
        }
        word_pron_am.setTypeface(mFace);
        if (selectCurrWordTemp.ph_am == null || selectCurrWordTemp.ph_am.length() == 0) {
            word_pron_am.setText(Html.fromHtml(""));
        } else {
            word_pron_am.setText(Html.fromHtml("美/[" + selectCurrWordTemp.ph_am + "]" + ""));
        }
        def.setText(selectCurrWordTemp.def);
        example.setText(Html.fromHtml(selectCurrWordTemp.examples));
        // The scrolling movement method lets long example text scroll inside its fixed view.
        example.setMovementMethod(ScrollingMovementMethod.getInstance());
        example.setText(Html.fromHtml(selectCurrWordTemp.examples));
        // The button first shows the not-favourite state and initCollect then corrects it, so a
        // word from a previous lookup cannot leave a stale filled icon.
        add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_false));
        initCollect();

        add_word.setVisibility(VISIBLE);
        progressBar_translate.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Works out the favourite state by checking the local database first and only asking the
     * server when the word is not stored locally.
     */
    private void initCollect() {
        if (helper == null) {
            helper = new ZDBCet6Helper(mContext);
        }
        // A local hit marks the button as favourite at once with no network call.
        if (helper.selectFavoriteWord(selectCurrWordTemp.Word)) {
            add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_true));
        } else {
            // Asks the server, by the saved phone number and the word, whether it is a favourite;
            // the call runs on the IO scheduler and delivers on the main thread, and errors leave
            // the button in the not-favourite state set by showWordDefInfo.
            ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class).isfavNetwordWord(
                    ConfigManager.Instance(mContext).loadString("phone"),
                    selectCurrWordTemp.Word).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<StatisticsClassInfoResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(StatisticsClassInfoResponse mMyPopadResponse) {
                    // Only result code 200 with a non-zero info value counts as a server
                    // favourite; any other code or info 0 shows the not-favourite icon.
                    if (mMyPopadResponse.getResult_code() == 200) {
                        if (mMyPopadResponse.getInfo() == 0) {
                            add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_false));

                        } else {
                            add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_true));
                            // A word the server reports as a favourite but the database lacks is
                            // saved locally through saveNewWords, which also posts it back to the
                            // server.
                            saveNewWords(selectCurrWordTemp);
                        }
                    } else {
                        add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_false));

                    }
                }
            });
        }
    }

    /**
     * Playback callbacks for the British pronunciation; only failure and completion do anything,
     * both restoring the idle speaker icon.
     */
    private OnPlayStateChangedListener onEnPlayStateChangedListener = new OnPlayStateChangedListener() {

        @Override
        public void setPlayTime(String currentTime, String totalTime) {
        }

        @Override
        public void playSuccess() {
        }

        @Override
        public void playPause() {

        }

        @Override
        public void playFaild() {
            speaker.setImageDrawable(getResources().getDrawable(R.drawable.ques_play3));
        }

        @Override
        public void playCompletion() {
            speaker.setImageDrawable(getResources().getDrawable(R.drawable.ques_play3));

        }

        @Override
        public void playStop() {
        }

        @Override
        public void playResume() {

        }

    };

    /**
     * Decides the toggle by the local database alone: a stored word is removed, otherwise it is
     * saved. The icon changes before the save or delete runs.
     */
    private void collectNewWords(FavoriteWord selectCurrWordTemp) {
        if (helper == null) {
            helper = new ZDBCet6Helper(mContext);
        }
        if (helper.selectFavoriteWord(selectCurrWordTemp.Word)) {
            add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_false));
            deleteNewWords(selectCurrWordTemp);
        } else {
            add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_true));
            saveNewWords(selectCurrWordTemp);
        }
    }

    /**
     * Same as the British listener but for the American speaker icon, undoing the animation set in
     * the American listen click.
     */
    private OnPlayStateChangedListener onAmPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void setPlayTime(String currentTime, String totalTime) {
        }

        @Override
        public void playSuccess() {
        }

        @Override
        public void playPause() {
        }

        @Override
        public void playFaild() {
            word_speaker_am.setImageDrawable(getResources().getDrawable(R.drawable.ques_play3));
        }

        @Override
        public void playCompletion() {
            word_speaker_am.setImageDrawable(getResources().getDrawable(R.drawable.ques_play3));
        }

        @Override
        public void playStop() {
        }

        @Override
        public void playResume() {
        }

    };

    /**
     * Saves the word for the logged-in user in the database, the in-memory favourite lists and on
     * the server; without a login it starts the login flow and saves nothing. Any exception is
     * caught and printed, so the caller sees no failure.
     */
    private void saveNewWords(FavoriteWord selectCurrWordTemp) {
        try {
            if (AccountManager.Instace(mContext).checkUserLogin()) {
                selectCurrWordTemp.userName = AccountManager.Instace(mContext).userName;

                // The creation date is stored as year-month-day text from the device clock.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                selectCurrWordTemp.CreateDate = sdf.format(new Date());
                helper = new ZDBCet6Helper(mContext);

                // The cached list is loaded from the database for this user before the first
                // append, so it ends up holding both earlier favourites and the new word.
                if (DataManager.Instance().favWordList == null) {
                    ArrayList<FavoriteWord> favorites = helper.getFavoriteWords(selectCurrWordTemp.userName);
                    DataManager.Instance().favWordList = favorites;
                }
                // The cached lists and the success toast change only when the database insert
                // succeeds.
                boolean result = helper.saveFavoriteWord(selectCurrWordTemp);
                if (result) {
                    DataManager.Instance().favWordList.add(
                            selectCurrWordTemp);
                    WordFavInfo wordFavInfo = new WordFavInfo();
                    wordFavInfo.word = selectCurrWordTemp.Word;
                    wordFavInfo.audio = selectCurrWordTemp.audio;
                    wordFavInfo.def = selectCurrWordTemp.def;
                    wordFavInfo.pron = selectCurrWordTemp.pron;
                    wordFavInfo.symbols = selectCurrWordTemp.symbols;
                    wordFavInfo.pron = selectCurrWordTemp.pron;
                    wordFavInfo.ph_am_mp3 = selectCurrWordTemp.ph_am_mp3;
                    wordFavInfo.ph_am = selectCurrWordTemp.ph_am;
                    wordFavInfo.ph_tts_mp3 = selectCurrWordTemp.ph_tts_mp3;
                    DataManager.Instance().favWordInfoList.add(wordFavInfo);
                    add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_true));
                    CustomToast.showToast(mContext,
                            R.string.play_ins_new_word_success, 1000);
                }
                add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_true));

                // The server update runs whether or not the local insert succeeded.
                addNetwordWord(selectCurrWordTemp.Word);
            } else {
                // Login uses this card's context.
                AccountManager.Instace(mContext).Login(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the word from the database, both DataManager caches and the server when logged in,
     * or starts login otherwise. Either way the card hides two seconds later.
     */
    private void deleteNewWords(FavoriteWord selectCurrWordTemp) {
        try {
            if (AccountManager.Instace(mContext).checkUserLogin()) {
                if (helper == null) {
                    helper = new ZDBCet6Helper(mContext);
                }
                boolean result = helper.deleteFavoriteWord(selectCurrWordTemp.Word);
                // The cache is loaded by the word's userName field, which saveNewWords sets only
                // for words saved through this card.
                if (DataManager.Instance().favWordList == null) {
                    ArrayList<FavoriteWord> favorites = helper.getFavoriteWords(selectCurrWordTemp.userName);
                    DataManager.Instance().favWordList = favorites;
                }
                if (result) {
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    helper.deleteFavoriteWord(selectCurrWordTemp.Word);
                }
                add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_false));
                deleteNetwordWord(selectCurrWordTemp.Word);
                if (DataManager.Instance().favWordList != null) {
                    // After a removal the next element shifts into index i, so i-- makes the loop
                    // re-check that index: removing "b" from [a, b, b, c] deletes both copies and
                    // leaves [a, c].
                    for (int i = 0; i < DataManager.Instance().favWordList.size(); i++) {
                        FavoriteWord saveWord = DataManager.Instance().favWordList.get(i);
                        if (saveWord.Word.equals(selectCurrWordTemp.Word)) {
                            DataManager.Instance().favWordList.remove(saveWord);
                            i--;
                        }
                    }
                }
                if (DataManager.Instance().favWordInfoList != null) {
                    for (int i = 0; i < DataManager.Instance().favWordInfoList.size(); i++) {
                        WordFavInfo wordFavInfo = DataManager.Instance().favWordInfoList.get(i);
                        if (wordFavInfo.word.equals(selectCurrWordTemp.Word)) {
                            DataManager.Instance().favWordInfoList.remove(wordFavInfo);
                            i--;
                        }
                    }

                }

            } else {
                AccountManager.Instace(mContext).Login(mContext);
            }

            // Created inside a click handler, this Handler posts to the UI thread, so the delayed
            // hide runs there.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setVisibility(GONE);
                }
            }, 2000);//2秒后执行Runnable中的run方法
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches on the lookup outcome: 1 means a definition was parsed, 2 means none was found.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showWordDefInfo();
                    // After the card is shown, the British clip is downloaded under the name word
                    // + ".mp3", the file name the English listen click looks for before going
                    // online.
                    downAudio = new DownAudio(mContext, selectCurrWordTemp.audio, selectCurrWordTemp.Word + ".mp3");
                    downAudio.startDownLoadAudio();
                    break;
                case 2:
                    CustomToast.showToast(mContext,
                            R.string.play_no_word_interpretation, 1000);
                    setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Public entry point that starts a lookup. It records the word and its source context for
     * later favourite uploads, clears the previous word's pronunciation, definition and examples,
     * then requests the new definition.
     */
    public void searchWord(String word, String sentence, String compnum, String compname, String testpart, String testnumber) {

        this.selectText = word;
        this.selectSentence = sentence;
        this.Compnum = compnum;
        this.Compname = compname;
        this.Testpart = testpart;
        this.Testnumber = testnumber;
        word_key.setText(word);
        pron.setText("");
        def.setText("");
        example.setText("");
        // The favourite button stays hidden until a lookup succeeds, so it cannot toggle a word
        // that has not been loaded.
        add_word.setVisibility(GONE);
        getNetworkInterpretation();
    }

    /**
     * Sends two fire-and-forget updates to the server: the favourite word itself, identified by
     * saved phone and token, and the word with the sentence and test context stored by searchWord.
     * Both receivers ignore the reply.
     */
    private void addNetwordWord(final String selectCurrWordTemp) {
        final String token = ConfigManager.Instance(mContext).loadString("token");
        final String phone = ConfigManager.Instance(mContext).loadString("phone");
        WordUpdateRequest request = new WordUpdateRequest(phone, token, selectCurrWordTemp);
        IResponseReceiver rec = new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
            }
        };
        ClientSession.Instace().asynGetResponse(request, rec, null, null);
        // The context fields used here are the ones from the most recent searchWord call.
        WordInsentenceUpdateRequest requestinsentence = new WordInsentenceUpdateRequest(token, selectCurrWordTemp, selectSentence, Translation, Compnum, Compname, Testpart, Testnumber);
        IResponseReceiver recinsentence = new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
            }
        };

        ClientSession.Instace().asynGetResponse(requestinsentence, recinsentence, null, null);
    }

    private void deleteNetwordWord(String selectCurrWordTemp) {
        // Tells the server to delete the favourite, identified by saved phone and the word, using
        // the IO and main-thread schedulers; the result code is read but not acted on and errors
        // are ignored.
        ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class).deleteNetwordWord(
                ConfigManager.Instance(mContext).loadString("phone"),
                selectCurrWordTemp,
                "Delete",
                "listenning",
                "cet6_" + DataManager.Instance().channel + "_9.475.0608",
                "Android"
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PageGotoResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PageGotoResponse mMyPopadResponse) {
                mMyPopadResponse.getResult_code();
            }
        });
    }

    /**
     * Handles a tap on the recommended-course banner using the saved click target. A target
     * containing "classid" opens the course detail page, but only when class info is already
     * cached. Any other target longer than five characters opens a page showing that URL and
     * title.
     */
    private void toClassDetils() {
        String show = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitleTag = ConfigManager.Instance(mContext).loadString("adTitle");
        if (show.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(mContext,
                        CourseDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is set, and source-page tracking data is passed along
                // with the cached class info.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.from_page_code = DataManager.Instance().PageAdapter + "";
                userCountInfo.from_page_name = DataManager.Instance().PageAdapterName + "";
                userCountInfo.from_position_code = "ImageView_" + 0;
                userCountInfo.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
                intent.putExtra(UserCountInfo.TYPE_USER,
                        userCountInfo);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");
                mContext.startActivity(intent);
            }
        } else {
            // Targets of five characters or fewer are ignored, so a blank or very short preference
            // opens nothing.
            if (show.length() > 5) {
                Intent intent = new Intent(mContext, AllAppActivity.class);
                intent.putExtra("url", show);
                intent.putExtra("title", adTitleTag);
                if (!show.equals("")) {
                    mContext.startActivity(intent);
                }
            }

        }
    }
}
