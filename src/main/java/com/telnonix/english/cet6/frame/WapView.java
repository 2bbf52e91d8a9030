/*
 * Hosts a WebView with JavaScript on, first sized as a centred square as wide as the screen, and
 * loads the given URL. Links the user follows stretch it to full screen height and load in the
 * view. Links ending in .apk are also sent to another app through a VIEW intent.
 */
package com.telnonix.english.cet6.frame;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.telnonix.english.cet6.frame.util.Utility;

import java.util.List;

/**
 * 在软件中显示网页，.apk 链接交给系统打开
 */
public class WapView extends LinearLayout {

	private WebView webView;
	private int width;

	public WapView(final Activity context,String url) {
		super(context);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		width=Utility.getMetric(context).widthPixels;
		// The client below shares this one params object, so changing its height there resizes
		// this same view.
		final LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,width);
		layoutParams.gravity=Gravity.CENTER;
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the height changes, from screen width to screen height; the width stays the
				// screen width.
				layoutParams.height=Utility.getMetric(context).heightPixels;
				updateViewLayout(webView, layoutParams);
				view.loadUrl(url);
				if (url.endsWith(".apk")) {
					Intent in = new Intent("android.intent.action.VIEW", Uri.parse(url));
					List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(in, PackageManager.MATCH_DEFAULT_ONLY);
					if (resolveInfos.size() > 0) {
						// Naming the first matching activity directly sends the intent straight to
						// it, with no chooser.
						ActivityInfo activityinfo = resolveInfos.get(0).activityInfo;
						in.setClassName(activityinfo.packageName, activityinfo.name);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(in);
					}else{
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							context.startActivity(in);
						} catch (ActivityNotFoundException e) {
							// no app can open the link; the WebView keeps the page
						}
					}
					// Returning false lets the WebView load the .apk URL itself as well as handing
					// it off.
					return false;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		addView(webView, layoutParams);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Software rendering is set only where setLayerType exists, on API 11 and later.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE,
					null);
		} 
		webView.loadUrl(url);
	}

	

}
