/*
 * Stand-in back-end: the routes of part L4d (see Backend).
 */
package backend;

final class PartL4d {

    static void register(final Backend b) {
    }
}
