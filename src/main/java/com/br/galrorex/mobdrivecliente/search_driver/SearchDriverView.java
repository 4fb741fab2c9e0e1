/*
 * Outcomes of the driver search: a cancel the user asked for, a failure message, or a status
 * change coming from the database.
 */
package com.br.galrorex.mobdrivecliente.search_driver;

/**
 * Screen shown while the requested travel waits for a driver.
 */
public interface SearchDriverView {

    void successCancel();

    void showError(String message);

    /**
     * A driver took the travel.
     */
    void travelAccepted();

    /**
     * The travel ended without a driver (cancelled by the system or elsewhere).
     */
    void travelCancelled();
}
