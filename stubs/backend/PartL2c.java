/*
 * Stand-in back-end: the routes of part L2c (see Backend).
 */
package backend;

final class PartL2c {

    static void register(final Backend b) {
    }
}
