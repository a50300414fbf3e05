/* Stand-in back-end: the routes of part W of the app (see Backend). */
package backend;

final class PartW {

    static void register(Backend b) {
    }
}
