/*
 * Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves: a badge on a view (the
 * app only keeps one in a field).
 */
package q.rorbin.badgeview;

public interface Badge {
}
