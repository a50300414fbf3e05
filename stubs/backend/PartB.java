/* Stand-in back-end: the routes of part B of the app (see Backend). */
package backend;

final class PartB {

    static void register(Backend b) {
    }
}
