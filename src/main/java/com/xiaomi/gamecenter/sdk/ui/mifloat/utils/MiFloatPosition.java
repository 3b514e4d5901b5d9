package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

/** A point of the floating ball (its top left), or the size of its window. */
public class MiFloatPosition {
    public int x;
    public int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
