package com.telnonix.english.cet6.view;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 与JavaScript方法实现交互
 */
public class JavascriptInte {
	/**
	 * Must be set before the page calls any bridge method, because each one uses it without a null
	 * check.
	 */
	public JavascriptCallback mJavascriptCallback; // 回调接口；
	private WebView mWebView;

	public JavascriptCallback setJavascriptCallback(
			JavascriptCallback mJavascriptCallback) {
		this.mJavascriptCallback = mJavascriptCallback;
		return mJavascriptCallback;
	}

	/**
	 * Page JavaScript can call this method, and such calls arrive on a WebView background thread,
	 * not the UI thread.
	 */
	@JavascriptInterface
	public void backClassDetail(String jsonData, int count) {
		mJavascriptCallback.backClassDetail(jsonData, count);
	}

	/** 获取整个网页的源码 **/
	@JavascriptInterface
	public void getSource(String html) {
		Loge("gestaltOrCompletion", "==html==" + html);
	}

	@JavascriptInterface
	public void gestaltOrCompletion(String jsonData, int type) {
		mJavascriptCallback.gestaltOrCompletion(jsonData, type);
	}

	/** 文章连句 **/
	@JavascriptInterface
	public void getAssemble(String jsonData, int type) {
		mJavascriptCallback.getAssemble(jsonData, type);
	}

	// ----自定义返回值接口:
	public interface JavascriptCallback {
		void backClassDetail(String classDetail, int index);

		void getAssemble(String value, int type);

		void gestaltOrCompletion(String value, int type);

	}

	public static void Loge(String tag, String msg) {
		// A null or empty tag or message logs nothing.
		if (tag == null || tag.length() == 0 || msg == null
				|| msg.length() == 0) {
			return;
		}

		// Splits long text into 3072-char pieces, so a 7000-char message logs as 3072, 3072 and
		// 856.
		int segmentSize = 3 * 1024; // The segment length of the log. Log can
									// output up to 4 * 1024 bytes each time.
		long length = msg.length();
		if (length <= segmentSize) { // Less than each output.
			Log.e(tag, msg);
		} else {
			while (msg.length() > segmentSize) {// The cyclic output segment.
				String logContent = msg.substring(0, segmentSize);// Log
																	// Content.
				msg = msg.substring(segmentSize);// Remove the length of the
													// performed output
													// segment.
				Log.e(tag, logContent);
			}
			Log.e(tag, msg);// Output the remaining length.
		}
	}
}
