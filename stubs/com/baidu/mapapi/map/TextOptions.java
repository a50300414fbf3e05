/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: the
 * description of a text label.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
    private String text;
    private LatLng position;
    private int bgColor;
    private int fontColor;
    private int fontSize;
    private float rotate;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions bgColor(int color) {
        bgColor = color;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    /**
     * Gives a bare Overlay, dropping every option set above, unlike the Baidu SDK, which builds a
     * Text overlay.
     */
    @Override
    Overlay newOverlay() {
        return new Overlay();
    }
}
