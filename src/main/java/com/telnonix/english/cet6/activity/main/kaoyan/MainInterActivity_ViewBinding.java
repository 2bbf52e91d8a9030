/*
 * Stores MainInterActivity's two share buttons, found by id, in the activity's fields, and nulls
 * them again on unbind. The target reference is the only state; the binding is live while it is
 * set, and clearing it makes any further unbind throw.
 */
package com.telnonix.english.cet6.activity.main.kaoyan;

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

        // Throws IllegalStateException naming the quoted field if the id is missing or the view is
        // not a Button.
        target.btn_weixin_friend_share = Utils.findRequiredViewAsType(source, R.id.btn_weixin_friend_share, "field 'btn_weixin_friend_share'", Button.class);
        target.btn_weixin_moments_share = Utils.findRequiredViewAsType(source, R.id.btn_weixin_moments_share, "field 'btn_weixin_moments_share'", Button.class);
    }

    @Override
    public void unbind() {
        MainInterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a repeated call fails at the null check above.
        this.target = null;

        target.btn_weixin_friend_share = null;
        target.btn_weixin_moments_share = null;
    }
}
