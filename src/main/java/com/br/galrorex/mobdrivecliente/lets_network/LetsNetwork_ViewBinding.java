/*
 * ButterKnife view binding for LetsNetwork. The constructor finds each view by id under a root
 * view and assigns it to the activity's field after checking its class; this includes the
 * MoneyTextView, the CardViews and the RecyclerView. unbind nulls every one of those fields and
 * refuses a second call.
 */
package com.br.galrorex.mobdrivecliente.lets_network;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

import org.fabiomsr.moneytextview.MoneyTextView;

public class LetsNetwork_ViewBinding implements Unbinder {
  private LetsNetwork target;

  public LetsNetwork_ViewBinding(LetsNetwork target) {
    // The default root is the window's decor view, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LetsNetwork_ViewBinding(LetsNetwork target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another class, and the quoted field
    // name appears in that error.
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.letsDriverOption = Utils.findRequiredViewAsType(source, R.id.lets_driver_option, "field 'letsDriverOption'", Button.class);
    target.letsTotalWinTextview = Utils.findRequiredViewAsType(source, R.id.lets_total_win_textview, "field 'letsTotalWinTextview'", MoneyTextView.class);
    target.letsTotalWinTextviewConstant = Utils.findRequiredViewAsType(source, R.id.lets_total_win_textview_constant, "field 'letsTotalWinTextviewConstant'", TextView.class);
    target.financeImage = Utils.findRequiredViewAsType(source, R.id.finance_image, "field 'financeImage'", ImageView.class);
    target.letsFinance = Utils.findRequiredViewAsType(source, R.id.lets_finance, "field 'letsFinance'", CardView.class);
    target.letsRecycler = Utils.findRequiredViewAsType(source, R.id.lets_recycler, "field 'letsRecycler'", RecyclerView.class);
    target.letsRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.lets_recycler_layout, "field 'letsRecyclerLayout'", CardView.class);
    target.hasGanhoImg = Utils.findRequiredViewAsType(source, R.id.has_ganho_img, "field 'hasGanhoImg'", ImageView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LetsNetwork target = this.target;
    // The first unbind nulls target, so calling it again throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.title = null;
    target.letsDriverOption = null;
    target.letsTotalWinTextview = null;
    target.letsTotalWinTextviewConstant = null;
    target.financeImage = null;
    target.letsFinance = null;
    target.letsRecycler = null;
    target.letsRecyclerLayout = null;
    target.hasGanhoImg = null;
    target.emptyLayout = null;
  }
}
