/*
 * One call per profile: loads the public profile of the user whose objectId is given.
 */
package com.br.galrorex.mobdrivecliente.profile.passenger_profile;

/**
 * Loads the profile shown by PassengerProfileActivity; PassengerProfilePresenterImp implements it.
 */
public interface PassengerProfilePresenter {
    void getUser(String objectId);
}
