/*
 * Builds the question-bank home screen: a server-driven banner, a fixed three-slide banner, a row
 * of shortcut tiles and a grouped list of recommended courses. onCreateView finds the views, wires
 * every click listener and fires four RxJava requests that run on the io scheduler and deliver on
 * the main thread. Their results go into fields or into the DataManager singleton, and three of
 * them post a message to the handler, which fills the banner (0), regroups courses into the
 * adapter (1) or copies system settings into ConfigManager and SPUtils (2). The type field picks
 * course matches, tile labels and tile destinations, while weid, pid and gpid are passed to the
 * type request and to TikuListActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.tiku.TikuListActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.SubClassPageActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.RecoExcellentCourseAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet6.bean.MainBitmapResponse;
import com.telnonix.english.cet6.bean.SystemMainResponse;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.MyRecoClass;
import com.telnonix.english.cet6.entity.TypeInfo;
import com.telnonix.english.cet6.entity.TypeResponse;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment whose views are created once in onCreateView and filled later by network callbacks that
 * reach the UI only through the handler.
 */
public class TikuFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, so it is non-null only between
     * those two callbacks.
     */
    private Unbinder unbinder;

    /**
     * Server-driven banner; configured in initBanner, but its images and click listener are set
     * only when handler message 0 arrives.
     */
    Banner firstbanner;
    /**
     * Local banner whose three slides and click actions are built entirely in initBanner2, with no
     * network data.
     */
    Banner firstbanner2;

    /**
     * Image URLs for firstbanner, kept in the same order as BitmapBanner so that a clicked
     * position indexes both lists.
     */
    List<String> images = new ArrayList<>();
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    /**
     * Replaced wholesale by each usable banner response; the banner click listener reads it by
     * position, so it must stay the same length and order as images.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    LinearLayout ll_chapter;
    LinearLayout ll_yati;
    LinearLayout ll_zhenti;
    LinearLayout ll_class;
    LinearLayout ll_class_list;
    LinearLayout ll_ziliao;
    LinearLayout ll_vipban;
    LinearLayout ll_onebyone;
    LinearLayout ll_feiyueban;
    TextView tv_vipban;
    TextView tv_onebyone;
    TextView tv_feiyueban;
    TextView tv_ziliao;
    ImageView iv_vipban;
    ImageView iv_onebyone;
    ImageView iv_feiyueban;
    ImageView iv_ziliao;
    /**
     * Default ids sent to the type request and put into the TikuListActivity extras; pid is also
     * sent as vipid and copied into DataManager.vipid.
     */
    public String weid = "2";
    public String pid = "-1";
    public String gpid = "0";
    private MyListView listViewC;
    private RecoExcellentCourseAdapter testRecoAdapterA;
    private ArrayList<MyRecoClass> myRecoClassList = new ArrayList<>();
    /**
     * Exam category used as a substring match against each class's type, and to pick tile labels,
     * icons and mini-program paths. Labels are set once in onCreateView, so a change after the
     * view exists only affects later clicks and regrouping.
     */
    public String type = "kaoyan";

    private ArrayList<TypeInfo> mTypeInfoAry = new ArrayList<>();
    private MyListView listView;
    ArrayList<MyClass> myClasses = new ArrayList<>();
    List<com.telnonix.english.cet6.entity.Banner> imagesList = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; the subscribers post to it from the main thread after each request
     * succeeds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 regroups classes, 0 fills the top banner, 2 stores system settings; any
            // other value is ignored.
            switch (msg.what) {
                case 1:
                    // Regroups DataManager.myAllClassList by course category for the recommended
                    // list.
                    myRecoClassList.clear();
                    // The order of these category names fixes the order of the groups shown in the
                    // list.
                    String[] courseAry = "公开课,押题班,冲刺班,全程班,飞跃班,VIP班,三科联报,一对一,真题班,单科会员,专项班".split(",");
                    for (int i = 0; i < courseAry.length; i++) {
                        MyRecoClass mrc = new MyRecoClass();
                        mrc.cata = courseAry[i];
                        // A class joins a group when its type contains this.type and its
                        // class_type contains the category name; both are substring tests, so one
                        // class can appear in more than one group.
                        for (int j = 0; j < DataManager.Instance().myAllClassList.size(); j++) {
                            if (DataManager.Instance().myAllClassList.get(j).type.contains(type) &&
                                    DataManager.Instance().myAllClassList.get(j).class_type.contains(courseAry[i])) {
                                // Classes in these two categories are also appended to the shared
                                // myRecoAdClassList; this method never clears that list, so its
                                // contents grow with each run of case 1.
                                if (courseAry[i].contains("全程班") || courseAry[i].contains("飞跃班")) {
                                    DataManager.Instance().myRecoAdClassList.add(DataManager.Instance().myAllClassList.get(j));
                                }
                                mrc.recoClasses.add(DataManager.Instance().myAllClassList.get(j));
                            }
                        }
                        // Categories with no matching class are dropped, so the adapter receives
                        // only non-empty groups; with no match at all it receives an empty list.
                        if (mrc.recoClasses.size() > 0) {
                            myRecoClassList.add(mrc);
                        }
                    }
                    // myRecoClassList was cleared at the top of this case, so the groups are
                    // rebuilt from scratch here rather than appended twice.
                    testRecoAdapterA.setBanners(myRecoClassList);
                    testRecoAdapterA.notifyDataSetChanged();
                    break;
                // Runs after getBanner has refilled images and BitmapBanner; the listener is set
                // again on each message and replaces the previous one.
                case 0:
                    firstbanner.setImages(images);
                    firstbanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            UserCountInfo userCountInfo = new UserCountInfo();
                            // The logged position code carries the zero-based slide index, for
                            // example the third slide logs Banner_2.
                            userCountInfo.from_position_code = "Banner_" + position;
                            // String concatenation turns a null title into the text null instead
                            // of throwing.
                            userCountInfo.from_position_name = "" + BitmapBanner.get(position).getTitle();
                            userCountInfo.from_page_code = "QuestionBankFragment";
                            userCountInfo.from_page_name = "题库";
                            userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                            userCountInfo.content_type = "action";

                            // A url-type slide is routed by its URL text: a package marker opens
                            // the app store, an exam-app URL opens the in-app web page, anything
                            // else goes to the system VIEW handler.
                            if (BitmapBanner.get(position).getType().equals("url")) {
                                if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                    // split takes a regular expression, so each dot in the marker
                                    // matches any character. For a URL ending in
                                    // ?id=com.telnonix.foo.bar the parts are the text before the
                                    // marker and foo.bar, giving the package com.telnonix.foo.bar
                                    // and a market details URL.
                                    String[] parts = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                    if (parts.length > 1) {
                                        String packageName = "com.telnonix." + parts[1];
                                        String url = "market://details?id=" + packageName;
                                        UIUtils.openAppstore(getActivity(), url);
                                    } else {
                                        if (BitmapBanner.get(position).getUrl().contains("exam-app")) {
                                            userCountInfo.page_code = "AllAppActivity";
                                            userCountInfo.page_name = "Html页面";
                                            Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                            // NEW_TASK is set on this in-app launch, and the URL
                                            // and title travel as extras for AllAppActivity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                            intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                            getActivity().startActivity(intent);
                                        } else {
                                            // Implicit VIEW intent; the system picks the app that
                                            // handles the parsed URI, such as a browser for an
                                            // http address.
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    if (BitmapBanner.get(position).getUrl().contains("exam-app")) {
                                        userCountInfo.page_code = "AllAppActivity";
                                        userCountInfo.page_name = "Html页面";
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
                            // Checked separately from the url branch, so a slide of any other type
                            // only logs the click and opens nothing.
                            if (BitmapBanner.get(position).getType().equals("class")) {
                                userCountInfo.page_code = "CourseDetailActivity";
                                userCountInfo.page_name = "课程详情";
                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The slide's class id goes to CourseDetailActivity under the
                                // class_id extra.
                                intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                getActivity().startActivity(intent);
                            }
                            // Logged for every click; page_code and page_name stay unset for the
                            // app-store and external VIEW routes because only the in-app routes
                            // fill them.
                            ApplicationUIUtils.setPageStatslog(userCountInfo);
                        }
                    });
                    firstbanner.start();
                    break;
                // getSystemInfo sends message 2 only after a non-empty list was stored, so get(0)
                // has an entry here.
                case 2:
                    String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                    // The audio URL is stored only when it contains http, so an empty or malformed
                    // value keeps whatever was stored before.
                    if (audiourl != null && audiourl.contains("http")) {
                        ConfigManager.Instance(getActivity()).putString("audiourl", audiourl);
                    }
                    // A null group number also leaves the earlier stored value untouched.
                    String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                    if (qun != null) {
                        ConfigManager.Instance(getActivity()).putString("qun", qun);
                    }
                    String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                    if (vipqun != null) {
                        // Only the trimmed text before the MKS separator is stored, and only when
                        // text follows it. For example "12345 MKS x" stores 12345, while
                        // "12345MKS" splits into one part and stores nothing.
                        String[] parts = vipqun.split("MKS");
                        if (parts.length > 1) {
                            ConfigManager.Instance(getActivity()).putString("vipqun", parts[0].trim());
                        }
                    }
                    // From here on the values are written without a null or format check, so a
                    // missing field replaces the stored value with whatever putString does with
                    // null.
                    String payClassUrl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                    ConfigManager.Instance(getActivity()).putString("classurl", payClassUrl);
                    String payBookUrl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                    ConfigManager.Instance(getActivity()).putString("booksurl", payBookUrl);
                    String vipUrl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                    ConfigManager.Instance(getActivity()).putString("vipurl", vipUrl);
                    String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                    ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
                    String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                    ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);
                    String miTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                    ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", miTranslateUrl);

                    SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                    SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                    SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
                    SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);
                    // The empty-string prefix stores the text null when the field is null, rather
                    // than passing null to SPUtils.
                    SPUtils.setPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    SPUtils.setPrefString("classcata", "" + DataManager.Instance().listSystemInfo.get(0).classcata);
                    String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                    ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                    String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                    ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
                    String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                    ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);

                    break;
            }
        }
    };

    /**
     * Order matters: views and the adapter must exist before the requests are fired, because their
     * callbacks write into firstbanner and testRecoAdapterA through the handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tiku, container, false);
        // ButterKnife binding is kept only for unbinding; every view field below is looked up with
        // findViewById.
        unbinder = ButterKnife.bind(this, view);
        initBanner(view);
        getBanner();
        // Created before getAllClassData runs further down, because handler message 1 calls
        // setBanners on this adapter.
        testRecoAdapterA = new RecoExcellentCourseAdapter(getActivity());
        listViewC = (MyListView) view.findViewById(R.id.class_list);
        listViewC.setAdapter(testRecoAdapterA);
        ll_chapter = (LinearLayout) view.findViewById(R.id.ll_chapter);
        ll_yati = (LinearLayout) view.findViewById(R.id.ll_yati);
        ll_zhenti = (LinearLayout) view.findViewById(R.id.ll_zhenti);
        ll_class = (LinearLayout) view.findViewById(R.id.ll_class);
        ll_class_list = (LinearLayout) view.findViewById(R.id.ll_class_list);
        ll_ziliao = (LinearLayout) view.findViewById(R.id.ll_ziliao);
        ll_vipban = (LinearLayout) view.findViewById(R.id.ll_vipban);
        ll_onebyone = (LinearLayout) view.findViewById(R.id.ll_onebyone);
        ll_feiyueban = (LinearLayout) view.findViewById(R.id.ll_feiyueban);

        tv_vipban = (TextView) view.findViewById(R.id.tv_vipban);
        tv_onebyone = (TextView) view.findViewById(R.id.tv_onebyone);
        tv_feiyueban = (TextView) view.findViewById(R.id.tv_feiyueban);
        tv_ziliao = (TextView) view.findViewById(R.id.tv_ziliao);

        iv_vipban = (ImageView) view.findViewById(R.id.iv_vipban);
        iv_onebyone = (ImageView) view.findViewById(R.id.iv_onebyone);
        iv_feiyueban = (ImageView) view.findViewById(R.id.iv_feiyueban);
        iv_ziliao = (ImageView) view.findViewById(R.id.iv_ziliao);

        // Chapter practice, past papers and exam-forecast tiles all open TikuListActivity with the
        // same ids and start position zero, differing only in title. Each also stores pid in
        // DataManager.vipid, which other screens can read.
        ll_chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TikuListActivity.class);
                intent.putExtra("title", "章节练习");
                intent.putExtra("weid", weid);
                intent.putExtra("pid", pid);
                intent.putExtra("gpid", gpid);
                intent.putExtra("vipid", pid);
                DataManager.Instance().vipid = pid;
                intent.putExtra("libraryid", "");
                intent.putExtra("position", 0);
                intent.putExtra("curQuestion", 0);
                startActivity(intent);
            }
        });
        ll_zhenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TikuListActivity.class);
                intent.putExtra("title", "历年真题");
                intent.putExtra("weid", weid);
                intent.putExtra("pid", pid);
                intent.putExtra("gpid", gpid);
                intent.putExtra("libraryid", "");
                intent.putExtra("vipid", pid);
                intent.putExtra("position", 0);
                intent.putExtra("curQuestion", 0);
                DataManager.Instance().vipid = pid;
                startActivity(intent);
            }
        });
        ll_yati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TikuListActivity.class);
                intent.putExtra("title", "考前押题");
                intent.putExtra("weid", weid);
                intent.putExtra("pid", pid);
                intent.putExtra("gpid", gpid);
                intent.putExtra("vipid", pid);
                DataManager.Instance().vipid = pid;
                intent.putExtra("libraryid", "");
                intent.putExtra("position", 0);
                intent.putExtra("curQuestion", 0);
                startActivity(intent);
            }
        });
        ll_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed page of a WeChat mini program through the WeChat SDK; the request
                // is handed to the installed WeChat client by sendReq.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                String vendor = ConfigManager.Instance(context).loadString("phone");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                req.path = "diy/diy/index?id=" + 1938;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 0-正式版，1-测试版，2-体验版
                api.sendReq(req);
            }
        });
        ll_ziliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                // The article opened depends on type: kaoyan and ncre each have their own article
                // id, and any other type falls through to a shared default.
                if (type.equals("kaoyan")) {
                    req.path = "article/article/articleDetail?id=1225";
                } else if (type.equals("ncre")) {
                    req.path = "article/article/articleDetail?id=1226";
                } else {
                    req.path = "article/article/articleDetail?id=1126";
                }
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 0-正式版，1-测试版，2-体验版
                api.sendReq(req);
            }
        });
        ll_vipban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubClassPageActivity.class);
                // Both branches open SubClassPageActivity with the current type; only the index
                // extra differs, 2 for ncre and 1 for every other type.
                if (type.equals("ncre")) {
                    intent.putExtra("index", 2);
                } else {
                    intent.putExtra("index", 1);
                }
                intent.putExtra("type", type);
                DataManager.Instance().vipid = pid;
                startActivity(intent);
            }
        });
        ll_onebyone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For ncre this tile opens a mini-program page instead; other types open
                // SubClassPageActivity with index 2, the same index the VIP tile uses for ncre.
                if (type.equals("ncre")) {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    String vendor = ConfigManager.Instance(context).loadString("phone");

                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                    req.path = "diy/diy/index?id=" + 1850;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 0-正式版，1-测试版，2-体验版
                    api.sendReq(req);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SubClassPageActivity.class);
                    intent.putExtra("index", 2);
                    intent.putExtra("type", type);
                    DataManager.Instance().vipid = pid;
                    startActivity(intent);
                }
            }
        });
        ll_feiyueban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SubClassPageActivity with index 0 for every type.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubClassPageActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("type", type);
                DataManager.Instance().vipid = pid;
                startActivity(intent);
            }
        });

        // The four requests run concurrently and their responses arrive in no fixed order; each
        // handler case works on its own data, so none of them waits for another.
        getAllClassData();
        getTypeData();
        getSystemInfo();
        initBanner2(view);

        // Labels and icons follow the same type test as the click handlers above; only the VIP,
        // one-on-one and tile icons change, while the all-course and free-material labels are the
        // same in both branches.
        if (type.equals("ncre")) {
            tv_feiyueban.setText("全程班");
            tv_vipban.setText("电脑题库");
            tv_onebyone.setText("考试大纲");
            tv_ziliao.setText("免费资料");

            iv_vipban.setImageResource(R.drawable.tiku_nav_zhentiban);
            iv_onebyone.setImageResource(R.drawable.tiku_nav_quancheng);
            iv_feiyueban.setImageResource(R.drawable.tiku_nav_dagang);
            iv_ziliao.setImageResource(R.drawable.tiku_nav_ziliao);
        } else {
            tv_feiyueban.setText("全程班");
            tv_vipban.setText("三科联报");
            tv_onebyone.setText("一对一");
            tv_ziliao.setText("免费资料");

            iv_vipban.setImageResource(R.drawable.tiku_nav_vip);
            iv_onebyone.setImageResource(R.drawable.tiku_nav_one);
            iv_feiyueban.setImageResource(R.drawable.tiku_nav_feiyue);
            iv_ziliao.setImageResource(R.drawable.tiku_nav_ziliao);
        }
        return view;
    }

    /**
     * Configures the second banner with a 10-second delay and its three fixed slides; each click
     * is routed by the slide's type tag, not by its position.
     */
    private void initBanner2(View view) {
        firstbanner2 = (Banner) view.findViewById(R.id.firstbanner2);
        //设置banner样式
        firstbanner2.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner2.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        firstbanner2.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        firstbanner2.isAutoPlay(true);
        //设置轮播时间
        firstbanner2.setDelayTime(10000);
        // Local list captured by the click listener; it is built in the same order as urls, so a
        // clicked position picks the matching slide.
        List<com.telnonix.english.cet6.entity.Banner> imagesList = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        com.telnonix.english.cet6.entity.Banner item1 = new com.telnonix.english.cet6.entity.Banner();
        item1.name = "";
        item1.imgUrl = "https://video.exam-app.example/image/default/D8DDA09C0FE14F90AB2A278CC403EACB-6-2.png";
        item1.url = "";
        item1.type = "qun";
        imagesList.add(item1);
        urls.add(item1.imgUrl);
        com.telnonix.english.cet6.entity.Banner item2 = new com.telnonix.english.cet6.entity.Banner();
        item2.name = "";
        item2.imgUrl = "https://video.exam-app.example/image/default/B721E08FF6874F20AB35C93EF9E085BD-6-2.png";
        item2.url = "";
        item2.type = "feedback";
        imagesList.add(item2);
        urls.add(item2.imgUrl);
        com.telnonix.english.cet6.entity.Banner item3 = new com.telnonix.english.cet6.entity.Banner();
        item3.name = "";
        item3.imgUrl = "https://video.exam-app.example/image/default/5A45D84214BA411FB0E30C1D22D7324C-6-2.png";
        item3.url = "";
        item3.type = "vip";
        imagesList.add(item3);
        urls.add(item3.imgUrl);

        //设置图片集合
        firstbanner2.setImages(urls);
        //设置点击监听
        firstbanner2.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Logs the click and joins the QQ group stored under qun, which handler message 2
                // writes; before any system info has arrived, the value left from an earlier run
                // is used.
                if (imagesList.get(position).type.equals("qun")) {
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "joinQQGroup";
                    userCountInfo.page_name = "加入QQ群";
                    userCountInfo.from_page_code = "UserCenterFragment";
                    userCountInfo.from_page_name = "个人";
                    userCountInfo.from_position_code = "Button_4";
                    userCountInfo.from_position_name = "加入QQ群";
                    userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                    userCountInfo.content_type = "action";
                    userCountInfo.ext1 = "加入QQ群";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);
                    String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                    AccountManager.Instace(getActivity()).joinQQGroup(qun);
                } else if (imagesList.get(position).type.equals("feedback")) {
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "ImagViewDialog";
                    userCountInfo.page_name = "马上评论";
                    userCountInfo.from_page_code = "QuestionBankFragment";
                    userCountInfo.from_page_name = "题库";
                    userCountInfo.from_position_code = "ImagView_0";
                    userCountInfo.from_position_name = "马上评论";
                    userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                    userCountInfo.content_type = "action";
                    userCountInfo.ext1 = "马上评论";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);
                    DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);

                } else if (imagesList.get(position).type.equals("vip")) {
                    // The vip slide opens the app page dialog through ShareButtonProcess.
                    ShareButtonProcess();
                }

            }
        });
        firstbanner2.start();

    }

    /**
     * Shows the app page dialog; a ParseException from the dialog helper is printed and swallowed,
     * so the tap then does nothing visible.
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

    /**
     * Releases the ButterKnife binding created in onCreateView; a view created again binds afresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sets up the first banner's style, loader, animation and 6-second delay; images and the click
     * listener are only set later by handler message 0.
     */
    private void initBanner(View view) {
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        //设置banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);

    }

    /**
     * Fetches banner slides; only a 200 result with at least one entry updates the banner, and
     * errors are ignored, leaving the banner empty.
     */
    private void getBanner() {
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class)
                .getanner("cet6", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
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
                        if (200 == Response.getResult_code()) {
                            if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {
                                // BitmapBanner is replaced and images rebuilt from the same
                                // response, so index i in each list refers to the same slide.
                                BitmapBanner = Response.getInfo();
                                images.clear();
                                for (MainBitmapInfoResponse data : Response.getInfo()) {
                                    images.add(data.getImg());
                                }
                                // Message 0 hands the refilled lists to firstbanner on the main
                                // thread.
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the class list into DataManager.myAllClassList and triggers regrouping through handler
     * message 1.
     */
    private void getAllClassData() {
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class)
                .getAllClassData("1", "100")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BannerClassDataResponse Response) {
                        if (200 == Response.getResult_code()) {
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                // Cleared and refilled in place, so code holding a reference to
                                // this shared list sees the new classes; an empty or failed
                                // response leaves the old contents.
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(Response.getInfo());
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                });
    }

    /**
     * Stores the type list for weid, pid and gpid; nothing is posted to the handler, so no view
     * changes when it arrives.
     */
    private void getTypeData() {
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class)
                .gettype(weid, pid, gpid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TypeResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TypeResponse Response) {
                        if (200 == Response.getResult_code()) {
                            mTypeInfoAry.clear();
                            // The field now points at the response's list; the cleared old list is
                            // dropped rather than refilled.
                            mTypeInfoAry = Response.getInfo();

                        }
                    }
                });
    }

    /**
     * Loads system settings into DataManager.listSystemInfo, then handler message 2 copies the
     * first entry into persistent settings.
     */
    private void getSystemInfo() {
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class)
                .getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {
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
                        if (200 == Response.getResult_code()) {
                            if (Response != null && Response.getInfo().size() > 0) {
                                DataManager.Instance().listSystemInfo.clear();
                                // Unlike myAllClassList, this shared field is replaced by the
                                // response's list, so earlier references keep the cleared old
                                // list.
                                DataManager.Instance().listSystemInfo = Response.getInfo();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                });
    }
}
