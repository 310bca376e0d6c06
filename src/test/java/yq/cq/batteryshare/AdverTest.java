/*
 * Robolectric tests for MainActivity's advert dialog and the AdverActivity page it opens, run
 * against ApiStandIn, which setUp starts first. The first test waits on the main looper until the
 * dialog shows, then taps banner pages with and without a stored token and checks which activity
 * each tap starts. The second test builds AdverActivity with a Url extra and calls its JavaScript
 * bridge object directly to check how it stores the user and returns to MainActivity.
 */
package yq.cq.batteryshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import yq.cq.batteryshare.stub.ApiStandIn;
import yq.cq.batteryshare.ui.activity.AdverActivity;
import yq.cq.batteryshare.ui.activity.LoginActivity;
import yq.cq.batteryshare.ui.activity.MainActivity;
import yq.cq.batteryshare.ui.widget.AdverDailog;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.JavaScriptMethod;
import yq.cq.batteryshare.utils.SPUtils;

/**
 * The advert dialog on MainActivity and the advert page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdverTest {

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
    }

    @Test
    public void advertDialogPagesTapsAndClose() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The dialog appears only after the advert request answers, so the test polls rather than
        // reading it right after setup.
        Steps.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AdverDailog);
        AdverDailog dialog = (AdverDailog) ShadowDialog.getLatestDialog();
        ViewGroup banner = dialog.findViewById(R.id.banner);
        // The banner holds one child per advert page; two is the count the server answers with.
        assertEquals(2, banner.getChildCount());

        // With no stored token, tapping a page routes to LoginActivity instead of the advert page.
        banner.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Any stored token is enough for the same tap to open AdverActivity with the page's link
        // as the Url extra. getNextStartedActivity consumes each intent, so every check sees only
        // the starts since the previous one.
        SPUtils.put(main, Constant.TOKEN, "token");
        banner.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdverActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.shareapp.example/h5/deposit", intent.getStringExtra("Url"));
        banner.getChildAt(1).performClick();
        // Null means the second page's tap queued no activity start.
        assertNull(shadowOf(main).getNextStartedActivity());

        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void advertPageLoadsUrlAndReturnsToMainWithTheUser() {
        AdverActivity activity = Robolectric.buildActivity(AdverActivity.class,
                new Intent().putExtra("Url", "http://m.shareapp.example/h5/deposit")).setup().get();
        // AdverActivity sets the WebView as its whole content view, so the WebView is the content
        // root's first child.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://m.shareapp.example/h5/deposit", shadowOf(webView).getLastLoadedUrl());
        // The bridge is looked up by the name the activity registered it under, so its methods can
        // be called as the page's script would call them.
        JavaScriptMethod js = (JavaScriptMethod) shadowOf(webView).getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);

        // An empty user string neither stores anything nor starts an activity.
        js.toMainActivity("");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A JSON user is saved verbatim under Constant.USER, then MainActivity is started and this
        // page finishes.
        js.toMainActivity("{\"userId\":\"1001\",\"account\":\"13800138000\"}");
        assertEquals("{\"userId\":\"1001\",\"account\":\"13800138000\"}", SPUtils.get(activity, Constant.USER, ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
