package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.adapter.other.CardRecyclerViewAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.AddQuestionFavResponse;
import com.telnonix.english.cet6.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet6.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CheckinhereResponse;
import com.telnonix.english.cet6.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TikuDetailBase extends BasisActivity {
    LinearLayout image_scale_rll;
    Dialog mDialog;
    PopupWindow popupWindow;
    RecyclerView recycleview_layout;
    CardRecyclerViewAdapter mAdapter;
    private Context mContext;
    /**
     * adClassIndex indexes DataManager.Instance().myRecoAdClassList in toClassDetils and must be
     * in range there, or get throws.
     */
    int adClassIndex = 0;
    /**
     * number indexes DataManager.Instance().KaoyanTestinfo. toClassDetils and addUserShareRecord
     * call get(number) with no bounds check, so the list must hold an entry at this index before
     * either runs.
     */
    int number = 0;
    String weid;
    /**
     * vipid picks the share content in getdluri, the classid of the purchase page, and the id sent
     * with exercise, favourite, wrong-answer and purchase-record requests.
     */
    String vipid = "16";
    String is_buy = "0";
    String testTitle = "";
    String shareurl = "";
    String sharetext = "";
    String sharetitle = "";
    String shareimg = "";

    /**
     * quesInfo is created eagerly, so the request methods can read its fields before any question
     * is loaded. Those fields may still be unset at that point.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        // mContext is typed as Context and may not be an Activity. Starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";
        userCountInfo.from_page_name = "考研数学做题详情";
        // This is built from the current question's s_num. For example, s_num "12" gives
        // "Button_12_5_0".
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        // String concatenation turns a null from loadString into the text "null" rather than
        // throwing.
        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    private void toSingleVipInfo() {
        Intent intent = new Intent(mContext, AllAppActivity.class);
        // classid is vipid, so the purchase page always matches the current subject.
        intent.putExtra("url", "https://www.studyportal.example/site/info_mgt/payClass?test=test&classid=" + vipid);
        intent.putExtra("title", "购买单科年VIP会员");
        startActivity(intent);
    }

    /**
     * This records an attempt at the current question together with testTitle. The response is not
     * read.
     */
    private void addQeExercise() {
        ServiceFactory.createService("https://www.studyportal.example/", ReviewsService.class)
                .addQExercise(quesInfo.weid, quesInfo.uid, quesInfo.phone, testTitle, quesInfo.question_id, quesInfo.test_type, vipid, quesInfo.wanswer, quesInfo.userfrom, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(AddQuestionWrongResponse Response) {
                    }
                });
    }

    /**
     * The server's answer for the current favourite state goes to handler2: message 3 when
     * result_code is 200, and 4 for any other code.
     */
    private void addQeFav() {
        ServiceFactory.createService("https://www.studyportal.example/", ReviewsService.class)
                .addQFav(quesInfo.weid, quesInfo.uid, quesInfo.phone, quesInfo.question_id, quesInfo.test_type, vipid, quesInfo.userfrom, quesInfo.isfav)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse Response) {
                        if (200 == Response.getResult_code()) {
                            handler2.sendEmptyMessage(3);
                        } else {
                            handler2.sendEmptyMessage(4);
                        }
                    }
                });
    }

    /**
     * This works like addQeFav, but sends the user's answer and isright. It reports to handler2
     * with the same 3 and 4 messages.
     */
    private void addQeWrong() {
        ServiceFactory.createService("https://www.studyportal.example/", ReviewsService.class)
                .addQWrong(quesInfo.weid, quesInfo.uid, quesInfo.phone, quesInfo.question_id, quesInfo.test_type, vipid, quesInfo.wanswer, quesInfo.userfrom, quesInfo.isright)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(AddQuestionWrongResponse Response) {
                        if (200 == Response.getResult_code()) {
                            handler2.sendEmptyMessage(3);
                        } else {
                            handler2.sendEmptyMessage(4);
                        }
                    }
                });
    }

    /**
     * The favourite is identified by weid, phone and question_id only. This goes to a different
     * host over plain http.
     */
    private void cancelQeFav() {
        ServiceFactory.createService("http://www.studyportal-cn.example/", ReviewsService.class)
                .cancelQFav(quesInfo.weid, quesInfo.phone, quesInfo.question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(CancelQuestionFavResponse Response) {
                        if (200 == Response.getResult_code()) {
                            handler2.sendEmptyMessage(3);
                        } else {
                            handler2.sendEmptyMessage(4);
                        }
                    }
                });
    }

    /**
     * The wrong-answer entry is identified by phone, question and chapter ids and appid, with no
     * weid.
     */
    private void cancelQeWrong() {
        ServiceFactory.createService("http://www.studyportal-cn.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(CancelQuestionWrongResponse Response) {
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * is_success is passed straight through. appid and the chapter ids come from the
     * KaoyanTestinfo entry at number, and the phone comes from quesInfo.
     */
    private void addUserShareRecord(String is_success) {
        ServiceFactory.createService("https://www.studyportal.example/", ReviewsService.class)
                .userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(CheckinhereResponse Response) {

                    }
                });
    }

    /**
     * This checks whether the stored phone has bought the class for vipid. The phone falls back to
     * "" when none is saved.
     */
    private void getClasspayrecord(String class_id) {
        ServiceFactory.createService("https://www.studyportal.example/", ReviewsService.class)
                .classpayrecord(SPUtils.getPhone("phone", ""), vipid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse bookListResponse) {
                        if (200 == bookListResponse.getResult_code()) {
                            is_buy = bookListResponse.getInfo().getIs_buy();
                            // Only the exact string "1" counts as bought. Any other value leads on
                            // to getClassDetils for the same vipid.
                            if (is_buy.equals("1")) {
                                Toast.makeText(mContext, "您已经购买了" + bookListResponse.getInfo().getClass_name(), 3).show();
                            } else {
                                getClassDetils(vipid);
                            }

                        }
                        // This runs for every response, whatever its result_code, so the dialog is
                        // closed even when the purchase lookup is not 200.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });


    }


    /**
     * 根据vipid设置分享数据
     */
    void getdluri() {
        // Branches are exact string matches, checked top to bottom, and the first match sets all
        // four share fields. Any vipid not listed, including null-free values like "016", falls
        // through to the final 考研英语 branch. The default vipid "16" lands in the 考研政治 branch.
        if (vipid.equals("2")) {//cet4
            shareurl = "http://www.studyportal.example/apps/cet4.html#";
            sharetext = "英语四级轻松过级";
            sharetitle = "我正在用学霸题库 英语四级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png";
        } else if (vipid.equals("3")) {//cet6
            shareurl = "http://www.studyportal.example/apps/cet6.html#";
            sharetext = "英语六级轻松过级";
            sharetitle = "我正在用学霸题库 英语六级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png";
        } else if (vipid.equals("30") || vipid.equals("50") || vipid.equals("75")) {//考研数学
            shareurl = "http://www.studyportal.example/apps/mathematics.html#";
            sharetext = "考研数学助力上岸";
            sharetitle = "我正在用学霸题库 考研数学 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png";
        } else if (vipid.equals("16")) {//考研政治
            shareurl = "http://www.studyportal.example/apps/politics.html#";
            sharetext = "考研政治助力上岸";
            sharetitle = "我正在用学霸题库 考研政治 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png";
        } else if (vipid.equals("394") || vipid.equals("395") || vipid.equals("396")) {//计算机二级
            shareurl = "http://www.studyportal.example/apps/ncre.html#";
            sharetext = "计算机二级轻松过级";
            sharetitle = "我正在用学霸题库 计算机二级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png";
        } else if (vipid.equals("1424")
                || vipid.equals("1425")
                || vipid.equals("1426")
                || vipid.equals("1427")
                || vipid.equals("1428")
                || vipid.equals("1429")
                || vipid.equals("1430")
                || vipid.equals("1431")
                || vipid.equals("1432")
                || vipid.equals("1433")
                || vipid.equals("1435")
                || vipid.equals("1436")
                ) {//计算机一级
            shareurl = "http://www.studyportal.example/apps/ncre.one.html#";
            sharetext = "计算机一级轻松过级";
            sharetitle = "我正在用学霸题库 计算机一级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/FFB64F1D4F8A4791A64E605F01F7E747-6-2.png";
        } else if (vipid.equals("126")
                || vipid.equals("127")
                ) {//教育学考研
            shareurl = "http://www.studyportal.example/apps/education.html#";
            sharetext = "教育学考研助力上岸";
            sharetitle = "我正在用学霸题库 教育学考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png";
        } else if (vipid.equals("90") || vipid.equals("124")) {//法硕考研
            shareurl = "http://www.studyportal.example/apps/jurismaster.html#";
            sharetext = "法硕考研助力上岸";
            sharetitle = "我正在用学霸题库 法硕考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png";
        } else if (vipid.equals("133") || vipid.equals("134")) {//医学考研
            shareurl = "http://www.studyportal.example/apps/medical.html#";
            sharetext = "医学考研助力上岸";
            sharetitle = "我正在用学霸题库 医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
        } else {
            shareurl = "http://www.studyportal.example/apps/kaoyan.html#";
            sharetext = "考研英语助力上岸";
            sharetitle = "我正在用学霸题库 考研英语 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/8B24142AF36F4EF89660BE36FE7178E4-6-2.png";
        }
    }


    /**
     * 初始化popwindow
     */
    public void initPupWindow() {

        // The view is inflated with no parent, so the XML root's layout params are dropped. The
        // PopupWindow below sets MATCH_PARENT for both sizes instead.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pub_selectmath_pupwindow_layout, null);
        recycleview_layout = contentView.findViewById(R.id.recycleview_layout);

        image_scale_rll = contentView.findViewById(R.id.image_scale_rll);
        // This is the same view as image_scale_rll. Tapping it dismisses the popup.
        View view = contentView.findViewById(R.id.image_scale_rll);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // The adapter holds the list reference from this moment. smallImgClick passes it again on
        // each show.
        mAdapter = new CardRecyclerViewAdapter(mContext, DataManager.Instance().KaoyanTestinfo);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // number changes only for a position inside the current list, so a tap on a stale
                // card can't move it out of range.
                if (DataManager.Instance().KaoyanTestinfo != null
                        && DataManager.Instance().KaoyanTestinfo.size() > position) {
                    number = position;
                    setData(number);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

// 定义网格布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recycleview_layout.setLayoutManager(gridLayoutManager);
        recycleview_layout.setNestedScrollingEnabled(false);
        recycleview_layout.setAdapter(mAdapter);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // A focusable window with a background drawable lets outside touches and the back key
        // dismiss it. Without the drawable, older Android versions ignore both. 0x00 is fully
        // transparent, so the activity stays visible behind the full-screen content.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow.setBackgroundDrawable(dw);

    }

    /**
     * popwindow 小图片点击的方法
     */
    public void smallImgClick(View view, String url) {
        // This reloads the adapter from the current list before showing, so the card grid matches
        // list changes made after initPupWindow. initPupWindow must have run first, or mAdapter
        // and popupWindow are still null.
        mAdapter.setNewData(DataManager.Instance().KaoyanTestinfo);
        // The popup is anchored to the window of view at the top centre with no offset. Since it
        // fills the window, the anchor position barely matters.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
