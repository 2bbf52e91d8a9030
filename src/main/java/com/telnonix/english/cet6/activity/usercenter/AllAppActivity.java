/*
 * onCreate takes url and title from the Intent and falls back to the Banner for each one
 * separately. It then sets up the title bar and a WebView with JavaScript on, and loads the url
 * after passing it through HostMapper.map. The same mapping runs on every link followed inside the
 * page. onKeyDown walks back through the WebView history before the activity handles back itself.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.service.HostMapper;

/**
 * The in-app web page (agreements, banners, ads, pay pages). Loads the "url" extra under a title
 * bar showing the "title" extra; callers that pass a Banner under
 * SpeakingApplication.DUITANG_INFO_KEY instead give its url and name. Back steps back through the
 * page history first, then closes the screen.
 */
public class AllAppActivity extends BasisActivity {

    private WebView web;
    private Button btn_title_left;
    private Button tv_title_name;
    /**
     * These start as "" but are overwritten by the extras, which are null when missing.
     */
    String url = "";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allapp_web);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        Banner banner = (Banner) intent.getSerializableExtra(SpeakingApplication.DUITANG_INFO_KEY);
        // Extras take priority over the banner. For example, a "title" extra sent with a Banner
        // keeps that title, and only the url comes from the banner when "url" is missing.
        if (banner != null) {
            if (url == null) {
                url = banner.url;
            }
            if (title == null) {
                title = banner.name;
            }
        }

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title shows the resolved title, which may be null when neither the extras nor a
        // banner supply one.
        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText(title);

        web = (WebView) findViewById(R.id.webView);
        // A wide viewport plus overview mode makes pages laid out for a wider screen fit the
        // view's width.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        // Links stay inside this page, and links to the app's own hosts go through the backend
        // setting like the first page.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // A link that HostMapper leaves unchanged returns false, so the WebView loads it
                // itself in this view. A changed link is loaded in its mapped form, and returning
                // true stops loading the original.
                String mapped = HostMapper.map(link);
                if (!mapped.equals(link)) {
                    view.loadUrl(mapped);
                    return true;
                }
                return false;
            }
        });
        // url is null here when neither an extra nor a banner supplied one; HostMapper.map then
        // receives null.
        web.loadUrl(HostMapper.map(url));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first returns to the previous web page. Once the history is empty, the default
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
