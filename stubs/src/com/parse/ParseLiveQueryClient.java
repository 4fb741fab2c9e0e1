// Stand-in for Parse LiveQuery (com.parse:parse-livequery-android): the app only creates the client
// and subscribes to nothing, so no socket is ever opened; the client is bound to the websocket
// address of the Parse server given to Parse.initialize.
package com.parse;

import java.net.URI;

/**
 * Declares no subscribe or disconnect methods, which the real client interface has.
 */
public interface ParseLiveQueryClient {

    class Factory {
        private Factory() {
        }

        public static ParseLiveQueryClient getClient() {
            String server = ParsePlugins.get().configuration().server;
            return new Client(URI.create(server.replaceFirst("^http", "ws")));
        }
    }

    final class Client implements ParseLiveQueryClient {
        private final URI uri;

        Client(URI uri) {
            this.uri = uri;
        }

        @Override
        public String toString() {
            return "ParseLiveQueryClient(" + uri + ")";
        }
    }
}
