/*
 * Saves the typed account and the MD5 of the password, then opens MainActivity, which logs in with
 * them when no token is stored.
 */
package yq.cq.batteryshare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import yq.cq.batteryshare.R;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.Md5Util;
import yq.cq.batteryshare.utils.SPUtils;

/**
 * 登录：保存账号和密码的MD5，由MainActivity登录
 */
public class LoginActivity extends Activity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_login)
    void login() {
        // Text is stored as typed, without trimming or any check for empty input.
        SPUtils.put(this, Constant.ACCOUNT, etAccount.getText().toString());
        // Only the hash is stored; MainActivity sends this value as pwd.
        SPUtils.put(this, Constant.PWD, Md5Util.md5(etPwd.getText().toString()));
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that back from MainActivity does not return to the form.
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
