/*
 * Home screen. On creation it asks for the latest version and for advertisements, then either
 * fetches the user with the stored token or, without a token, logs in with the account and
 * password hash that LoginActivity saved; with neither, no user request is made. Replies come back
 * through the MainActivityPv callbacks, which store the user and token in preferences, show the ad
 * dialog, toast a newer version, or go back to LoginActivity.
 */
package yq.cq.batteryshare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import yq.cq.batteryshare.R;
import yq.cq.batteryshare.service.entity.AdverMain;
import yq.cq.batteryshare.service.entity.AppVersion;
import yq.cq.batteryshare.service.entity.UserInfo;
import yq.cq.batteryshare.service.presenter.MainActivityPresenter;
import yq.cq.batteryshare.service.view.MainActivityPv;
import yq.cq.batteryshare.ui.widget.AdverDailog;
import yq.cq.batteryshare.utils.APKVersionCodeUtils;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.HeaderUtil;
import yq.cq.batteryshare.utils.SPUtils;
import yq.cq.batteryshare.utils.StringUtils;
import yq.cq.batteryshare.utils.ToastUtil;

/**
 * 首页：电池柜与车型列表
 * 启动时检查版本、加载广告，有Token则取用户信息，否则用保存的账号登录
 */
public class MainActivity extends Activity implements MainActivityPv {

    private MainActivityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mPresenter = new MainActivityPresenter(this);
        mPresenter.init();
        mPresenter.BindPresentView(this);

        Map<String, String> headers = HeaderUtil.getHeaders(this);
        mPresenter.getVersionInfo(headers);
        // The ad request takes an empty JSON object as its body.
        mPresenter.getAdertisiment(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "{}"), headers);
        if (!StringUtils.isEmpty((String) SPUtils.get(this, Constant.TOKEN, ""))) {
            mPresenter.getUserInfo(headers);
        } else {
            String account = (String) SPUtils.get(this, Constant.ACCOUNT, "");
            if (!StringUtils.isEmpty(account)) {
                Map<String, String> map = new HashMap<>();
                map.put("account", account);
                // A missing password hash gives an empty pwd.
                map.put("pwd", (String) SPUtils.get(this, Constant.PWD, ""));
                mPresenter.login(map, headers);
            }
        }
    }

    @OnClick(R.id.btn_city)
    void toCityActivity() {
        startActivity(new Intent(this, CityActivity.class));
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        // Both user callbacks store under the same Constant.USER key, so whichever reply comes
        // later overwrites the earlier one.
        SPUtils.put(this, Constant.USER, userInfo);
    }

    @Override
    public void onTokenTimeOut() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finished so that back from the login form does not return here.
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onSuccessById(UserInfo userInfo) {
        SPUtils.put(this, Constant.USER, userInfo);
    }

    @Override
    public void onLoginSuccess(String token) {
        SPUtils.put(this, Constant.TOKEN, token);
        // Headers are fetched again rather than reusing the ones from onCreate, which were built
        // before this token was stored.
        mPresenter.getUserInfo(HeaderUtil.getHeaders(this));
    }

    @Override
    public void onSuccessForVersion(AppVersion appVersion) {
        // For example, server 12 against installed 11 shows the toast; 11 against 11 shows
        // nothing.
        if (appVersion.getVersionCode() > APKVersionCodeUtils.getVersionCode(this)) {
            ToastUtil.show(this, "发现新版本 " + appVersion.getVersionName());
        }
    }

    @Override
    public void onSuccessForAdver(List<AdverMain> result) {
        // A null or empty list shows no dialog.
        if (result != null && !result.isEmpty()) {
            new AdverDailog(this, R.style.DialogBottomTheme, result).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
