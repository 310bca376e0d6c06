package yq.cq.batteryshare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import yq.cq.batteryshare.service.entity.CarType;
import yq.cq.batteryshare.ui.activity.MainActivity;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.SPUtils;

/**
 * Steps the tests share: waiting on the main looper for a request's answer, reading a list's
 * rows, and logging in.
 */
public final class Steps {

    public static final String ACCOUNT = "13800138000";
    public static final String PWD_MD5 = "e10adc3949ba59abbe56e057f20f883e";

    private Steps() {
    }

    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting on the main looper");
        }
    }

    /**
     * The rows a list shows, each followed by '|'; a car type row shows its name.
     */
    public static String rows(ListView listView) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            text.append(item instanceof CarType ? ((CarType) item).getCtName() : item).append('|');
        }
        return text.toString();
    }

    /**
     * Stores the stand-in user's account, as LoginActivity does, and lets MainActivity log in
     * and fetch the user.
     */
    public static ActivityController<MainActivity> logIn() {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, Constant.ACCOUNT, ACCOUNT);
        SPUtils.put(app, Constant.PWD, PWD_MD5);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> SPUtils.get(app, Constant.USER, "").toString().contains("1001"));
        return controller;
    }
}
