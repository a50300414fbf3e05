/*
 * Stand-in back-end: the routes of part L1e (see Backend).
 */
package backend;

final class PartL1e {

    static void register(final Backend b) {
    }
}
