/*
 * Observes a user node and, from it, a travel node in the Firebase Realtime Database, passing each
 * decoded snapshot to UpdatesManager, which saves and posts it and, for a user carrying a travel
 * id, calls startObserveTravel back here. Each observation starts a six-second CountDownTimer,
 * which the first snapshot stops. If that timer runs out, or a read or decode fails,
 * UpdatesManager.onError is told and moves the request to the socket connection, using the who
 * flag set beforehand to know which target failed. restartConnection detaches every listener
 * before observing the user again.
 */
package com.br.galrorex.mobdrivecliente.connection;

import android.os.CountDownTimer;
import android.util.Log;

import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.parse.ParseUser;

/*

   * Default Connection Class using the Firebase Database
   * An timer is used to identify something wrong in the connection
   * If the timer finishes, it is because the connection is too slow or unable to connect
   * The timer is necessary because if the connection with Firebase does not work, no callback will be received

 */

public class FirebaseImp extends ConnectionInterface {

    /**
     * Taken from MobUtils.getDatabase(); while it is null both observe methods do nothing at all.
     */
    private FirebaseDatabase firebaseDB;
    /**
     * A non-null dataUser marks user observation as active and blocks new user observations until
     * removeUserListener clears it.
     */
    private DatabaseReference dataUser, dataTravel, connectionReference;
    private ValueEventListener eventUser, eventTravel, eventConnection;
    /**
     * A timer is null whenever it is not counting, which is what the start methods test before
     * creating one.
     */
    private CountDownTimer userTimer, travelTimer;
    private String currentTravelId;


    /**
     * Package-private, so instances come from FactoryConnection. Firebase is marked current before
     * observing, so an error in the first observation is routed to the socket path; observation
     * starts only when a Parse user is logged in.
     */
    FirebaseImp() {
        firebaseDB = MobUtils.getDatabase();
        UpdatesManager.setCurrentConnection(FactoryConnection.FIREBASE);
        if (ParseUser.getCurrentUser() != null) {
            this.startObserveUser(ParseUser.getCurrentUser().getObjectId(), "");
        }
        retry = true;
    }

    @Override
    public void startObserveUser(String userId, String error) {
        UpdatesManager.setWho("user");
        retry = true;
        if (firebaseDB != null) {
            try {
                if (dataUser == null) {
                    dataUser = firebaseDB.getReference().child("user").child(userId);
                    retry = true;
                    if (eventUser == null) {
                        // The timer starts before the listener is attached, so its countdown
                        // covers the wait for the first snapshot.
                        this.startUserTimer();
                        eventUser = dataUser.addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                try {
                                    User user = dataSnapshot.getValue(User.class);
                                    // The timer is stopped only after a successful decode.
                                    stopUserTimer();
                                    // A missing node decodes to null, which sendUserUpdate reports
                                    // as "userNull".
                                    UpdatesManager.sendUserUpdate(user, FirebaseImp.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    UpdatesManager.onError(e.getMessage(), FirebaseImp.this);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                UpdatesManager.onError(databaseError.getMessage(), FirebaseImp.this);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                UpdatesManager.onError(e.getMessage(), this);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startObserveTravel(String travelId, String error) {
        UpdatesManager.setWho("travel");
        retry = true;
        this.currentTravelId = travelId;
        if (firebaseDB != null) {
            try {
                // The listener of an earlier call is detached first, so only the latest reference
                // is observed and removeTravelListener detaches it. Its timer starts anew with it.
                this.removeTravelListener();
                this.startTravelTimer();
                dataTravel = firebaseDB.getReference().child("travels").child(travelId);
                eventTravel = dataTravel.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // A null travel is reported by sendTravelUpdate only when the saved
                            // user still has a travelId.
                            Travel travel = dataSnapshot.getValue(Travel.class);
                            stopTravelTimer();
                            UpdatesManager.sendTravelUpdate(travel, FirebaseImp.this);
                        } catch (Exception e) {
                            UpdatesManager.onError(e.getMessage(), FirebaseImp.this);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        UpdatesManager.onError(databaseError.getMessage(), FirebaseImp.this);
                    }
                });
            } catch (Exception e) {
                UpdatesManager.onError(e.getMessage(), this);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removeUserListener() {
        // Clearing dataUser lets the next startObserveUser attach again; the user timer is left as
        // it is.
        if (dataUser != null && eventUser != null) {
            dataUser.removeEventListener(eventUser);
            dataUser = null;
            eventUser = null;
        }
    }

    @Override
    public void removeTravelListener() {
        // A removed observer waits for no snapshot, so its timer stops with it.
        stopTravelTimer();
        if (dataTravel != null && eventTravel != null) {
            dataTravel.removeEventListener(eventTravel);
            eventTravel = null;
            dataTravel = null;
        }
    }

    @Override
    public void removeConnectionListener() {
        if (connectionReference != null && eventConnection != null) {
            connectionReference.removeEventListener(eventConnection);
            eventConnection = null;
            connectionReference = null;
        }
    }

    @Override
    public void restartConnection() {
        // Refetches the database and takes currentConnection back from the socket path, then
        // removes all listeners so startObserveUser attaches anew. Unlike the constructor, this
        // needs a logged-in Parse user or it throws NullPointerException.
        firebaseDB = MobUtils.getDatabase();
        UpdatesManager.setCurrentConnection(FactoryConnection.FIREBASE);
        this.removeTravelListener();
        this.removeUserListener();
        this.removeConnectionListener();
        startObserveUser(ParseUser.getCurrentUser().getObjectId(), "");
    }

    @Override
    public void startUserTimer() {
        // If a countdown is already running, the call keeps it with its remaining time instead of
        // starting over.
        if (userTimer == null) {
            Log.d("timer", "--> POST START USER");
            // Counts 6000 ms in 1000 ms ticks, so about six ticks, which only log, then onFinish.
            userTimer = new CountDownTimer(MAX_TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d("timer", "--> POST user");

                }

                @Override
                public void onFinish() {
                    userTimeOut();
                    // Nulled after the timeout so a later startUserTimer can create a fresh one.
                    userTimer = null;
                }
            }.start();
        }
    }

    @Override
    public void stopUserTimer() {
        if (userTimer != null) {
            userTimer.cancel();
            userTimer = null;
            Log.d("timer", "--> POST STOP USER");
        }
    }

    @Override
    public void userTimeOut() {
        // who is set again because a travel observation started in between may have left it
        // "travel", and onError reads it to choose what to re-request.
        UpdatesManager.setWho("user");
        UpdatesManager.onError("waitingTooLong", this);
    }

    @Override
    public void startTravelTimer() {
        if (travelTimer == null) {
            Log.d("timer", "--> POST START TRAVEL");
            travelTimer = new CountDownTimer(MAX_TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d("timer", " --> POST travel");
                }

                @Override
                public void onFinish() {
                    travelTimeOut();
                    travelTimer = null;
                }
            }.start();
        }
    }

    @Override
    public void stopTravelTimer() {
        if (travelTimer != null) {
            travelTimer.cancel();
            travelTimer = null;
            Log.d("timer", "--> POST STOP TRAVEL");
        }
    }

    @Override
    public void travelTimeOut() {
        // Same reasoning as userTimeOut: onError must see "travel" to re-request the travel.
        UpdatesManager.setWho("travel");
        Log.d("timer", "--> POST USER TRAVEL");
        UpdatesManager.onError("waitingTooLong", this);
    }


}
