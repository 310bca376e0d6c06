/*
 * Splash screen that requests advertisements, shows the first ad's picture, and moves on to
 * MainActivity two seconds after a reply, or at once on error.
 */
package yq.cq.batteryshare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import yq.cq.batteryshare.service.entity.AdverMain;
import yq.cq.batteryshare.service.presenter.WelComeActivityPresenter;
import yq.cq.batteryshare.service.view.WelComeActivityPv;
import yq.cq.batteryshare.utils.HeaderUtil;

/**
 * 启动页：显示广告2秒后进入首页，广告加载失败则直接进入
 */
public class WelComeActivity extends Activity implements WelComeActivityPv {

    private ImageView imageView;
    private WelComeActivityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        setContentView(imageView);

        mPresenter = new WelComeActivityPresenter(this);
        mPresenter.init();
        mPresenter.BindPresentView(this);
        mPresenter.getAdertisiment(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "{}"), HeaderUtil.getHeaders(this));
    }

    @Override
    public void onSuccess(List<AdverMain> result) {
        // An empty list shows no picture but still waits the two seconds.
        if (!result.isEmpty()) {
            Glide.with(this).load(result.get(0).getPictures()).into(imageView);
        }
        // The delay starts when the reply arrives, not when the screen opened, so a slow request
        // lengthens the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toMainActivity();
            }
        }, 2000);
    }

    @Override
    public void onError() {
        // Skips the wait so that a failed request does not hold the user here.
        toMainActivity();
    }

    private void toMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that back from MainActivity does not return to the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
