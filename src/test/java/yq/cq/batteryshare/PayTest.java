/*
 * Tests CarTypeDetailsActivity's dot list and DepositPayActivity's three pre-order buttons against
 * ApiStandIn. ApiStandIn's orders map keys each created order id to a paid flag. depositPay waits
 * until the deposit amount has loaded, and clickAndAwaitToast clicks a button and then waits for a
 * new toast, since every pay path here ends in one. Presenters that are driven directly get init
 * and then BindPresentView before their request.
 */
package yq.cq.batteryshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yq.cq.batteryshare.service.presenter.CheckPayPresenter;
import yq.cq.batteryshare.service.presenter.DemoPresenter;
import yq.cq.batteryshare.stub.ApiStandIn;
import yq.cq.batteryshare.ui.activity.CarTypeDetailsActivity;
import yq.cq.batteryshare.ui.activity.DepositPayActivity;
import yq.cq.batteryshare.utils.HeaderUtil;

/**
 * A car type's dots, and the deposit with its three ways to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Kept so tests can read the server's orders and mark one paid.
     */
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
    }

    private DepositPayActivity depositPay() {
        DepositPayActivity activity = Robolectric.setupActivity(DepositPayActivity.class);
        TextView deposit = activity.findViewById(R.id.tv_deposit);
        // The buttons are used only after the deposit text shows 99, which means the deposit
        // request has answered.
        Steps.idleUntil(() -> deposit.getText().toString().equals("押金 99"));
        return activity;
    }

    private void clickAndAwaitToast(DepositPayActivity activity, int button, String toast) {
        // Counting before the click makes the wait pass only on a new toast, even when its text
        // repeats an earlier one.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(button).performClick();
        Steps.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carDotsOfACarTypeAndTheDepositButton() {
        CarTypeDetailsActivity activity = Robolectric.buildActivity(CarTypeDetailsActivity.class,
                new Intent().putExtra("CarId", "11")).setup().get();
        ListView dots = activity.findViewById(R.id.dotList);
        Steps.idleUntil(() -> dots.getAdapter().getCount() == 2);
        assertEquals("解放碑网点 渝中区民族路188号", dots.getAdapter().getItem(0));
        activity.findViewById(R.id.btn_deposit).performClick();
        // ButterKnife's click debounce turns itself back on through the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DepositPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachPreOrderReachesItsPayCheck() {
        Steps.logIn();
        DepositPayActivity activity = depositPay();
        // Each button creates one order before its pay check, so the map grows by exactly three.
        int orders = api.orders.size();
        // The unpaid answer comes from the pay check, so it shows the pre-order succeeded and its
        // id reached that check.
        clickAndAwaitToast(activity, R.id.btn_wx, "订单未支付");
        clickAndAwaitToast(activity, R.id.btn_ali, "订单未支付");
        clickAndAwaitToast(activity, R.id.btn_ali_freeze, "订单未支付");
        assertEquals(orders + 3, api.orders.size());
    }

    @Test
    public void preOrderWithoutAUserFails() {
        // There is no logIn here, so there is no stored user: the btn_wx and btn_ali pre-orders
        // fail with one text and btn_ali_freeze with another.
        DepositPayActivity activity = depositPay();
        clickAndAwaitToast(activity, R.id.btn_wx, "调启支付失败");
        clickAndAwaitToast(activity, R.id.btn_ali, "调启支付失败");
        clickAndAwaitToast(activity, R.id.btn_ali_freeze, "调用失败");
    }

    @Test
    public void demoPresenterFreezeReachesThePayCheck() {
        Steps.logIn();
        DepositPayActivity activity = depositPay();
        DemoPresenter presenter = new DemoPresenter(activity);
        presenter.init();
        presenter.BindPresentView(activity);
        int shown = ShadowToast.shownToastCount();
        // Called with an empty parameter map and the same headers the app builds.
        presenter.preOrderForALiFreeze(new HashMap<>(), HeaderUtil.getHeaders(activity));
        Steps.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderToastsAndFinishes() {
        Steps.logIn();
        DepositPayActivity activity = depositPay();
        Set<String> before = new HashSet<>(api.orders.keySet());
        clickAndAwaitToast(activity, R.id.btn_wx, "订单未支付");
        // The single new key is the order that the btn_wx click created.
        String payOrderId = api.orders.keySet().stream().filter(id -> !before.contains(id)).findFirst().get();
        // Marking the order paid in the server's map makes the next pay check answer success.
        api.orders.put(payOrderId, true);

        CheckPayPresenter presenter = new CheckPayPresenter(activity);
        presenter.init();
        presenter.BindPresentView(activity);
        Map<String, String> query = new HashMap<>();
        query.put("payOrderId", payOrderId);
        presenter.payCheck(query, HeaderUtil.getHeaders(activity));
        // The success path toasts and finishes the activity, so the test waits on isFinishing and
        // then reads the latest toast.
        Steps.idleUntil(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
