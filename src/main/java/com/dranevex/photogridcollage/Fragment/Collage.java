package com.dranevex.photogridcollage.Fragment;

/**
 * The setters that every collage fragment offers, through which ImageEditingActivity adjusts the
 * collage it shows.
 */
public interface Collage {
    void setIvBackground(int backgroundId);

    void setOuterMargin(int margin);

    void setInnerMargin(int margin);

    void setRotation(int rotation);

    void setCorners(int radious);
}
