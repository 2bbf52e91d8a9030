/*
 * Shows a panel whose container and image both open the same WeChat mini program page when tapped.
 * onCreateView inflates the layout, binds the two views, and then attaches the click listeners, so
 * the views must be bound before ini runs.
 */
package com.telnonix.english.cet6.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BaseFragment;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AIPaperFragment extends BaseFragment {
    private LinearLayout ll_ai_paper;
    private ImageView img_ai_paper;
    String webUrl = "weixin://dl/businessWebview/link?url=https://p.examsite.example/";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ai_paper_web, container, false);
        initview(view);
        ini();
        return view;
    }

    private void initview(View view) {
        ll_ai_paper = (LinearLayout)view.findViewById(R.id.ll_ai_paper);
        img_ai_paper = (ImageView)view.findViewById(R.id.img_ai_paper);
    }

    /**
     * Both listeners build an identical launch request, so a change to the target page or type
     * must be made in both.
     */
    private void ini() {
        ll_ai_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api;
                // A new IWXAPI is created on each tap from the fragment's context field and is not
                // kept between clicks.
                api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // The path selects a page inside the mini program and carries the article id as a
                // query parameter; per the Chinese note, leaving it empty opens the mini program's
                // home page.
                req.path = "article/article/articleDetail?id=1865";            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                // Opens the released build of the mini program rather than the development or
                // trial builds.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });

        img_ai_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api;
                api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "article/article/articleDetail?id=1865";            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });
    }
}
