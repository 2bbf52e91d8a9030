/*
 * Connects the two share-button fields of MainInterActivity to views found by id, using the
 * window's decor view when no source view is given. unbind nulls those fields and drops the
 * target, so calling it a second time throws IllegalStateException instead of failing silently.
 */
package com.telnonix.english.cet6.activity.main.cet6;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

public class MainInterActivity_ViewBinding implements Unbinder {
    private MainInterActivity target;

    public MainInterActivity_ViewBinding(MainInterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainInterActivity_ViewBinding(MainInterActivity target, View source) {
        this.target = target;

        // Both lookups fail with an exception if the view is absent or is not a Button.
        target.btn_weixin_friend_share = Utils.findRequiredViewAsType(source, R.id.btn_weixin_friend_share, "field 'btn_weixin_friend_share'", Button.class);
        target.btn_weixin_moments_share = Utils.findRequiredViewAsType(source, R.id.btn_weixin_moments_share, "field 'btn_weixin_moments_share'", Button.class);
    }

    @Override
    public void unbind() {
        MainInterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_weixin_friend_share = null;
        target.btn_weixin_moments_share = null;
    }
}
