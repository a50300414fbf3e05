/* Stand-in back-end: the routes of part S of the app (see Backend). */
package backend;

final class PartS {

    static void register(Backend b) {
    }
}
