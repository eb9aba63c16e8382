/*
 * Backend replacement (stubs/server): registers every area's routes on the server.
 */
package com.valridor.server;

/** One place that lists the route classes, each of which registers its endpoints. */
final class Routes {

    private Routes() {
    }

    static void registerAll(BackendServer server) {
        SearchRoutes.register(server); // first: "posts/search" must not reach FeedRoutes' "posts/{id}"
        PageRoutes.register(server);
        CommentRoutes.register(server);
        ContactRoutes.register(server);
        NotificationRoutes.register(server);
        SigningRoutes.register(server);
        ProfileRoutes.register(server);
        FeedRoutes.register(server);
        WriteRoutes.register(server);
    }
}
