/*
 * Shows the activity_one layout and hands off straight to InitActivity through a task posted to a
 * Handler, with no delay applied.
 */
package com.telnonix.english.cet6.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Login.InitActivity;
import com.telnonix.english.cet6.base.BaseActivity;

public class SpareActivity extends BaseActivity implements Runnable {
	Handler handler;
	int SPLASH_DISPLAY_SECONDS = 1500;

	ImageView base_ig;
	ImageView ad_ig;

	@Override
	protected void initialized() {
		handler = new Handler();
		// post queues run() on this thread's message queue, so InitActivity starts only after
		// initialized() has returned, not during it.
		handler.post(this);
	}

	@Override
	public void run() {

		Intent intent = new Intent(SpareActivity.this, InitActivity.class);
		startActivity(intent);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_one;
	}

	@Override
	protected void setupViews() {

	}

}
