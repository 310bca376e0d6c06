/*
 * Exercises PickerDialog and CircleView under Robolectric on a bare Activity. Picker tests route
 * the three callbacks into the calls buffer as digits, so the order and count of callbacks read as
 * one string. Circle tests draw frames into a recording Canvas. They then watch the view's
 * invalidation flag to see that its thread stops asking for frames.
 */
package yq.cq.batteryshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yq.cq.batteryshare.ui.widget.CircleView;
import yq.cq.batteryshare.ui.widget.PickerDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final StringBuilder calls = new StringBuilder();

    private PickerDialog picker() {
        PickerDialog dialog = new PickerDialog(activity);
        dialog.show(new PickerDialog.PickerCallBack() {
            @Override
            public void onOneClick() {
                calls.append(1);
            }

            @Override
            public void onTwoClick() {
                calls.append(2);
            }

            @Override
            public void onThreeClick() {
                calls.append(3);
            }
        });
        // Showing with a callback must display the dialog; the tests below rely on it being open.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pickerButtonsCallBackAndCancel() {
        int[] buttons = {R.id.btn_photograph, R.id.btn_from_album, R.id.btn_cancel};
        // A fresh dialog for each button; each click must fire its own callback and dismiss the
        // dialog.
        for (int button : buttons) {
            PickerDialog dialog = picker();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("123", calls.toString());
    }

    @Test
    public void pickerPlainShowShowsNothingAndAKeyReportsThree() {
        PickerDialog plain = new PickerDialog(activity);
        // Without a callback, show leaves the dialog hidden.
        plain.show();
        assertFalse(plain.isShowing());

        // The menu key on a shown picker reports onThreeClick, the same digit the cancel button
        // gives.
        picker().onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals("3", calls.toString());
    }

    /**
     * Remembers where the last frame put the picture and the ring.
     */
    private static class Frame extends Canvas {
        /**
         * Bottom edge of the last bitmap drawn, top plus its height, and radius of the last
         * circle. Other drawing goes to the real 200×200 bitmap.
         */
        float pictureBottom;
        float ring;

        Frame() {
            super(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            pictureBottom = top + bitmap.getHeight();
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            ring = radius;
        }
    }

    @Test
    public void circleDropsShrinksToRadiusAndStops() throws Exception {
        CircleView view = new CircleView(activity, 100, 150, 30, 60);
        activity.setContentView(view);
        Frame frame = new Frame();
        // Up to 500 rounds of idling the main looper, drawing and sleeping 10 ms, about five
        // seconds at most. The loop stops once the radius is exactly 30, so the shrink must land
        // on 30 rather than step past it.
        for (int i = 0; i < 500 && frame.ring != 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            view.draw(frame);
            Thread.sleep(10);
        }
        // The last frame must put the picture's bottom at 150 and the radius at 30, the second and
        // third numbers given to the view.
        assertEquals(150, frame.pictureBottom, 0);
        assertEquals(30, frame.ring, 0);
        assertNoMoreFrames(view, 100);
    }

    /**
     * Waits, then checks that the circle's thread asks for no further frame.
     */
    private static void assertNoMoreFrames(CircleView view, long waitMillis) throws Exception {
        Thread.sleep(waitMillis);
        // This idle runs invalidations already posted from the view's thread, so clearing the flag
        // opens a clean window. Any invalidation in the next 100 ms shows the thread is still
        // asking for frames.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(view).clearWasInvalidated();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(view).wasInvalidated());
    }

    @Test
    public void circleNeverDrawnStillStops() throws Exception {
        CircleView view = new CircleView(activity, 100, 150, 30, 60);
        activity.setContentView(view);
        // Even when nothing has ever been drawn, the view's thread must stop asking for frames
        // within 1500 ms.
        assertNoMoreFrames(view, 1500);
    }
}
