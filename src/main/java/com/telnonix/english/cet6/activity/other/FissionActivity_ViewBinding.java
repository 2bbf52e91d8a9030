/*
 * Looks up the six title, text and bottom-bar views of FissionActivity by id under a root view and
 * stores them in its public fields, then nulls all six on unbind. The stored target reference
 * marks whether the bindings are live.
 */
package com.telnonix.english.cet6.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

public class FissionActivity_ViewBinding implements Unbinder {
    private FissionActivity target;

    public FissionActivity_ViewBinding(FissionActivity target) {
        // Defaults the root to the decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public FissionActivity_ViewBinding(FissionActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class stops binding with an
        // exception naming the field.
        target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", Button.class);
        target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", Button.class);
        target.btn_title = Utils.findRequiredViewAsType(source, R.id.btn_title, "field 'btn_title'", Button.class);
        target.title_number = Utils.findRequiredViewAsType(source, R.id.title_number, "field 'title_number'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FissionActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_title_left = null;
        target.btn_title_right = null;
        target.btn_title = null;
        target.title_number = null;
        target.title_tv = null;
        target.ll_bottom = null;
    }
}
