/*
 * Carries one User reference, fixed at construction and never replaced, to every receiver of the
 * event; a null passed in is handed on as null.
 */
package com.br.galrorex.mobdrivecliente.application;

import com.br.galrorex.mobdrivecliente.model.entity.user.User;

/**
 * Sticky event with the latest state of the logged user, posted when the user changes on the
 * server (or after a request that returns it).
 */
public class PassUserUpdate {

    private final User user;

    public PassUserUpdate(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
