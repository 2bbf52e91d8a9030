/*
 * Image loader plugged into the banner library: each path is turned into text, passed through
 * HostMapper.map and loaded asynchronously by Picasso into the banner's ImageView.
 */
package com.telnonix.english.cet6.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telnonix.english.cet6.service.HostMapper;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner pictures (their URLs, as given to Banner.setImages) with Picasso.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The context argument is not used; Picasso.get() supplies its own shared instance.
        Picasso.get().load(HostMapper.map(String.valueOf(path))).into(imageView);
    }
}
