// Stand-in for Youth Banner 1.4's ImageLoaderInterface: makes the view for one banner page and
// loads an image (as given to Banner.setImages) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
