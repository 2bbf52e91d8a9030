/*
 * Hosts the word-book screen. ButterKnife binds the public view fields, setView attaches a
 * WordAdapter and the click handlers, and update fetches the AI word books once per view creation.
 * The fetched books are reduced to one entry per type test, shown in the list and stored with the
 * response in DataManager.mMyAiWordResponse. On each resume the book saved under "myBooks" fills
 * the title row, after which the title row, its labels, the left title button, first_page and both
 * bars are hidden. Buttons join a group, hide the banner views, or open a WeChat mini program.
 */
package com.telnonix.english.cet6.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.recitewords.WordMainActivity;
import com.telnonix.english.cet6.adapter.recitewords.WordAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.entity.MyAiWordResponse;
import com.telnonix.english.cet6.entity.MyBooks;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MyListView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReciteWordsFragment extends BaseFragment {

    /**
     * Public view fields are filled by ButterKnife.bind in onCreateView and cleared in
     * onDestroyView, so they are only usable in between.
     */
    public LinearLayout hide_bar;
    public ImageView btn_title_left;
    public Button btn_title;
    public Button continue_original_btn;
    public Button immediate_use_btn;
    public RelativeLayout first_page;
    public LinearLayout hide_bar2;

    WordAdapter testAdapter;
    private Unbinder unbinder;
    public MyListView listview_item;
    public LinearLayout title_item_ll;
    public TextView tv_title_type;
    public TextView tv_title_info;
    /**
     * Holds the last book read from SPUtils. It is never reset, so a later resume with no stored
     * book keeps the earlier value.
     */
    MyBooks myBooks = null;
    public TextView tv_info_item;
    public TextView tv_number_item;
    public TextView tv_all_item;
    public TextView tv_title_item;
    public LinearLayout ll_title_right;
    public TextView btn_title_right;
    public TextView tv_adaptertitle_item;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recite_words, container, false);
        // Binding comes first because setView uses the bound views. setView must also create
        // testAdapter before update's callback calls setBanners on it.
        unbinder = ButterKnife.bind(this, view);
        findView(view);
        setView(view);

        update();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored bean must be a MyBooks; a missing or differently typed bean leaves myBooks
        // unchanged.
        if (SPUtils.getBean("myBooks") != null && SPUtils.getBean("myBooks") instanceof MyBooks) {
            myBooks = (MyBooks) SPUtils.getBean("myBooks");
        }
        if (myBooks != null) {
            tv_title_item.setVisibility(View.VISIBLE);
            title_item_ll.setVisibility(View.VISIBLE);
            tv_all_item.setVisibility(View.VISIBLE);
            tv_title_type.setText(myBooks.booktype);
            tv_title_info.setText(myBooks.booktypetitle);
            // An empty subtitle is replaced on the in-memory object, which also changes what a tap
            // passes to WordMainActivity.
            if (myBooks.subtitle.equals("")) {
                myBooks.subtitle = "正序";
            }

            tv_info_item.setText(myBooks.name + "(" + myBooks.subtitle + ")");

            tv_number_item.setText(myBooks.number);
            // The listener reads the field when tapped, so it sends whatever myBooks holds at that
            // moment under the extra "MyBooks".
            title_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WordMainActivity.class);
                    intent.putExtra("MyBooks", myBooks);
                    getActivity().startActivity(intent);
                }
            });

        } else {
            tv_title_item.setVisibility(View.GONE);
            title_item_ll.setVisibility(View.GONE);
            tv_all_item.setVisibility(View.GONE);

        }
        // These lines run after either branch, so the title row, its labels, the left button,
        // first_page and both bars end up hidden on every resume, whatever book is stored.
        tv_title_item.setVisibility(View.GONE);
        title_item_ll.setVisibility(View.GONE);
        tv_all_item.setVisibility(View.GONE);
        btn_title_left.setVisibility(View.GONE);
        first_page.setVisibility(View.GONE);
        hide_bar.setVisibility(View.GONE);
        hide_bar2.setVisibility(View.GONE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    private void setView(View view) {

        testAdapter = new WordAdapter(getActivity());
        listview_item.setAdapter(testAdapter);
        // Logs a page-stats record for the join action, then joins the group whose key is stored
        // in ConfigManager under "qun".
        ll_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "joinQQGroup";
                userCountInfo.page_name = "加入QQ群";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_4";
                userCountInfo.from_position_name = "加入QQ群";
                // String concatenation turns a null channel into the text "null" instead of
                // throwing.
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                String curkey = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(curkey);
            }
        });
        // The left title button and continue_original_btn both hide the same three views:
        // first_page, hide_bar and hide_bar2.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first_page.setVisibility(View.GONE);
                hide_bar.setVisibility(View.GONE);
                hide_bar2.setVisibility(View.GONE);

            }
        });
        continue_original_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first_page.setVisibility(View.GONE);
                hide_bar.setVisibility(View.GONE);
                hide_bar2.setVisibility(View.GONE);
            }
        });

        immediate_use_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap creates a new API object from the WeChat open SDK and sends a request
                // to open the release build of the mini program at the given path.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

                ConfigManager.Instance(context).loadString("phone");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id

                req.path = "diy/diy/index?id=1938";////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });

    }

    private void findView(View view) {

    }

    private void update() {
        checkEvaluate();

    }

    /**
     * 检查测试
     */
    private void checkEvaluate() {
        ReviewsService service = ServiceFactory.createService("http://www.cet-app.example/", ReviewsService.class);
        service.getAiBooks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAiWordResponse>() {

                    @Override
                    public void onNext(MyAiWordResponse mMyAiWordResponse) {
                        // Only a 200 code with a non-null, non-empty info list changes anything.
                        // Other results and errors leave the list and DataManager untouched.
                        if (mMyAiWordResponse.getResult_code() == 200 && mMyAiWordResponse.info != null) {
                            if (mMyAiWordResponse.info.size() > 0) {
                                ArrayList<MyBooks> lmyAiWordResponse = new ArrayList<>();
                                String bootype = "";
                                // keep only the first book of each book type
                                for (MyBooks book : mMyAiWordResponse.info) {
                                    // The first book is always kept and seeds bootype.
                                    if (lmyAiWordResponse.size() < 1) {
                                        lmyAiWordResponse.add(book);
                                        bootype = bootype + book.booktype;
                                        continue;
                                    }

                                    // This is a substring test on the types kept so far, joined
                                    // into one string. For types "A", "AB", "B": "A" and "AB" are
                                    // kept and bootype becomes "AAB", then "B" is skipped because
                                    // "AAB" contains it.
                                    if (bootype.contains(book.booktype)) {
                                        continue;
                                    } else {
                                        lmyAiWordResponse.add(book);
                                        bootype = bootype + book.booktype;
                                    }

                                }

                                testAdapter.setBanners(lmyAiWordResponse);
                                // The response's title list is replaced by the reduced list before
                                // the whole response is stored in DataManager.
                                mMyAiWordResponse.title = lmyAiWordResponse;
                                DataManager.Instance().mMyAiWordResponse = mMyAiWordResponse;

                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });


    }


}
