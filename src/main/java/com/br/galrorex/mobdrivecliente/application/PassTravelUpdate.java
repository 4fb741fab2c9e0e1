/*
 * Carries one Travel reference, fixed at construction and never replaced, to every receiver of the
 * event; a null passed in is handed on as null.
 */
package com.br.galrorex.mobdrivecliente.application;

import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;

/**
 * Sticky event with the latest state of the current travel, posted when it changes on the
 * server.
 */
public class PassTravelUpdate {

    private final Travel travel;

    public PassTravelUpdate(Travel travel) {
        this.travel = travel;
    }

    public Travel getTravel() {
        return travel;
    }
}
