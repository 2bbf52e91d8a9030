/*
 * Builds the course home screen: a rotating banner of featured courses, a course list shown
 * through ExcellentCourseAdapter, section shortcuts that open MyExcellentActivity, and a pipeline
 * that downloads and unzips audio packages. onCreateView wires the views, then a worker thread
 * loads cached banners from ZDBCet6Helper and starts RxJava requests whose results replace the
 * adapter data, the shared DataManager banner lists and the local cache. Downloads move from
 * startDownload through the DOWNLOAD_COMPLETE receiver into the single handler, whose message
 * codes drive progress polling, unzip results, the download queue, check-in dialogs and config
 * saving. The receiver registered while the view is built and the course-list subscription are
 * both released in onDestroyView.
 */
package com.telnonix.english.cet6.activity.fragment.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.MyClassActivity;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.fragment.excellent.MyExcellentActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.BookDetailerActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.bean.CheckinhereResponse;
import com.telnonix.english.cet6.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet6.bean.MainBitmapResponse;
import com.telnonix.english.cet6.bean.SystemMainResponse;
import com.telnonix.english.cet6.entity.CheckIn;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.AppRequest;
import com.telnonix.english.cet6.protocol.AppResponse;
import com.telnonix.english.cet6.protocol.BannerRequest;
import com.telnonix.english.cet6.protocol.CheckInRequest;
import com.telnonix.english.cet6.protocol.CheckInResponse;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.FeedBackRequest;
import com.telnonix.english.cet6.protocol.FeedBackResponse;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.WordFavListRequest;
import com.telnonix.english.cet6.protocol.WordFavListResponse;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet6.util.FileService;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.GlideImageLoader;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.ExScrollView;
import com.telnonix.english.cet6.widget.MyListView;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment whose state is split between its own fields and the DataManager and ConfigManager
 * singletons. Network callbacks, worker threads and the handler all write to the same fields, so
 * code that changes one writer has to check every other writer of that field.
 */
public class KeBankFragment extends Fragment{

    private ImageView btn_title_left_toolbar,btn_title_right_toolbar,btn_title_right,btn_title_left;
    private ImageView banner_ig;
    /**
     * Floating toolbar. ini hides it at first, and the scroll listener in onCreateView shows it
     * once the page has scrolled far enough.
     */
    LinearLayout ll_toolbar;
    Banner firstbanner;
    /**
     * Image URLs handed to firstbanner. getBanner, GetLocData and getFragmentSpokenDate each clear
     * and refill this list, so whichever runs last decides its contents. When it is built from
     * myFristBannerClassList, its order must match that list, because banner click positions index
     * into it.
     */
    List<String> images=new ArrayList();
    /**
     * Holds the last non-empty banner info list returned by getBanner. It is replaced as a whole
     * and never appended to.
     */
    List<MainBitmapInfoResponse> mMainBitmap=new ArrayList<>();
    View view;
    private MyListView listView;
    /**
     * Provider-backed download manager created in initTestActivity. startDownload enqueues or
     * restarts requests through it, and handler case 0 queries it for progress.
     */
    private DownloadManager mDownloadManager;
    /**
     * Receiver for DOWNLOAD_COMPLETE broadcasts. It is created and registered in initTestActivity
     * and unregistered in onDestroyView.
     */
    private BroadcastReceiver mReceiver;
    Handler Delayhandler;
    Dialog mDialog;
    ExScrollView exscrollview_fragment;
    FrameLayout framelayout;
    /**
     * Set once in initTestActivity from isAppInstalled. The reading and word click listeners read
     * these flags to choose between an app-store dialog and a launch dialog.
     */
    private boolean isReadingInstall = false;
    private boolean isWordInstall = false;
    LinearLayout ll_mobclass,ll_book,ll_newtype,ll_wordroot,ll_listen,ll_read,ll_writting,ll_translate;
    PackageManager pm;
    /**
     * Queue of years waiting to download. It runs in parallel with listDownLoadindex: entry i here
     * is a year name and entry i there is its row in DataManager.listRYear. Both lists are always
     * appended and removed together, so they must stay the same length and order.
     */
    ArrayList<String> listDownLoading =new ArrayList<>();
    ArrayList<Integer> listDownLoadindex =new ArrayList<>();
    /**
     * Course list last given to the adapter. GetLocData replaces it with cached courses, and
     * getFragmentSpokenDate later replaces it with the server list.
     */
    ArrayList<MyClass> myclasses=new ArrayList<>();
    TitleInfo curTitleInfo;
    private Button tv_title_name;
    /**
     * Database helper, created lazily by whichever of GetLocData and getFragmentSpokenDate needs
     * it first.
     */
    ZDBCet6Helper helper;
    /**
     * Set by the download receiver from the intent's description extra. Handler case 2 uses it as
     * the prefix of the success or failure toast.
     */
    String description;
    private TextView tv_more_fragment;
    String curTitlestr="";
    int screenWidth=0;
    String orderId = "";
    /**
     * Row in DataManager.listRYear of the download now in progress. startDownload sets it before
     * anything else reads it, and the receiver and handler cases 0 and 2 all update that row
     * through it.
     */
    int index = 0;

    String userId = "";
    String goodsName = "VIP";
    float price = 0;
    String time = "";
    String year = "";
    String goodsDesc = "";
    int haoping=0;
    /**
     * True while one download is active. startDownload starts a new transfer only when this is
     * false and otherwise queues the request. Handler case 2 and the receiver's failure branch
     * clear it.
     */
    boolean isDownloading = false;
    private CustomDialog wettingDialog;
    private ExcellentCourseAdapter testAdapterA;

    private static final int EXIT_APP_FRAGMENT = 1000;
    private Subscription spokenSubscription;
    private long lastFragmentTime=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the course layout. The helpers called below look up their views in this
        // inflated tree.
        View view = inflater.inflate(R.layout.fragment_excellent_course, container, false);

        // initBanner must run before initTestActivity, because initTestActivity starts the thread
        // whose work later calls setImages on firstbanner.
        initBanner( view);
        exscrollview_fragment =(ExScrollView)view.findViewById(R.id.exscrollview_fragment);
        initTestActivity(view);
        // Shows the floating toolbar once the scroll offset reaches 100 pixels and hides it again
        // above that. For example, scrollY 99 leaves it gone, and 100 shows it.
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY >= 100){
                    ll_toolbar.setVisibility(View.VISIBLE);
                }else {
                    ll_toolbar.setVisibility(View.GONE);
                }

            }
        });
        return view;
    }



    /**
     * Setup path for everything except the banner. It stores screen metrics, builds the download
     * manager, looks up views and sets listeners, prepares the audio folder, registers the
     * completion receiver, then starts the worker thread that loads data.
     */
    private void initTestActivity(View view) {

        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        screenWidth = dm.widthPixels;
        // Saves the screen metrics into preferences for other screens. The tv_more_fragment click
        // reads screenWidth back from there.
        SPUtils.setScreenWidth("screenWidth",screenWidth);
        SPUtils.setPrefInt("spokenheight",dm.heightPixels);
        // Stored height keeps a 640:600 aspect ratio, using integer division. For example, a width
        // of 1080 gives 1080*600 = 648000, and 648000/640 = 1012.
        SPUtils.setScreenHigh("screenHigh",screenWidth*600/640);

        // Built from the activity's content resolver and package name. It must exist before any
        // startDownload call or handler case 0 runs.
        mDownloadManager = new DownloadManager(getActivity().getContentResolver(), getActivity().getPackageName());

        // ini must run before setView, because setView attaches listeners to views that ini looks
        // up. listView is found between the two calls because setView installs the adapter on it.
        ini(view);
        listView =(MyListView)view.findViewById(R.id.test_list);
        setView(view);

        // Creates the waiting dialog once per view so it can be reused.
        wettingDialog=new WaittingDialog().wettingDialog(getActivity());


        /**存放音频文件**/
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Sets a default first. Both branches below then overwrite pathRoot completely.
        DataManager.pathRoot= Environment.getExternalStorageDirectory().getPath()+"/knapp/cet6/audio";

        // File.mkdir creates only one level, so the path is grown and created one level at a time:
        // knapp, then cet6, then audio. With external storage mounted, pathRoot ends as the
        // external root plus /knapp/cet6/audio, and each directory that is missing is created in
        // order.
        if (sdCardExist) {
            File file = Environment.getExternalStorageDirectory();
            DataManager.pathRoot= file.toString() + "/knapp";
            File pathdir = new File(DataManager.pathRoot);
            if (!pathdir.exists()) {
                pathdir.mkdir();
            }
            DataManager.pathRoot = pathdir.toString() + "/cet6";
            pathdir = new File(DataManager.pathRoot);
            if (!pathdir.exists()) {
                pathdir.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            pathdir = new File(DataManager.pathRoot);
            if (!pathdir.exists()) {
                pathdir.mkdir();
            }
        } else {
            // With no mounted external storage, the same three-level folder is built under the
            // data directory instead.
            File file = Environment.getDataDirectory();
            DataManager.pathRoot= file.toString() + "/knapp";
            File pathdir = new File(DataManager.pathRoot);
            if (!pathdir.exists()) {
                pathdir.mkdir();
            }
            DataManager.pathRoot = pathdir.toString() + "/cet6";
            pathdir = new File(DataManager.pathRoot);
            if (!pathdir.exists()) {
                pathdir.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            pathdir = new File(DataManager.pathRoot);
            if (!pathdir.exists()) {
                pathdir.mkdir();
            }
        }
        // Handles a finished download. It locates the zip named after the title extra, unzips it
        // off the main thread, and reports the result back through handler case 2. It also closes
        // mDialog and makes the list clickable again.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");

                DataManager.Instance();
                // The zip path comes from the title extra. For example, a title of y1 gives
                // pathRoot/y1.zip, and the files are extracted into pathRoot itself.
                final String path = DataManager.pathRoot+ "/" + title + ".zip";
                DataManager.Instance();
                final String dir_path = DataManager.pathRoot+ "/";
                final File mFile = new File(path);
                // Unzips only a file that exists and whose canonical path lies under pathRoot. A
                // title whose dot-dot segments resolve outside that folder takes the failure
                // branch instead.
                if (mFile.exists() && isInsideFolder(mFile, DataManager.pathRoot)) {
                    // Extraction runs on its own thread so the receiver does not block the main
                    // thread. Both outcomes post what 2, and arg1 1 marks a failure so case 2
                    // picks the failure text.
                    Thread m = new Thread() {
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, dir_path);
                                // The zip is deleted only after a successful unzip. On an
                                // IOException it stays on disk.
                                mFile.delete();
                                Message msgm = new Message();
                                msgm.what = 2;
                                handler.sendMessage(msgm);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Message msgf = new Message();
                                msgf.what = 2;
                                msgf.arg1 = 1;
                                handler.sendMessage(msgf);
                            }

                        }
                    };
                    m.start();

                } else {
                    // When the file is missing or outside the folder, no what 2 is posted. The
                    // flags are therefore reset directly here, and the queue is not advanced from
                    // this branch.
                    String notifi = getActivity().getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + notifi, Toast.LENGTH_SHORT).show();
                    DataManager.Instance().listRYear.get(index).isDownloading = false;
                    isDownloading = false;
                }

                // Runs for both outcomes, so the dialog closes and the list becomes clickable even
                // while extraction is still going on in the background.
                DialogThridUtils.closeDialog(mDialog);
                listView.setClickable(true);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }});
            }
        };
        // Registered with the activity, not the fragment. onDestroyView must unregister it through
        // the same activity, and each new view registers a fresh receiver.
        getActivity().registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        // Both install flags come from isAppInstalled. The package manager is kept for the launch
        // intents built in the click listeners.
        this.isReadingInstall = isAppInstalled(getActivity(), "com.telnonix.english.cet6");
        this.isWordInstall = isAppInstalled(getActivity(), "com.telnonix.english.cet6");
        pm = getActivity().getPackageManager();

        // Starts the three data loads from a worker thread. GetLocData posts its real work back to
        // the handler, and the two Rx calls deliver their results on the main thread, so all view
        // updates still happen there.
        new Thread(){
            public void run(){
                super.run();
                GetLocData();
                getBanner();
                getFragmentSpokenDate();

            }
        }.start();

    }

    /**
     * 判断是否安装了某应用
     */
    public boolean isAppInstalled(Context context, String packagename) {
        // Collects the name of every installed package and reports whether the requested one is
        // among them. A null list from the package manager leaves the collection empty, so the
        // result is false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packinfos = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (packinfos != null) {
            for (int i = 0; i < packinfos.size(); i++) {
                pName.add(packinfos.get(i).packageName);
            }
        }
        return pName.contains(packagename);
    }
    /**
     * 开启后台下载服务
     */
    private void startDownloadService() {
        // Starts DownloadService with an explicit intent on the activity.
        Intent intent = new Intent();
        intent.setClass(getActivity(), DownloadService.class);
        getActivity().startService(intent);
    }
    /**
     * Looks up the shortcut rows and title buttons and gives the header buttons their icons. It
     * keeps the floating toolbar hidden until the scroll listener shows it, and wires the share
     * image and the tv_more link.
     */
    public void ini(View view){
        ll_mobclass=(LinearLayout)view.findViewById(R.id.ll_mobclass);
        ll_book=(LinearLayout)view.findViewById(R.id.ll_book);
        ll_newtype=(LinearLayout)view.findViewById(R.id.ll_newtype);
        ll_wordroot=(LinearLayout)view.findViewById(R.id.ll_wordroot);
        ll_listen=(LinearLayout)view.findViewById(R.id.ll_listen);
        ll_read=(LinearLayout)view.findViewById(R.id.ll_read);
        ll_writting=(LinearLayout)view.findViewById(R.id.ll_writting);
        ll_translate=(LinearLayout)view.findViewById(R.id.ll_translate);
        btn_title_left_toolbar=(ImageView)view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_left=(ImageView)view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.weixin_icon);
        btn_title_right_toolbar=(ImageView)view.findViewById(R.id.btn_title_right_toolbar);
        btn_title_right=(ImageView)view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.myclass_icon);
        ll_toolbar=(LinearLayout)view.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);
        banner_ig = (ImageView)view.findViewById(R.id.banner_ig);
        // Logs a share action through ApplicationUIUtils.setPageStatslog, then opens the share
        // window through ShareButtonProcess.
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo count = new UserCountInfo();
                count.page_code = "ImagViewDialog";
                count.page_name = "分享";
                count.from_page_code = "TestFragment";
                count.from_page_name = "精品课";
                count.from_position_code = "ImagView_0";
                count.from_position_name = "分享";
                // The leading empty string makes the channel value a String. If loadString
                // returned null, the concatenation would yield the text null rather than throwing.
                count.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                count.content_type = "action";
                count.ext1 = "分享";
                ApplicationUIUtils.setPageStatslog(count);
                ShareButtonProcess();
            }
        });

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tv_title_name = (Button)view.findViewById(R.id.btn_title);


        try {
            Date date= new Date(System.currentTimeMillis());
            java.util.Date beginDate=sdf.parse("2016-12-18 09:00:00");

            long day = (beginDate.getTime() - date.getTime()) / (24 * 60 * 60 * 1000);

        } catch (Exception e) {
        }
        goodsDesc = "";
        TextView tv_more=(TextView)view.findViewById(R.id.tv_more);
        // Passes the stored qun value from ConfigManager to AccountManager.joinQQGroup. Handler
        // case 7 and getSystemInfo are what write that value.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });

    }



    /**
     * Installs an empty adapter that the data loads fill later. It then attaches the shared click
     * listeners and the scroll-down action of the more link.
     */
    public void setView(View view){
// The adapter starts with no courses. GetLocData and getFragmentSpokenDate call setBanners on it
// once data arrives.
testAdapterA=new ExcellentCourseAdapter(getActivity());
        listView.setAdapter(testAdapterA);
        testAdapterA.notifyDataSetChanged();

        // The header buttons and their floating-toolbar copies share one listener per side, so
        // both copies behave the same whichever is visible.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);
        ll_mobclass.setOnClickListener(mobclassOnClickListener);
        ll_listen.setOnClickListener(listenOnClickListener);
        ll_read.setOnClickListener(readOnClickListener);
        ll_writting.setOnClickListener(writtingOnClickListener);
        ll_translate.setOnClickListener(translateOnClickListener);
       tv_more_fragment=(TextView)view.findViewById(R.id.tv_more_fragment);
        tv_more_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting to a new Handler defers the scroll to a later pass of the main loop. The
                // target offset uses the stored width at a ratio of 360/640: a width of 1080 gives
                // 388800/640 = 607 pixels after integer division.
                Delayhandler = new Handler();
                Delayhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int screenWidth=SPUtils.getScreenWidth("screenWidth",0);
                        exscrollview_fragment.smoothScrollTo(0, screenWidth*360/640);
                    }});
            }
        });
    }

    /**开始下载音频**/
    private void startDownload(final String yaer, final int pos) {
        // Starts a download only when none is active. Otherwise the year is parked in the queue,
        // which handler case 2 drains one entry at a time after each unzip finishes.
        if (isDownloading == false) {
            Toast.makeText(getActivity(), "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", Toast.LENGTH_LONG).show();//提醒正在下载.
            index = pos;
            // Resets the row to downloading, zero progress and not waiting before the adapter
            // redraws it.
            DataManager.Instance().listRYear.get(index).isDownloading = true;
            DataManager.Instance().listRYear.get(index).Progress=0;
            DataManager.Instance().listRYear.get(index).isWaiting=false;
            testAdapterA.notifyDataSetChanged();

            isDownloading = true;
            String audiourl = ConfigManager.Instance(getActivity()).loadString("audiourl");
            // Falls back to a built-in base address whenever the stored audiourl lacks the plain
            // http prefix, for example when it is empty.
            if (audiourl.contains("http://")) {
            }else {
                audiourl="http://audio.example/4/";
            }
            // The package address is the base plus the year plus .zip. For example, a year of y1
            // gives the base followed by y1.zip.
            final String url=audiourl  + yaer + ".zip";
            // ConfigManager keys the stored download id by year. An empty value means this year
            // was never enqueued, so a new request is created; otherwise the earlier download is
            // restarted.
            String tag = ConfigManager.Instance(getActivity()).loadString(yaer);
            if (tag.equals("")) {
                // Enqueues on a worker thread and saves the returned id under the year key. It
                // then posts what 0 with the id, which starts the progress polling loop in the
                // handler.
                Thread thread = new Thread(){
                    @Override
                    public void run() {
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setDestinationInExternalPublicDir("/knapp/cet6/audio", "");
                        request.setDescription(yaer);
                        // The year string is used as both the title and the description of the
                        // request. The completion receiver builds the zip name from a title extra
                        // and prefixes its toasts with a description extra.
                        request.setTitle(yaer);
                        long downloadId = mDownloadManager.enqueue(request);
                        Message msg=new Message();
                        msg.what=0;
                        msg.obj=downloadId;
                        ConfigManager.Instance(getActivity()).putString(yaer,""+downloadId);
                        handler.sendMessage(msg);

                    }
                };
                thread.start();
            } else {
                // Restarts the saved download by its stored id. This branch posts no what 0, so no
                // new progress polling starts for it.
                mDownloadManager.restartDownload(Integer.parseInt(tag));
            }
            testAdapterA.notifyDataSetChanged();
        }else {
            // Marks the row as waiting. A year already in the queue is not added again, so tapping
            // the same year twice leaves one queue entry.
            DataManager.Instance().listRYear.get(pos).isWaiting = true;
            if (!listDownLoading.contains(yaer)){
                listDownLoadindex.add(pos);
                listDownLoading.add(yaer);
            }
            testAdapterA.notifyDataSetChanged();
            Toast.makeText(getActivity(), "已加入下载列表，请稍后！", Toast.LENGTH_LONG).show();//提醒正在下载.
        }
    }

    /**
     * Latest percentage computed by the polling thread in case 0. The UI runnable in the same case
     * copies it into the row.
     */
    int SIZE = 0;


    // 0:刷新下载进度 2:解压完成 3:显示签到结果 7:保存系统配置
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // The handler is created as a field initializer with the no-argument constructor, so
            // it runs on the Looper of the thread that built the fragment. Worker threads and
            // network callbacks here only post to it. Code 6, sent by GetAppData, lands in default
            // and does nothing.
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // The flags are cleared before the detached-activity check, so a new download
                    // can start later even if this result arrives after the fragment lost its
                    // activity.
                    DataManager.Instance().listRYear.get(index).isDownloading = false;
                    isDownloading = false;
                    if (getActivity() == null) {
                        break;
                    }
                    String notifi = getActivity().getResources().getString(msg.arg1 == 1 ? R.string.notification_download_failed : R.string.notification_download_complete);
                    Toast.makeText(getActivity(), description + notifi, Toast.LENGTH_SHORT).show();
                    // Starts the oldest queued year. Because isDownloading was just cleared,
                    // startDownload takes its first branch. Index 0 is then removed from both
                    // queue lists together so they stay aligned.
                    if (listDownLoading.size()>0){
                        Toast.makeText(getActivity(), "开始下载"+listDownLoading.get(0)+"试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0),listDownLoadindex.get(0));
                        DataManager.Instance().listRYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }});
                    break;
                case 3:
                    ShowCheckIn();
                    break;
                case 0:
                    // One polling tick for the download id carried in msg.obj. It converts obj
                    // through its string form, which works both for the boxed long posted by
                    // startDownload and for the one re-posted below.
                    final long[] ids;
                    long id=Long.parseLong(msg.obj.toString());
                    ids=new long[]{id};
                    // The query runs off the main thread. Each tick starts a new thread that reads
                    // one cursor row, computes the percentage and either schedules the next tick
                    // or ends the loop.
                    new Thread() {
                        @Override
                        public void run() {
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(
                                    ids);
                            Cursor cursor = mDownloadManager.query(query);
                            cursor.moveToFirst();
                            // 总需下载的字节数
                            long totalBytes = cursor.getLong(5);
                            // 已经下载的字节数
                            long currentBytes = cursor.getLong(9);
                            cursor.close();
                            int progress = getProgressValue(totalBytes, currentBytes);
                            SIZE = progress;
                            // Re-posts what 0 with the same id after 1000 ms until the percentage
                            // equals exactly 100. At 100 it closes mDialog and removes any pending
                            // what 0, which stops the loop.
                            if (progress != 100) {
                                Message last = new Message();
                                last.what = 0;
                                last.obj=ids[0];
                                handler.sendMessageDelayed(last, 1000);
                            } else {
                                DialogThridUtils.closeDialog(mDialog);
                                handler.removeMessages(0);
                            }
                        }
                    }.start();

                    // Runs on the UI thread and copies whatever SIZE holds at that moment into the
                    // active row. The query thread runs concurrently, so the value may come from
                    // the previous tick.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DataManager.Instance().listRYear.get(index).Progress = SIZE;
                            View v=listView.getChildAt(index);

                        }
                    });
                    break;
                case 7:
                    // Copies the first entry of DataManager.listSystemInfo into ConfigManager
                    // keys. If the list is empty, nothing is saved.
                    if(DataManager.Instance().listSystemInfo.size()>0){
                        String url=DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                        // The audio base address is saved only when it contains the plain http
                        // prefix, which keeps the fallback in startDownload from being overwritten
                        // by other values.
                        if(url.contains("http://")){
                            ConfigManager.Instance(getActivity()).putString("audiourl",url);
                        }
                        String qun=DataManager.Instance().listSystemInfo.get(0).qun;
                        if(qun!=null){
                            ConfigManager.Instance(getActivity()).putString("qun",qun);
                        }
                        String vipqun=DataManager.Instance().listSystemInfo.get(0).vipqun;
                        if(vipqun!=null){
                            // Keeps the text before the first MKS separator, trimmed, and only
                            // when the separator is present. For example, 123 MKSabc stores 123,
                            // while a value with no MKS yields one part and stores nothing.
                            String[] parts=vipqun.split("MKS");
                            if(parts.length>1){
                                ConfigManager.Instance(getActivity()).putString("vipqun",parts[0].trim());
                            }

                        }
                        String payClassUrl=DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                        ConfigManager.Instance(getActivity()).putString("classurl",payClassUrl);
                        String payBookUrl=DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                        ConfigManager.Instance(getActivity()).putString("booksurl",payBookUrl);
                        String vipUrl=DataManager.Instance().listSystemInfo.get(0).vipUrl;
                        ConfigManager.Instance(getActivity()).putString("vipurl",vipUrl);
                        String sharecontent=DataManager.Instance().listSystemInfo.get(0).sharecontent;
                        ConfigManager.Instance(getActivity()).putString("sharecontent",sharecontent);
                        String shareurl=DataManager.Instance().listSystemInfo.get(0).shareurl;
                        ConfigManager.Instance(getActivity()).putString("shareurl",shareurl);
                        String miTranslateUrl=DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                        ConfigManager.Instance(getActivity()).putString("MiTranslateUrl",miTranslateUrl);
                        // The buluo value goes to SPUtils instead of ConfigManager, so readers
                        // must look it up there.
                        SPUtils.setBuluoUrl("buluo",DataManager.Instance().listSystemInfo.get(0).buluo);
                    }
                    break;
                default:

                    break;
            }

        }

    };


    /**
     * 计算当前下载进度
     */


    public int getProgressValue(long totalBytes, long currentBytes) {
        // Returns the whole percentage currentBytes*100/totalBytes, computed in long arithmetic
        // before narrowing to int. For example, 500000 of 2000000 bytes gives 50000000/2000000 =
        // 25. A total of -1 yields 0, and a total of 0 throws ArithmeticException from the
        // division.
        if (totalBytes == -1) {
            return 0;
        }

        return (int) ((currentBytes * 100) / totalBytes);
    }
    //点击方法
    private View.OnClickListener titleOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows a warning-style dialog. Cancel only dismisses it. Confirm fills ShareSDK
            // ShareParams with a title, text, image and site and shares them to the QZone platform
            // before dismissing.
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示:")
                    .setContentText( "我要坚持每天学习！")
                    .setCancelText("我知道了")
                    .setConfirmText("继续努力")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            // 标题、链接、文字、图片、站点
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle("米考试-微课");
                            sp.setTitleUrl("http://android.myapp.com/myapp/detail.htm?apkName=com.telnonix.english.cet6"); // 标题的超链接
                            sp.setText("我一直在使用米考试-微课应用，考试就指望它了！");
                            sp.setImageUrl("https://p3.pstatp.com/large/pgc-image/153450842933630b8b6069a");
                            sp.setSite("米考试");
                            sp.setSiteUrl("m.course.example");

                            // ShareSDK.getPlatform returns the QZone platform by its NAME
                            // constant, and share(sp) sends the prepared parameters to it.
                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
// 执行图文分享
                            qzone.share(sp);
                            sDialog.dismiss();
                        }
                    })
                    .show();
        }
    };
    /**
     * Branches on isReadingInstall. When the app is missing, confirm opens its store page through
     * UIUtils.openAppstore. When it is installed, confirm launches it through the package
     * manager's launch intent.
     */
    private View.OnClickListener readingOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!KeBankFragment.this.isReadingInstall) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText( "是否跳转到微课应用详情页面进行下载？")
                        .setCancelText("先不用了")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                String url="market://details?id=com.telnonix.english.cet6";
                                UIUtils.openAppstore(getActivity(),url);
                                sDialog.dismiss();
                            }
                        })
                        .show();



            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText( "是否跳转到微课应用，进行学习？")
                        .setCancelText("先不用了")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                         // getLaunchIntentForPackage can return null when the package has no
                         // launchable entry. In that case nothing starts, but the dialog is still
                         // dismissed.
                         Intent intent =  pm.getLaunchIntentForPackage("com.telnonix.english.cet6");
                                if (intent != null) {
                                    startActivity(intent);
                                }
                                sDialog.dismiss();
                            }
                        })
                        .show();

            }
        }
    };
    /**
     * Same two-way flow as the reading listener, but keyed on isWordInstall and with the word-app
     * wording.
     */
    private View.OnClickListener wordOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!KeBankFragment.this.isWordInstall) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText( "是否跳转到详情页面进行下载？")
                        .setCancelText("先不用了")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                String url="market://details?id=com.telnonix.english.cet6";
                                UIUtils.openAppstore(getActivity(),url);
                                sDialog.dismiss();
                            }
                        })
                        .show();
            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText( "是否跳转到六级单词应用，进行学习？")
                        .setCancelText("先不用了")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Intent intent =  pm.getLaunchIntentForPackage("com.telnonix.english.cet6");
                                if (intent != null) {
                                    startActivity(intent);
                                }
                                sDialog.dismiss();
                            }
                        })
                        .show();

            }
        }
    };


    /**
     * Opens the cet4 section of MyExcellentActivity. A user with no stored phone is sent to
     * AccountManager.Login instead, and nothing is logged or opened.
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // An empty stored phone counts as logged out. The four exam sections use this check,
            // while the right header button uses checkUserLogin instead.
            if(ConfigManager.Instance(getActivity()).loadString("phone").equals("")){
                AccountManager.Instace(getActivity()).Login(getActivity());
            }else{
                UserCountInfo count = new UserCountInfo();
                count.page_code = "cet4ListenActivity";
                count.page_name = "四级";
                count.from_page_code = "ExcellentCourseFragment";
                count.from_page_name = "精品课";
                count.from_position_code = "Button_1_0";
                count.from_position_name = "四级";
                count.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                count.content_type = "action";
                count.ext1 = "四级";
                ApplicationUIUtils.setPageStatslog(count);
                // DataManager.FragmentTitleCode and FragmentTitleName are set before the activity
                // starts, so they already hold this section's values when it opens.
                DataManager.Instance().FragmentTitleCode="cet4ListenActivity";
                DataManager.Instance().FragmentTitleName="四级";
                Intent intent = new Intent();
                // The type extra selects the section. The shortcut rows pass cet4, cet6, kaoyan,
                // ncre and abroad respectively.
                intent.putExtra("type","cet4");
                intent.setClass(getActivity(), MyExcellentActivity.class);
                startActivity(intent);
            }

        }
    };
    /**
     * Same flow as the listen row, but it logs and opens the cet6 section.
     */
    private View.OnClickListener readOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if(ConfigManager.Instance(getActivity()).loadString("phone").equals("")){
                AccountManager.Instace(getActivity()).Login(getActivity());
            }else{
                UserCountInfo count = new UserCountInfo();
                count.page_code = "cet6ListenActivity";
                count.page_name = "六级";
                count.from_page_code = "ExcellentCourseFragment";
                count.from_page_name = "精品课";
                count.from_position_code = "Button_1_1";
                count.from_position_name = "六级";
                count.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                count.content_type = "action";
                count.ext1 = "六级";
                ApplicationUIUtils.setPageStatslog(count);
                DataManager.Instance().FragmentTitleCode="cet6ListenActivity";
                DataManager.Instance().FragmentTitleName="六级";
                Intent intent = new Intent();
                intent.putExtra("type","cet6");
                intent.setClass(getActivity(), MyExcellentActivity.class);
                startActivity(intent);
            }

        }
    };
    /**
     * Same flow, for the kaoyan section.
     */
    private View.OnClickListener writtingOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if(ConfigManager.Instance(getActivity()).loadString("phone").equals("")){
                AccountManager.Instace(getActivity()).Login(getActivity());
            }else{
                UserCountInfo count = new UserCountInfo();
                count.page_code = "kaoyanActivity";
                count.page_name = "考研";
                count.from_page_code = "ExcellentCourseFragment";
                count.from_page_name = "精品课";
                count.from_position_code = "Button_1_2";
                count.from_position_name = "考研";
                count.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                count.content_type = "action";
                count.ext1 = "考研";
                ApplicationUIUtils.setPageStatslog(count);
                DataManager.Instance().FragmentTitleCode="kaoyanActivity";
                DataManager.Instance().FragmentTitleName="考研";
                Intent intent = new Intent();
                intent.putExtra("type","kaoyan");
                intent.setClass(getActivity(), MyExcellentActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Same flow, for the ncre section.
     */
    private View.OnClickListener translateOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if(ConfigManager.Instance(getActivity()).loadString("phone").equals("")){
                AccountManager.Instace(getActivity()).Login(getActivity());
            }else{
                UserCountInfo count = new UserCountInfo();
                count.page_code = "shiyongActivity";
                count.page_name = "等考";
                count.from_page_code = "ExcellentCourseFragment";
                count.from_page_name = "精品课";
                count.from_position_code = "Button_1_3";
                count.from_position_name = "等考";
                count.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                count.content_type = "action";
                count.ext1 = "等考";
                ApplicationUIUtils.setPageStatslog(count);
                DataManager.Instance().FragmentTitleCode="shiyongActivity";
                DataManager.Instance().FragmentTitleName="等考";
                Intent intent = new Intent();
                intent.putExtra("type","ncre");
                intent.setClass(getActivity(), MyExcellentActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Opens the abroad section. Unlike the four exam rows, it does not check for a stored phone
     * first.
     */
    private View.OnClickListener mobclassOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            UserCountInfo count = new UserCountInfo();
            count.page_code = "liuxueActivity";
            count.page_name = "留学";
            count.from_page_code = "ExcellentCourseFragment";
            count.from_page_name = "精品课";
            count.from_position_code = "Button_1_3";
            count.from_position_name = "留学";
            count.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
            count.content_type = "action";
            count.ext1 = "留学";
            ApplicationUIUtils.setPageStatslog(count);
            DataManager.Instance().FragmentTitleCode="liuxueActivity";
            DataManager.Instance().FragmentTitleName="留学";
            Intent intent = new Intent();
            intent.putExtra("type","abroad");
            intent.setClass(getActivity(), MyExcellentActivity.class);
            startActivity(intent);

        }
    };
    /**加入QQ群**/
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Logs the action with page and position codes, then passes the stored qun value to
            // AccountManager.joinQQGroup, the same as the tv_more link.
            UserCountInfo count = new UserCountInfo();
            count.page_code  = "joinQQGroup";
            count.page_name = "加入QQ群";
            count.from_page_code = "UserCenterFragment";
            count.from_page_name = "个人";
            count.from_position_code = "Button_4";
            count.from_position_name = "加入QQ群";
            count.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
            count.content_type = "action";
            count.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(count);

            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(qun);

        }
    };

    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // A logged-in user gets a logged event and MyClassActivity. Otherwise
            // AccountManager.Login is started and nothing is logged.
            if(AccountManager.Instace(getActivity()).checkUserLogin()){
                UserCountInfo count = new UserCountInfo();
                count.page_code  = "MyPaidClassActivity";
                count.page_name = "我的课程";
                count.from_page_code = "TestFragment";
                count.from_page_name ="题库";
                count.from_position_code = "Button_0_1";
                count.from_position_name = "我的课程";
                count.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                count.content_type = "action";
                count.ext1 = "我的课程";
                ApplicationUIUtils.setPageStatslog(count);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyClassActivity.class);
                startActivity(intent);
            }else{
                AccountManager.Instace(getActivity()).Login(getActivity());
            }


        }
    };

    /**
     * Configures firstbanner with no indicator, a GlideImageLoader, a depth-page transition,
     * auto-play and a 6000 ms delay between slides. It does not call start; that happens only
     * after images are set in getFragmentSpokenDate, or in its error path.
     */
    private void initBanner(View view) {
        firstbanner=(Banner)view.findViewById(R.id.firstbanner);
        //设置banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播（不设置则默认自动）
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);
    }

    /**
     * Requests home banner images for cet6 on android. It works on the io scheduler and handles
     * results on the main thread. Errors are ignored, and a non-empty result replaces images and
     * mMainBitmap without calling setImages.
     */
    private void getBanner() {     //获取首页轮播图

        ReviewsService reviewService = ServiceFactory.createService("http://www.course.example/",ReviewsService.class);
        reviewService.getanner("cet6","android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse Response) {
                        // Only a result code of 200 with a non-null info list is used. An empty
                        // list leaves the previous images in place.
                        if(200 == Response.getResult_code() && Response!=null&&Response.getInfo()!=null){
                            if (Response.getInfo().size() > 0){
                                BitmapBanner = Response.getInfo();
                                images.clear();
                                for (MainBitmapInfoResponse temp:Response.getInfo()){
                                    images.add(temp.getImg());
                                }
                                mMainBitmap.clear();
                                mMainBitmap.addAll(Response.getInfo());
                            }
                        }
                    }
                });
    }
    /**
     * Fetches the system config and, when the first page is non-empty, saves its first entry into
     * ConfigManager and SPUtils. It saves the same keys as handler case 7 plus contact and group
     * details.
     */
    private void getSystemInfo() {     //获取系统配置

        ReviewsService reviewService = ServiceFactory.createService("http://www.course.example/",ReviewsService.class);
        reviewService.getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(SystemMainResponse Response) {
                        // Only a result code of 200 is accepted. The whole info list then replaces
                        // DataManager.listSystemInfo, and entry 0 is the only one read.
                        if(200 == Response.getResult_code() && Response!=null){
                            if (Response.getInfo().size() > 0){
                                DataManager.Instance().listSystemInfo.clear();
                                DataManager.Instance().listSystemInfo = Response.getInfo();
                                String url=DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                // This test accepts any address containing http, so https values
                                // are also saved. Handler case 7 requires the plain http prefix
                                // instead.
                                if(url.contains("http")){
                                    ConfigManager.Instance(getActivity()).putString("audiourl",url);
                                }
                                String qun=DataManager.Instance().listSystemInfo.get(0).qun;
                                if(qun!=null){
                                    ConfigManager.Instance(getActivity()).putString("qun",qun);
                                }
                                String vipqun=DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if(vipqun!=null){
                                    String[] parts=vipqun.split("MKS");
                                    if(parts.length>1){
                                        ConfigManager.Instance(getActivity()).putString("vipqun",parts[0].trim());
                                    }

                                }
                                String payClassUrl=DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                ConfigManager.Instance(getActivity()).putString("classurl",payClassUrl);
                                String payBookUrl=DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                ConfigManager.Instance(getActivity()).putString("booksurl",payBookUrl);
                                String vipUrl=DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                ConfigManager.Instance(getActivity()).putString("vipurl",vipUrl);
                                String sharecontent=DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                ConfigManager.Instance(getActivity()).putString("sharecontent",sharecontent);
                                String shareurl=DataManager.Instance().listSystemInfo.get(0).shareurl;
                                ConfigManager.Instance(getActivity()).putString("shareurl",shareurl);
                                String miTranslateUrl=DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                ConfigManager.Instance(getActivity()).putString("MiTranslateUrl",miTranslateUrl);
                                SPUtils.setBuluoUrl("buluo",DataManager.Instance().listSystemInfo.get(0).buluo);
                                // The group description and password, comment text and support
                                // number go to SPUtils. WeChat details go to ConfigManager, so
                                // readers must use the matching store.
                                SPUtils.setQunDes("qundes",DataManager.Instance().listSystemInfo.get(0).qundes);
                                SPUtils.setQunPaw("qunpaw",DataManager.Instance().listSystemInfo.get(0).qunpsw);
                                SPUtils.setComment("comment",DataManager.Instance().listSystemInfo.get(0).sharecontent);
                                SPUtils.setPrefString("kefuqq",""+DataManager.Instance().listSystemInfo.get(0).qq);
                                String wechat=DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat",wechat);
                                String wechatimg=DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg",wechatimg);
                            }
                        }
                    }
                });
    }

    /**
     * Replaced by getBanner with its latest non-empty info list.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<MainBitmapInfoResponse>();

    /**
     * Banners read from the local cache. After a network load it is refilled from
     * myBannerClassList, and a non-empty list lets the error path start firstbanner with cached
     * images.
     */
    ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner = new ArrayList<>();
    /**
     * Sent as strings to getAllClassData, so a single request asks for page 1 with up to 100
     * courses.
     */
    int page = 1;
    int pagesize = 100;
    /**
     * Shows cached courses and banners before the network answers, using the same selection rules
     * as getFragmentSpokenDate so the cached and live screens match.
     */
    private void GetLocData(){
        // The work is wrapped in a Runnable and posted to handler, so it runs on the handler's
        // thread even though GetLocData is called from a worker thread. That is needed because it
        // touches the adapter and firstbanner.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBCet6Helper(getActivity());
                }
                listBanner=helper.getBannerClasses();
                ArrayList<MyClass> listD = new ArrayList<>();
                // Each cached Banner's own fields (name, image, price, time and so on) are copied
                // onto its stored MyClass. The cached banner values therefore win over whatever
                // the stored course held.
                for (int i=0;  i<listBanner.size(); i++){
                    MyClass mc = new MyClass();
                    mc = listBanner.get(i).mc;
                    mc.title = listBanner.get(i).name;
                    mc.imgurl = listBanner.get(i).imgUrl;
                    mc.price = listBanner.get(i).price;
                    mc.start_time = listBanner.get(i).time;
                    mc.number = listBanner.get(i).number;
                    mc.teachers = listBanner.get(i).teachers;
                    mc.is_buy = listBanner.get(i).is_buy;
                    mc.is_free_vip = listBanner.get(i).is_free_vip;
                    listBanner.get(i).mc = mc;
                    listD.add(mc);
                }
                myclasses = listD;

                // With more than six cached courses only the first six are shown. For example,
                // eight cached courses show indices 0 to 5, while six or fewer show all of them.
                if ( myclasses !=null && myclasses.size()>6){
                    ArrayList<MyClass> newlistD=new ArrayList<>();
                    newlistD.add( myclasses.get(0));
                    newlistD.add(myclasses.get(1));
                    newlistD.add(myclasses.get(2));
                    newlistD.add(myclasses.get(3));
                    newlistD.add(myclasses.get(4));
                    newlistD.add(myclasses.get(5));
                    testAdapterA.setBanners(newlistD);
                    testAdapterA.notifyDataSetChanged();
                }else{
                    testAdapterA.setBanners(myclasses);
                    testAdapterA.notifyDataSetChanged();
                }

                // Rebuilds the shared DataManager lists from the cached courses, clearing them
                // first so repeated loads do not duplicate entries.
                DataManager.Instance().myClassList.clear();
                DataManager.Instance().myClassList.addAll(listD);
                DataManager.Instance().myFristBannerClassList.clear();
                DataManager.Instance().myBannerClassList.clear();
                for (int i=0; i<listD.size(); i++){
                    MyClass mc = listD.get(i);
                    // A course enters myBannerClassList only when both banner and is_valid equal
                    // 1. It also enters myFristBannerClassList when fristbanner equals 1. For
                    // example, 1, 1 and 0 puts it only in the banner list.
                    if (mc.banner.equals("1") && mc.is_valid.equals("1")){
                        com.telnonix.english.cet6.entity.Banner mb = new com.telnonix.english.cet6.entity.Banner();
                        mb.name = mc.title;
                        mb.imgUrl = mc.imgurl;
                        mb.price = mc.price;
                        mb.time = mc.start_time;
                        mb.number = mc.number;
                        mb.teachers = mc.teachers;
                        mb.is_buy = mc.is_buy;
                        mb.mc = mc;
                        if (mc.fristbanner.equals("1")){
                            DataManager.Instance().myFristBannerClassList.add(mb);
                        }
                        DataManager.Instance().myBannerClassList.add(mb);
                    }
                }
                // Builds images from myFristBannerClassList in the same order, which keeps click
                // positions and images aligned.
                images.clear();
                for (com.telnonix.english.cet6.entity.Banner banner:DataManager.Instance().myFristBannerClassList){
                    images.add(banner.imgUrl);
                }
                firstbanner.setImages(images);
                // Handles banner taps. The tapped position indexes myFristBannerClassList, and the
                // tap routes to a course page, the app store, a book page or a web list.
                firstbanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // get throws IndexOutOfBoundsException if the list changed size after
                        // images were set, because the position comes from the images shown.
                        com.telnonix.english.cet6.entity.Banner mDynamicInfo = DataManager.Instance().myFristBannerClassList.get(position);
                        if (mDynamicInfo != null) {
                            if (mDynamicInfo.mc!=null){
                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK lets the activity start through
                                // getActivity with the task flag set.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, mDynamicInfo.mc);
                                intent.putExtra("from_page_code" ,"MainActivity(首页第一个fragment)");
                                intent.putExtra("from_position_code" ,"Banner:"+position);

                                UserCountInfo count = new UserCountInfo();
                                count.from_page_code = "TestFragment";
                                count.from_page_name = "题库";
                                count.from_position_code = "Banner_"+position;
                                count.from_position_name = ""+mDynamicInfo.mc.title;
                                // Attaches the click's source page and position so the course page
                                // can record where the visit came from.
                                intent.putExtra(UserCountInfo.TYPE_USER,count);

                                intent.putExtra("id",mDynamicInfo.mc.id);
                                intent.putExtra("title",mDynamicInfo.mc.title);
                                intent.putExtra("des",mDynamicInfo.mc.des);
                                intent.putExtra("price",mDynamicInfo.mc.price);
                                intent.putExtra("org_price",mDynamicInfo.mc.org_price);
                                intent.putExtra("object",mDynamicInfo.mc.object);
                                intent.putExtra("imgurl",mDynamicInfo.mc.imgurl);
                                intent.putExtra("desurl",mDynamicInfo.mc.desurl);
                                intent.putExtra("number",mDynamicInfo.mc.number);
                                intent.putExtra("type",mDynamicInfo.mc.type);
                                intent.putExtra("sales",mDynamicInfo.mc.sales);
                                intent.putExtra("like",mDynamicInfo.mc.like);
                                intent.putExtra("comment",mDynamicInfo.mc.comment);
                                intent.putExtra("is_buy",mDynamicInfo.mc.is_buy);
                                intent.putExtra("is_free_vip",mDynamicInfo.mc.is_free_vip);
                                intent.putExtra("is_valid",mDynamicInfo.mc.is_valid);
                                intent.putExtra("end_time",mDynamicInfo.mc.end_time);
                                intent.putExtra("is_web_play",mDynamicInfo.mc.is_web_play);
                                intent.putExtra("free_vip_month",mDynamicInfo.mc.free_vip_month);
                                intent.putExtra("is_download",mDynamicInfo.mc.is_download);
                                intent.putExtra("teachers",mDynamicInfo.mc.teachers);
                                intent.putExtra("start_time",mDynamicInfo.mc.start_time);
                                intent.putExtra("videoId","");
                                intent.putExtra("videoUrl","http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }else {
                                // Banners without a course whose url has the app download prefix
                                // become an app-store details request. The prefix is removed and
                                // the remaining text is used as the package id; for example, a url
                                // ending in pkgname=a.b.c opens the store entry for a.b.c.
                                if(mDynamicInfo.url.contains("https://www.course.example/h5/app/dl?pkgname=")){
                                    String pkgname=mDynamicInfo.url;
                                    String url="market://details?id="+pkgname.replace("https://www.course.example/h5/app/dl?pkgname=","");
                                    UIUtils.openAppstore(getActivity(),url);
                                }else if(mDynamicInfo.mb!=null){
                                    Intent intent = new Intent(getActivity(), BookDetailerActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, mDynamicInfo.mb);
                                    intent.putExtra("id",mDynamicInfo.mb.id);
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                }else{
                                    // Banners with neither a course nor a book open AllAppActivity
                                    // with the banner's url and name as extras.
                                    Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY,mDynamicInfo);
                                    intent.putExtra("url",mDynamicInfo.url);
                                    intent.putExtra("title",mDynamicInfo.name);
                                    getActivity().startActivity(intent);
                                }

                            }
                        }
                    }
                });
            }
        };
        handler.postDelayed(r, 0);


    }

    /**
     * Loads the full course list. On success it refreshes the adapter and the DataManager banner
     * lists, rewrites the banner cache and restarts firstbanner with fresh images. On error it
     * starts the banner with cached images.
     */
    private void getFragmentSpokenDate() {     //获取课程列表并刷新轮播图

        ReviewsService reviewService = ServiceFactory.createService("http://www.course.example/",ReviewsService.class);
        // The subscription is kept so onDestroyView can cancel it before a late result touches
        // views that no longer exist.
        spokenSubscription = reviewService.getAllClassData(page+"",pagesize+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Returns early when the fragment has no activity. Otherwise it starts the
                        // banner only if cached banners exist, so an empty cache with a failed
                        // request shows nothing.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() { @Override
                        public void run() {
                            if (listBanner!=null&&listBanner.size()>0){
                                firstbanner.start();
                            }


                        }});
                        if(e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse Response) {
                        // A non-200 code changes nothing, including the cache. An empty list with
                        // a 200 code still rewrites the cache from whatever myBannerClassList
                        // holds.
                        if(200 == Response.getResult_code()){
                            if (Response.getInfo()!=null&&Response.getInfo().size()>0){
                                myclasses = Response.getInfo();
                                // Unlike GetLocData, the full server list is shown with no
                                // six-item limit.
                                testAdapterA.setBanners(myclasses);
                                testAdapterA.notifyDataSetChanged();
                                DataManager.Instance().myClassList.clear();
                                DataManager.Instance().myClassList.addAll(Response.getInfo());
                                DataManager.Instance().myFristBannerClassList.clear();
                                DataManager.Instance().myBannerClassList.clear();
                                for (int i=0; i<Response.getInfo().size(); i++){

                                    MyClass mc = Response.getInfo().get(i);
                                    if (mc.banner.equals("1") && mc.is_valid.equals("1")){
                                        com.telnonix.english.cet6.entity.Banner mb = new com.telnonix.english.cet6.entity.Banner();
                                        mb.name = mc.title;
                                        mb.imgUrl = mc.imgurl;
                                        mb.price = mc.price;
                                        mb.time = mc.start_time;
                                        mb.number = mc.number;
                                        mb.teachers = mc.teachers;
                                        mb.is_buy = mc.is_buy;
                                        mb.mc = mc;
                                        if (mc.fristbanner.equals("1")){
                                            DataManager.Instance().myFristBannerClassList.add(mb);
                                        }
                                        DataManager.Instance().myBannerClassList.add(mb);
                                    }
                                }
                            }
                            // The cache is cleared, then refilled from myBannerClassList. The next
                            // GetLocData therefore reads exactly the banners selected here.
                            if (helper == null) {
                                helper = new ZDBCet6Helper(getActivity());
                            }
                            helper.deleteAllBanner();
                            listBanner.clear();
                            listBanner.addAll(DataManager.Instance().myBannerClassList);
                            for (int i=0; i<listBanner.size(); i++){
                                helper.saveBannerClass(listBanner.get(i));
                            }
                            images.clear();
                            for (com.telnonix.english.cet6.entity.Banner banner:DataManager.Instance().myFristBannerClassList){
                                images.add(banner.imgUrl);
                            }
                            // The images, in myFristBannerClassList order, are set before the
                            // click listener and start, so the first rotation already uses them.
                            firstbanner.setImages(images);
                            firstbanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    com.telnonix.english.cet6.entity.Banner mDynamicInfo = DataManager.Instance().myFristBannerClassList.get(position);
                                    if (mDynamicInfo != null) {
                                        if (mDynamicInfo.mc!=null){
                                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, mDynamicInfo.mc);
                                            intent.putExtra("from_page_code" ,"MainActivity(首页第一个fragment)");
                                            intent.putExtra("from_position_code" ,"Banner:"+position);

                                            UserCountInfo count = new UserCountInfo();
                                            count.from_page_code = "TestFragment";
                                            count.from_page_name = "题库";
                                            count.from_position_code = "Banner_"+position;
                                            count.from_position_name = ""+mDynamicInfo.mc.title;
                                            intent.putExtra(UserCountInfo.TYPE_USER,count);

                                            intent.putExtra("id",mDynamicInfo.mc.id);
                                            intent.putExtra("title",mDynamicInfo.mc.title);
                                            intent.putExtra("des",mDynamicInfo.mc.des);
                                            intent.putExtra("price",mDynamicInfo.mc.price);
                                            intent.putExtra("org_price",mDynamicInfo.mc.org_price);
                                            intent.putExtra("object",mDynamicInfo.mc.object);
                                            intent.putExtra("imgurl",mDynamicInfo.mc.imgurl);
                                            intent.putExtra("desurl",mDynamicInfo.mc.desurl);
                                            intent.putExtra("number",mDynamicInfo.mc.number);
                                            intent.putExtra("type",mDynamicInfo.mc.type);
                                            intent.putExtra("sales",mDynamicInfo.mc.sales);
                                            intent.putExtra("like",mDynamicInfo.mc.like);
                                            intent.putExtra("comment",mDynamicInfo.mc.comment);
                                            intent.putExtra("is_buy",mDynamicInfo.mc.is_buy);
                                            intent.putExtra("is_free_vip",mDynamicInfo.mc.is_free_vip);
                                            intent.putExtra("is_valid",mDynamicInfo.mc.is_valid);
                                            intent.putExtra("end_time",mDynamicInfo.mc.end_time);
                                            intent.putExtra("is_web_play",mDynamicInfo.mc.is_web_play);
                                            intent.putExtra("free_vip_month",mDynamicInfo.mc.free_vip_month);
                                            intent.putExtra("is_download",mDynamicInfo.mc.is_download);
                                            intent.putExtra("teachers",mDynamicInfo.mc.teachers);
                                            intent.putExtra("start_time",mDynamicInfo.mc.start_time);
                                            intent.putExtra("videoId","");
                                            intent.putExtra("videoUrl","http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                                            intent.putExtras(bundle);
                                            getActivity().startActivity(intent);
                                        }else {
                                            if(mDynamicInfo.url.contains("https://www.course.example/h5/app/dl?pkgname=")){
                                                String pkgname=mDynamicInfo.url;
                                                String url="market://details?id="+pkgname.replace("https://www.course.example/h5/app/dl?pkgname=","");
                                                UIUtils.openAppstore(getActivity(),url);
                                            }else if(mDynamicInfo.mb!=null){
                                                Intent intent = new Intent(getActivity(), BookDetailerActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, mDynamicInfo.mb);
                                                intent.putExtra("id",mDynamicInfo.mb.id);
                                                intent.putExtras(bundle);
                                                getActivity().startActivity(intent);
                                            }else{
                                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY,mDynamicInfo);
                                                intent.putExtra("url",mDynamicInfo.url);
                                                intent.putExtra("title",mDynamicInfo.name);
                                                getActivity().startActivity(intent);
                                            }

                                        }
                                    }

                                }
                            });
                            // Starting here, after setImages, is what begins rotation on a
                            // successful load.
                            firstbanner.start();
                        }

                    }
                });

    }


    /**
     * Stores a fresh non-empty course list in DataManager.todayDates and asks the adapter to
     * redraw. Failures and non-200 codes leave the old value.
     */
    private void getTodayClassDate() {     //获取今日课程

        ReviewsService reviewService = ServiceFactory.createService("http://www.course.example/",ReviewsService.class);
        reviewService.getAllClassData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException) {

                        }

                    }

                    @Override
                    public void onNext(BannerClassDataResponse Response) {
                        if(200 == Response.getResult_code()){
                            if (Response.getInfo()!=null&&Response.getInfo().size()>0){
                                DataManager.Instance().todayDates=Response.getInfo();
                                testAdapterA.notifyDataSetChanged();
                            }
                        }

                    }
                });

    }




    /**
     * Reports a check-in for the stored phone, with a channel-tagged version string. The response
     * is received but no field from it is used.
     */
    private void checkInHere() {     //签到上报

        ReviewsService reviewService = ServiceFactory.createService("http://www.course.example/",ReviewsService.class);
        reviewService.checkInHere("cet6",SPUtils.getPhone("phone",""),
                "json", "cet6_"+DataManager.Instance().channel+"_9.475.0608",  "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException) {

                        }

                    }

                    @Override
                    public void onNext(CheckinhereResponse Response) {
                        if(200 == Response.getResult_code()){

                        }

                    }
                });

    }
    /**
     * Last check-in result. CheckIn and FeedBack write it, and ShowCheckIn reads it.
     */
    private CheckIn ci;
    /**
     * Shows the check-in result only when ci is set. Confirm shares a post with the streak day
     * count through ShareSDK's QZone platform.
     */
    private void ShowCheckIn() {
        if (ci!=null){
            String tishi=ci.infos;
            // Server text shorter than 4 characters is replaced by a built message with ci.days.
            // For example, an empty infos gives the fallback text, and a longer one is shown as
            // is.
            if (ci.infos.length()<4){
                tishi="您签到已完成，已连续签到"+ci.days+"天，继续加油！";
            }
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示:")
                    .setContentText( tishi)
                    .setCancelText("不秀了")
                    .setConfirmText("秀一下")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            // 标题、链接、文字、图片、站点
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle("米考试-微课");
                            sp.setTitleUrl("http://android.myapp.com/myapp/detail.htm?apkName=com.telnonix.english.cet6"); // 标题的超链接
                            sp.setText("我已经在米考试-微课上连续坚持了"+ci.days+"天，考试就指望它了！");
                            sp.setImageUrl("https://p3.pstatp.com/large/pgc-image/153450842933630b8b6069a");
                            sp.setSite("米考试");
                            sp.setSiteUrl("m.course.example");

                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
// 执行图文分享
                            qzone.share(sp);
                        }
                    })
                    .show();
        }

    }

    /**
     * 判断文件是否存在
     *
     * @return
     */
    private static boolean isInsideFolder(File file, String folder) {
        // Compares canonical paths, so dot-dot segments and symbolic links are resolved before the
        // check. An IOException while resolving counts as outside.
        try {
            String base = new File(folder).getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is added so a sibling whose name merely starts with the folder's name
            // does not match. For example, base audio and target audio/a.zip give true, while
            // target audio2/a.zip gives false.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True only when the file exists. Any exception while checking is reported as false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initTestActivity, which runs again for every new view.
        // Skipping this would leave a receiver bound to the activity after the view is gone.
        getActivity() .unregisterReceiver(mReceiver);
        // Cancels the course-list request so its onNext cannot update the adapter or banner after
        // the view is destroyed.
        if (spokenSubscription != null) {
            spokenSubscription.unsubscribe();
        }
        super.onDestroyView();
    }





    /**
     * Comparator that returns 0 for every pair, so it treats all strings as equal. A stable sort
     * using it keeps the input order.
     */
    public class SaleDescComparator implements Comparator<String> {
        @Override
        public int compare( String o1, String o2) {

            return 0;
        }
    }

    /**
     * Runs a BannerRequest through ExeProtocol. Both callbacks are empty, so the result does not
     * change any state.
     */
    private void GetBannerData(){
        ExeProtocol.exe(new BannerRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse rhr) {
            }

            @Override
            public void error() {

            }


        });
    }

    /**
     * Replaces DataManager.appInfoList when the response has apps, then posts code 6. The handler
     * has no case for 6, so that message has no effect.
     */
    private void GetAppData(){
        ExeProtocol.exe(new AppRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse rhr) {
                AppResponse response=(AppResponse) rhr;

                if(response.listAppsInfo.size()>0){
                    DataManager.Instance().appInfoList.clear();
                    DataManager.Instance().appInfoList=response.listAppsInfo;

                }
                // obtainMessage(6, 0) reuses a pooled Message with what 6 and the Integer 0 as
                // obj.
                Message msgs = handler.obtainMessage(6, 0);
                handler.sendMessage(msgs);
            }

            @Override
            public void error() {

            }


        });
    }
    /**
     * Loads cet6 classes and rebuilds the DataManager banner lists. Compared with the main loader,
     * it also requires the course type to contain cet6, and it does not touch the adapter, images
     * or cache.
     */
    private void getClassData() {     //获取六级课程

        ReviewsService reviewService = ServiceFactory.createService("http://www.course.example/",ReviewsService.class);
        reviewService.getClassData("1002","cet6","android","1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse Response) {
                        if(200 == Response.getResult_code()){
                            if (Response!=null){
                                DataManager.Instance().myClassList.clear();
                                DataManager.Instance().myClassList.addAll(Response.getInfo());
                                DataManager.Instance().myFristBannerClassList.clear();
                                DataManager.Instance().myBannerClassList.clear();
                                for (int i=0; i<Response.getInfo().size(); i++){

                                    MyClass mc = Response.getInfo().get(i);
                                    // For example, a course of type cet6vip with banner 1 and
                                    // is_valid 1 qualifies, while one of type cet4 is skipped here
                                    // even with the same flags.
                                    if (mc.type.contains("cet6") && mc.banner.equals("1") && mc.is_valid.equals("1")){
                                        com.telnonix.english.cet6.entity.Banner mb = new com.telnonix.english.cet6.entity.Banner();
                                        mb.name = mc.title;
                                        mb.imgUrl = mc.imgurl;
                                        mb.price = mc.price;
                                        mb.time = mc.start_time;
                                        mb.number = mc.number;
                                        mb.teachers = mc.teachers;
                                        mb.is_buy = mc.is_buy;
                                        mb.mc = mc;
                                        if (mc.fristbanner.equals("1")){
                                            DataManager.Instance().myFristBannerClassList.add(mb);
                                        }
                                        DataManager.Instance().myBannerClassList.add(mb);
                                    }
                                }

                            }

                        }

                    }
                });

    }
    /**
     * Sends the stored phone and the support text, and keeps the returned check-in record in ci.
     * It posts no message, so no dialog appears.
     */
    private void FeedBack(String support){
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(getActivity()).loadString("phone"),support), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse rhr) {
                FeedBackResponse response=(FeedBackResponse) rhr;
                ci=response.ci;
            }

            @Override
            public void error() {

            }


        });
    }
    /**
     * 签到
     **/
    public void CheckIn(){
        // Only a logged-in user sends the check-in. The reply is stored in ci and code 3 is
        // posted, so ShowCheckIn runs on the handler's thread instead of the network callback's.
        // Logged-out users are sent to Login.
        if(AccountManager.Instace(getActivity()).checkUserLogin()){
            ExeProtocol.exe(new CheckInRequest(ConfigManager.Instance(getActivity()).loadString("phone")), new ProtocolResponse() {
                @Override
                public void finish(BaseHttpResponse rhr) {
                    CheckInResponse response = (CheckInResponse) rhr;
                    ci=response.ci;
                    // Posting code 3 after assigning ci ensures ShowCheckIn sees this reply.
                    Message msgs = handler.obtainMessage(3, 0);
                    handler.sendMessage(msgs);
                }

                @Override
                public void error() {

                }


            });


        }else{
            AccountManager.Instace(getActivity()).Login(getActivity());
        }


    }


    /**
     * 同步收藏单词
     */
    private void SyncWordData(){
        // Runs only with a stored phone. The asynchronous reply replaces
        // DataManager.favWordInfoList with the returned word list.
        if(!ConfigManager.Instance(getActivity()).loadString("phone").equals("") ){
            ClientSession.Instace().asynGetResponse(new WordFavListRequest(0,ConfigManager.Instance(getActivity()).loadString("phone"),30), new IResponseReceiver() {
                @Override
                public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                    WordFavListResponse listResponse = (WordFavListResponse) response;
                    DataManager.Instance().favWordInfoList = listResponse.listWordInfo;
                }
            }, null, null);

        }
    }






    /**
     * Saves the text under the given name through FileService. Any exception is printed and
     * swallowed, so callers cannot tell whether the save worked.
     */
    public void writtingFile(String fileName, String s){
        FileService service = new FileService(getActivity());
        try {
            service.save(fileName, s);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**分享弹窗**/

    public void ShareButtonProcess(){
        // Opens the VIP share window through DialogThridUtils. A ParseException from it is printed
        // and swallowed, so no window appears and the caller gets no signal.
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


}
