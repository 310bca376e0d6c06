/*
 * Tests the splash WelComeActivity. With the server up, it waits for its advert request and then
 * opens MainActivity after a two-second delay. With the server down, it toasts the connection
 * error and opens MainActivity at once. next peeks at the application's started-activity queue
 * without consuming it, so it can be checked repeatedly.
 */
package yq.cq.batteryshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yq.cq.batteryshare.stub.ApiStandIn;
import yq.cq.batteryshare.ui.activity.MainActivity;
import yq.cq.batteryshare.ui.activity.WelComeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void splashAdvertThenMainActivityAfterTwoSeconds() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // the advert's answer schedules the 2 s delay
        Steps.idleUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // Before the delay elapses there is no toast and no activity start.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(next());
        // Advancing the looper clock two seconds runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownOpensMainActivityAtOnce() throws Exception {
        // The server is stopped inside try and restarted in finally, so later tests still find it
        // running.
        api.stop();
        try {
            WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
            // There is no delay on this path: MainActivity starts as soon as the request fails.
            Steps.idleUntil(() -> next() != null);
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
            assertEquals("无法连接服务器，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            ApiStandIn.start();
        }
    }
}
