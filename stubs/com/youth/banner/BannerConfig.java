/*
 * Stand-in for Banner 1.4 (com.youth.banner): the style and indicator-gravity values the app
 * passes (it also passes them as plain numbers).
 */
package com.youth.banner;

public class BannerConfig {
    public static final int NUM_INDICATOR = 2;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
