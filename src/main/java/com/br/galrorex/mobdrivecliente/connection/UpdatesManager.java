/*
 * Static hub between the connections and the rest of the app: each user or travel update is saved
 * through MobUtils and posted as a sticky EventBus event, so subscribers registering later still
 * get the latest one. Failures are handled by re-requesting through a connection chosen from
 * shared static state: currentConnection, set by FirebaseImp, and who, set to "user" or "travel"
 * by the observe and timeout methods.
 */
package com.br.galrorex.mobdrivecliente.connection;

import com.br.galrorex.mobdrivecliente.application.PassTravelUpdate;
import com.br.galrorex.mobdrivecliente.application.PassUserUpdate;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/*
    Class that controls the responses from updates server
    It keeps static state for the current connection type, travel id and observed target
 */

public class UpdatesManager {

    private static FactoryConnection factoryConnection;
    /**
     * onError re-requests a travel only when currentTravelId is non-null; in these files it
     * changes only through setCurrentTravelId.
     */
    private static String currentConnection, currentTravelId, who;

    public static String getCurrentConnection() {
        return currentConnection;
    }

    public static void setCurrentConnection(String currentConnection) {
        UpdatesManager.currentConnection = currentConnection;
    }

    public static String getCurrentTravelId() {
        return currentTravelId;
    }

    public static void setCurrentTravelId(String currentTravelId) {
        UpdatesManager.currentTravelId = currentTravelId;
    }

    public static FactoryConnection getFactoryConnection() {
        return factoryConnection;
    }

    public static void setFactoryConnection(FactoryConnection factoryConnection) {
        UpdatesManager.factoryConnection = factoryConnection;
    }

    public static String getWho() {
        return who;
    }

    public static void setWho(String who) {
        UpdatesManager.who = who;
    }

    /**
     * Travel observation starts on the connection that delivered the user, preferring travelId and
     * using travelIdCopy only when travelId is null. Example: travelId null and travelIdCopy "t9"
     * gives ci.startObserveTravel("t9", ""). The user is posted even with neither id.
     */
    static void sendUserUpdate(User userUpdate, ConnectionInterface ci) {
        if (userUpdate != null) {
            MobUtils.saveCurrentUser(userUpdate);
            if (userUpdate.getTravelId() != null) {
                ci.startObserveTravel(userUpdate.getTravelId(), "");
            } else if (userUpdate.getTravelIdCopy() != null) {
                ci.startObserveTravel(userUpdate.getTravelIdCopy(), "");
            }
            EventBus.getDefault().postSticky(new PassUserUpdate(userUpdate));
        } else {
            UpdatesManager.onError("userNull", ci);
        }
    }

    static void sendTravelUpdate(Travel travelUpdate, ConnectionInterface ci) {
        // A null travel is ignored when the saved user has no travelId; travelIdCopy is not
        // checked here.
        if (travelUpdate != null) {
            MobUtils.saveCurrentTravel(travelUpdate);
            EventBus.getDefault().postSticky(new PassTravelUpdate(travelUpdate));
        } else if (MobUtils.getCurrentUser() != null && MobUtils.getCurrentUser().getTravelId() != null) {
            UpdatesManager.onError("travelNull", ci);
        }
    }

    /**
     * Under Firebase the request moves to the socket instance from the factory, whatever ci is;
     * that call never returns null, so requireNonNull passes. Example: the Firebase user timer
     * expires, who is "user", so socket.startObserveUser("", "waitingTooLong") runs, and the empty
     * id is harmless because that method ignores it. With currentConnection or who unset, nothing
     * happens.
     */
    static void onError(String error, ConnectionInterface ci) {
        if (currentConnection != null) {
            switch (currentConnection) {
                case FactoryConnection.FIREBASE:
                    if (who != null) {
                        if (who.equals("user")) {
                            Objects.requireNonNull(FactoryConnection.getConnection(FactoryConnection.SOCKET)).startObserveUser("", error);
                        } else if (who.equals("travel")) {
                            if (currentTravelId != null) {
                                Objects.requireNonNull(FactoryConnection.getConnection(FactoryConnection.SOCKET)).startObserveTravel(currentTravelId, error);
                            }
                        }
                    }
                    break;
                // Under socket the request is retried on the connection that reported the failure,
                // passing the error along.
                case FactoryConnection.SOCKET:
                    if (who != null) {
                        if (who.equals("user")) {
                            ci.startObserveUser("", error);
                        } else if (who.equals("travel")) {
                            if (currentTravelId != null) {
                                ci.startObserveTravel(currentTravelId, error);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
