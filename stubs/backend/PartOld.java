/* Stand-in back-end: the routes of part Old of the app (see Backend). */
package backend;

final class PartOld {

    static void register(Backend b) {
    }
}
