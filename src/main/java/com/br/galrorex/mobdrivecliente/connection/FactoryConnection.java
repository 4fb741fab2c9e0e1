/*
 * Hands out one lazily created instance per connection kind, so each path keeps its listeners and
 * timers across calls.
 */
package com.br.galrorex.mobdrivecliente.connection;

/*
    Factory for get static connection instance
 */

public class FactoryConnection {

    public static final String FIREBASE = "firebase";
    public static final String SOCKET = "socket";
    private static FirebaseImp firebaseImp;
    private static SocketFallBackImp socketFallBackImp;

    /**
     * Matches the kind by string equality, so any other string yields null, and a null argument
     * throws NullPointerException from the string switch.
     */
    public static ConnectionInterface getConnection(String connection) {
        switch (connection) {
            case FIREBASE:
                if (firebaseImp == null) {
                    firebaseImp = new FirebaseImp();
                }
                return firebaseImp;
            case SOCKET:
                if (socketFallBackImp == null) {
                    socketFallBackImp = new SocketFallBackImp();
                }
                return socketFallBackImp;
            default:
                return null;
        }
    }
}
