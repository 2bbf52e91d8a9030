/*
 * onCreate reads the intent into myClass and the ids, wires the adapters and click handlers, draws
 * the page from that first data and starts the catalogue, teacher and rating requests. The course
 * itself is first fetched in onResume, which runs after onCreate and again on every return. Each
 * server answer replaces myClass whole and redraws through showClass, so the labels, price and
 * catalogue lock state follow the latest answer. Every way to play a lesson passes through
 * openLesson or openWebLesson, whether it comes from the catalogue or from the caller, and both
 * gate on isOpen, which builds on isValid and isFree.
 */
package com.telnonix.english.cet6.activity.excellentcourse;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Courses.MyEvaluate;
import com.telnonix.english.cet6.activity.Courses.MyEvaluateResponse;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.adapter.courses.CetExpandableListAdapter;
import com.telnonix.english.cet6.adapter.courses.CourseTeacherAdapter;
import com.telnonix.english.cet6.adapter.courses.MyEvaluateAdapter;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.course_video.reading.CetLevelDetailInfoResponse;
import com.telnonix.english.cet6.course_video.reading.CetLevelDetailResponse;
import com.telnonix.english.cet6.course_video.reading.CetLevelInfoResponse;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.HostMapper;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.MScrollView;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MyListView;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Course detail and purchase page. The course comes from the caller: a MyClass under
 * "cetLevelInfo" or SpeakingApplication.NEWTYPE_INFO_KEY, its fields as single extras, or only its
 * id ("classid", "class_id", else "id"); it is then read again from the server for this phone
 * (myclass/getbyid), which also says whether the user bought it. Below the header: the lesson
 * catalogue (classcontent/get), the intro page, the teachers and the ratings.
 *
 * <p>A lesson plays in AdvancedPlayActivity only when the course is open to the user: free (price
 * 0, 0.00 or 0.01), bought (is_buy "1"), or a VIP course (is_free_vip "1") for a VIP user; and
 * never once the course is no longer valid (is_valid "0" or end_time before today). Otherwise the
 * page asks the user to buy. Callers that open one lesson directly pass "videoInfo", "videoStyle",
 * "lessonid" and the lesson's "id" with "classid"; that lesson goes through the same check.
 */
public class CourseDetailActivity extends BasisActivity {

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.title_detail)
    TextView title_detail;
    @BindView(R.id.webview_cet)
    WebView webview_cet;
    @BindView(R.id.bottom_linear)
    LinearLayout bottom_linear;
    @BindView(R.id.bottom_linear2)
    LinearLayout bottom_linear2;
    @BindView(R.id.expand_lv)
    ExpandableListView expand_lv;
    @BindView(R.id.ll_qq_bottom)
    LinearLayout ll_qq_bottom;
    @BindView(R.id.tv_buttom_price)
    TextView tv_buttom_price;
    @BindView(R.id.tv_price_danwei)
    TextView tv_price_danwei;
    @BindView(R.id.tv_buttom_people)
    TextView tv_buttom_people;
    @BindView(R.id.tv_buttom_buy)
    TextView tv_buttom_buy;
    @BindView(R.id.teacher_lv)
    MyListView teacher_lv;
    @BindView(R.id.evaluate_lv)
    MyListView evaluate_lv;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.my_ScrollView)
    MScrollView my_ScrollView;
    @BindView(R.id.jiage_tv)
    TextView jiage_tv;
    @BindView(R.id.miaoshu_tv)
    TextView miaoshu_tv;
    @BindView(R.id.shixiao_tv)
    TextView shixiao_tv;
    @BindView(R.id.tv_but_kechen)
    TextView tv_but_kechen;
    @BindView(R.id.tv_but_jieshao)
    TextView tv_but_jieshao;
    @BindView(R.id.tv_teacherintroduction)
    TextView tv_teacherintroduction;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.tv_but_teacherintroduction)
    TextView tv_but_teacherintroduction;
    @BindView(R.id.tv_but_evaluate)
    TextView tv_but_evaluate;
    @BindView(R.id.guanlian_tv)
    TextView guanlian_tv;
    @BindView(R.id.one_guanlian_tv)
    TextView one_guanlian_tv;
    @BindView(R.id.two_guanlian_tv)
    TextView two_guanlian_tv;
    @BindView(R.id.three_guanlian_tv)
    TextView three_guanlian_tv;
    @BindView(R.id.four_guanlian_tv)
    TextView four_guanlian_tv;
    @BindView(R.id.five_guanlian_tv)
    TextView five_guanlian_tv;
    @BindView(R.id.six_guanlian_tv)
    TextView six_guanlian_tv;
    @BindView(R.id.seven_guanlian_tv)
    TextView seven_guanlian_tv;
    @BindView(R.id.eight_guanlian_tv)
    TextView eight_guanlian_tv;
    @BindView(R.id.ll_guanlian)
    LinearLayout ll_guanlian;
    @BindView(R.id.tv_title_middle)
    TextView tv_title_middle;
    @BindView(R.id.iv_book_img)
    ImageView iv_book_img;
    @BindView(R.id.iv_book_bg)
    ImageView iv_book_bg;
    @BindView(R.id.tv_kechenmulu)
    TextView tv_kechenmulu;
    @BindView(R.id.tv_kechenjieshao)
    TextView tv_kechenjieshao;
    @BindView(R.id.btn_title_left)
    Button btn_title_left;
    @BindView(R.id.btn_title_right)
    Button btn_title_right;
    @BindView(R.id.tv_buttom_share)
    TextView tv_buttom_share;
    @BindView(R.id.groupbuy_linear)
    TextView groupbuy_linear;
    @BindView(R.id.tv_buttom_pricename)
    TextView tv_buttom_pricename;
    @BindView(R.id.tv_buttom_old_price)
    TextView tv_buttom_old_price;
    @BindView(R.id.ibtn_back)
    ImageButton ibtn_back;
    @BindView(R.id.ibtn_screen_control)
    ImageButton ibtn_screen_control;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Unbinder unbinder;
    /** The course shown; every field starts as "" (MyClass defaults). */
    MyClass myClass = new MyClass();
    /**
     * The course id that keys every request; readExtras settles it from the extras or myClass, and
     * nothing assigns it afterwards.
     */
    String classid = "";
    /** A lesson the caller asked to open directly, or null. */
    String videoInfo;
    /**
     * Player style for the lesson the caller requested; readExtras sets "1" when the caller gives
     * none.
     */
    String videoStyle = "";
    /**
     * The requested lesson's ydlesson id, passed on to the player as "lessonid".
     */
    String lessonid = "";
    /**
     * The requested lesson's content id, taken from "id" only when the caller also gave "classid";
     * passed on to the player as "id".
     */
    String contentid = "";
    private CetExpandableListAdapter expandAdapter;
    /**
     * Chapter titles in first-seen order; children holds that chapter's lessons at the same index,
     * so the two lists must always change together.
     */
    private final List<String> groups = new ArrayList<>();
    private final List<List<CetLevelDetailInfoResponse>> children = new ArrayList<>();
    /**
     * Teachers that have a name, refilled on each answer and handed to the adapter as this same
     * list.
     */
    private final ArrayList<MyEvaluate> teachers = new ArrayList<>();
    private CourseTeacherAdapter teacherAdapter;
    private MyEvaluateAdapter evaluateAdapter;
    /**
     * The latest course request, unsubscribed in onDestroy so its answer cannot reach the views
     * after they are unbound.
     */
    private Subscription classSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_detail);
        // Binds every @BindView field; each is null before this call.
        unbinder = ButterKnife.bind(this);
        // Must run before showClass and the load calls below, which all read myClass and classid.
        readExtras(getIntent());

        // The adapter gets the same groups and children lists that loadLessons later refills.
        expandAdapter = new CetExpandableListAdapter(this, groups, children);
        expand_lv.setAdapter(expandAdapter);
        expand_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CetLevelDetailInfoResponse lesson = expandAdapter.getChild(groupPosition, childPosition);
                // Lessons with is_web_play "1" open as a web page and all others go to the video
                // player; both paths check isOpen first.
                if ("1".equals(lesson.getIs_web_play())) {
                    openWebLesson(lesson.getUrl(), lesson.getSubtitle());
                } else {
                    // "0" is a recorded video; the other kinds play in the second player style.
                    openLesson(lesson.getUrl(), "0".equals(lesson.getIs_web_play()) ? "0" : "1",
                            lesson.getYdlesson_id(), lesson.getId());
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        teacherAdapter = new CourseTeacherAdapter(this, teachers);
        teacher_lv.setAdapter(teacherAdapter);
        evaluateAdapter = new MyEvaluateAdapter(this);
        // Starts with an empty list so the ratings list has data before loadEvaluates answers.
        evaluateAdapter.setBanners(new ArrayList<MyEvaluate>());
        evaluate_lv.setAdapter(evaluateAdapter);

        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // The image back button and the title-bar button both just close the page.
        ibtn_back.setOnClickListener(back);
        btn_title_left.setOnClickListener(back);
        // Once the course is open, this button does nothing; it starts a purchase only for a
        // locked course.
        tv_buttom_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpen()) {
                    buyClass();
                }
            }
        });
        tv_buttom_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The share dialog reads the course from this static field, so it is set just
                    // before the dialog is shown; if building it throws ParseException, no dialog
                    // appears.
                    DialogThridUtils.mBookInfoResponse = new CetLevelInfoResponse(classid, myClass.title, myClass.imgurl, myClass.share_subtitle);
                    DialogThridUtils.showCourseShareWindowDialog(CourseDetailActivity.this, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        ll_qq_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the course's qun value; showClass hides this bar when qun is empty.
                AccountManager.Instace(CourseDetailActivity.this).joinQQGroup(myClass.qun);
            }
        });
        // Each tab collapses the header, then smooth-scrolls the page so its section's top,
        // measured in the section's parent, comes to the top.
        scrollTo(tv_but_kechen, tv_kechenmulu);
        scrollTo(tv_but_jieshao, tv_kechenjieshao);
        scrollTo(tv_but_teacherintroduction, tv_teacherintroduction);
        scrollTo(tv_but_evaluate, tv_evaluate);

        // Draws from the caller's data at once; the server copy arrives later through onResume and
        // loadClass.
        showClass();
        // These three requests run once per page; only the course itself reloads on resume.
        loadLessons();
        loadTeachers();
        loadEvaluates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a purchase made on the pay page shows on return.
        loadClass();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (classSubscription != null) {
            classSubscription.unsubscribe();
        }
        // Unbinding comes after the unsubscribe, so no callback can touch the views once they are
        // released.
        unbinder.unbind();
    }

    private void readExtras(Intent intent) {
        // A MyClass under "cetLevelInfo" wins; the second key is tried only when the first holds
        // no MyClass.
        Serializable info = intent.getSerializableExtra("cetLevelInfo");
        if (!(info instanceof MyClass)) {
            info = intent.getSerializableExtra(SpeakingApplication.NEWTYPE_INFO_KEY);
        }
        if (info instanceof MyClass) {
            myClass = (MyClass) info;
        }
        // Each single extra overrides its field only when it is present, so a caller can send a
        // MyClass and patch some fields, or send fields alone onto the empty defaults.
        myClass.title = extra(intent, "title", myClass.title);
        myClass.des = extra(intent, "des", myClass.des);
        myClass.price = extra(intent, "price", myClass.price);
        myClass.org_price = extra(intent, "org_price", myClass.org_price);
        myClass.imgurl = extra(intent, "imgurl", myClass.imgurl);
        myClass.desurl = extra(intent, "desurl", myClass.desurl);
        myClass.sales = extra(intent, "sales", myClass.sales);
        myClass.is_buy = extra(intent, "is_buy", myClass.is_buy);
        myClass.is_free_vip = extra(intent, "is_free_vip", myClass.is_free_vip);
        myClass.is_valid = extra(intent, "is_valid", myClass.is_valid);
        myClass.end_time = extra(intent, "end_time", myClass.end_time);

        // Stays null when the caller names no lesson; openRequestedLesson relies on that.
        videoInfo = intent.getStringExtra("videoInfo");
        videoStyle = extra(intent, "videoStyle", "1");
        lessonid = extra(intent, "lessonid", "");
        // With "classid" the caller names a lesson: "id" is then the lesson, not the course.
        classid = extra(intent, "classid", "");
        // Example: "classid" 12 with "id" 345 gives classid 12 and contentid 345. With only "id" 7
        // and no course object, classid stays empty through "class_id" and through myClass's
        // class_id and id, so it becomes 7.
        if (!TextUtils.isEmpty(classid)) {
            contentid = extra(intent, "id", "");
        } else {
            classid = extra(intent, "class_id", "");
        }
        if (TextUtils.isEmpty(classid)) {
            // myClass.class_id is preferred over myClass.id; TextUtils.isEmpty treats null as
            // empty as well.
            classid = !TextUtils.isEmpty(myClass.class_id) ? myClass.class_id : myClass.id;
        }
        if (TextUtils.isEmpty(classid)) {
            classid = extra(intent, "id", "");
        }
    }

    /**
     * Falls back only when the key is absent; an empty string extra is kept as it is.
     */
    private static String extra(Intent intent, String key, String otherwise) {
        String value = intent.getStringExtra(key);
        return value != null ? value : otherwise;
    }

    private void scrollTo(TextView tab, final View section) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(false);
                my_ScrollView.smoothScrollTo(0, section.getTop());
            }
        });
    }

    /** Fills the header, price bar and intro from myClass. */
    private void showClass() {
        tv_title_middle.setText(myClass.title);
        title_detail.setText(myClass.title);
        miaoshu_tv.setText(myClass.des);
        shixiao_tv.setText("有效期至:" + myClass.end_time);
        tv_buttom_pricename.setText("价格:");
        tv_buttom_price.setText(myClass.price);
        tv_price_danwei.setText("元");
        // CourseDetailPlayActivity's binding has no old price.
        if (tv_buttom_old_price != null) {
            tv_buttom_old_price.setText("¥" + myClass.org_price);
            tv_buttom_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tv_buttom_people.setText("已报" + myClass.sales);
        // Price line: free wins over VIP, so a free VIP course shows 免费.
        if (isFree()) {
            jiage_tv.setText("免费");
        } else if ("1".equals(myClass.is_free_vip)) {
            jiage_tv.setText("VIP免费");
        } else {
            jiage_tv.setText("¥" + myClass.price);
        }
        // Buy-button label by priority: expired, bought, open (free, or VIP for a VIP user), else
        // buy. Example: price "0.01", still valid and not bought gives 免费学习.
        if (!isValid()) {
            tv_buttom_buy.setText("课程已过期");
        } else if ("1".equals(myClass.is_buy)) {
            tv_buttom_buy.setText("已购买");
        } else if (isOpen()) {
            tv_buttom_buy.setText("免费学习");
        } else {
            tv_buttom_buy.setText("立即购买");
        }
        ll_qq_bottom.setVisibility(TextUtils.isEmpty(myClass.qun) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(myClass.imgurl)) {
            Picasso.get().load(HostMapper.map(myClass.imgurl)).into(iv_book_img);
        }
        // showClass runs after every course answer, so the intro loads only when desurl differs
        // from the page's current URL, rather than on each redraw.
        if (!TextUtils.isEmpty(myClass.desurl) && !myClass.desurl.equals(webview_cet.getUrl())) {
            webview_cet.loadUrl(HostMapper.map(myClass.desurl));
        }
        // The catalogue adapter gets the open state and the VIP flag on each redraw, so its rows
        // follow purchase changes.
        expandAdapter.setBuy(isOpen(), myClass.is_free_vip);
    }

    /** Free courses: the same prices the course lists show as 免费. */
    private boolean isFree() {
        // Exact string match only: "0.0" or "0.001" count as paid.
        return "0".equals(myClass.price) || "0.00".equals(myClass.price) || "0.01".equals(myClass.price);
    }

    /** A course stays valid until the end of its end_time day (yyyy-MM-dd...); none set means no end. */
    private boolean isValid() {
        // is_valid "0" ends the course whatever end_time says.
        if ("0".equals(myClass.is_valid)) {
            return false;
        }
        String end = myClass.end_time == null ? "" : myClass.end_time.trim();
        // Fewer than 10 characters, such as "" or "0", means no end date.
        if (end.length() < 10) {
            return true;
        }
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            // Only the first 10 characters, the day, are compared against today, whose time is
            // dropped by formatting then parsing. So on the end day itself the course is still
            // valid, and from the next day it is not. An unparsable date counts as valid.
            return !day.parse(end.substring(0, 10)).before(day.parse(day.format(new Date())));
        } catch (ParseException e) {
            return true;
        }
    }

    /** Whether this user may play the course's lessons. */
    boolean isOpen() {
        // Expiry overrides everything, including a purchase.
        if (!isValid()) {
            return false;
        }
        // VIP access needs both the course flag and SettingConfig's isVip() returning 1.
        return isFree() || "1".equals(myClass.is_buy)
                || ("1".equals(myClass.is_free_vip) && SettingConfig.Instance(this).isVip() == 1);
    }

    private void openLesson(String url, String style, String ydlessonId, String lessonId) {
        if (!isOpen()) {
            askToBuy();
            return;
        }
        // The course and lesson ids are also put in DataManager, alongside the extras.
        DataManager.Instance().class_id = classid;
        DataManager.Instance().classcontentid = lessonId;
        Intent intent = new Intent(this, AdvancedPlayActivity.class);
        // The extra keys are the ones readExtras accepts for a requested lesson.
        intent.putExtra("videoInfo", url);
        intent.putExtra("videoStyle", style);
        intent.putExtra("classid", classid);
        intent.putExtra("id", lessonId);
        intent.putExtra("lessonid", ydlessonId);
        startActivity(intent);
    }

    private void openWebLesson(String url, String title) {
        if (!isOpen()) {
            askToBuy();
            return;
        }
        // A web lesson opens in AllAppActivity, titled with the lesson's subtitle.
        Intent intent = new Intent(this, AllAppActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /** The purchase offer for a locked lesson: buy the course, or for a VIP course become VIP. */
    private void askToBuy() {
        // For an expired course only a toast shows, with no purchase offer.
        if (!isValid()) {
            CustomToast.showToast(this, "课程已过期", 1000);
            return;
        }
        // For a VIP course the cancel button becomes the become-VIP choice; otherwise it only
        // closes the dialog.
        final boolean vipClass = "1".equals(myClass.is_free_vip);
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("购买课程")
                .setContentText(vipClass ? "开通VIP会员或购买本课程后即可学习" : "购买本课程后即可学习")
                .setCancelText(vipClass ? "开通VIP" : "取消")
                .setConfirmText("现在购买")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The listeners dismiss the dialog themselves, because SweetAlertDialog
                        // closes on its own only when no listener is set.
                        sDialog.dismiss();
                        if (vipClass) {
                            DialogThridUtils.showVipWindowDialog("CourseDetailActivity", "课程详情", CourseDetailActivity.this, true, true);
                        }
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        buyClass();
                    }
                })
                .show();
    }

    /** Opens the course pay page (system info's payClassUrl, kept as "classurl") for this course. */
    private void buyClass() {
        // When the user is not logged in, the login flow starts and the purchase is not resumed
        // afterwards; the user must tap again.
        if (!AccountManager.Instace(this).checkUserLogin()) {
            AccountManager.Instace(this).Login(this);
            return;
        }
        String url = ConfigManager.Instance(this).loadString("classurl");
        // A stored value without "http", such as an empty one, is replaced by the built-in pay
        // page.
        if (!url.contains("http")) {
            url = "https://www.studyportal.example/site/info_mgt/payClass?test=test";
        }
        Banner bannerDetail = new Banner();
        bannerDetail.name = "欢迎购买" + myClass.title;
        // The id is appended with "&", so the base URL must already carry a query string, as the
        // built-in one does.
        bannerDetail.url = url + "&classid=" + classid;
        // from_page in DataManager records that the pay page was opened from here.
        DataManager.Instance().from_page = "CourseDetailActivity";
        Intent intent = new Intent(this, AllAppActivity.class);
        Bundle bundle = new Bundle();
        // The Banner goes into the bundle as well as into the plain url and title extras.
        bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, bannerDetail);
        intent.putExtra("url", bannerDetail.url);
        intent.putExtra("title", bannerDetail.name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private ReviewsService service() {
        // Builds a new service object on each call, against the fixed course API host.
        return ServiceFactory.createService("http://www.courses-api.example/", ReviewsService.class);
    }

    /**
     * The course as the server has it for this phone. A lesson the caller named is opened once,
     * after this first answer (or failure), so its check sees the purchase state.
     */
    private void loadClass() {
        // Without a course id nothing is fetched, and a requested lesson is then never opened,
        // since only this request's callbacks call openRequestedLesson.
        if (TextUtils.isEmpty(classid)) {
            return;
        }
        // The stored phone lets the server report is_buy for this user.
        classSubscription = service().loadCetClassList(classid, SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the requested lesson is still checked, against the data from
                        // the intent.
                        openRequestedLesson();
                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        // An answer that is not 200 or carries no course leaves myClass as it was.
                        if (response.getResult_code() == 200 && response.getInfo() != null && response.getInfo().size() > 0) {
                            myClass = response.getInfo().get(0);
                            showClass();
                        }
                        openRequestedLesson();
                    }
                });
    }

    private void openRequestedLesson() {
        if (videoInfo != null) {
            String url = videoInfo;
            // Cleared before opening, so the next resume, which reloads the course, does not open
            // the lesson again.
            videoInfo = null;
            openLesson(url, videoStyle, lessonid, contentid);
        }
    }

    /** The catalogue: lessons grouped under their chapter title, in server order. */
    private void loadLessons() {
        service().loadCetLevelDetail(classid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLevelDetailResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CetLevelDetailResponse response) {
                        // A non-200 answer or one with no info keeps the previous catalogue.
                        if (response.getResult_code() != 200 || response.getInfo() == null) {
                            return;
                        }
                        // The full lesson list is also kept in DataManager.
                        DataManager.Instance().detailListInfoResponses = response.getInfo();
                        groups.clear();
                        children.clear();
                        for (CetLevelDetailInfoResponse lesson : response.getInfo()) {
                            // Example: lessons titled A, B, A in that order give groups [A, B] and
                            // children [[first, third], [second]].
                            int g = groups.indexOf(lesson.getTitle());
                            if (g < 0) {
                                groups.add(lesson.getTitle());
                                children.add(new ArrayList<CetLevelDetailInfoResponse>());
                                g = groups.size() - 1;
                            }
                            children.get(g).add(lesson);
                        }
                        expandAdapter.update(groups, children);
                        if (groups.size() > 0) {
                            // Only the first chapter starts expanded.
                            expand_lv.expandGroup(0);
                        }
                    }
                });
    }

    private void loadTeachers() {
        service().getTeacher(classid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyEvaluateResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MyEvaluateResponse response) {
                        if (response.getResult_code() == 200 && response.info != null) {
                            teachers.clear();
                            for (MyEvaluate teacher : response.info) {
                                // Teachers with an empty name are left out.
                                if (!TextUtils.isEmpty(teacher.name)) {
                                    teachers.add(teacher);
                                }
                            }
                            teacherAdapter.setBanners(teachers);
                        }
                    }
                });
    }

    private void loadEvaluates() {
        service().getFeedBack(classid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyEvaluateResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MyEvaluateResponse response) {
                        if (response.getResult_code() == 200 && response.info != null) {
                            // The new list replaces the old, and notifyDataSetChanged redraws the
                            // rows.
                            evaluateAdapter.setBanners(response.info);
                            evaluateAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
