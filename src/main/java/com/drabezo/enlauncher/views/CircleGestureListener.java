/*
 * Turns gestures that CircleLayout's touch handling passes on into rotation and clicks. A fling
 * posts a FlingRunnable whose starting velocity is the sum of both fling velocities, with its sign
 * chosen from the quadrants where the gesture started and ended. A single tap either centres the
 * child under the finger or, on the central square, calls the centre click listener. The class
 * reads and writes CircleLayout's package-private fields directly.
 */
package com.drabezo.enlauncher.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CircleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CircleLayout layout;

    CircleGestureListener(CircleLayout circleLayout) {
        layout = circleLayout;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!layout.rotationEnabled) {
            return false;
        }

        // Coordinates are shifted to the view centre with y pointing up, matching
        // CircleLayout.quadrant, so quadrant 1 is upper right and quadrant 3 is lower left.
        final int startQuadrant = CircleLayout.quadrant(e1.getX() - layout.viewWidth / 2, layout.viewHeight - e1.getY() - layout.viewHeight / 2);
        final int endQuadrant = CircleLayout.quadrant(e2.getX() - layout.viewWidth / 2, layout.viewHeight - e2.getY() - layout.viewHeight / 2);

        // A positive velocity turns children clockwise on screen, which matches the sign of
        // velocityX + velocityY in the upper right. These pairs are regions where that sum runs
        // against the finger's direction around the centre, so it is negated. For example, a fling
        // wholly in quadrant 3 with velocityX 500 and velocityY 0 posts -500. quadrantFlags[3]
        // marks a 2-to-4 or 4-to-2 gesture that passed through the lower left.
        if (   (startQuadrant == 2 && endQuadrant == 2 && (Math.abs(velocityX) < Math.abs(velocityY)))
                || (startQuadrant == 3 && endQuadrant == 3)
                || (startQuadrant == 1 && endQuadrant == 3)
                || (startQuadrant == 4 && endQuadrant == 4 && (Math.abs(velocityX) > Math.abs(velocityY)))
                || (startQuadrant == 2 && endQuadrant == 3)
                || (startQuadrant == 3 && endQuadrant == 2)
                || (startQuadrant == 3 && endQuadrant == 4)
                || (startQuadrant == 4 && endQuadrant == 3)
                || (startQuadrant == 2 && endQuadrant == 4 && layout.quadrantFlags[3])
                || (startQuadrant == 4 && endQuadrant == 2 && layout.quadrantFlags[3])) {
            layout.post(new FlingRunnable(layout, -1 * (velocityX + velocityY)));
        } else {
            layout.post(new FlingRunnable(layout, velocityX + velocityY));
        }

        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        layout.pressedIndex = layout.childIndexAt(e.getX(), e.getY());
        if (layout.pressedIndex >= 0) {
            layout.pressedView = layout.getChildAt(layout.pressedIndex);
            layout.pressedView.setPressed(true);
        } else {
            // A tap that hits no child but lands within a child-sized square around the centre
            // counts as a centre click; it returns true only when a listener is set.
            float cx = layout.viewWidth / 2;
            float cy = layout.viewHeight / 2;
            if ((e.getX() < cx + layout.childWidth / 2
                    & e.getX() > cx - layout.childWidth / 2)
                    & (e.getY() < cy + layout.childHeight / 2
                    & e.getY() > cy - layout.childHeight / 2)) {
                if (layout.centerClickListener != null) {
                    layout.centerClickListener.onCenterClick();
                    return true;
                }
            }
        }
        if (layout.pressedView != null) {
            CircleImageView centeredChild = (CircleImageView) layout.pressedView;
            // With snapping, rotateBy reports the selection change as the child passes the
            // selected angle. So only the non-snapping path reports selection and click here, and
            // in that path centerOn does nothing.
            if (layout.selectedPosition != layout.pressedIndex) {
                layout.centerOn(centeredChild, false);
                if (!layout.snapEnabled) {
                    if (layout.selectionListener != null)
                        layout.selectionListener.onSelectionChanged(layout.pressedView, centeredChild.getKey());
                    if (layout.itemClickListener != null)
                        layout.itemClickListener.onItemClick(layout.pressedView, centeredChild.getKey());
                }
            } else {
                // Tapping the already selected child re-centres it and reports a click.
                layout.centerOn(centeredChild, false);
                if (layout.itemClickListener != null)
                    layout.itemClickListener.onItemClick(layout.pressedView, centeredChild.getKey());
            }
            return true;
        } else {
            return super.onSingleTapUp(e);
        }
    }
}
