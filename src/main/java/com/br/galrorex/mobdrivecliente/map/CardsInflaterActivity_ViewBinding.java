/*
 * Connects the activity's view fields to the views with matching ids and clears them again. The
 * two-argument constructor looks each id up under the given root and assigns it. The one-argument
 * form searches from the window's decor view. unbind sets every bound field back to null.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class CardsInflaterActivity_ViewBinding implements Unbinder {
    private CardsInflaterActivity target;

    public CardsInflaterActivity_ViewBinding(CardsInflaterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CardsInflaterActivity_ViewBinding(CardsInflaterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field name goes into that error message.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.payment_empty_view, "field 'emptyView'", LinearLayout.class);
        target.paymentRecycler = Utils.findRequiredViewAsType(source, R.id.payment_recycler, "field 'paymentRecycler'", RecyclerView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);

        target.add = Utils.findRequiredViewAsType(source, R.id.button_add, "field 'add'", ImageView.class);
        target.addPayButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'addPayButton'", Button.class);
    }

    @Override
    public void unbind() {
        CardsInflaterActivity target = this.target;
        // unbind may run only once; a second call throws because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first so this binding no longer holds the activity, and then each
        // bound field is nulled.
        this.target = null;

        target.emptyView = null;
        target.paymentRecycler = null;
        target.back = null;
        target.title = null;

        target.add = null;
        target.addPayButton = null;

    }
}
