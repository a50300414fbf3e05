/*
 * Stand-in for Banner 1.4 (com.youth.banner): the page animations the app names. The stand-in
 * Banner turns pages without animation, so these only name the choice.
 */
package com.youth.banner;

public class Transformer {
    public static final Class<?> Default = DefaultTransformer.class;
    public static final Class<?> DepthPage = DepthPageTransformer.class;

    static class DefaultTransformer {
    }

    static class DepthPageTransformer {
    }
}
