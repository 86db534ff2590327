/*
 * Computes a view size that keeps a width-to-height ratio within the measure specs a parent passes
 * to onMeasure. measure stores the result, and the getters throw IllegalStateException until
 * measure has run at least once.
 */
package com.lorlerix.easyassembly.ui.helper;

import android.view.View;

public class ViewAspectRatioMeasurer {

    private double aspectRatio;
    private Integer measuredWidth = null;
    private Integer measuredHeight = null;

    public ViewAspectRatioMeasurer(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec, aspectRatio);
    }

    /**
     * An UNSPECIFIED size becomes Integer.MAX_VALUE so it never limits the result; when both sides
     * are EXACTLY, the ratio is ignored.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec, double aspectRatio) {
        int maxWidth = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : View.MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : View.MeasureSpec.getSize(heightMeasureSpec);

        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            measuredWidth = maxWidth;
            measuredHeight = maxHeight;
        }
        else if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            // If the height is exact but the width is too narrow for it, the height shrinks so the
            // width fits. For example, height 400, width at most 300 and ratio 1.5 give height 200
            // and width 300.
            measuredHeight = (int) Math.min(maxHeight, maxWidth / aspectRatio);
            measuredWidth = (int) (measuredHeight * aspectRatio);
        }
        else if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            // Example: width EXACTLY 300, height AT_MOST 400, ratio 1.5: the width is min(300,
            // 600) = 300 and the height is 300 / 1.5 = 200.
            measuredWidth = (int) Math.min(maxWidth, maxHeight * aspectRatio);
            measuredHeight = (int) (measuredWidth / aspectRatio);
        }
        else {
            // When neither side is exact, whichever side limits the size first wins. With 300 by
            // 400 at ratio 1.5, 300 > 600 is false, so the width is 300 and the height 200.
            if (maxWidth > maxHeight * aspectRatio) {
                measuredHeight = maxHeight;
                measuredWidth = (int) (measuredHeight * aspectRatio);
            }
            else {
                measuredWidth = maxWidth;
                measuredHeight = (int) (measuredWidth / aspectRatio);
            }
        }
    }

    public int getMeasuredWidth() {
        if (measuredWidth != null) {
            return measuredWidth;
        }
        else {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
    }

    public int getMeasuredHeight() {
        if (measuredHeight != null) {
            return measuredHeight;
        }
        else {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
    }
}
