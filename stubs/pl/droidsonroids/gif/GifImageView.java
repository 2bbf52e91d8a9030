// Stand-in for android-gif-drawable's GifImageView: an ImageView whose picture, from android:src or
// setImageResource, comes as a (stand-in) GifDrawable the app can start and stop.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        asGif(getDrawable());
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        asGif(getDrawable());
    }

    @Override
    public void setImageResource(int resId) {
        if (resId == 0) {
            setImageDrawable(null);
        } else {
            asGif(getContext().getDrawable(resId));
        }
    }

    private void asGif(Drawable picture) {
        // This stub wraps any drawable, not only GIFs, while the library keeps a resource that is
        // not a GIF as an ordinary drawable.
        if (picture != null && !(picture instanceof GifDrawable)) {
            setImageDrawable(new GifDrawable(picture));
        }
    }
}
