/*
 * Each networkPassengersLets call sends the current page index with a fixed page size. The reply
 * comes back through onResponseReceived, which hides progress and hands it to the success handler.
 * That handler grows the accumulated user list and the page counter. It then either reports an
 * empty state or rewrites the reply's list to the full accumulated list before passing it to the
 * view.
 */
package com.br.galrorex.mobdrivecliente.lets_network;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.history.ListHistoryBody;
import com.br.galrorex.mobdrivecliente.model.entity.lets_network.NetworkResult;
import com.br.galrorex.mobdrivecliente.model.entity.lets_network.User;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Loads the network users page by page. LetsNetwork replaces its adapter with every result it is
 * given, so each reply handed to the view carries all users loaded so far, not only the new page.
 */
public class LetsPresenterImp implements LetsPresenter, NetworkResponseListener {

    /**
     * Users asked for per request.
     */
    private static final int PAGE_SIZE = 10;

    private LetsView view;

    /**
     * Zero-based index of the next page. It advances only when a page with users arrives, so the
     * end of the list is asked for again next time.
     */
    private int page = 0;

    /**
     * Users of every page received so far, in arrival order.
     */
    private final ArrayList<User> users = new ArrayList<>();

    public LetsPresenterImp(LetsView view) {
        this.view = view;
    }

    @Override
    public void networkPassengersLets() {
        view.showProgress();
        // Calls made before the previous reply arrives send the same page index, since page only
        // moves when a reply arrives.
        ListHistoryBody body = new ListHistoryBody(MobUtils.getAppId(), MobUtils.getSessionToken(), PAGE_SIZE, page);
        Call<NetworkResult> call = TipoUberClienteApplication.getApiService().networkPassengersLets(body);
        NetworkResponse<NetworkResult> response = new NetworkResponse<>(this);
        response.setFunctionName(FunctionsNames.NETWORK_PASSENGERS_LETS);
        call.enqueue(response);
    }

    private void successNetworkPassengersLets(NetworkResult networkResult) {
        // A null body or a reply without a result is dropped; the view keeps what it shows.
        if (networkResult == null || networkResult.getResult() == null) {
            return;
        }
        ArrayList<User> pageUsers = networkResult.getResult().getUsers();
        if (pageUsers != null && !pageUsers.isEmpty()) {
            // A first reply with 10 users stores 10 and sets page to 1; a next reply with 4 stores
            // 14 and sets page to 2. An empty page changes neither.
            users.addAll(pageUsers);
            page++;
        }
        // The empty view appears only while nothing has ever been loaded; once users exist, an
        // empty page still sends the full list again.
        if (users.isEmpty()) {
            view.showEmptyView(networkResult);
            return;
        }
        // The reply's own list is refilled with every user loaded so far before it reaches the
        // view. A reply without a list leaves the shown rows alone.
        if (pageUsers != null) {
            // Clearing and refilling modify the reply object itself, so the view receives 14 rows
            // in the example above, not 4.
            pageUsers.clear();
            pageUsers.addAll(users);
        }
        view.successNetworkPassenger(networkResult);
    }

    @Override
    public void onResponseReceived(Object response, String functionName, int requestCode) {
        view.hideProgress();
        if (FunctionsNames.NETWORK_PASSENGERS_LETS.equals(functionName)) {
            successNetworkPassengersLets((NetworkResult) response);
        }
    }

    @Override
    public void onError(int code, String message) {
        view.hideProgress();
        // Unlike a success, a failure passes its message on to the view.
        view.error(message);
    }
}
