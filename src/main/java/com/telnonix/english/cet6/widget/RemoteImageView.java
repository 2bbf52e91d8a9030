package com.telnonix.english.cet6.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telnonix.english.cet6.service.HostMapper;

/**
 * ImageView that loads its picture from a URL. What is shown before (e.g. img_default) stays
 * until the download arrives and also when it fails; an empty URL loads nothing.
 */
public class RemoteImageView extends ImageView {

	public RemoteImageView(Context context) {
		super(context);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Picasso.get().load(HostMapper.map(url)).noPlaceholder().into(this);
	}
}
