/*
 * Fallback connection that requests the user or travel through SocketFallBack and gets the answer
 * back through NetworkResponseListener, passing results to the same UpdatesManager methods
 * Firebase uses; a user with a travel id therefore leads to a travel request here too. There is
 * nothing to detach, so the removal methods do nothing.
 */
package com.br.galrorex.mobdrivecliente.connection;

import com.br.galrorex.mobdrivecliente.application.SocketFallBack;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.UserProfileResult;

/*
    * Socket ver of connection
    * Implements the NetworkResponseListener to work with the object returned from the application layer
    * This class is used when Firebase Database does not work
 */

public class SocketFallBackImp extends ConnectionInterface implements NetworkResponseListener {


    @Override
    public void startObserveUser(String userId, String error) {
        SocketFallBack.getUserById(error, this);
    }


    @Override
    public void startObserveTravel(String travelId, String error) {
        SocketFallBack.getTravelById(travelId, error, this);
    }

    @Override
    public void removeUserListener() {
    }

    @Override
    public void removeTravelListener() {
    }


    @Override
    public void onResponseReceived(Object response, String sender, int identifier) {
        try {
            switch (sender) {
                case "getMe":
                    UpdatesManager.sendUserUpdate(((UserProfileResult) response).getResult(), this);
                    break;
                case "getTravel":
                    UpdatesManager.sendTravelUpdate(((TravelResult) response).getResult(), this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int statusCode, String message) {

    }
}
