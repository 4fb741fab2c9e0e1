// Stand-in for the app's Parse Server backend: a group of cloud functions kept in its own file.
package server;

/** A set of related cloud functions; each group is listed once in BackendServer.GROUPS. */
interface FunctionGroup {

    void register(Functions functions);

    /** Called after the store is (re)loaded from the seed, to write the group's part of the realtime tree. */
    default void seeded(Store store) {
    }
}
