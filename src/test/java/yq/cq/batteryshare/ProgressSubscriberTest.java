/*
 * Checks how ProgressSubscriber maps errors to toasts, how it handles API codes, and how it shows,
 * dismisses and cancels its progress dialog, using a bare Activity. toastOf hands one error to a
 * fresh subscriber built with false and returns the new toast's text, or null when none appeared.
 */
package yq.cq.batteryshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import yq.cq.batteryshare.service.APIException;
import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class ProgressSubscriberTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private String toastOf(Throwable e) {
        int shown = ShadowToast.shownToastCount();
        new ProgressSubscriber<String>(activity, false).onError(e);
        // Comparing counts rather than text tells "no toast" apart from a repeat of an earlier
        // text.
        return ShadowToast.shownToastCount() == shown ? null : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void requestErrorsToastTheirText() {
        assertEquals("连接超时，请检查您的网络状态", toastOf(new SocketTimeoutException()));
        assertEquals("无法连接服务器，请稍后重试", toastOf(new ConnectException()));
        // A Retrofit HttpException built from a 500 response.
        assertEquals("网络中断，请检查您的网络状态", toastOf(new HttpException(Response.error(500, ResponseBody.create(null, "")))));
        assertEquals("网络中断，请检查您的网络后重试", toastOf(new UnknownHostException()));
        // An exception of an unrecognized class falls through to the generic text.
        assertEquals("未知异常", toastOf(new IllegalStateException()));
    }

    @Test
    public void apiCodes() {
        // A token is seeded to see which API codes clear it.
        SPUtils.put(activity, Constant.TOKEN, "token");
        // Code 8888 toasts the server's message and keeps the token.
        assertEquals("订单未支付", toastOf(new APIException(8888, "订单未支付")));
        assertEquals("token", SPUtils.get(activity, Constant.TOKEN, ""));
        // Code 1010 shows no toast and resets the stored token to empty.
        assertNull(toastOf(new APIException(1010, "token无效")));
        assertEquals("", SPUtils.get(activity, Constant.TOKEN, ""));
        // Code 500 shows nothing.
        assertNull(toastOf(new APIException(500, "error")));
    }

    @Test
    public void progressDialogShowsAndIsDismissedOnce() {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(activity, false);
        subscriber.onStart();
        // Idling runs anything onStart posted to the main thread before the dialog is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        subscriber.onCompleted();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        subscriber.onStart();
        shadowOf(Looper.getMainLooper()).idle();
        // A second onStart shows the same dialog instance again instead of creating a new one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancellingTheDialogUnsubscribes() {
        // Unlike toastOf's false, true here lets cancelling the dialog unsubscribe the subscriber.
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<>(activity, true);
        subscriber.onStart();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(subscriber.isUnsubscribed());
    }
}
