// Stand-in for the Places SDK (com.google.android.libraries.places:places): the client type the app
// keeps a field of; the app's place search goes through its own backend (autocompletePlaces).
package com.google.android.libraries.places.api.net;

/**
 * Empty here; the real PlacesClient declares the place lookup and autocomplete calls.
 */
public interface PlacesClient {
}
