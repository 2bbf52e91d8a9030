/*
 * Builds the personal-center screen and routes each of its rows to a page, dialog or external app.
 * On creation it reads cached values (message count, subject type, user name or phone, VIP end
 * time) from SPUtils and ConfigManager into the views, then wires click listeners. Most handlers
 * first send a page-stat event via ApplicationUIUtils.setPageStatslog, a UserCountInfo naming
 * target and source, then act; several need a non-empty stored phone and otherwise start
 * AccountManager login. onResume re-derives login and VIP state on every return, a Handler
 * relabels the subject switch after dialogs change subject_type, and GetVipInfo writes server VIP
 * data back to the same stores.
 */
package com.telnonix.english.cet6.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.MyClassActivity;
import com.telnonix.english.cet6.activity.questionbank.politics.MyloadActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.BookStoreActivity;
import com.telnonix.english.cet6.activity.usercenter.LearningRecordActivity;
import com.telnonix.english.cet6.activity.usercenter.MessageActivity;
import com.telnonix.english.cet6.activity.usercenter.MyMessage;
import com.telnonix.english.cet6.activity.usercenter.MyPaidClassActivity;
import com.telnonix.english.cet6.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet6.activity.usercenter.SettingActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.util.ShopUtils;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Rows registered with `this` are dispatched by view id in onClick(View); the rest use their own
 * anonymous listeners set in initView.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Title-bar buttons: the left one is hidden, and the right one is shown with the settings
     * drawable and opens SettingActivity.
     */
    private Button btn_title_left, btn_title_right;

    /**
     * Views that are re-texted after creation: tv_username and tv_endtime change in onResume, on
     * logout and in GetVipInfo, and tv_switch changes whenever subject_type is rewritten.
     */
    private TextView tv_username, tv_switch, tv_endtime;
    private Button btn_logout;
    /**
     * Clickable rows bound in initView, each registered either with this fragment or with an
     * anonymous listener.
     */
    private LinearLayout ly_logout, ly_login, ll_book, rl_joinqq, rl_weixin, rl_switch, ly_heard_vip, ly_heard_vip_buy,
            ll_myvip, ll_myclass, ll_myload, rl_join_vip_qun, rl_get_ten_vip, rl_comment;
    private RelativeLayout rl_download, rl_fav, rl_message, rl_wordbook, rl_friends, rl_myclass, rl_kefutongdao, rl_qun;
    private RelativeLayout ly_heard_bg, rl_feedback, rl_title_right;
    private LinearLayout rl_app;
    private ImageView ly_icon, ig_vip_usershow;
    /**
     * Latest VIP data from the server; starts as an empty VipInfo and is replaced in GetVipInfo
     * only after a 200 response whose end_time parses.
     */
    public VipInfo vi = new VipInfo();
    /**
     * Badge over the message row; its text and visibility come from messageNum.
     */
    private TextView number_message;
    //科目类型，用于区分法学与非法学
    private String subject_type;

    /**
     * Unread-message figure loaded by initShareprefrenceData before initView runs; it drives the
     * badge and gates the message row.
     */
    int messageNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, because the fragment manager adds the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.activity_usercenter, container, false);
        // Must come before initView, since initView reads messageNum to decide whether the badge
        // is shown.
        initShareprefrenceData();
        initView(view);
        return view;
    }

    /**
     * Looks up every view, sets initial texts from stored values, and attaches listeners; all
     * field references used later in onClick and onResume are assigned here, so onClick and
     * onResume depend on this having run.
     */
    private void initView(View view) {
        btn_title_left = (Button) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(android.view.View.GONE);
        btn_title_right = (Button) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(android.view.View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.set);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        rl_title_right = (RelativeLayout) view.findViewById(R.id.rl_title_right);
        final Button btn_title = (Button) view.findViewById(R.id.btn_title);
        btn_title.setText("个人中心");
        tv_switch = (TextView) view.findViewById(R.id.tv_switch);
        tv_endtime = (TextView) view.findViewById(R.id.tv_endtime);

        btn_title_left.setOnClickListener(this);
        // Only the value "2" selects the first label; any other stored value, including an empty
        // one, gets the second, and the Handler's case 3 repeats the same mapping.
        subject_type = ConfigManager.Instance(getActivity()).loadString("subject_type");
        if (subject_type.equals("2")) {
            tv_switch.setText("切换到非法学");
        } else {
            tv_switch.setText("切换到法学");
        }
        // Logs the same event and opens the same page as the rl_title_right listener further down,
        // so either title-bar area leads to settings.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo entity_leve = new UserCountInfo();
                entity_leve.page_code = "SettingActivity";
                entity_leve.page_name = "设置";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_0_1";
                entity_leve.from_position_name = "设置";
                // Concatenating with "" turns the loaded channel into a string even when it is
                // null, which then becomes the text "null".
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "设置";
                ApplicationUIUtils.setPageStatslog(entity_leve);
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });

        //消息数量
        number_message = (TextView) view.findViewById(R.id.number_message);
        // When the count is zero, INVISIBLE hides the badge but keeps its space, so the title
        // row's layout does not shift when a count appears.
        if (messageNum == 0) {
            number_message.setText("" + messageNum);
            number_message.setVisibility(View.INVISIBLE);
        } else {
            number_message.setText("" + messageNum);
            number_message.setVisibility(View.VISIBLE);
        }


        btn_logout = (Button) view.findViewById(R.id.btn_logout);
        ly_login = (LinearLayout) view.findViewById(R.id.ly_login);
        ly_logout = (LinearLayout) view.findViewById(R.id.ly_logout);
        ly_heard_bg = (RelativeLayout) view.findViewById(R.id.ly_heard_bg);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rl_weixin = (LinearLayout) view.findViewById(R.id.rl_weixin);
        rl_switch = (LinearLayout) view.findViewById(R.id.rl_switch);
        rl_joinqq = (LinearLayout) view.findViewById(R.id.rl_joinqq);
        rl_myclass = (RelativeLayout) view.findViewById(R.id.rl_myclass);
        rl_download = (RelativeLayout) view.findViewById(R.id.rl_download);
        rl_fav = (RelativeLayout) view.findViewById(R.id.rl_fav);
        rl_wordbook = (RelativeLayout) view.findViewById(R.id.rl_wordbook);
        rl_friends = (RelativeLayout) view.findViewById(R.id.rl_friends);
        rl_comment = (LinearLayout) view.findViewById(R.id.rl_comment);
        rl_qun = (RelativeLayout) view.findViewById(R.id.rl_qun);
        ly_heard_vip = (LinearLayout) view.findViewById(R.id.ly_heard_vip);
        ly_heard_vip_buy = (LinearLayout) view.findViewById(R.id.ly_heard_vip_buy);
        rl_app = (LinearLayout) view.findViewById(R.id.rl_app);
        ll_book = (LinearLayout) view.findViewById(R.id.ll_book);
        rl_join_vip_qun = (LinearLayout) view.findViewById(R.id.rl_join_vip_qun);
        // From here on, rows registered with this fragment are handled in the switch inside
        // onClick(View).
        rl_join_vip_qun.setOnClickListener(this);
        rl_get_ten_vip = (LinearLayout) view.findViewById(R.id.rl_get_ten_vip);
        rl_get_ten_vip.setOnClickListener(this);
        rl_kefutongdao = (RelativeLayout) view.findViewById(R.id.rl_kefutongdao);
        rl_kefutongdao.setOnClickListener(this);
        ll_myvip = (LinearLayout) view.findViewById(R.id.ll_myvip);
        // My-VIP row: a non-empty stored phone counts as logged in, and only then is the page
        // opened; otherwise the login flow starts instead.
        ll_myvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler and the next two use the stored phone as their login test, whereas
                // the join-VIP-group row and onResume ask AccountManager.checkUserLogin.
                if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                    UserCountInfo entity_leve = new UserCountInfo();
                    entity_leve.page_code = "MyVipadminActivity";
                    entity_leve.page_name = "我的会员";
                    entity_leve.from_page_code = "UserCenterFragment";
                    entity_leve.from_page_name = "个人";
                    entity_leve.from_position_code = "Button_2";
                    entity_leve.from_position_name = "我的会员";
                    entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                    entity_leve.content_type = "action";
                    entity_leve.ext1 = "我的会员";
                    ApplicationUIUtils.setPageStatslog(entity_leve);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyVipadminActivity.class);
                    startActivity(intent);
                } else {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
            }
        });
        ll_myclass = (LinearLayout) view.findViewById(R.id.ll_myclass);
        // My-class row: the same phone check, then the event is logged and MyClassActivity is
        // started.
        ll_myclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                    UserCountInfo entity_leve = new UserCountInfo();
                    entity_leve.page_code = "MyPaidClassActivity";
                    entity_leve.page_name = "我的课程";
                    entity_leve.from_page_code = "UserCenterFragment";
                    entity_leve.from_page_name = "个人";
                    entity_leve.from_position_code = "Button_1";
                    entity_leve.from_position_name = "我的课程";
                    entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                    entity_leve.content_type = "action";
                    entity_leve.ext1 = "我的课程";
                    ApplicationUIUtils.setPageStatslog(entity_leve);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyClassActivity.class);
                    startActivity(intent);
                } else {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
            }
        });
        ll_myload = (LinearLayout) view.findViewById(R.id.ll_myload);
        // Learning-record row: the same phone check, then the target activity is chosen from
        // system info.
        ll_myload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                    UserCountInfo entity_leve = new UserCountInfo();
                    entity_leve.page_code = "LearningRecordActivity";
                    entity_leve.page_name = "学习记录";
                    entity_leve.from_page_code = "UserCenterFragment";
                    entity_leve.from_page_name = "个人";
                    entity_leve.from_position_code = "Button_3";
                    entity_leve.from_position_name = "学习记录";
                    entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                    entity_leve.content_type = "action";
                    entity_leve.ext1 = "学习记录";
                    ApplicationUIUtils.setPageStatslog(entity_leve);
                    // LearningRecordActivity is the default; MyloadActivity replaces it only when
                    // is_miReview of the first system-info entry equals the fixed string, so
                    // listSystemInfo must hold at least one entry before this row is tapped.
                    Class className = LearningRecordActivity.class;
                    if (DataManager.Instance().listSystemInfo.get(0).is_miReview.equals("9.475.0608")) {
                        className = MyloadActivity.class;
                    }
                    Intent intent = new Intent(getActivity(), className);
                    startActivity(intent);
                } else {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
            }
        });
        rl_app.setOnClickListener(this);
        ll_book.setOnClickListener(this);
        // The VIP badge image is shown or hidden later in onResume, according to whether the
        // stored end time is still ahead.
        ly_icon = (ImageView) view.findViewById(R.id.ly_icon);
        ig_vip_usershow = (ImageView) view.findViewById(R.id.ig_vip_usershow);
        ly_login.setOnClickListener(this);
        ly_logout.setOnClickListener(this);
        ly_heard_bg.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_switch.setOnClickListener(this);
        rl_joinqq.setOnClickListener(this);
        rl_myclass.setOnClickListener(this);
        rl_download.setOnClickListener(this);
        rl_fav.setOnClickListener(this);
        rl_wordbook.setOnClickListener(this);
        rl_friends.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_qun.setOnClickListener(this);
        ly_heard_vip.setOnClickListener(this);
        ly_heard_vip_buy.setOnClickListener(this);
        rl_comment.setOnClickListener(this);

        // The user name wins over the phone; when both are empty, the text is left as the layout
        // defines it.
        if (!ConfigManager.Instance(getActivity()).loadString("username").equals("")) {
            tv_username.setText(ConfigManager.Instance(getActivity()).loadString("username"));
        } else if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
            tv_username.setText(ConfigManager.Instance(getActivity()).loadString("phone"));
        }
        // This first text shows the raw stored end time; onResume then replaces it with a parsed
        // date or an expiry message.
        if (!ConfigManager.Instance(getActivity()).loadString("endtime").equals("")) {
            tv_endtime.setText("结束时间：" + ConfigManager.Instance(getActivity()).loadString("endtime"));
        } else {
            tv_endtime.setText("当前不是VIP会员");
        }
        // Message row: the badge is informational only, and the row opens the message page for any
        // non-negative count, zero included.
        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageNum >= 0) {
                    UserCountInfo entity_leve = new UserCountInfo();
                    entity_leve.page_code = "MessageActivity";
                    entity_leve.page_name = "消息";
                    entity_leve.from_page_code = "UserCenterFragment";
                    entity_leve.from_page_name = "个人";
                    entity_leve.from_position_code = "Button_0_0";
                    entity_leve.from_position_name = "消息";
                    entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                    entity_leve.content_type = "action";
                    entity_leve.ext1 = "消息";
                    ApplicationUIUtils.setPageStatslog(entity_leve);
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Same event data and target as btn_title_right, so a tap on the surrounding title area
        // behaves like a tap on the button.
        rl_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo entity_leve = new UserCountInfo();
                entity_leve.page_code = "SettingActivity";
                entity_leve.page_name = "设置";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_0_1";
                entity_leve.from_position_name = "设置";
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "设置";
                ApplicationUIUtils.setPageStatslog(entity_leve);
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        // Hidden after its listener is set, so the subject-switch case in onClick runs only if
        // this row is made visible again.
        rl_switch.setVisibility(View.GONE);
    }

    /**
     * Reads the cached bean under "MyMessage1" and takes its maxid as the count; a missing bean or
     * one of another type gives zero.
     */
    private void initShareprefrenceData() {
        if (SPUtils.getBean("MyMessage1") != null && SPUtils.getBean("MyMessage1") instanceof MyMessage) {
            messageNum = ((MyMessage) (SPUtils.getBean("MyMessage1"))).maxid;
        } else {
            messageNum = 0;
        }
    }

    /**
     * One UserCountInfo is created per click and filled by whichever case matches; cases that do
     * not log leave it unused, and ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {
        UserCountInfo entity_leve = new UserCountInfo();

        switch (v.getId()) {
            case R.id.ll_book:
                entity_leve.page_code = "BookStoreActivity";
                entity_leve.page_name = "图书商城";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_6";
                entity_leve.from_position_name = "图书商城";
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "图书商城";
                ApplicationUIUtils.setPageStatslog(entity_leve);
                // Declared inside this case, but Java gives a switch block a single scope, so the
                // rl_app and rl_myclass cases reassign this same variable; moving or removing the
                // declaration breaks them.
                Intent intent = new Intent();
                intent.setClass(getActivity(), BookStoreActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_heard_vip_buy:
                // The phone here comes from SPUtils rather than ConfigManager; when it is empty,
                // login starts and the return skips both logging and the dialog.
                String phone = SPUtils.getPhone("phone", "");

                if ("".equals(phone)) {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                    return;
                }

                entity_leve.page_code = "showVipDialog";
                entity_leve.page_name = "会员";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_2";
                entity_leve.from_position_name = "会员";
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "会员";
                ApplicationUIUtils.setPageStatslog(entity_leve);

                // Passes the source page code and name for the dialog's own bookkeeping, followed
                // by two boolean options.
                DialogThridUtils.showVipWindowDialog("UserCenterFragment", "个人", getActivity(), true, true);
                break;
            case R.id.ly_logout:
                // The UI is reset before AccountManager.loginOut, and the logout row becomes
                // INVISIBLE; the next onResume derives all of it again from checkUserLogin.
                tv_username.setText("未登录");
                tv_endtime.setText("当前不是VIP会员");
                ly_logout.setVisibility(View.INVISIBLE);
                AccountManager.Instace(getActivity()).loginOut();
                CustomToast.showToast(getActivity(), "已退出登录！", 1000);
                break;
            case R.id.rl_app:
                entity_leve.page_code = "AllAppmyapp";
                entity_leve.page_name = "官方应用";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_5";
                entity_leve.from_position_name = "官方应用";
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "官方应用";
                ApplicationUIUtils.setPageStatslog(entity_leve);
                intent = new Intent();
                intent.setClass(getActivity(), AllAppActivity.class);
                // The page address and title are passed as extras for AllAppActivity to load and
                // show.
                intent.putExtra("url", "https://www.exam-app.example/site/myapp/apps?id=1002");
                intent.putExtra("title", "示例考试家族-所有的APP");
                startActivity(intent);
                break;
            case R.id.rl_comment:
                entity_leve.page_code = "market";
                entity_leve.page_name = "给个好评";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_7";
                entity_leve.from_position_name = "给个好评";
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "给个好评";
                ApplicationUIUtils.setPageStatslog(entity_leve);
                // The store URI is built from the running package name, so it follows whichever
                // package this build is installed as.
                String str = "market://details?id=" + getActivity().getPackageName();
                UIUtils.openAppstore(getActivity(), str);
                break;
            case R.id.rl_feedback:
                entity_leve.page_code = "feedback";
                entity_leve.page_name = "我要反馈";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_12";
                entity_leve.from_position_name = "我要反馈";
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "我要反馈";
                ApplicationUIUtils.setPageStatslog(entity_leve);
                // Cancel leads to a chat for bug reports, and confirm leads to the store page for
                // rating; each button dismisses the dialog after acting.
                new SweetAlertDialog(getActivity(), 3)
                        .setTitleText("这个软件用得还不错！")
                        .setContentText("欢迎点击'五星好评'，在应用市场或者手机助手中给我们一个五星好评，如果发现有bug,请加入我们的QQ讨论群或者点击'反馈问题'，我们第一时间帮你处理问题！")
                        .setCancelText("反馈问题")
                        .setConfirmText("五星好评")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                CustomToast.showToast(getActivity(), "反馈问题可以使用图片啊，有问题先截图，再添加图片反应问题！", 4000);
                                // When the chat client is present, its chat URI is viewed
                                // directly; otherwise a launch intent for the other package is
                                // requested, and if that package is not installed it returns null
                                // and nothing starts.
                                if (ApplicationUIUtils.isQQClientAvailable(getActivity())) {
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345678"));
                                    startActivity(intent1);
                                } else {
                                    Intent resolveIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                    if (resolveIntent != null) {
                                        startActivity(resolveIntent);
                                    }
                                }
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Unlike the rating row, this URI uses a fixed package id instead
                                // of the running package name.
                                UIUtils.openAppstore(getActivity(), "market://details?id=com.telnonix.english.cet6");
                                sDialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.rl_friends:
                entity_leve.page_code = "ShareButton";
                entity_leve.page_name = "邀请好友";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_9";
                entity_leve.from_position_name = "邀请好友";
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "邀请好友";
                ApplicationUIUtils.setPageStatslog(entity_leve);
                // The share dialog is opened only after the stat event is logged.
                ShareButtonProcess();
                break;
            case R.id.rl_get_ten_vip:
                Intent intentVip = new Intent(getActivity(), AllAppActivity.class);
                // NEW_TASK is set on this intent; the case logs no stat event before opening the
                // redemption page.
                intentVip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentVip.putExtra("url", "https://www.exam-app.example/site/activation/verifyTenVipCode?test=test");
                intentVip.putExtra("title", "兑换VIP会员");
                startActivity(intentVip);

                break;
            case R.id.rl_join_vip_qun:
                // A logged-in VIP (isVip() == 1) joins the group keyed "vipqun"; a logged-in
                // non-VIP gets a promotion web page; anyone not logged in is sent to login.
                if (AccountManager.Instace(getActivity()).checkUserLogin()) {
                    if (SettingConfig.Instance(getActivity()).isVip() == 1) {
                        entity_leve.page_code = "joinQQGroup";
                        entity_leve.page_name = "加入VIP会员专属QQ群";
                        entity_leve.from_page_code = "UserCenterFragment";
                        entity_leve.from_page_name = "个人";
                        entity_leve.from_position_code = "Button_4";
                        entity_leve.from_position_name = "加入VIP会员专属QQ群";
                        entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                        entity_leve.content_type = "action";
                        entity_leve.ext1 = "加入VIP会员专属QQ群";
                        ApplicationUIUtils.setPageStatslog(entity_leve);
                        String str_vip = ConfigManager.Instance(getActivity()).loadString("vipqun");
                        UIUtils.joinQQGroup(str_vip, getActivity());
                    } else {

                        // The Banner travels both as a Serializable extra under
                        // SpeakingApplication.DUITANG_INFO_KEY and as plain url and title extras,
                        // and it is started through the context field inherited from BaseFragment.
                        Banner banner = new Banner();
                        banner.name = "人人有分，示例考试送您三天VIP会员";
                        banner.url = "https://www.exam-app.example/activity/sharevip?test=test";
                        //打开网页界面
                        Intent bannerIntent = new Intent(context, AllAppActivity.class);
                        bannerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Bundle b = new Bundle();

                        b.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
                        bannerIntent.putExtra("url", banner.url);
                        bannerIntent.putExtra("title", banner.name);
                        bannerIntent.putExtras(b);
                        context.startActivity(bannerIntent);
                    }
                } else {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
                break;
            case R.id.rl_joinqq:
                entity_leve.page_code = "joinQQGroup";
                entity_leve.page_name = "加入QQ群";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_4";
                entity_leve.from_position_name = "加入QQ群";
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(entity_leve);
                // The ordinary group key "qun" is read at click time, so a value updated in
                // ConfigManager takes effect without recreating the view.
                String str_qun = ConfigManager.Instance(getActivity()).loadString("qun");
                UIUtils.joinQQGroup(str_qun, getActivity());
                break;
            case R.id.rl_kefutongdao:
                // Customer-service row: no stat event, just the same two-step chat fallback that
                // the feedback dialog uses.
                if (ApplicationUIUtils.isQQClientAvailable(getActivity())) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345678"));
                    startActivity(intent1);
                } else {
                    Intent resolveIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if (resolveIntent != null) {
                        startActivity(resolveIntent);
                    }
                }
                break;
            case R.id.rl_myclass:
                // Gated by the stored phone like the header rows, but this row opens
                // MyPaidClassActivity and reuses the intent variable declared in the ll_book case.
                if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                    entity_leve.page_code = "MyPaidClassActivity";
                    entity_leve.page_name = "我的课程";
                    entity_leve.from_page_code = "UserCenterFragment";
                    entity_leve.from_page_name = "个人";
                    entity_leve.from_position_code = "Button_5";
                    entity_leve.from_position_name = "我的课程";
                    entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                    entity_leve.content_type = "action";
                    entity_leve.ext1 = "我的课程";
                    ApplicationUIUtils.setPageStatslog(entity_leve);
                    intent = new Intent();
                    intent.setClass(getActivity(), MyPaidClassActivity.class);
                    startActivity(intent);
                } else {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
                break;
            case R.id.rl_switch:
                entity_leve.page_code = "switch_ffa";
                entity_leve.page_name = "切换到法学，非法学";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_0";
                entity_leve.from_position_name = "切换到法学，非法学";
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "加微切换到法学，非法学信";
                ApplicationUIUtils.setPageStatslog(entity_leve);
                // Any value other than "2" takes the first branch. For example, an empty value is
                // first written as "1" here; confirming then reads "1", stores "2", and message 3
                // makes the Handler relabel from "2".
                String str2 = ConfigManager.Instance(getActivity()).loadString("subject_type");
                if (!str2.equals("2")) {
                    // Normalises the stored value before the dialog appears, so the confirm
                    // handler always finds "1" or "2" on this branch.
                    ConfigManager.Instance(getActivity()).putString("subject_type", "1");
                    new SweetAlertDialog(getActivity(), 3)
                            .setTitleText("温馨提示:")
                            .setContentText("当前为非法学，我要切换到法学")
                            .setCancelText("不用切换")
                            .setConfirmText("我要切换")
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
                                    // Re-read at confirm time and normalised so that anything but
                                    // "2" counts as "1"; the stored value then flips between the
                                    // two.
                                    String str = ConfigManager.Instance(getActivity()).loadString("subject_type");
                                    if (!str.equals("2")) {
                                        str = "1";
                                    }
                                    if (str.equals("1")) {
                                        ConfigManager.Instance(getActivity()).putString("subject_type", "2");
                                    } else {
                                        ConfigManager.Instance(getActivity()).putString("subject_type", "1");
                                    }
                                    // The label is refreshed through the Handler, which re-reads
                                    // subject_type, rather than being set here.
                                    handler.sendEmptyMessage(3);
                                    sDialog.dismiss();
                                }
                            })
                            .show();

                } else {
                    // Here the stored value is already "2", so this write leaves it unchanged;
                    // confirming then stores "1", and the Handler relabels from that.
                    ConfigManager.Instance(getActivity()).putString("subject_type", "2");
                    new SweetAlertDialog(getActivity(), 3)
                            .setTitleText("温馨提示:")
                            .setContentText("当前为法学，我要切换到非法学")
                            .setCancelText("不用切换")
                            .setConfirmText("我要切换")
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
                                    String str = ConfigManager.Instance(getActivity()).loadString("subject_type");
                                    if (!str.equals("2")) {
                                        str = "1";
                                    }
                                    if (str.equals("1")) {
                                        // This text is set directly, but message 3 below makes the
                                        // Handler replace it with the label for the newly stored
                                        // value.
                                        tv_switch.setText("切换到法学");
                                        ConfigManager.Instance(getActivity()).putString("subject_type", "2");
                                    } else {
                                        tv_switch.setText("切换到非法学");
                                        ConfigManager.Instance(getActivity()).putString("subject_type", "1");
                                    }
                                    handler.sendEmptyMessage(3);
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }

                break;
            case R.id.rl_weixin:
                entity_leve.page_code = "WinxinWindow";
                entity_leve.page_name = "加微信";
                entity_leve.from_page_code = "UserCenterFragment";
                entity_leve.from_page_name = "个人";
                entity_leve.from_position_code = "Button_4";
                entity_leve.from_position_name = "加微信";
                entity_leve.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                entity_leve.content_type = "action";
                entity_leve.ext1 = "加微信";
                ApplicationUIUtils.setPageStatslog(entity_leve);
                // Checks whether the package named in the call is installed; if it is, the shop
                // URI is viewed with ACTION_VIEW, and if not, a toast asks the user to install it.
                boolean isOpentTB = ShopUtils.checkPackage("com.taobao.taobao");
                if (isOpentTB) {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("taobao://shop.example");
                    intent2.setData(content_url);
                    startActivity(intent2);
                } else {
                    CustomToast.showToast(getActivity(), "请下载淘宝app在进行商品的购买!", 3000);
                }
                break;
        }
    }

    /**
     * Opens the app-share dialog; showAppPageWindowDialog declares ParseException, and when it is
     * thrown the trace is printed and no dialog appears.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs every time the screen returns, so changes made elsewhere (login, purchase, logout) are
     * re-read into the name, end-time text, VIP icon and the is_vip flag.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AccountManager.Instace(getActivity()).checkUserLogin()) {
            if (!ConfigManager.Instance(getActivity()).loadString("username").equals("")) {
                tv_username.setText(ConfigManager.Instance(getActivity()).loadString("username"));
            } else if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                tv_username.setText(ConfigManager.Instance(getActivity()).loadString("phone"));
            }

            // The end time is read before the format is made, and its emptiness is checked again
            // through ConfigManager before any parsing.
            String end_time = ConfigManager.Instance(getActivity()).loadString("endtime");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (!ConfigManager.Instance(getActivity()).loadString("endtime").equals("")) {
                try {
                    // Only the text before the first space is parsed, so a value carrying a time
                    // of day becomes midnight at the start of that day. For example, a stored day
                    // D with 23:00 parses to D at 00:00, and from then on the difference is
                    // negative and the VIP shows as expired.
                    Date d1 = dateFormat.parse(end_time.split(" ")[0]);
                    Date d2 = new Date();
                    if (d1.getTime() - d2.getTime() > 0) {
                        SPUtils.setIsVipe("is_vip", true);
                        tv_endtime.setText("您的VIP有效期至：" + dateFormat.format(d1));
                        ig_vip_usershow.setVisibility(View.VISIBLE);
                    } else {
                        SPUtils.setIsVipe("is_vip", false);
                        tv_endtime.setText("您的VIP已过期：请重新购买！");
                        ig_vip_usershow.setVisibility(View.INVISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // On a parse failure only the raw string is shown; the is_vip flag and the
                    // icon keep whatever state they had before.
                    tv_endtime.setText("结束时间：" + end_time);
                }
            } else {
                SPUtils.setIsVipe("is_vip", false);
                tv_endtime.setText("当前不是VIP会员");
                ig_vip_usershow.setVisibility(View.INVISIBLE);
            }
        } else {
            // When AccountManager reports no login, every VIP indicator is cleared regardless of
            // any end time still stored.
            SPUtils.setIsVipe("is_vip", false);
            tv_username.setText("未登录");
            ig_vip_usershow.setVisibility(View.INVISIBLE);
            tv_endtime.setText("当前不是VIP会员");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. Code
     * 1 starts login, code 2 (posted on network error) changes nothing, and code 3 relabels the
     * subject switch from subject_type.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    break;
                case 1:
                    AccountManager.Instace(getActivity()).Login(getActivity());
                    break;
                case 3:
                    // Re-reading here keeps the subject_type field and the label in line with
                    // whatever the dialog just stored.
                    subject_type = ConfigManager.Instance(getActivity()).loadString("subject_type");
                    if (subject_type.equals("2")) {
                        tv_switch.setText("切换到非法学");
                    } else {
                        tv_switch.setText("切换到法学");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A ShareSDK PlatformActionListener whose three callbacks perform no action.
     */
    class OneKeyShareCallback implements PlatformActionListener {

        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            //分享成功的回调
        }

        public void onError(Platform platform, int action, Throwable t) {
            //分享失败的回调
        }

        public void onCancel(Platform platform, int action) {
            //分享取消的回调
        }

    }

    /**
     * 查询VIP信息
     */
    private void GetVipInfo() {
        // Asks the server asynchronously for VIP data, keyed by the stored phone; the result is
        // handled in onResponse, and a network error posts message 2 to the Handler.
        ClientSession.Instace().asynGetResponse(
                new VipInfoRequest(ConfigManager.Instance(getActivity()).loadString("phone")), new IResponseReceiver() {
                    @Override
                    public void onResponse(BaseHttpResponse rsp, BaseHttpRequest req, int rspCookie) {
                        // The cast assumes ClientSession hands back the VipInfoResponse that
                        // matches this VipInfoRequest.
                        VipInfoResponse localrsp = (VipInfoResponse) rsp;
                        if (localrsp.result.equals("200")) {
                            Date nd = new Date();
                            // DateFormat.parse(String) parses from the start of the text and
                            // ignores anything after the date, so a trailing time of day on
                            // end_time is dropped rather than rejected.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            try {

                                Date d1 = dateFormat.parse(localrsp.vi.end_time);
                                vi = localrsp.vi;
                                // Unlike onResume, which needs a strictly positive difference,
                                // this test also counts an exact match as still valid.
                                if (d1.getTime() >= nd.getTime()) {
                                    // An active VIP is written to three places: SettingConfig's
                                    // VIP level, the SPUtils is_vip flag, and the ConfigManager
                                    // endtime that onResume reads next.
                                    SettingConfig.Instance(getActivity()).setVip(1);
                                    SPUtils.setIsVipe("is_vip", true);
                                    ConfigManager.Instance(getActivity()).putString("endtime", localrsp.vi.end_time);
                                    tv_endtime.setText("您的VIP有效期至：" + dateFormat.format(d1.getTime()));
                                } else {
                                    // An expired VIP only clears the is_vip flag and changes the
                                    // text; SettingConfig and the stored endtime are left as they
                                    // were.
                                    SPUtils.setIsVipe("is_vip", false);
                                    tv_endtime.setText("您的VIP已过期：请重新购买！");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        } else if (localrsp.result.equals("400")) {//网络不稳定
                            tv_endtime.setText("网络不稳定");
                        } else {
                            tv_endtime.setText("当前不是VIP会员");
                        }
                    }

                }, null, new INetStateReceiver() {
                    @Override
                    public void onStartSend(BaseHttpRequest req, int rspCookie, int totalLen) {

                    }

                    @Override
                    public void onSend(BaseHttpRequest req, int rspCookie, int len) {

                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest req, int rspCookie) {

                    }

                    @Override
                    public void onStartRecv(BaseHttpRequest req, int rspCookie, int totalLen) {

                    }

                    @Override
                    public void onRecv(BaseHttpRequest req, int rspCookie, int len) {

                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest req, int rspCookie) {

                    }

                    @Override
                    public void onNetError(BaseHttpRequest req, int rspCookie, ErrorResponse errorInfo) {
                        // Only message 2 is posted here, so a network failure leaves the end-time
                        // text exactly as it was.
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onCancel(BaseHttpRequest req, int rspCookie) {

                    }

                    @Override
                    public void onConnected(BaseHttpRequest req, int rspCookie) {

                    }

                    @Override
                    public void onStartConnect(BaseHttpRequest req, int rspCookie) {

                    }
                });
    }
}
