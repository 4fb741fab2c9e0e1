/*
 * Connects CouponActivity's view fields to views in its layout by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType takes a field description for its error message, so a missing or wrongly
 * typed view fails here at binding time rather than at first use.
 */
package com.br.galrorex.mobdrivecliente.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class CouponActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null then marks the bindings as cleared.
     */
    private CouponActivity target;

    public CouponActivity_ViewBinding(CouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        this.target = target;

        target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
        target.discountsRecycler = Utils.findRequiredViewAsType(source, R.id.discounts_list, "field 'discountsRecycler'", RecyclerView.class);
        target.buttonShare = Utils.findRequiredViewAsType(source, R.id.discount_button, "field 'buttonShare'", Button.class);
        target.codeText = Utils.findRequiredViewAsType(source, R.id.discount_code, "field 'codeText'", TextView.class);
        target.totalConfirmText = Utils.findRequiredViewAsType(source, R.id.discount_total, "field 'totalConfirmText'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
        target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    }

    @Override
    public void unbind() {
        CouponActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so a failure in between still
        // leaves this binding cleared.
        this.target = null;

        target.buttonBack = null;
        target.title = null;
        target.discountsRecycler = null;
        target.buttonShare = null;
        target.codeText = null;
        target.totalConfirmText = null;
        target.emptyView = null;
        target.ivProgress = null;
    }
}
