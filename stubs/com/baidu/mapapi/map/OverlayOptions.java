/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: the
 * description of an overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
