/* Stand-in back-end: the routes of part O of the app (see Backend). */
package backend;

final class PartO {

    static void register(Backend b) {
    }
}
