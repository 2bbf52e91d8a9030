/*
 * Builds a question-bank home screen for one exam type, held in the type field as "kaoyan". It
 * inflates the layout, wires entry tiles that log a UserCountInfo event and then open an activity
 * or a WeChat mini program, and fills two image carousels and two lists. onCreateView starts six
 * background requests. Their callbacks run on the main thread and either update an adapter
 * directly or store results in the DataManager singleton. Some then post a numbered message to
 * handler, which fills the first carousel (0), groups courses by category (1), or copies server
 * settings into ConfigManager and SPUtils (2). Translation and writing data are only stored in
 * DataManager and are not shown by this screen.
 */
package com.telnonix.english.cet6.activity.fragment.tiku;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.kaoyan.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.SubClassPageActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.RecoExcellentCourseAdapter;
import com.telnonix.english.cet6.adapter.other.TikuInfoAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet6.bean.MainBitmapResponse;
import com.telnonix.english.cet6.bean.SystemMainResponse;
import com.telnonix.english.cet6.bean.WriteDataResponse;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.MyRecoClass;
import com.telnonix.english.cet6.entity.TypeInfo;
import com.telnonix.english.cet6.entity.TypeResponse;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.TranslateRequest;
import com.telnonix.english.cet6.protocol.TranslateResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.GlideImageLoader;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MyListView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen fragment whose views, adapters and carousels are created in onCreateView and filled later
 * by asynchronous responses routed through handler.
 */
public class KaoyanTikuFragment extends BaseFragment {

    /**
     * Carousel filled from the server when message 0 arrives; firstbanner2 holds three fixed
     * slides set up in initBanner2.
     */
    Banner firstbanner;
    Banner firstbanner2;
    private Unbinder unbinder;
    private MyListView listViewB;
    private MyListView listViewC;
    /**
     * Image URLs in the same order as BitmapBanner, so slide i shows images.get(i) and its click
     * reads BitmapBanner.get(i); getBanner rebuilds both from one response.
     */
    List<String> images = new ArrayList<>();
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();

    /**
     * Adapter for the tiku_list list, filled by getTypeData and given pid as its vipid.
     */
    private TikuInfoAdapter testAdapterB;

    /**
     * Adapter for the class_list list, filled with grouped courses when message 1 arrives.
     */
    private RecoExcellentCourseAdapter testRecoAdapterA;

    private MyListView listView;
    /**
     * These three values are the arguments of the type request; pid is also given to testAdapterB
     * and written to DataManager.vipid before any of the three class tiles opens
     * SubClassPageActivity.
     */
    public String weid = "2";
    public String pid = "-1";
    public String gpid = "0";

    private ArrayList<MyRecoClass> myRecoClassList = new ArrayList<>();

    LinearLayout ll_onebyone;
    LinearLayout ll_mokao;
    LinearLayout ll_zhenti;
    LinearLayout ll_cigen;
    LinearLayout ll_wordfigght;
    LinearLayout ll_class_list;
    LinearLayout ll_ziliao;
    LinearLayout ll_vipban;
    LinearLayout ll_feiyueban;

    /**
     * Used as a substring filter on each course's type in message 1, and to choose the
     * mini-program article path in the ll_ziliao click.
     */
    public String type = "kaoyan";
    /**
     * Latest type list from getTypeData; the same list object is handed to testAdapterB.
     */
    private ArrayList<TypeInfo> mTypeInfoAry = new ArrayList<>();
    ArrayList<MyClass> myClasses = new ArrayList<>();
    /**
     * Click data for firstbanner2, filled in the same order as its images, so positions 0, 1 and 2
     * map to the types "qun", "feedback" and "vip".
     */
    List<com.telnonix.english.cet6.entity.Banner> imagesList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_kaoyan_tiku, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        initBanner(view);
        getBanner();
        // The adapter is created before the type request starts further down, because that
        // request's callback writes into it.
        testAdapterB = new TikuInfoAdapter(getActivity());

        listViewB = view.findViewById(R.id.tiku_list);

        listViewB.setAdapter(testAdapterB);

        testRecoAdapterA = new RecoExcellentCourseAdapter(getActivity());
        listViewC = view.findViewById(R.id.class_list);
        listViewC.setAdapter(testRecoAdapterA);


        ll_mokao = view.findViewById(R.id.ll_mokao);
        ll_zhenti = view.findViewById(R.id.ll_zhenti);
        ll_cigen = view.findViewById(R.id.ll_cigen);
        ll_class_list = view.findViewById(R.id.ll_class_list);
        ll_wordfigght = view.findViewById(R.id.ll_wordfigght);
        ll_ziliao = view.findViewById(R.id.ll_ziliao);
        ll_vipban = view.findViewById(R.id.ll_vipban);
        ll_onebyone = view.findViewById(R.id.ll_onebyone);
        ll_feiyueban = view.findViewById(R.id.ll_feiyueban);
        ll_mokao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each logged tile follows the same pattern: describe the target page and the
                // source position, then send the record through setPageStatslog before navigating.
                // The "" + prefix on vendor turns a null channel into the text "null" rather than
                // a null field.
                UserCountInfo uci = new UserCountInfo();
                uci.page_code = "QuestionBankTypeActivity";
                uci.page_name = "150篇";
                uci.from_page_code = "QuestionBankFragment";
                uci.from_page_name = "题库";
                uci.from_position_code = "Button_1" +
                        "_" + 0;
                uci.from_position_name = "150篇";
                uci.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                uci.content_type = "action";
                uci.ext1 = "150篇";

                ApplicationUIUtils.setPageStatslog(uci);

                // The title fields are written to the shared singleton before the launch, so they
                // hold this tile's values when the next screen starts.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "阅读";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "listen");
                getActivity().startActivity(intent);
            }
        });

        ll_zhenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the other tiles, this one logs no event and passes only the "yeartype"
                // extra.
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2024");
                getActivity().startActivity(intent);
            }
        });

        ll_cigen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo uci = new UserCountInfo();
                uci.page_code = "QuestionBankTypeActivity";
                uci.page_name = "单词";
                uci.from_page_code = "QuestionBankFragment";
                uci.from_page_name = "题库";
                uci.from_position_code = "Button_1" +
                        "_" + 4;
                uci.from_position_name = "单词";
                uci.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                uci.content_type = "action";
                uci.ext1 = "单词";

                ApplicationUIUtils.setPageStatslog(uci);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "单词";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "word");
                getActivity().startActivity(intent);
            }
        });

        ll_wordfigght.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates an IWXAPI for this context and sends a WXLaunchMiniProgram request that
                // opens the release build of the mini program at the given page path.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                String telephone = ConfigManager.Instance(context).loadString("phone");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "diy/diy/index?id=1938"; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });
        ll_ziliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // The page path depends on the exam type. With the default "kaoyan" the first path
                // is used, "ncre" selects the second, and any other value falls through to the
                // third.
                if (type.equals("kaoyan")) {
                    req.path = "article/article/articleDetail?id=1225"; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                } else if (type.equals("ncre")) {
                    req.path = "article/article/articleDetail?id=1226"; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                } else {
                    req.path = "article/article/articleDetail?id=1126"; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                }
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });

        ll_vipban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three class tiles differ only in the "index" extra (1 here, 2 and 0 below).
                // Each one copies pid, "-1" by default, into DataManager.vipid before starting the
                // activity.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubClassPageActivity.class);
                intent.putExtra("index", 1);
                intent.putExtra("type", "kaoyan");
                DataManager.Instance().vipid = pid;
                startActivity(intent);

            }
        });
        ll_onebyone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), SubClassPageActivity.class);
                intent.putExtra("index", 2);
                intent.putExtra("type", "kaoyan");
                DataManager.Instance().vipid = pid;
                startActivity(intent);
            }
        });
        ll_feiyueban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), SubClassPageActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("type", "kaoyan");
                DataManager.Instance().vipid = pid;
                startActivity(intent);
            }
        });

        // These requests run concurrently and may finish in any order. Each handler case reads
        // only the data stored by its own request, so no ordering between them is needed.
        getAllClassData();
        getTypeData();
        getSystemInfo();


        initBanner2(view);

        // The type response is delivered through the main-thread looper, so it cannot arrive until
        // onCreateView returns. The adapter therefore already has its vipid before any data
        // reaches it.
        testAdapterB.setVipid(pid);

        GetTranslateData();

        GetWriteData();
        return view;
    }

    /**
     * Sets up the fixed carousel: no indicator, Glide image loading, depth-page transition, and
     * autoplay that advances every 10000 ms. The slides are built locally, so unlike firstbanner
     * it starts at once.
     */
    private void initBanner2(View view) {


        firstbanner2 = (Banner) view.findViewById(R.id.firstbanner2);

        firstbanner2.setBannerStyle(BannerConfig.NOT_INDICATOR);
        firstbanner2.setImageLoader(new GlideImageLoader());
        firstbanner2.setBannerAnimation(Transformer.DepthPage);
        firstbanner2.isAutoPlay(true);
        firstbanner2.setDelayTime(10000);

        List<String> images2 = new ArrayList<>();

        com.telnonix.english.cet6.entity.Banner banner4 = new com.telnonix.english.cet6.entity.Banner();
        banner4.name = "";
        banner4.imgUrl = "https://video.examplesite.example/image/default/D8DDA09C0FE14F90AB2A278CC403EACB-6-2.png";
        banner4.url = "";
        banner4.type = "qun";
        imagesList.add(banner4);
        // images2 and imagesList are appended in step, so each position indexes matching image and
        // click data.
        images2.add(banner4.imgUrl);

        com.telnonix.english.cet6.entity.Banner banner5 = new com.telnonix.english.cet6.entity.Banner();
        banner5.name = "";
        banner5.imgUrl = "https://video.examplesite.example/image/default/B721E08FF6874F20AB35C93EF9E085BD-6-2.png";
        banner5.url = "";
        banner5.type = "feedback";
        imagesList.add(banner5);
        images2.add(banner5.imgUrl);

        com.telnonix.english.cet6.entity.Banner banner6 = new com.telnonix.english.cet6.entity.Banner();
        banner6.name = "";
        banner6.imgUrl = "https://video.examplesite.example/image/default/5A45D84214BA411FB0E30C1D22D7324C-6-2.png";
        banner6.url = "";
        banner6.type = "vip";
        imagesList.add(banner6);
        images2.add(banner6.imgUrl);

        firstbanner2.setImages(images2);
        // Dispatches on the type of the tapped slide. A type other than the three listed does
        // nothing.
        firstbanner2.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                if (imagesList.get(position).type.equals("qun")) {
                    UserCountInfo uci = new UserCountInfo();
                    uci.page_code = "joinQQGroup";
                    uci.page_name = "加入QQ群";
                    uci.from_page_code = "UserCenterFragment";
                    uci.from_page_name = "个人";
                    uci.from_position_code = "Button" +
                            "_" + 4;
                    uci.from_position_name = "加入QQ群";
                    uci.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                    uci.content_type = "action";
                    uci.ext1 = "加入QQ群";

                    ApplicationUIUtils.setPageStatslog(uci);

                    // The group key is read from ConfigManager, where message 2 stores it. If
                    // system info has not arrived yet, whatever value was saved earlier is used.
                    String qun = ConfigManager.Instance(getActivity()).loadString("qun");

                    AccountManager.Instace(getActivity()).joinQQGroup(qun);
                } else if (imagesList.get(position).type.equals("feedback")) {

                    UserCountInfo uci = new UserCountInfo();
                    uci.page_code = "ImagViewDialog";
                    uci.page_name = "马上评论";
                    uci.from_page_code = "QuestionBankFragment";
                    uci.from_page_name = "题库";
                    uci.from_position_code = "ImagView" +
                            "_" + 0;
                    uci.from_position_name = "马上评论";
                    uci.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                    uci.content_type = "action";
                    uci.ext1 = "马上评论";

                    ApplicationUIUtils.setPageStatslog(uci);

                    DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
                } else if (imagesList.get(position).type.equals("vip")) {
                    // The "vip" slide opens the app page dialog through ShareButtonProcess.
                    ShareButtonProcess();
                }


            }
        });

        firstbanner2.start();

    }


    /**
     * Opens the app page dialog. showAppPageWindowDialog declares ParseException, so it is caught
     * and printed here and the click handler continues normally.
     */
    public void ShareButtonProcess() {

        try {
            DialogThridUtils.showAppPageWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view hierarchy is gone.
        unbinder.unbind();
    }

    /**
     * Configures firstbanner only. Its images and click listener are set, and start() is called,
     * when message 0 arrives, and its slides advance every 6000 ms.
     */
    private void initBanner(View view) {


        firstbanner = (Banner) view.findViewById(R.id.firstbanner);

        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        firstbanner.setImageLoader(new GlideImageLoader());
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        firstbanner.isAutoPlay(true);
        firstbanner.setDelayTime(6000);
    }

    // 0: banner images loaded, 1: class list loaded, 2: system info loaded
    Handler handler = new Handler() {
        // The Handler was created with the fragment on the main thread, so these cases run there
        // and can touch views directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Images are set before the listener and start(), so the carousel begins with
                    // the full list from the latest getBanner response.
                    firstbanner.setImages(images);
                    firstbanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // page_code and page_name are filled only on the AllAppActivity and
                            // "class" paths below. Other clicks are logged with just the source
                            // fields.
                            UserCountInfo uci = new UserCountInfo();
                            uci.from_position_code = "Banner" +
                                    "_" + position;
                            uci.from_position_name = "" + BitmapBanner.get(position).getTitle();
                            uci.from_page_code = "QuestionBankFragment";
                            uci.from_page_name = "题库";
                            uci.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                            uci.content_type = "action";

                            // A "url" banner has three outcomes. If the URL contains
                            // "com.telnonix.", the text after it becomes a store package id.
                            // Otherwise, if it contains "examplesite", it opens in AllAppActivity.
                            // Anything else goes to the system VIEW handler.
                            if (BitmapBanner.get(position).getType().equals("url")) {
                                if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                    String[] parts = BitmapBanner.get(position).getUrl().split("com.telnonix.");

                                    if (parts.length > 0) {
                                        String appID = "com.telnonix." + parts[1];
                                        String urls = "market://details?id=" + appID;

                                        UIUtils.openAppstore(getActivity(), urls);
                                    } else {

                                        if (BitmapBanner.get(position).getUrl().contains("examplesite")) {
                                            uci.page_code = "AllAppActivity";
                                            uci.page_name = "Html页面";

                                            Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                            intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                            getActivity().startActivity(intent);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    if (BitmapBanner.get(position).getUrl().contains("examplesite")) {
                                        uci.page_code = "AllAppActivity";
                                        uci.page_name = "Html页面";

                                        Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                        intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                        getActivity().startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }
                            }
                            // The type is tested separately from the "url" case, so a banner with
                            // any other type only gets its click logged.
                            if (BitmapBanner.get(position).getType().equals("class")) {
                                uci.page_code = "CourseDetailActivity";
                                uci.page_name = "课程详情";

                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                getActivity().startActivity(intent);
                            }
                            // The event is sent after any navigation, and it is sent for every
                            // click, including types that matched neither branch.
                            ApplicationUIUtils.setPageStatslog(uci);
                        }
                    });

                    firstbanner.start();
                    break;
                case 1:
                    myRecoClassList.clear();
                    // There are eleven fixed category names, and their order here is the order of
                    // the groups shown in the list.
                    String[] courseAry = "公开课,押题班,冲刺班,全程班,飞跃班,VIP班,三科联报,一对一,真题班,单科会员,专项班".split(",");

                    // For each category, a course is added when its type contains this fragment's
                    // type and its class_type contains the category name. Both checks use
                    // substring matching, so a course whose class_type is "VIP班,一对一" lands in both
                    // the VIP班 and 一对一 groups. Categories with no courses are left out.
                    for (int i = 0; i < courseAry.length; i++) {
                        MyRecoClass mrc = new MyRecoClass();
                        mrc.cata = courseAry[i];
                        for (int k = 0; k < DataManager.Instance().myAllClassList.size(); k++) {
                            if (DataManager.Instance().myAllClassList.get(k).type.contains(type)) {
                                if (DataManager.Instance().myAllClassList.get(k).class_type.contains(courseAry[i])) {
                                    if (courseAry[i].contains("全程班") || courseAry[i].contains("飞跃班")) {
                                        // Courses in the 全程班 or 飞跃班 groups are also appended to
                                        // the shared myRecoAdClassList.
                                        DataManager.Instance().myRecoAdClassList.add(DataManager.Instance().myAllClassList.get(k));
                                    }
                                    mrc.recoClasses.add(DataManager.Instance().myAllClassList.get(k));
                                }
                            }
                        }
                        if (mrc.recoClasses.size() > 0) {
                            myRecoClassList.add(mrc);
                        }
                    }

                    // myRecoClassList was cleared at the top of this case, so this rebuilds the
                    // list rather than adding to it.
                    testRecoAdapterA.setBanners(myRecoClassList);
                    testRecoAdapterA.notifyDataSetChanged();
                    break;
                case 2:
                    // Only the first entry of listSystemInfo is used. The audio URL is saved only
                    // when it contains "http"; otherwise the stored value is kept.
                    if ((DataManager.Instance().listSystemInfo.get(0).DownloadUrl).contains("http")) {
                        ConfigManager.Instance(getActivity()).putString("audiourl", DataManager.Instance().listSystemInfo.get(0).DownloadUrl);
                    }

                    String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                    // A null group key leaves the previously stored value in place.
                    if (qun != null) {
                        ConfigManager.Instance(getActivity()).putString("qun", qun);
                    }

                    String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                    if (vipqun != null) {
                        // Keeps the text before the first "MKS" marker, trimmed. For example,
                        // "12345 MKS note" splits into two parts and "12345" is saved. A value
                        // without the marker yields one part and saves nothing.
                        String[] vipqunSplit = vipqun.split("MKS");

                        if (vipqunSplit.length > 1) {
                            ConfigManager.Instance(getActivity()).putString("vipqun", vipqunSplit[0].trim());
                        }
                    }
                    // From here on, every value is stored without a check, so a null from the
                    // server overwrites the saved setting.
                    String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                    ConfigManager.Instance(getActivity()).putString("classurl", classurl);
                    String booksurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                    ConfigManager.Instance(getActivity()).putString("booksurl", booksurl);
                    String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                    ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);
                    String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                    ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
                    String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                    ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);



                    String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                    ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);



                    SPUtils.setBuluoUrl("buluo",
                            DataManager.Instance().listSystemInfo.get(0).buluo);

                    SPUtils.setQunDes("qundes",
                            DataManager.Instance().listSystemInfo.get(0).qundes);
                    SPUtils.setQunPaw("qunpaw",
                            DataManager.Instance().listSystemInfo.get(0).qunpsw);


                    // The share content is saved twice, once in ConfigManager under "sharecontent"
                    // and once through SPUtils as the comment.
                    SPUtils.setComment("comment",
                            DataManager.Instance().listSystemInfo.get(0).sharecontent);

                    // Concatenating with "" stores a null value as the text "null".
                    SPUtils.setPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");

                    SPUtils.setPrefString("classcata", DataManager.Instance().listSystemInfo.get(0).classcata + "");

                    String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                    ConfigManager.Instance(getActivity()).putString("wechat", wechat);

                    String wechatimg =  DataManager.Instance().listSystemInfo.get(0).wechatimg;
                    ConfigManager.Instance(getActivity()).putString("wechatimg",  wechatimg);


                    String is_miReview =  DataManager.Instance().listSystemInfo.get(0).is_miReview;
                    ConfigManager.Instance(getActivity()).putString("is_miReview",is_miReview);

                    break;
            }
        }
    };

    /**
     * Runs the banner request on the io scheduler and handles the result on the main thread. Only
     * a 200 response with a non-empty list replaces BitmapBanner and rebuilds images in the same
     * order, then posts message 0. Errors are ignored, so the carousel stays empty.
     */
    private void getBanner() {
        Observable<MainBitmapResponse> fBanner = ServiceFactory.createService("https://www.examplesite.example/", ReviewsService.class).getanner("cet6", "android");
        fBanner.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MainBitmapResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                }
            }

            @Override
            public void onNext(MainBitmapResponse Response) {
                if (Response.getResult_code() == 200) {
                    if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {

                        BitmapBanner = Response.getInfo();

                        images.clear();
                        for (MainBitmapInfoResponse MBIR : Response.getInfo()) {
                            images.add(MBIR.getImg());
                        }

                        handler.sendEmptyMessage(0);
                    }

                }
            }
        });
    }

    private void getAllClassData() {
        // The arguments "1" and "100" are passed to the service exactly as given.
        Observable<BannerClassDataResponse> fClass = ServiceFactory.createService("https://www.examplesite.example/", ReviewsService.class).getAllClassData("1", "100");
        fClass.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BannerClassDataResponse>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BannerClassDataResponse Response) {
                // The shared list is refilled in place with clear and addAll, so code holding that
                // list object sees the new courses. An empty response keeps the old list and posts
                // no message.
                if (Response.getResult_code() == 200) {
                    if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                        DataManager.Instance().myAllClassList.clear();
                        DataManager.Instance().myAllClassList.addAll(Response.getInfo());
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    /**
     * Fetches the type list for the weid, pid and gpid values and shows it in tiku_list. There is
     * no emptiness check, so a 200 response with an empty list empties the display.
     */
    private void getTypeData() {
        Observable<TypeResponse> fType = ServiceFactory.createService("https://www.examplesite.example/", ReviewsService.class).gettype(weid, pid, gpid);
        fType.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TypeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TypeResponse Response) {
                if (Response.getResult_code() == 200) {
                    // clear() empties the previous list object, the one last handed to the
                    // adapter, before the reference is replaced by the response list.
                    mTypeInfoAry.clear();
                    mTypeInfoAry = Response.getInfo();
                    testAdapterB.setBanners(mTypeInfoAry);
                    testAdapterB.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches system settings. On a 200 response with entries, the shared listSystemInfo reference
     * is replaced by the response list and message 2 copies its first entry into persistent
     * settings.
     */
    private void getSystemInfo() {
        Observable<SystemMainResponse> fSystem = ServiceFactory.createService("https://www.examplesite.example/", ReviewsService.class).getSystemInfo();
        fSystem.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SystemMainResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                }
            }

            @Override
            public void onNext(SystemMainResponse Response) {
                if (Response.getResult_code() == 200) {
                    if (Response != null && Response.getInfo().size() > 0) {
                        DataManager.Instance().listSystemInfo.clear();
                        DataManager.Instance().listSystemInfo = Response.getInfo();
                        handler.sendEmptyMessage(2);
                    }

                }
            }
        });
    }


    /**
     * Uses the ExeProtocol callback style instead of RxJava. The response is cast to
     * TranslateResponse, and only a non-empty list replaces the shared mKaoyanTranslateList.
     * Errors are ignored.
     */
    private void GetTranslateData() {

        ExeProtocol.exe(new TranslateRequest("kaoyan"), new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {

                TranslateResponse ctr = (TranslateResponse) bhr;
                if (ctr.listWritting.size() > 0) {
                    DataManager.Instance().mKaoyanTranslateList.clear();
                    DataManager.Instance().mKaoyanTranslateList = ctr.listWritting;
                }
            }

            @Override
            public void error() {
            }
        });
    }


    private void GetWriteData() {
        // This local hides the type field, so the request always asks for "kaoyan" whatever the
        // field holds.
        String type = "kaoyan";
        Observable<WriteDataResponse> fWriting = ServiceFactory.createService("https://www.examplesite.example/", ReviewsService.class).getWriteData(type);
        fWriting.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<WriteDataResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                }
            }

            @Override
            public void onNext(WriteDataResponse Response) {
                // A non-empty list from a 200 response replaces the shared mKaoyanWrittinList
                // reference. This screen does not display it.
                if (Response.getResult_code() == 200) {
                    if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {
                        if (Response.getInfo().size() > 0) {
                            DataManager.Instance().mKaoyanWrittinList.clear();
                            DataManager.Instance().mKaoyanWrittinList = Response.getInfo();
                        }
                    }

                }
            }
        });
    }

}
