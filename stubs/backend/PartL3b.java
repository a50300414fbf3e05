/*
 * Stand-in back-end: the routes of part L3b (see Backend).
 */
package backend;

final class PartL3b {

    static void register(final Backend b) {
    }
}
