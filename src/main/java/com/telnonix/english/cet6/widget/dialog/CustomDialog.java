package com.telnonix.english.cet6.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog for a loading indicator; WaittingDialog fills it. Callers only show and dismiss it.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
