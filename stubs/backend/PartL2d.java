/*
 * Stand-in back-end: the routes of part L2d (see Backend).
 */
package backend;

final class PartL2d {

    static void register(final Backend b) {
    }
}
