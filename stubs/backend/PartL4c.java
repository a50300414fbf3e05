/*
 * Stand-in back-end: the routes of part L4c (see Backend).
 */
package backend;

final class PartL4c {

    static void register(final Backend b) {
    }
}
