/*
 * Robolectric tests of the wheel page's CircleLayout. They check where the four shortcuts sit,
 * turning by drag and fling, snapping, even slots for any item count, starting shortcuts by tap,
 * the centre tap, the ad banner and the quadrant helper. Every touch is sent straight to the wheel
 * with an event clock that always moves forward. Selections are read back from the wheel page's
 * log, because the tests cannot reach its listener.
 */
package com.drabezo.enlauncher.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.drabezo.enlauncher.MainActivity;
import com.drabezo.enlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    private MainActivity activity;
    private CircleLayout wheel;
    /**
     * The wheel's centre in its own coordinates, which are the coordinates the dispatched touches
     * use.
     */
    private float cx, cy;
    /**
     * Event time in ms. It only grows, so each gesture looks later than the one before.
     */
    private long time;

    @Before
    public void showWheel() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric lays the window out but draws no frame; draw one as a device would.
        View window = activity.getWindow().getDecorView();
        // Drawing one frame runs any layout or setup that happens at draw time before the tests
        // read child positions.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        wheel = activity.findViewById(R.id.main_circle_layout);
        cx = wheel.getWidth() / 2f;
        cy = wheel.getHeight() / 2f;
    }

    @Test
    public void ringHoldsTheFourShortcutsOnTheCircle() {
        String[] keys = {"phone", "camera", "email", "browser"};
        // The ring radius is a third of the wheel's smaller side.
        int radius = Math.min(wheel.getWidth(), wheel.getHeight()) / 3;
        for (int i = 0; i < 4; i++) {
            CircleImageView item = (CircleImageView) wheel.getChildAt(i);
            assertEquals(keys[i], item.getKey());
            assertNotNull(item.getDrawable());
            // Slot i sits at 90 + 90i degrees, with y growing downward. So phone (90°) is below
            // the centre, camera (180°) left, email (270°) above and browser (0°) right. The 1.5
            // px tolerance absorbs rounding of the integer bounds.
            double angle = Math.toRadians(90 + 90 * i);
            assertEquals(cx + radius * Math.cos(angle), (item.getLeft() + item.getRight()) / 2f, 1.5);
            assertEquals(cy + radius * Math.sin(angle), (item.getTop() + item.getBottom()) / 2f, 1.5);
        }
    }

    @Test
    public void dragTurnsTheRingAfterTheFingerAndAFlingSpinsItUntilAnItemSettles() {
        CircleImageView phone = (CircleImageView) wheel.getChildAt(0);
        // The finger goes once round against the clock, through every quadrant, a quarter a move.
        touch(MotionEvent.ACTION_DOWN, 45);
        for (int step = 1; step <= 4; step++) {
            touch(MotionEvent.ACTION_MOVE, 45 + 90 * step);
            // Each move turns the finger 90° counter-clockwise on screen, which is -90° in the
            // wheel's y-down angles. Phone's angle goes 90, 0, 270, 180, 90, so after a full turn
            // it is back where it started. Adding 360 before % keeps a negative angle in the 0–360
            // range.
            assertEquals((450 - 90 * step) % 360, (phone.getAngle() + 360) % 360, 0.01);
        }
        touch(MotionEvent.ACTION_UP, 45);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the log here means only selections made during the fling are counted.
        ShadowLog.clear();

        fling();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> selected = selections();
        // The spin must pass more than the four items, and each change is logged once, so no key
        // repeats on adjacent lines.
        assertTrue(selected.size() > 4);
        for (int i = 1; i < selected.size(); i++) {
            assertNotEquals(selected.get(i - 1), selected.get(i));
        }
        // Java's % keeps the sign, so both distances to a 90° slot are checked. For example an
        // offset of -89 gives min(89, 1) = 1, which passes.
        float offSlot = (wheel.rotationAngle - wheel.selectedAngle) % 90;
        assertTrue(Math.min(Math.abs(offSlot), 90 - Math.abs(offSlot)) < 2);
    }

    @Test
    public void withSnappingOffAFlingSlowsToAStop() {
        wheel.snapEnabled = false;
        fling();
        // Runs at most 1000 queued tasks. The looper must then be idle, which means the free spin
        // stopped posting frames instead of running forever.
        for (int frame = 0; frame < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void ringOfAnyItemCountLaysOutEvenSlotsThatHoldTheirPlace() {
        CircleLayout ring = new CircleLayout(activity);
        int size = View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY);
        // The first layout is done with no children, so the test covers items added after a
        // layout.
        ring.measure(size, size);
        ring.layout(0, 0, 700, 700);
        for (int i = 0; i < 7; i++) {
            ring.addView(new CircleImageView(activity));
        }
        ring.measure(size, size);
        ring.layout(0, 0, 700, 700);
        ring.rotateBy(0);
        for (int i = 0; i < 7; i++) {
            // Seven items give slots 360/7 ≈ 51.43° apart, starting at 90°. For example i = 6
            // gives 398.57 % 360 = 38.57.
            assertEquals((90 + i * 360f / 7) % 360, ((CircleImageView) ring.getChildAt(i)).getAngle(), 0.01);
        }
    }

    @Test
    public void tapTurnsAnItemTheShortWayToTheSlotAndTappingItThereOpensItsShortcut() {
        tap(wheel.getChildAt(0));
        // No activity answers ACTION_DIAL yet, so the tap must start nothing and not crash.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Installs an answering activity for each shortcut's intent, so later taps can be checked
        // by the intent they start.
        handle(Intent.ACTION_DIAL, null);
        handle(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, null);
        handle(Intent.ACTION_SENDTO, "mailto");
        handle(Intent.ACTION_VIEW, "https");
        tap(wheel.getChildAt(0));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

        ShadowLog.clear();
        tap(wheel.getChildAt(1));
        // A tap on an item away from the slot is expected to select it and log its key without
        // starting anything.
        assertEquals(List.of("camera"), selections());
        assertNull(shadowOf(activity).getNextStartedActivity());
        String[][] opened = {{MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, null},
                {Intent.ACTION_SENDTO, "mailto:"}, {Intent.ACTION_VIEW, "https://www.google.com"}};
        // Each item is tapped twice. The first tap must make it the selected position, and the
        // second must start its intent with the expected action and data.
        for (int i = 1; i < 4; i++) {
            tap(wheel.getChildAt(i));
            assertEquals(i, wheel.selectedPosition);
            tap(wheel.getChildAt(i));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(opened[i - 1][0], started.getAction());
            assertEquals(opened[i - 1][1], started.getDataString());
        }
    }

    @Test
    public void centreTapOpensTheStorePage() {
        handle(Intent.ACTION_VIEW, "market");
        // A down and an up at the exact centre, 20 ms apart, count as a centre tap.
        touchAt(MotionEvent.ACTION_DOWN, cx, cy);
        touchAt(MotionEvent.ACTION_UP, cx, cy);
        assertEquals("market://details?id=com.drabezo.enlauncher",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adBannerShowsAPlaceholder() {
        View banner = activity.findViewById(R.id.adView_bottom);
        // The page is expected to show the banner with a nonzero height and a background, which
        // here comes from AdView.loadAd.
        assertTrue(banner.isShown() && banner.getHeight() > 0 && banner.getBackground() != null);
    }

    @Test
    public void quadrantsOfTouchPointsPutAxesOnTheirNonNegativeSide() {
        // Quadrants follow the signs of x and y with y upward, and zero counts as non-negative. So
        // (0,0) is 1, (0,-5) is 4 and (-5,0) is 2.
        assertEquals(1, CircleLayout.quadrant(3, 2));
        assertEquals(2, CircleLayout.quadrant(-3, 2));
        assertEquals(3, CircleLayout.quadrant(-3, -2));
        assertEquals(4, CircleLayout.quadrant(3, -2));
        assertEquals(1, CircleLayout.quadrant(0, 0));
        assertEquals(4, CircleLayout.quadrant(0, -5));
        assertEquals(2, CircleLayout.quadrant(-5, 0));
    }

    /**
     * A touch 100 px from the centre, at an angle counted against the clock from the right.
     */
    private void touch(int action, double degrees) {
        // y is subtracted because screen y grows downward. For example 90° lands at (cx, cy -
        // 100), straight above the centre.
        touchAt(action, (float) (cx + 100 * Math.cos(Math.toRadians(degrees))),
                (float) (cy - 100 * Math.sin(Math.toRadians(degrees))));
    }

    /**
     * A quick stroke down the right side: a clockwise fling.
     */
    private void fling() {
        float x = cx + 100;
        // The down time is set 100 ms after the last event, so this gesture cannot join the one
        // before.
        long down = time += 100;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, cy, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves, 10 ms apart and 20 px down each: 100 px in 50 ms, about 2000 px/s. That
            // is clockwise on the right side of the centre.
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, time += 10, MotionEvent.ACTION_MOVE, x, cy + 20 * i, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, x, cy + 100, 0));
    }

    private void touchAt(int action, float x, float y) {
        // Down time is always 0 and event time moves 20 ms per call, so a down and up pair is a 20
        // ms tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, time += 20, action, x, y, 0));
    }

    private void tap(View item) {
        // The middle of the child's bounds, which are already in the wheel's coordinates.
        float x = (item.getLeft() + item.getRight()) / 2f, y = (item.getTop() + item.getBottom()) / 2f;
        touchAt(MotionEvent.ACTION_DOWN, x, y);
        touchAt(MotionEvent.ACTION_UP, x, y);
        // Idling runs any turn animation and posted click work before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes an installed activity answer the action, for data of the scheme if one is given.
     */
    private void handle(String action, String scheme) {
        // Using the action as the class name gives each action its own component, so repeated
        // calls never clash.
        ComponentName handler = new ComponentName("com.example.handler", action);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity resolve only against filters with
        // CATEGORY_DEFAULT, so without it no handler would be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // With a scheme, the filter matches only intents whose data uses that scheme. Without one,
        // it matches only intents that carry no data.
        if (scheme != null) filter.addDataScheme(scheme);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    /**
     * The keys the wheel page's selection listener has logged, in order.
     */
    private List<String> selections() {
        List<String> keys = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WheelFragment")) {
            // Log lines look like "onItemSelected" followed by the key, so "onItemSelectedcamera"
            // gives "camera".
            if (item.msg.startsWith("onItemSelected")) keys.add(item.msg.substring("onItemSelected".length()));
        }
        return keys;
    }
}
