/*
 * Fragment form of the coupon screen, showing the user's indication code and confirmed discounts
 * through the same CouponPresenterImp and CouponView callbacks as CouponActivity, with fewer views
 * and no edit dialog. onCreateView inflates and binds the layout, wires the share button and
 * starts the discount request. onDestroyView unbinds the views, and the asynchronous success
 * callbacks check getView() first. Progress goes through MobUtils and the host activity's support
 * fragment manager.
 */
package com.br.galrorex.mobdrivecliente.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.Discount;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.ListDiscounts;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.ArrayList;
import java.util.Objects;

public class CouponFragment extends Fragment implements CouponView {

    @BindView(R.id.discounts_list)
    RecyclerView discountsRecycler;

    @BindView(R.id.discount_button)
    Button buttonShare;

    @BindView(R.id.discount_code)
    TextView codeText;

    @BindView(R.id.discount_total)
    TextView totalConfirmText;

    /**
     * Kept from onCreateView so onDestroyView can release the views bound for that view instance.
     */
    Unbinder unbinder;
    CouponAdapter adapter;
    CouponPresenter presenter;
    ArrayList<Discount> discountsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade is used both when the fragment appears and when it leaves.
        setEnterTransition(new Fade());
        setExitTransition(new Fade());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        unbinder = ButterKnife.bind(this, view);

        presenter = new CouponPresenterImp(this);

        if (MobUtils.getCurrentUser() != null) {
            codeText.setText(MobUtils.getCurrentUser().getIndicationCode());
        }

        // requireNonNull throws at once if the fragment has no host activity at this point.
        discountsRecycler.setLayoutManager(new LinearLayoutManager(Objects.requireNonNull(getActivity())));
        // The result arrives in successListDiscounts or error, possibly after the view is gone.
        presenter.listUserDiscounts();

        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getText();
            }
        });

        ClickGuard.guard(buttonShare);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the success callbacks guard on
        // getView().
        unbinder.unbind();
    }

    @Override
    public void error(String message) {
        MobUtils.showToast(getActivity(), message);
    }

    @Override
    public void successListDiscounts(ListDiscounts discounts) {
        // An answer that arrives after onDestroyView finds no views to fill.
        if (getView() == null) {
            return;
        }
        discountsList = discounts.getDiscounts();
        adapter = new CouponAdapter(getActivity(), discountsList);
        discountsRecycler.setAdapter(adapter);
        // Every total gets the same suffix, e.g. 2 gives "2 confirmados"; there is no empty-view
        // handling here.
        totalConfirmText.setText(discounts.getTotalDiscounts() + " confirmados");
    }

    @Override
    public void showProgress() {
        // getActivity() is dereferenced directly, so the fragment must be attached when the
        // presenter calls this.
        MobUtils.createProgress(getActivity().getSupportFragmentManager());
    }

    @Override
    public void hideProgress() {
        MobUtils.hideProgress();
    }

    @Override
    public void successGetText(String value) {
        // The screen was left before the text arrived: nothing is shared.
        if (getView() == null) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, value);
        shareIntent.setType("text/plain");

        // Started without a chooser, so the system decides how the target app is picked.
        startActivity(shareIntent);
    }

    @Override
    public void successEditCode(String newCode) {

    }
}
