/*
 * Shows a URL in a dialog with no title, whose transparent window leaves only the WapView visible;
 * the constructor shows the dialog at once.
 */
package com.telnonix.english.cet6.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class WapDialog {

	private Dialog dialog;
	private Context mCtx;
	WapView view;

	public WapDialog(Activity ctx,String url) {
		// Must be set before showView runs, because showView builds the Dialog from mCtx.
		mCtx=ctx;
		showView(ctx,url);

	}

	public void showView(Activity ctx,String url) {

		// Each call makes a new view and a new Dialog and overwrites both fields.
		view = new WapView(ctx,url);

		dialog = new Dialog(mCtx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

	}


}
