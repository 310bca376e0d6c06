/*
 * Drives the app end to end in one Robolectric run. It lets the splash screen pass its delay,
 * builds MainActivity from the splash's own intent, and waits until both lists are filled, the
 * advert dialog is up and at least one toast has shown. Each wait goes through the private
 * run(BooleanSupplier), which idles the main looper via Steps.idleUntil and prints toasts as they
 * appear. The toasts field carries the count already printed from one wait to the next.
 */
package yq.cq.batteryshare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yq.cq.batteryshare.service.RetrofitUtil;
import yq.cq.batteryshare.stub.ApiStandIn;
import yq.cq.batteryshare.ui.activity.MainActivity;
import yq.cq.batteryshare.ui.activity.WelComeActivity;

/**
 * The app's host here: starts the API stand-in, runs the launcher WelComeActivity in Robolectric,
 * follows it into MainActivity and prints what each screen shows. Not a test of its own: the
 * README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * Count of toasts already printed. It starts at zero, so the first toast is printed and also
     * satisfies the main screen's toasts > 0 condition.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        ApiStandIn.start();
        System.out.println("API stand-in: " + System.getProperty(RetrofitUtil.BASE_URL_PROPERTY));

        WelComeActivity welcome = Robolectric.setupActivity(WelComeActivity.class);
        System.out.println("== WelComeActivity (splash)");
        // Waits until the splash has either finished or queued a delayed task on the main looper,
        // which is the pause before it opens the next screen.
        run(() -> welcome.isFinishing() || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // Advancing the looper clock by two seconds runs that delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("opens " + next.getComponent().getShortClassName());

        // Building from the splash's intent carries along any extras it set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("== MainActivity");
        ListView cabinets = main.findViewById(R.id.fragment_battery);
        ListView carTypes = main.findViewById(R.id.listView);
        // All four conditions must hold together, because the list requests, the advert and the
        // toast arrive independently.
        run(() -> cabinets.getAdapter().getCount() > 0 && carTypes.getAdapter().getCount() > 0
                && ShadowDialog.getLatestDialog() != null && toasts > 0);
        System.out.println("电池柜: " + Steps.rows(cabinets));
        System.out.println("车型: " + Steps.rows(carTypes));
        Dialog advert = ShadowDialog.getLatestDialog();
        System.out.println("advert dialog: " + ((ViewGroup) advert.findViewById(R.id.banner)).getChildCount() + " pages");
    }

    /**
     * Waits on the main looper as the tests do, printing each new toast.
     */
    private void run(BooleanSupplier done) {
        Steps.idleUntil(() -> {
            // Printing happens only when the count has risen. If several toasts show between
            // polls, only the latest text is printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            return done.getAsBoolean();
        });
    }
}
