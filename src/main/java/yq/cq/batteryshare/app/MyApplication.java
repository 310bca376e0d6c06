/*
 * Keeps the running Application in a static field so static helpers can read preferences without
 * being handed a Context.
 */
package yq.cq.batteryshare.app;

import android.app.Application;

import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.SPUtils;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any screen starts; getCityCode depends on it.
        instance = this;
    }

    /**
     * The city chosen in CityActivity, else 500100 (重庆).
     */
    public static String getCityCode() {
        return (String) SPUtils.get(instance, Constant.City_Code, "500100");
    }
}
