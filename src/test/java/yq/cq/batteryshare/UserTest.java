/*
 * Runs the login and user flows under Robolectric against the loopback server ApiStandIn, which
 * answers from its api-data.json. Each test seeds or clears preferences through SPUtils and starts
 * an activity. Replies arrive asynchronously, so each test waits on a condition through
 * Steps.idleUntil. It then checks the token, user or account keys, or a toast.
 */
package yq.cq.batteryshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yq.cq.batteryshare.service.presenter.MainActivityPresenter;
import yq.cq.batteryshare.stub.ApiStandIn;
import yq.cq.batteryshare.ui.activity.LoginActivity;
import yq.cq.batteryshare.ui.activity.MainActivity;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.HeaderUtil;
import yq.cq.batteryshare.utils.SPUtils;

/**
 * Login, the user by token and by id, and the version check, all from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // start builds the server only once but sets the base URL property on every call, so each
        // test's requests reach the loopback port before any activity is created.
        ApiStandIn.start();
    }

    /**
     * An absent key reads as the "" default passed here, which is what the assertions compare
     * against.
     */
    private String stored(String key) {
        return (String) SPUtils.get(app, key, "");
    }

    @Test
    public void loginStoresAccountThenMainActivityStoresTokenAndUser() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(Steps.ACCOUNT);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        // The click must save the account and the value Steps.PWD_MD5, start MainActivity and
        // finish LoginActivity, as the four assertions check.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(Steps.ACCOUNT, stored(Constant.ACCOUNT));
        assertEquals(Steps.PWD_MD5, stored(Constant.PWD));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // MainActivity logs in with the stored pair. ApiStandIn issues a UUID token only when both
        // account and pwd match a users row, and the saved user must carry userId 1001.
        Robolectric.setupActivity(MainActivity.class);
        Steps.idleUntil(() -> stored(Constant.USER).contains("\"userId\":\"1001\""));
        assertFalse(stored(Constant.TOKEN).isEmpty());
    }

    @Test
    public void wrongPasswordToastsAndStoresNoToken() {
        // "0000" matches no stored pwd, so /user/login answers code 8888 with the message the
        // toast must show.
        SPUtils.put(app, Constant.ACCOUNT, Steps.ACCOUNT);
        SPUtils.put(app, Constant.PWD, "0000");
        Robolectric.setupActivity(MainActivity.class);
        Steps.idleUntil(() -> ShadowToast.showedToast("账号或密码错误"));
        assertEquals("", stored(Constant.TOKEN));
    }

    @Test
    public void storedTokenBringsTheUser() {
        Steps.logIn();
        // With USER and ACCOUNT removed, the account that must reappear in USER has to come from
        // the getUserByToken reply for the stored token.
        SPUtils.remove(app, Constant.USER);
        SPUtils.remove(app, Constant.ACCOUNT);
        Robolectric.setupActivity(MainActivity.class);
        Steps.idleUntil(() -> stored(Constant.USER).contains(Steps.ACCOUNT));
    }

    @Test
    public void invalidTokenIsRemovedAndLoginOpens() {
        // ApiStandIn never issued "expired", so getUserByToken answers code 1010. MainActivity
        // must then clear the token, start LoginActivity and finish.
        SPUtils.put(app, Constant.TOKEN, "expired");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Steps.idleUntil(main::isFinishing);
        assertEquals("", stored(Constant.TOKEN));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userByIdIsStored() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MainActivityPresenter presenter = new MainActivityPresenter(main);
        presenter.init();
        presenter.BindPresentView(main);
        Map<String, String> query = new HashMap<>();
        query.put("userId", "1001");
        // ApiStandIn finds the user by the userId query alone and returns it with pwd removed; it
        // does not look at these headers.
        presenter.getUserById(query, HeaderUtil.getHeaders(main));
        Steps.idleUntil(() -> stored(Constant.USER).contains(Steps.ACCOUNT));
    }

    @Test
    public void newerVersionToasts() {
        Robolectric.setupActivity(MainActivity.class);
        // The toast text must name the version held in the object ApiStandIn serves from
        // api-data.json.
        Steps.idleUntil(() -> ShadowToast.showedToast("发现新版本 1.1.0"));
    }
}
