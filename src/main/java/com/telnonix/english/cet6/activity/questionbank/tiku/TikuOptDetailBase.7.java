package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared base for question-detail screens. It holds the current question index, the VIP class id,
 * and the popup grid used to jump between questions.
 */
public class TikuOptDetailBase extends BasisActivity {

    private Context mContext;

    Dialog mDialog;

    int adClassIndex = 0; //myRecoAdClassList 中要打开的课程位置

    int number = 0;//当前题目在 KaoyanTestinfo 中的位置

    /**
     * Class id used for purchase checks, favourites, the pay page and the choice of share content.
     */
    String vipid = "16";
    /**
     * Purchase flag as a string. Only "1" is treated as bought.
     */
    String is_buy = "0";


    /**
     * number must index a question in KaoyanTestinfo and adClassIndex an entry in
     * myRecoAdClassList, since both lists are read here without bounds checks.
     */
    private void toClassDetils(){

        Intent intent = new Intent(mContext, CourseDetailActivity.class);

        // mContext is only typed as Context, and starting an activity from a non-Activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UserCountInfo user = new UserCountInfo();
        user.from_page_code = "KaoyanYearBase";
        user.from_page_name = "考研数学做题详情";
        // For a question whose s_num is "12" this yields "Button_12_5_0".
        user.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        user.from_position_name = ""+ ConfigManager.Instance(mContext).loadString("classdes");

        intent.putExtra(UserCountInfo.TYPE_USER, user);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        // This position code uses the index in the list, not s_num. Question 3 gives "ListView3".
        intent.putExtra("from_position_code", "ListView"+number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    private void toSingleVipInfo(){

        Intent intent = new Intent(mContext, AllAppActivity.class);
        intent.putExtra("url", "https://www.exam-site.example/site/info_mgt/payClass?test=test&classid="+vipid);
        intent.putExtra("title","购买单科年VIP会员");
        startActivity(intent);
    }

    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * This request goes to a different base URL than the other calls in this class.
     */
    private void cancelQeFav(){

        ReviewsService myservice = ServiceFactory.createService("http://www.exam-site-cn.example/", ReviewsService.class);
        myservice.cancelQFav(quesInfo.weid, quesInfo.phone, quesInfo.question_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
                    }

                    @Override
                    public void onNext(CancelQuestionFavResponse Response) {
                        // handler2 gets 3 when result_code is 200 and 4 for any other code.
                        // Network errors send nothing.
                        if (200 == Response.getResult_code()) {
                            handler2.sendEmptyMessage(3);
                        } else {
                            handler2.sendEmptyMessage(4);
                        }
                    }
                });
    }

    private void cancelQeWrong(){

        Toast.makeText(mContext,"question_id:"+quesInfo.question_id,2).show();

        ReviewsService myservice = ServiceFactory.createService("http://www.exam-site.example/", ReviewsService.class);
        myservice.cancelQWrong(quesInfo.weid, quesInfo.phone, quesInfo.question_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
                    }

                    @Override
                    public void onNext(CancelQuestionWrongResponse Response) {

                    }
                });

        // Message 5 is sent as soon as the request is subscribed, before any reply arrives, so
        // handler2 gets it whatever the server answers and even when the request fails.
        handler2.sendEmptyMessage(5);
    }


    private void addQeFav(){

        ReviewsService myservice = ServiceFactory.createService("http://www.exam-site.example/", ReviewsService.class);
        // vipid is sent as the class id alongside the question fields, so a favourite is recorded
        // under the current VIP class.
        myservice.addQFav(quesInfo.weid, quesInfo.uid, quesInfo.phone,
                quesInfo.question_id,quesInfo.test_type,
                vipid,quesInfo.userfrom,quesInfo.isfav).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse Response) {
                        // Same reply handling as cancelQeFav: 3 on result_code 200, otherwise 4.
                        if (200 == Response.getResult_code()) {
                            handler2.sendEmptyMessage(3);
                        } else {
                            handler2.sendEmptyMessage(4);
                        }
                    }
                });
    }

    /**
     * Reads appid and chapter ids from the current question, so number must be a valid index. The
     * reply is ignored.
     */
    private void addUserShareRecord(String is_success){

        ReviewsService myservice = ServiceFactory.createService("http://www.exam-site.example/", ReviewsService.class);
        myservice.userShareRecord("cet6",quesInfo.phone,
                DataManager.Instance().KaoyanTestinfo.get(number).appid,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                is_success,"cet6","android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                } else {

                }
            }

            @Override
            public void onNext(CheckinhereResponse Response) {
            }
        });
    }

    private void getClasspayrecord(String class_id){

        ReviewsService myservice = ServiceFactory.createService("http://www.exam-site.example/", ReviewsService.class);
        // Uses the phone stored in SPUtils, not quesInfo.phone, and asks about vipid rather than
        // the class_id argument.
        myservice.classpayrecord(SPUtils.getPhone("phone",""),vipid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse bookListResponse) {
                        // is_buy changes only on result_code 200. On any other code it keeps its
                        // previous value, "0" at start.
                        if (200 == bookListResponse.getResult_code()){
                            is_buy = bookListResponse.getInfo().getIs_buy();
                            if (is_buy.equals("1")){
                                Toast.makeText(mContext,"您已经购买了" + vipid+bookListResponse.getInfo().getClass_name(),3).show();
                            }
                        }
                        // The dialog is closed for every response that arrives, whatever its
                        // result_code.
                        DialogThridUtils.closeDialog(mDialog);//关闭对话框
                    }
                });
    }

    String shareurl = "";
    String sharetext = "";
    String sharetitle = "";
    String shareimg = "";

    /**
     * Chooses the share link, text, title and image from vipid. With the default vipid of "16" the
     * politics set is chosen. Any id that matches no branch gets the final kaoyan English set.
     */
    void getdluri(){
        if (vipid.equals("2")){
            shareurl = "http://www.exam-site.example/apps/cet4.html#";
            sharetext = "英语四级轻松过级";
            sharetitle = "我正在用示例学堂 英语四级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png";
        }else if (vipid.equals("3")){
            shareurl = "http://www.exam-site.example/apps/cet6.html#";
            sharetext = "英语六级轻松过级";
            sharetitle = "我正在用示例学堂 英语六级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png";
        }else if (vipid.equals("30") || vipid.equals("50") || vipid.equals("75")){
            shareurl = "http://www.exam-site.example/apps/mathematics.html#";
            sharetext = "考研数学助力上岸";
            sharetitle = "我正在用示例学堂 考研数学 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png";
        }else if (vipid.equals("16")){
            shareurl = "http://www.exam-site.example/apps/politics.html#";
            sharetext = "考研政治助力上岸";
            sharetitle = "我正在用示例学堂 考研政治 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png";
        }else if (vipid.equals("394") || vipid.equals("395") || vipid.equals("396")){
            shareurl = "http://www.exam-site.example/apps/ncre.html#";
            sharetext = "计算机二级轻松过级";
            sharetitle = "我正在用示例学堂 计算机二级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png";
        }else if (vipid.equals("1424") || vipid.equals("1425") || vipid.equals("1426") ||
                vipid.equals("1427") || vipid.equals("1428") || vipid.equals("1429") ||
                vipid.equals("1430") || vipid.equals("1431") || vipid.equals("1432") ||
                vipid.equals("1433") || vipid.equals("1435") || vipid.equals("1436")){
            shareurl = "http://www.exam-site.example/apps/ncre.one.html#";
            sharetext = "计算机一级轻松过级";
            sharetitle = "我正在用示例学堂 计算机一级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/FFB64F1D4F8A4791A64E605F01F7E747-6-2.png";
        }else if (vipid.equals("126") || vipid.equals("127")){
            shareurl = "http://www.exam-site.example/apps/education.html#";
            sharetext = "教育学考研助力上岸";
            sharetitle = "我正在用示例学堂 教育学考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png";
        }else if (vipid.equals("90") || vipid.equals("124")){
            shareurl = "http://www.exam-site.example/apps/jurismaster.html#";
            sharetext = "法硕考研助力上岸";
            sharetitle = "我正在用示例学堂 法硕考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png";
        }else if (vipid.equals("133") || vipid.equals("134")){
            shareurl = "http://www.exam-site.example/apps/medical.html#";
            sharetext = "医学考研助力上岸";
            sharetitle = "我正在用示例学堂 医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
        }else{
            shareurl = "http://www.exam-site.example/apps/kaoyan.html#";
            sharetext = "考研英语助力上岸";
            sharetitle = "我正在用示例学堂 考研英语 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/8B24142AF36F4EF89660BE36FE7178E4-6-2.png";
        }

    }


    PopupWindow popupWindow;
    CardRecyclerViewAdapter mAdapter;
    RecyclerView recycleview_layout;
    LinearLayout image_scale_rll;

    /**
     * Creates mAdapter and popupWindow. It must run before smallImgClick, which uses both without
     * a null check.
     */
    public void initPupWindow() {
        View selectmathview = LayoutInflater.from(mContext).inflate(R.layout.pub_selectmath_pupwindow_layout, null);
        recycleview_layout = selectmathview.findViewById(R.id.recycleview_layout);
        image_scale_rll = (LinearLayout) selectmathview.findViewById(R.id.image_scale_rll);

        // Tapping this area closes the popup only if it is currently showing.
        selectmathview.findViewById(R.id.image_scale_rll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        mAdapter = new CardRecyclerViewAdapter(mContext, DataManager.Instance().KaoyanTestinfo);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list can be replaced between showing the grid and a tap, so the position is
                // checked against the current size before it becomes the new question index.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > position){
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


        // Six columns, so question cards 0–5 fill the first row and card 6 starts the second.
        recycleview_layout.setLayoutManager(new GridLayoutManager(this, 6));
        recycleview_layout.setNestedScrollingEnabled(false);
        recycleview_layout.setAdapter(mAdapter);

        // Focusable plus outside-touchable lets a touch outside the popup or the back key dismiss
        // it. On older Android versions that dismissal also needs a non-null background, which is
        // why a fully transparent drawable is set below.
        popupWindow = new PopupWindow(selectmathview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true); // 获得焦点
        // true:可以点击外部窗口消失
        popupWindow.setOutsideTouchable(true);
        // 背景透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
    }

    public void smallImgClick(View view,String s_content) {

        // The adapter was built with the list as it stood when the popup was created; this hands
        // it the current list before every showing.
        mAdapter.setNewData(DataManager.Instance().KaoyanTestinfo);

        // Shown anchored to the top, centred horizontally, with no offset, filling the window.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
