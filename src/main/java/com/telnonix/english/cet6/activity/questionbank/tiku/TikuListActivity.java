/*
 * Shows a question-bank category screen: it reads a title and three ids from the launching intent,
 * wires the title-bar buttons and three shortcut rows, and starts a three-slide auto-playing
 * banner. It then requests category data with weid, pid and gpid on an IO thread and, back on the
 * main thread, hands the returned TypeInfo list to the list adapter. The title extra is both the
 * title-bar text and the key that decides whether that list is filtered. The banner is built
 * before the request starts and does not depend on its result.
 */
package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.other.TikuInfoAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.TypeInfo;
import com.telnonix.english.cet6.entity.TypeResponse;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.GlideImageLoader;
import com.telnonix.english.cet6.widget.MyListView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TikuListActivity extends BasisActivity {

    private Context mContext;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button tv_title_name;
    /**
     * Backs the list view; getTypeData's onNext gives it the category rows to display.
     */
    private TikuInfoAdapter testAdapterA;
    private MyListView listView;
    public String title;
    /**
     * weid, pid and gpid come straight from intent extras and are passed unchanged as the three
     * arguments of gettype.
     */
    public String weid;
    public String pid;
    public String gpid;
    /**
     * Rows handed to the adapter. On each successful response it is either cleared and refilled by
     * filtering, or replaced by the response's own list.
     */
    private ArrayList<TypeInfo> mTypeInfoAry = new ArrayList<TypeInfo>();
    private LinearLayout banner_ll;
    List<com.telnonix.english.cet6.entity.Banner> imagesList = new ArrayList<>();

    LinearLayout ll_my_fav;
    LinearLayout ll_my_wrong;
    LinearLayout ll_my_exercise;
    /**
     * Copied once from DataManager in onCreate and forwarded with each shortcut launch, so later
     * changes in DataManager are not seen by this screen.
     */
    public String vipid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiku_list);
        // Lets the hardware volume keys control the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mContext = this;

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        weid = intent.getStringExtra("weid");
        pid = intent.getStringExtra("pid");
        gpid = intent.getStringExtra("gpid");
        vipid = DataManager.Instance().vipid;
        testAdapterA = new TikuInfoAdapter(TikuListActivity.this);
        listView = (MyListView) findViewById(R.id.tiku_list);
        listView.setAdapter(testAdapterA);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);

        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText(title);

        btn_title_left.setOnClickListener(leftOnClickListener);

        btn_title_right.setBackgroundResource(R.drawable.share);

        banner_ll = findViewById(R.id.banner_ll);

        ll_my_fav = findViewById(R.id.ll_my_fav);
        ll_my_wrong = findViewById(R.id.ll_my_wrong);
        ll_my_exercise = findViewById(R.id.ll_my_exercise);

        // The right button opens the same page dialog as the "vip" banner slide; a ParseException
        // from it is only printed.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    DialogThridUtils.showAppPageWindowDialog(TikuListActivity.this, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        // All three shortcut rows start TikuOptDetailBase the same way and differ only in the type
        // extra, each passing vipid along.
        ll_my_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TikuListActivity.this, TikuOptDetailBase.class);
                intent.putExtra("type", "1"); //   type 1/我的收藏 2/我的错题  3/练习记录
                intent.putExtra("vipid", vipid);
                startActivity(intent);
            }
        });

        ll_my_wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TikuListActivity.this, TikuOptDetailBase.class);
                intent.putExtra("type", "2"); //   type 1/我的收藏 2/我的错题  3/练习记录
                intent.putExtra("vipid", vipid);
                startActivity(intent);

            }
        });

        ll_my_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TikuListActivity.this, TikuOptDetailBase.class);
                intent.putExtra("type", "3"); //   type 1/我的收藏 2/我的错题  3/练习记录
                intent.putExtra("vipid", vipid);
                startActivity(intent);

            }
        });


        initBanner();

        getTypeData();
    }

    /**
     * The left title-bar button simply closes this screen.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TikuListActivity.this.finish();
        }
    };

    Banner firstbanner;

    /**
     * Builds three fixed slides with no indicator, a depth-page transition and auto play, then
     * attaches a click handler that branches on each slide's type tag.
     */
    private void initBanner() {
        firstbanner = (Banner) findViewById(R.id.firstbanner);
        //设置banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播，默认为true
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);

        // This local list hides the field of the same name, and the click listener reads this
        // local one. Slides go into it in the same order as imageUrlList, so one position indexes
        // both: 0 is "qun", 1 is "feedback", 2 is "vip".
        List<com.telnonix.english.cet6.entity.Banner> imagesList = new ArrayList<>();
        List<String> imageUrlList = new ArrayList<>();

        com.telnonix.english.cet6.entity.Banner banner4 = new com.telnonix.english.cet6.entity.Banner();
        banner4.name = "";
        banner4.imgUrl = "https://media.example/image/default/D8DDA09C0FE14F90AB2A278CC403EACB-6-2.png";
        banner4.url = "";
        // Only type is read back, by the click listener; name and url stay empty and are not used
        // here.
        banner4.type = "qun";
        imagesList.add(banner4);
        imageUrlList.add(banner4.imgUrl);

        com.telnonix.english.cet6.entity.Banner banner5 = new com.telnonix.english.cet6.entity.Banner();
        banner5.name = "";
        banner5.imgUrl = "https://media.example/image/default/B721E08FF6874F20AB35C93EF9E085BD-6-2.png";
        banner5.url = "";
        banner5.type = "feedback";
        imagesList.add(banner5);
        imageUrlList.add(banner5.imgUrl);

        com.telnonix.english.cet6.entity.Banner banner6 = new com.telnonix.english.cet6.entity.Banner();
        banner6.name = "";
        banner6.imgUrl = "https://media.example/image/default/5A45D84214BA411FB0E30C1D22D7324C-6-2.png";
        banner6.url = "";
        banner6.type = "vip";
        imagesList.add(banner6);
        imageUrlList.add(banner6.imgUrl);

        firstbanner.setImages(imageUrlList);

        firstbanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // Picks the action by the clicked slide's type tag; a tag matching none of the
                // three branches does nothing.
                if (imagesList.get(position).type.equals("qun")) {

                    // Each branch first logs a stats event with a fixed set of page and position
                    // codes before acting.
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "joinQQGroup";
                    userCountInfo.page_name = "加入QQ群";
                    userCountInfo.from_page_code = "UserCenterFragment";
                    userCountInfo.from_page_name = "个人";
                    userCountInfo.from_position_code = "Button_4";
                    userCountInfo.from_position_name = "加入QQ群";
                    // Prepending "" turns a missing channel value into the text "null" rather than
                    // a null field.
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "action";           //页面访问量, 如果取值为action, 则ext1字段不能为空
                    userCountInfo.ext1 = "加入QQ群";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);

                    // The group id is read from the "qun" config key and handed to
                    // AccountManager's join-group call.
                    String qq = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qq);

                } else if (imagesList.get(position).type.equals("feedback")) {

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "ImagViewDialog";
                    userCountInfo.page_name = "马上评论";
                    userCountInfo.from_page_code = "QuestionBankFragment";
                    userCountInfo.from_page_name = "题库";
                    userCountInfo.from_position_code = "ImagView_0";
                    userCountInfo.from_position_name = "马上评论";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "action";           //页面访问量, 如果取值为action, 则ext1字段不能为空
                    userCountInfo.ext1 = "马上评论";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);

                    // Opens the feedback dialog with mContext, which refers to this activity.
                    DialogThridUtils.showBannerIgFeedBackWindowDialog(mContext, true, true);

                } else if (imagesList.get(position).type.equals("vip")) {

                    // The "vip" slide reuses the share dialog path instead of logging a stats
                    // event.
                    ShareButtonProcess();
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        firstbanner.start();
    }

    /**
     * Shows the same dialog as the right title button, but through mContext; a ParseException is
     * printed and otherwise ignored.
     */
    public void ShareButtonProcess() {

        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only calls the superclass; the list is loaded once in onCreate and is not refreshed on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Builds the reviews service for a fixed base address and calls gettype with weid, pid and
     * gpid. The call runs on the IO scheduler, and its results come back on the main thread so the
     * adapter can be updated safely from onNext.
     */
    private void getTypeData() {

        ServiceFactory.createService("http://www.service.example/", ReviewsService.class)
                .gettype(weid, pid, gpid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TypeResponse>() {
                    // Completion and errors have empty handlers, so a failed request leaves the
                    // list as it was, which is empty on the first load.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TypeResponse Response) {
                        // Only result code 200 changes the rows; any other code leaves
                        // mTypeInfoAry and the adapter untouched.
                        if (200 == Response.getResult_code()) {
                            // Clearing runs before either branch; in the else branch the cleared
                            // list is then replaced by the response list anyway.
                            mTypeInfoAry.clear();
                            // For these three titles, only entries whose name contains the title
                            // are kept. For example, with title "历年真题", an entry named "2019历年真题"
                            // is kept and one named "章节练习一" is dropped. Any other title shows
                            // every entry.
                            if (title.equals("章节练习")
                                    || title.equals("历年真题")
                                    || title.equals("考前押题")) {
                                for (int i = 0; i < Response.getInfo().size(); i++) {
                                    if (Response.getInfo().get(i).name.contains(title))
                                        mTypeInfoAry.add(Response.getInfo().get(i));
                                }
                            } else
                                mTypeInfoAry = Response.getInfo();

                            // An empty result is not pushed to the adapter, so the adapter keeps
                            // its earlier rows even though mTypeInfoAry is now empty.
                            if (mTypeInfoAry.size() > 0) {
                                testAdapterA.setBanners(mTypeInfoAry);
                                testAdapterA.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


}
