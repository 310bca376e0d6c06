/*
 * Tests MainActivity's car type and cabinet lists against ApiStandIn: the first load, a city with
 * no car types, pull-to-refresh, a city change through a sticky EventBus City, a refresh still in
 * flight at destroy time, and car type taps with and without a login. Every test assigns
 * controller. tearDown destroys it unless the test already did, then clears sticky events so a
 * posted City cannot reach the next test's activity.
 */
package yq.cq.batteryshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import yq.cq.batteryshare.service.entity.City;
import yq.cq.batteryshare.stub.ApiStandIn;
import yq.cq.batteryshare.ui.activity.CarTypeDetailsActivity;
import yq.cq.batteryshare.ui.activity.LoginActivity;
import yq.cq.batteryshare.ui.activity.MainActivity;
import yq.cq.batteryshare.ui.fragment.CarTypeFragment;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.SPUtils;

/**
 * MainActivity's two lists: car types (CarTypeFragment) and battery cabinets (BatteryFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set by every test; tearDown dereferences it without a null check.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Both lists are awaited because their requests answer independently.
        Steps.idleUntil(() -> carTypes().getAdapter().getCount() > 0 && batteries().getAdapter().getCount() > 0);
        return activity;
    }

    private ListView carTypes() {
        return controller.get().findViewById(R.id.listView);
    }

    private ListView batteries() {
        // a <fragment> tag gives its id to the fragment's root view
        return controller.get().findViewById(R.id.fragment_battery);
    }

    @Test
    public void listsTheCityCarTypesAndCabinets() {
        start();
        // The default city gives two car types; each cabinet row shows its name and address
        // separated by a space.
        assertEquals("比亚迪 e5|北汽 EU5|", Steps.rows(carTypes()));
        assertEquals("观音桥电池柜 江北区观音桥步行街|南坪电池柜 南岸区南坪正街|", Steps.rows(batteries()));
    }

    @Test
    public void cityWithoutCarTypesToasts() {
        // The city code is stored before launch. The server has no car types for it, so the
        // fragment toasts and leaves the list empty.
        SPUtils.put(RuntimeEnvironment.getApplication(), Constant.City_Code, "110100");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Steps.idleUntil(() -> ShadowToast.showedToast("该网点未维护"));
        assertEquals(0, carTypes().getAdapter().getCount());
    }

    @Test
    public void pullToRefreshAndCityEventReload() {
        start();
        CarTypeFragment fragment = (CarTypeFragment) controller.get().getFragmentManager().findFragmentById(R.id.fragment_car);
        // onRefresh reads the stored city code, so storing 510100 first makes the refresh load
        // that city's single car type.
        SPUtils.put(controller.get(), Constant.City_Code, "510100");
        fragment.onRefresh();
        Steps.idleUntil(() -> Steps.rows(carTypes()).equals("吉利 帝豪EV|"));

        // A sticky City event reloads the list for its own code, here switching back to the
        // two-type city.
        EventBus.getDefault().postSticky(new City("500100", "重庆"));
        Steps.idleUntil(() -> Steps.rows(carTypes()).equals("比亚迪 e5|北汽 EU5|"));
    }

    @Test
    public void cityPickedBeforeTheScreenStartsAndARefreshLeftInFlightFailNothing() throws Exception {
        // Both the stored code and a sticky City exist before onCreate, so the fragment receives
        // the event while it registers, before its views have loaded anything.
        SPUtils.put(RuntimeEnvironment.getApplication(), Constant.City_Code, "510100");
        EventBus.getDefault().postSticky(new City("510100", "成都"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Steps.idleUntil(() -> Steps.rows(carTypes()).equals("吉利 帝豪EV|"));
        // EventBus logs at ERROR level when a subscriber throws; the assertion requires that none
        // was logged.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(item -> item.type == Log.ERROR));

        ((CarTypeFragment) controller.get().getFragmentManager().findFragmentById(R.id.fragment_car)).onRefresh();
        // Destroying the activity right after a refresh leaves that request's answer still to
        // come.
        controller.destroy();
        // About half a second of real time, with the looper idled after each sleep, lets the late
        // answer reach the main thread. The assertion then checks that it did not produce the
        // generic error toast from ProgressSubscriberTest.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowToast.showedToast("未知异常"));
    }

    @Test
    public void carTypeTapWithoutTokenOpensLogin() {
        MainActivity activity = start();
        // Without a token, tapping a car type opens LoginActivity and finishes MainActivity.
        carTypes().performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void carTypeTapWithTokenOpensDetails() {
        // Steps.logIn builds MainActivity itself and returns only once the user has been fetched
        // and stored.
        controller = Steps.logIn();
        MainActivity activity = controller.get();
        Steps.idleUntil(() -> carTypes().getAdapter().getCount() > 0);
        // The second row's car id is passed on as the CarId extra.
        carTypes().performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarTypeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("CarId"));
    }
}
