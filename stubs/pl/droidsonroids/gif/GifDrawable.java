// Stand-in for android-gif-drawable's GifDrawable, whose decoder is native code the JVM host can't
// load. It shows the picture it wraps (the resource's first frame, as Android decodes a GIF) and
// keeps whether the animation is running; it has no frames to play.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class GifDrawable extends Drawable implements Animatable {
    private final Drawable picture;
    private boolean running = true;

    GifDrawable(Drawable picture) {
        this.picture = picture;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        // This stub always draws the same still picture, whatever running says, while the
        // library's GifDrawable draws the current decoded frame and advances frames while running.
        picture.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        picture.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return picture.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return picture.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        picture.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        picture.setColorFilter(colorFilter);
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return picture.getOpacity();
    }
}
