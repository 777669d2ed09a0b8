/*
 * Draws the image inside a circle. onDraw clips the canvas to the largest circle centred in the
 * view, fills that circle with the paint color that setColor sets, and then lets ImageView draw
 * the image over it. Parts of the image outside the circle are cut off.
 */
package com.norlatra.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView shown as a circle. setColor fills the circle behind the image.
 */
public class CircleCustomImageView extends ImageView {

    /**
     * Until setColor is called, the fill uses Paint's default color.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();

    public CircleCustomImageView(Context context) {
        super(context);
    }

    public CircleCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side: an 80 by 60 view gives radius 30 centred at (40, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The path is reused on every draw, so it is cleared first; otherwise a circle from an
        // earlier size would stay in the clip.
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.clipPath(mClip);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        // Drawn last so the image lies over the fill, inside the same clip.
        super.onDraw(canvas);
    }
}
