/*
 * Screen that fetches the passenger's networks once, on creation, and shows them either in a list
 * or in an empty view. onCreate binds the views, sets the title and registers the progress line in
 * the shared TipoUberClienteApplication.mobUtils slot, then starts listNetworks. The reply returns
 * through onResponseReceived because this activity is the NetworkResponseListener of its own
 * request. showProgress and hideProgress act only on that shared slot, so they do nothing while it
 * is null.
 */
package com.br.galrorex.mobdrivecliente.networks;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.networks.ListNetworksBody;
import com.br.galrorex.mobdrivecliente.model.entity.networks.ListNetworksResult;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import retrofit2.Call;

/**
 * Lists the networks the passenger belongs to (drawer item "network", labelled "Cashback" for
 * app_type "yes"). The empty view stays until a reply brings at least one network.
 */
public class NetworksActivity extends BaseActivity implements NetworkResponseListener {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    @BindView(R.id.networks_recycler)
    RecyclerView networksRecycler;
    @BindView(R.id.networks_empty_view)
    LinearLayout emptyView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_networks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; every use of those fields below depends on this call having
        // run first.
        ButterKnife.bind(this);

        // Same label as the drawer item that opens this screen.
        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("yes")) {
            title.setText("Cashback");
        } else {
            title.setText(R.string.screens_a_networks_title);
        }
        buttonBack.setOnClickListener(view -> onBackPressed());

        // Replaces whatever MobUtils another screen left in the shared static slot, so progress
        // calls from here on animate this screen's line.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

        networksRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is the starting state, and it stays when the request fails, because
        // onError does not touch visibility.
        networksRecycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        listNetworks();
    }

    private void listNetworks() {
        showProgress();
        // Identifies the caller with the app id and the session token, both read when the request
        // is built.
        ListNetworksBody body = new ListNetworksBody(MobUtils.getAppId(), MobUtils.getSessionToken());
        Call<ListNetworksResult> call = TipoUberClienteApplication.getApiService().listNetworks(body);
        NetworkResponse<ListNetworksResult> callback = new NetworkResponse<>(this);
        // onResponseReceived acts only on replies that carry this name, so the name must match the
        // check there.
        callback.setFunctionName(FunctionsNames.LIST_NETWORKS);
        call.enqueue(callback);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int page) {
        // Progress is hidden before the name check, so any reply delivered here ends the loading
        // state.
        hideProgress();
        if (!FunctionsNames.LIST_NETWORKS.equals(functionName)) {
            return;
        }
        ListNetworksResult result = (ListNetworksResult) response;
        // A null body, a null list and an empty list all lead to the empty view; a reply with zero
        // networks looks the same as a reply with no list at all.
        if (result != null && result.getResult() != null && !result.getResult().isEmpty()) {
            // A new adapter is built for each reply that has networks, and it replaces any list
            // shown before.
            networksRecycler.setAdapter(new NetworksAdapter(this, result.getResult()));
            emptyView.setVisibility(View.GONE);
            networksRecycler.setVisibility(View.VISIBLE);
        } else {
            networksRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message is shown by the shared error handling of NetworkResponse.
     */
    @Override
    public void onError(int code, String message) {
        hideProgress();
    }

    private void showProgress() {
        // Guarded because the slot is static and shared between screens; setHideProgress(false) is
        // set before the animation is shown.
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    private void hideProgress() {
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the animation when the screen leaves the foreground, even if the request is still
        // running.
        hideProgress();
    }
}
