/*
 * Arranges its CircleImageView children evenly on a circle and lets the user spin them by
 * dragging, flinging or tapping. onLayout sizes the circle from the bounds and places children at
 * rotationAngle plus equal steps. Drags call rotateBy, which shifts every child and selects the
 * one nearest selectedAngle. On release, centerOn posts a FlingRunnable that decays until that
 * child rests at selectedAngle. CircleGestureListener handles flings and taps through the
 * package-private fields shared here, and an optional background bitmap is drawn behind the
 * children.
 */
package com.drabezo.enlauncher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabezo.enlauncher.R;

public class CircleLayout extends ViewGroup {
    private GestureDetector gestureDetector;
    OnItemClickListener itemClickListener = null;
    OnSelectionChangeListener selectionListener = null;
    OnCenterClickListener centerClickListener = null;
    /**
     * Called by FlingRunnable when a snapping spin comes to rest.
     */
    OnItemSettledListener settleListener = null;
    /**
     * View hit by the latest tap on a child; CircleGestureListener sets it and reads it after the
     * hit test.
     */
    View pressedView = null;
    private int maxChildWidth = 0;
    private int maxChildHeight = 0;
    private int radius = 0;
    /**
     * False while a finger is down; FlingRunnable does nothing then, so touching the circle stops
     * a spin.
     */
    boolean idle = true;
    /**
     * Angle in degrees of the first visible child. During placement it also acts as a cursor that
     * advances one step per child, with wrap checks keeping it near 0 to 360.
     */
    float rotationAngle = 90.0f;
    /**
     * Angle where the selected child rests; 90 is straight below the centre, because screen y
     * grows downward.
     */
    float selectedAngle = 90.0f;
    boolean snapEnabled = true;
    boolean rotationEnabled = true;
    /**
     * Indexed by quadrant's values 1 to 4, with slot 0 unused; each entry records whether the
     * current gesture touched that quadrant.
     */
    boolean[] quadrantFlags;
    /**
     * A FlingRunnable turns velocity / stepDivisor degrees per run, so a larger divisor gives
     * slower spins.
     */
    int selectedPosition = 0, stepDivisor = 75;
    /**
     * Touch angle at the previous event, in angleAt's y-up degrees.
     */
    private double lastTouchAngle;
    private Bitmap sourceBitmap, scaledBitmap;
    private Matrix scaleMatrix;
    /**
     * Per-run velocity decay; with the default stepDivisor of 75 it is 1 + 5/75 ≈ 1.067.
     * stepDivisor is declared above, so it is already set here.
     */
    float decayFactor = 1.0f + 5.0f / stepDivisor;
    /**
     * Newest FlingRunnable started with a speed above 1; only that one may report a settle, so
     * superseded spins stay quiet.
     */
    FlingRunnable pendingFling = null;

    /**
     * -1 means the last tap missed every child.
     */
    int pressedIndex = -1;

    /**
     * Child size is set in onLayout and view size in onDraw; the touch and gesture math relies on
     * both.
     */
    int childWidth = 0;
    int childHeight = 0;
    int viewWidth;
    int viewHeight;

    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLayout(Context context, AttributeSet attrs,
                        int defaultStyle) {
        super(context, attrs, defaultStyle);
        initFromAttributes(attrs);
    }

    /**
     * Returns the first child whose bounds strictly contain the point, or -1; points on an edge do
     * not count.
     */
    int childIndexAt(float x, float y) {
        int position = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getLeft() < x & v.getRight() > x & v.getTop() < y
                    & v.getBottom() > y) {
                return i;
            }
        }
        return position;
    }

    /**
     * rotationAngle also serves as a cursor: each visible child advances it by angleStep. With 8
     * children (step 45), a full pass brings it back to the start angle plus delta.
     */
    void rotateBy(float delta) {
        int count = getChildCount();
        float angleStep = 360.0f / count;
        rotationAngle += delta;
        // One wrap is enough for deltas under 360 degrees. A drag across angleAt's 0/360 line
        // gives about -358 for a 2-degree move, and 90 - 358 + 360 = 92 places the children as +2
        // would.
        if (rotationAngle > 360) {
            rotationAngle -= 360;
        } else if (rotationAngle < 0) {
            rotationAngle += 360;
        }
        for (int i = 0; i < count; i++) {
            // The cursor can run past 360 as steps are added, so it is wrapped again before each
            // child is placed.
            if (rotationAngle > 360) {
                rotationAngle -= 360;
            } else if (rotationAngle < 0) {
                rotationAngle += 360;
            }
            CircleImageView v = (CircleImageView) getChildAt(i);
            if (v.getVisibility() != View.GONE) {
                // Offsets are radius times the cosine and sine of the angle in screen coordinates,
                // so growing angles move children clockwise; subtracting half the child size
                // centres the child on that point.
                int childLeft = Math.round((float) (viewWidth / 2 - childWidth / 2 + radius * Math.cos(Math.toRadians(rotationAngle))));
                int childTop = Math.round((float) (viewHeight / 2 - childHeight / 2 + radius * Math.sin(Math.toRadians(rotationAngle))));
                v.setAngle(rotationAngle);
                // A child within half a step of selectedAngle becomes selected, which with 8
                // children means within 22.5 degrees; listeners hear of it here only when
                // snapping.
                if (Math.abs((rotationAngle - selectedAngle)) < angleStep / 2) {
                    if (selectedPosition != v.getPosition()) {
                        selectedPosition = v.getPosition();
                        if (selectionListener != null && snapEnabled)
                            selectionListener.onSelectionChanged(v, v.getKey());
                    }
                }
                v.layout(childLeft, childTop,
                        childLeft + childWidth, childTop + childHeight);
                // GONE children do not advance the cursor.
                rotationAngle += angleStep;
            }
        }
    }

    /**
     * Posts a FlingRunnable that turns v to selectedAngle the shorter way round, or does nothing
     * when snapping is off. With animate false, the runnable centres once more after it slows
     * down.
     */
    void centerOn(CircleImageView v, boolean animate) {
        if (snapEnabled) {
            float step = 1.0f, spin = 0;
            // diff is the clockwise gap from v to selectedAngle, from 0 to 360. Above 180 the
            // other way is shorter, so a gap of 300 becomes 60 degrees with direction -1.
            float diff = selectedAngle - v.getAngle();
            if (diff < 0) {
                diff += 360;
            }
            int direction = 1;
            if (diff > 180) {
                direction = -1;
                diff = 360 - diff;
            }
            // Find the starting velocity that decays to cover exactly the remaining angle
            while (spin < diff) {
                // The loop mirrors FlingRunnable, which turns step / stepDivisor degrees and then
                // divides by decayFactor, so it sums the same steps in reverse. With stepDivisor
                // 75, a 10-degree gap ends at a step of about 48. A gap of 0 leaves a step of 1,
                // which FlingRunnable treats as no motion.
                step *= decayFactor;
                spin = spin + (step / stepDivisor);
            }
            post(new FlingRunnable(this, direction * step, !animate));
        }
    }

    // Quadrant (1-4) of a point relative to the view centre, y pointing up
    static int quadrant(double x, double y) {
        // Points on an axis count as right of or above the centre.
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    // Angle in degrees of a touch point around the view centre
    private double angleAt(double x, double y) {
        // Moves the origin to the centre and flips y upward, so these angles grow
        // counter-clockwise on screen, the opposite of the layout's angles.
        x -= (double) viewWidth / 2.0d;
        y = (double) viewHeight - y - (double) viewHeight / 2.0d;
        switch (quadrant(x, y)) {
            case 1:
                // asin gives -90 to 90, and the cases unfold it to 0 to 360. For example, a point
                // straight left of the centre is in quadrant 2 with asin 0, giving 180; a point at
                // (-1, -1) gives 180 + 45 = 225.
                return Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            case 2:
                return 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            case 3:
                return 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            case 4:
                return 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            default:
                return 0;
        }
    }

    protected void initFromAttributes(AttributeSet attrs) {
        // Built for every instance, including those created without attributes.
        gestureDetector = new GestureDetector(getContext(), new CircleGestureListener(this));
        quadrantFlags = new boolean[]{false, false, false, false, false};
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Circle);
            rotationAngle = ta.getInt(R.styleable.Circle_startAngle, 90);
            // The start angle also becomes the selection angle, so the first child starts at the
            // selected spot, matching selectedPosition 0.
            selectedAngle = rotationAngle;
            snapEnabled = ta.getBoolean(R.styleable.Circle_snapEnabled, true);
            rotationEnabled = ta.getBoolean(R.styleable.Circle_rotationEnabled, true);
            stepDivisor = ta.getInt(R.styleable.Circle_stepDivisor, 75);
            // Recomputed from the attribute; for example, a stepDivisor of 50 gives 1.1.
            decayFactor = 1.0f + 5.0f / stepDivisor;
            // Snapping relies on rotation, so disabling rotation also disables snapping.
            if (!rotationEnabled) snapEnabled = false;
            if (sourceBitmap == null) {
                int resourceId = ta.getResourceId(R.styleable.Circle_circleBackground, -1);
                if (resourceId != -1) {
                    sourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                }
            }
            ta.recycle();
            if (scaleMatrix == null) {
                scaleMatrix = new Matrix();
            } else {
                scaleMatrix.reset();
            }

            // ViewGroup skips onDraw by default; clearing the flag lets the background bitmap
            // draw, and this happens only when attributes are present.
            setWillNotDraw(false);
        }
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {
        centerClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        selectionListener = listener;
    }

    public void setOnSettleListener(OnItemSettledListener listener) {
        settleListener = listener;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Stored here for the touch and fling math, which measures from the view centre.
        viewHeight = getHeight();
        viewWidth = getWidth();
        if (sourceBitmap != null) {
            if (scaledBitmap == null) {
                scaleMatrix = new Matrix();
                // The bitmap is scaled once to a square of side 2 × (radius + childWidth / 4), for
                // example 700 px for radius 300 and child width 200, and is reused afterwards.
                float scaleWidth = (float) ((radius + childWidth / 4) * 2) / sourceBitmap.getWidth();
                float scaleHeight = (float) ((radius + childWidth / 4) * 2) / sourceBitmap.getHeight();
                scaleMatrix.postScale(scaleWidth, scaleHeight);
                scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                        sourceBitmap.getWidth(), sourceBitmap.getHeight(), scaleMatrix, false);
            }
            if (scaledBitmap != null) {
                int left = (viewWidth - scaledBitmap.getWidth()) / 2;
                int top = (viewHeight - scaledBitmap.getHeight()) / 2;
                canvas.rotate(0f, viewWidth / 2, viewHeight / 2);
                canvas.drawBitmap(scaledBitmap, left, top, null);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;
        int parentHeight = b - t;
        int count = getChildCount();
        // The radius is a third of the shorter side, and children are squares of radius / 1.5; for
        // example, 900 × 1200 gives a radius of 300 and 200 px children.
        radius = parentWidth <= parentHeight ? parentWidth / 3 : parentHeight / 3;
        childWidth = (int) ((double) radius / 1.5);
        childHeight = (int) ((double) radius / 1.5);
        float angleStep = 360.0f / getChildCount();

        for (int i = 0; i < count; i++) {
            CircleImageView v = (CircleImageView) getChildAt(i);
            if (v.getVisibility() != View.GONE) {
                if (rotationAngle > 360)
                    rotationAngle -= 360;
                else if (rotationAngle < 0)
                    rotationAngle += 360;
                v.setAngle(rotationAngle);
                // position is the child index counting GONE children, and it is what
                // selectedPosition refers to.
                v.setPosition(i);
                int childLeft = Math.round((float) (parentWidth / 2 - childWidth / 2 + radius * Math.cos(Math.toRadians(rotationAngle))));
                int childTop = Math.round((float) (parentHeight / 2 - childHeight / 2 + radius * Math.sin(Math.toRadians(rotationAngle))));
                v.layout(childLeft, childTop,
                        childLeft + childWidth, childTop + childHeight);

                // After a full pass the cursor ends one turn past its start, and the wrap checks
                // bring it back on the next pass.
                rotationAngle += angleStep;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxChildWidth = 0;
        maxChildHeight = 0;
        // Children are first measured up to the layout's size, then all remeasured at exactly the
        // largest width and height found, so every child gets the same measured size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        int childheightSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != View.GONE) {
                v.measure(childWidthSpec, childheightSpec);
                maxChildWidth = Math.max(maxChildWidth,
                        v.getMeasuredWidth());
                maxChildHeight = Math.max(maxChildHeight,
                        v.getMeasuredHeight());
            }
        }
        childWidthSpec = MeasureSpec.makeMeasureSpec(
                maxChildWidth, MeasureSpec.EXACTLY);
        childheightSpec = MeasureSpec.makeMeasureSpec(
                maxChildHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != View.GONE) {
                v.measure(childWidthSpec, childheightSpec);
            }
        }
        // resolveSize returns the spec size under EXACTLY, the largest child size capped by the
        // spec under AT_MOST, and the largest child size otherwise.
        setMeasuredDimension(
                resolveSize(maxChildWidth, widthMeasureSpec),
                resolveSize(maxChildHeight, heightMeasureSpec));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            if (rotationEnabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture clears the quadrant record used by CircleGestureListener's
                        // fling rules.
                        for (int i = 0; i < quadrantFlags.length; i++) {
                            quadrantFlags[i] = false;
                        }
                        // A finger is now down, so any running FlingRunnable stops at its next
                        // run.
                        idle = false;
                        lastTouchAngle = angleAt(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        double angle = angleAt(event.getX(), event.getY());
                        // Because angleAt's angles run opposite to the layout's, old minus new
                        // turns the children along with the finger.
                        rotateBy((float) (lastTouchAngle - angle));
                        lastTouchAngle = angle;
                        break;

                    case MotionEvent.ACTION_UP:
                        idle = true;
                        // Snaps the selected child to selectedAngle once the finger lifts.
                        centerOn((CircleImageView) getChildAt(selectedPosition), false);
                        break;
                }
            }
            // Records the quadrant under every event, using the same centre-relative, y-up
            // coordinates as angleAt.
            quadrantFlags[quadrant(event.getX() - viewWidth / 2, viewHeight - event.getY() - viewHeight / 2)] = true;
            // Every event also feeds the gesture detector for flings and taps, and returning true
            // keeps the rest of the gesture coming to this view.
            gestureDetector.onTouchEvent(event);
            return true;
        } else {
            return false;
        }
    }
}
