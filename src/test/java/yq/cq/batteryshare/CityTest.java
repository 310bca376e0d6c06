/*
 * Tests CityActivity's city list with and without the server, and checks that picking a city
 * stores its code and reloads MainActivity's car types. tearDown clears every sticky EventBus
 * event so that none carries into later tests.
 */
package yq.cq.batteryshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import yq.cq.batteryshare.stub.ApiStandIn;
import yq.cq.batteryshare.ui.activity.CityActivity;
import yq.cq.batteryshare.ui.activity.MainActivity;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class CityTest {

    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
    }

    /**
     * CityActivity's list has no id lookup here; it is taken as the content root's first child.
     */
    private ListView cityList(CityActivity city) {
        return (ListView) ((ViewGroup) city.findViewById(android.R.id.content)).getChildAt(0);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void assetCitiesWithoutServerOpenCitiesFirstAndATapReloadsTheCarTypes() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView carTypes = main.get().findViewById(R.id.listView);
        // Two car types is the answer for the city in effect before any pick.
        Steps.idleUntil(() -> carTypes.getAdapter().getCount() == 2);

        // With the server stopped, the list falls back to the cities bundled as assets, which
        // gives nine rows.
        api.stop();
        try {
            assertEquals(9, cityList(Robolectric.setupActivity(CityActivity.class)).getAdapter().getCount());
        } finally {
            // Restarting in finally keeps a failed assertion from leaving the rest of the test
            // without a server.
            ApiStandIn.start();
        }
        CityActivity city = Robolectric.setupActivity(CityActivity.class);
        ListView cities = cityList(city);
        // With the server up there are eleven rows: two open cities marked "@ " come first, then
        // the lettered entries.
        Steps.idleUntil(() -> cities.getAdapter().getCount() == 11);
        assertTrue(cities.getAdapter().getItem(0).toString().startsWith("@ "));
        assertTrue(cities.getAdapter().getItem(1).toString().startsWith("@ "));
        assertEquals("B 北京", cities.getAdapter().getItem(2));

        // The order of the two open cities is not fixed, so the tap position is looked up by its
        // text.
        int chengdu = "@ 成都".equals(cities.getAdapter().getItem(0)) ? 0 : 1;
        cities.performItemClick(null, chengdu, chengdu);
        // The tap stores the city's code and finishes the picker.
        assertEquals("510100", SPUtils.get(city, Constant.City_Code, ""));
        assertTrue(city.isFinishing());
        // MainActivity, still alive behind the picker, reloads to the single car type of the
        // picked city.
        Steps.idleUntil(() -> carTypes.getAdapter().getCount() == 1);
        main.destroy();
    }
}
