/*
 * The endpoints of the backend stand-in (see BackendServer) for settings and the account, and the
 * values of the H5 pages (stubs/backend/pages/) that show the user's data.
 */
package backend;

class Web {

    private Web() {
    }

    static void register(BackendServer server, Api api) {
    }
}
