/*
 * Spins a CircleLayout by reposting itself. Each run turns velocity / stepDivisor degrees, then
 * divides velocity by decayFactor; for example, 1000 at stepDivisor 75 turns 13.3 degrees and then
 * drops to about 937. It acts only while the layout is idle. With snapping, it stops once the
 * speed is under 200 and a child sits within 2 degrees of the selected spot; if it is still the
 * newest fling, it reports the settle.
 */
package com.drabezo.enlauncher.views;

class FlingRunnable implements Runnable {
    final CircleLayout layout;
    private float velocity;
    private float angleStep;
    private boolean needsCentering;
    private boolean active;

    public FlingRunnable(CircleLayout layout, float velocity) {
        this(layout, velocity, true);
    }

    public FlingRunnable(CircleLayout layout, float velocity, boolean isCentering) {
        this.layout = layout;
        active = false;
        this.velocity = velocity;
        angleStep = 360.0f / layout.getChildCount();
        this.needsCentering = isCentering;
        if (Math.abs(velocity) > 1)  {
            active = true;
            // Registering replaces any earlier fling, so only the newest one may report a settle.
            layout.pendingFling = this;
        }
    }

    @Override
    public void run() {
        if (layout.idle) {
            if (layout.snapEnabled) {
                if (Math.abs(velocity) > 1) {
                    // Alignment is tested modulo angleStep; with 8 children (step 45), a gap of 46
                    // degrees gives 1 and counts as aligned.
                    if (Math.abs(velocity) < 200 && Math.abs(layout.rotationAngle - layout.selectedAngle) % angleStep < 2) {
                        if (active && layout.pendingFling == this && Math.abs(layout.rotationAngle - layout.selectedAngle) % angleStep < 2) {
                            if (layout.settleListener != null) {
                                CircleImageView centeredChild = ((CircleImageView) layout.getChildAt(layout.selectedPosition));
                                layout.settleListener.onItemSettled(centeredChild, centeredChild.getKey());
                            }
                        }
                    } else {
                        layout.rotateBy(velocity / layout.stepDivisor);
                        velocity /= layout.decayFactor;
                        layout.post(this);
                    }
                } else {
                    // The flag is cleared first, so this runnable starts at most one centring
                    // spin, and the runnable centerOn posts has centring off.
                    if (needsCentering) {
                        needsCentering = false;
                        layout.centerOn((CircleImageView) layout.getChildAt(layout.selectedPosition), true);
                    }
                }
            } else if (Math.abs(velocity) > 1) {
                // Without snapping the chain ends once velocity is 1 or less.
                layout.rotateBy(velocity / layout.stepDivisor);
                velocity /= layout.decayFactor;
                layout.post(this);
            }
        }
    }
}
