/*
 * Stand-in back-end: the routes of part L1d (see Backend).
 */
package backend;

final class PartL1d {

    static void register(final Backend b) {
    }
}
