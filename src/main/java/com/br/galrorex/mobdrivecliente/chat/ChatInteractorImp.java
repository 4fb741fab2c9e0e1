package com.br.galrorex.mobdrivecliente.chat;

import com.br.galrorex.mobdrivecliente.model.entity.chat.Message;
import com.br.galrorex.mobdrivecliente.model.entity.chat.SendMessageModel;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Reads and writes the chat/<travelId> node in Firebase Realtime Database.
 */
public class ChatInteractorImp implements ChatInteractor {
    private FirebaseDatabase firebaseDB;
    private DatabaseReference dataMessages;
    private ChildEventListener eventMessages;

    ChatInteractorImp(){
        firebaseDB = FirebaseDatabase.getInstance();
    }

    /*
    * Write to Firebase a new message
    * @param message text value of message
    * @param travelId id of current travel
    * @param listener register for callback
    * */
    @Override
    public void sendMessage(String message, String travelId, onFinishedListener listener) {
        final String userId;

        // dataMessages exists only after startObserveNewMessages, so sending before observing
        // reports an error instead.
        if(dataMessages != null) {
            userId = MobUtils.getCurrentUser().getObjectId();
            String now = ISO8601Utils.format(convertTimeToUtc(Calendar.getInstance()).getTime(), true);

            // Carries both an ISO string and a server timestamp; readers prefer the timestamp
            // (date2) when it is positive.
            SendMessageModel sendMessageModel = new SendMessageModel(now, message, userId, ServerValue.TIMESTAMP);

            dataMessages.push().setValue(sendMessageModel);
        }else{
            listener.error("Erro ao enviar mensagem");
        }
    }

    /*
    * Register a new listener in messages of firebase, using the given travelId
    * @param travelId id of current travel
    * @param listener register for callback
    * */
    @Override
    public void startObserveNewMessages(String travelId, onFinishedListener listener) {
        if (firebaseDB != null) {
            try {
                // Kept in a field, because sendMessage and stopObserveNewMessages reuse this
                // reference.
                dataMessages = firebaseDB.getReference().child("chat").child(travelId).child("messages");

                eventMessages = dataMessages.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String prevChildKey) {
                        Message message = dataSnapshot.getValue(Message.class);
                        // timestamps in milliseconds are converted to seconds
                        if(message != null && message.getDate2() != 0 && ("" + message.getDate2()).length() > 10){
                            message.setDate2(message.getDate2()/1000L);
                        }
                        // Message may be null here if the snapshot is empty.
                        listener.newMessage(message);
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String prevChildKey) { }
                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) { }
                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String prevChildKey) { }
                    @Override
                    public void onCancelled(DatabaseError databaseError) { }
                });
            }catch (Exception e){
                listener.error("Ocorreu algum erro. Tente novamente");
            }
        }
    }

    /*
    * Removes the listener of new messages in firebase
    * */
    @Override
    public void stopObserveNewMessages(onFinishedListener listener) {
        if(dataMessages != null && eventMessages != null){
            dataMessages.removeEventListener(eventMessages);
        }
    }

    /*
    * Set true in isRead field
    * @param travelId id of current travel
    * */
    @Override
    public void setMessageRead(String travelId, onFinishedListener listener) {
        try {
            if (MobUtils.getCurrentUser() != null && firebaseDB != null) {
                String userId = MobUtils.getCurrentUser().getObjectId();

                // Marks read only for the logged-in user's entry; without a user nothing is
                // written.
                firebaseDB.getReference().child("chat").child(travelId).child("users").child(userId).child("isRead").setValue(true);

            }
        }catch (Exception e){
            listener.error("Ocorreu um erro. Tente novamente");
        }
    }

    /**
     * Converts a Calendar to UTC time
     *
     * @param cal the time as a Calendar in the local time zone
     * @return the time as a Calendar in UTC
     */
    private static Calendar convertTimeToUtc(Calendar cal) {
        // Shifts the instant by the zone offset: with UTC-3, 10:00 local becomes an instant whose
        // UTC digits read 10:00.
        int offset = cal.getTimeZone().getOffset(cal.getTimeInMillis());
        GregorianCalendar utc = new GregorianCalendar();
        utc.setTimeInMillis(cal.getTimeInMillis());
        utc.add(Calendar.MILLISECOND, offset);
        return utc;
    }
}
