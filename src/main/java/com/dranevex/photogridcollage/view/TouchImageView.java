package com.dranevex.photogridcollage.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * One slot of a collage. Its outline is a rounded rectangle of CORNER_RADIUS, inset on every side
 * by the inner margin, so setClipToOutline(true) cuts the slot and its picture to that shape.
 */
public class TouchImageView extends ImageView {

    private int innerMargin = 0;
    private int CORNER_RADIUS = 0;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(innerMargin, innerMargin, view.getWidth() - innerMargin,
                        view.getHeight() - innerMargin, CORNER_RADIUS);
            }
        });
    }

    public void setInnerMargin(int innerMargin) {
        this.innerMargin = innerMargin;
        invalidateOutline();
    }

    public void setCORNER_RADIUS(int radius) {
        CORNER_RADIUS = radius;
        invalidateOutline();
    }
}
