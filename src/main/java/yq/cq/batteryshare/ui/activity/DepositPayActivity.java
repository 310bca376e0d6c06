/*
 * Pays the deposit. The amount comes from the system setting whose key is deposit, and three
 * buttons place a pre-order by WeChat, Alipay or Alipay freeze. Every pre-order reply feeds its
 * order id into a payment check, and a successful check shows a toast and closes the screen. Three
 * presenters share the work; each is set up and bound to this activity before use and stopped in
 * onDestroy.
 */
package yq.cq.batteryshare.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import yq.cq.batteryshare.R;
import yq.cq.batteryshare.service.entity.AliPayResult;
import yq.cq.batteryshare.service.entity.FressResult;
import yq.cq.batteryshare.service.entity.SysConfig;
import yq.cq.batteryshare.service.entity.WXPayResult;
import yq.cq.batteryshare.service.presenter.CheckPayPresenter;
import yq.cq.batteryshare.service.presenter.DepositPayPresenter;
import yq.cq.batteryshare.service.presenter.SysConfigPresenter;
import yq.cq.batteryshare.service.view.CarCheckPayPv;
import yq.cq.batteryshare.service.view.DemoPayPv;
import yq.cq.batteryshare.service.view.DepositPayPv;
import yq.cq.batteryshare.service.view.SysConfigPv;
import yq.cq.batteryshare.utils.HeaderUtil;
import yq.cq.batteryshare.utils.ToastUtil;

/**
 * 缴纳押金：押金金额来自系统配置deposit，下单后查询支付结果
 */
public class DepositPayActivity extends Activity implements DepositPayPv, DemoPayPv, SysConfigPv, CarCheckPayPv {

    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    /**
     * Null until the deposit setting arrives; a pay button pressed earlier sends it as it is.
     */
    private String amount;
    private DepositPayPresenter mPayPresenter;
    private SysConfigPresenter mConfigPresenter;
    private CheckPayPresenter mCheckPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_pay);
        ButterKnife.bind(this);

        mPayPresenter = new DepositPayPresenter(this);
        mPayPresenter.init();
        mPayPresenter.BindPresentView(this);
        mCheckPresenter = new CheckPayPresenter(this);
        mCheckPresenter.init();
        mCheckPresenter.BindPresentView(this);
        mConfigPresenter = new SysConfigPresenter(this);
        mConfigPresenter.init();
        mConfigPresenter.BindPresentView(this);
        // Only the config request starts here; the pay buttons need the amount it brings.
        mConfigPresenter.getSysconfig(HeaderUtil.getHeaders(this));
    }

    @Override
    public void onSuccess(List<SysConfig> result) {
        // Every entry is scanned, so if deposit appears twice the later value wins.
        for (SysConfig config : result) {
            if ("deposit".equals(config.getConfigKey())) {
                amount = config.getConfigValue();
                tvDeposit.setText("押金 " + amount);
            }
        }
    }

    /**
     * Fields shared by all three pay requests; for example, payBody("WX") with amount 99 gives
     * payWayCode=WX and amount=99.
     */
    private Map<String, String> payBody(String payWayCode) {
        Map<String, String> map = new HashMap<>();
        map.put("payWayCode", payWayCode);
        map.put("amount", amount);
        return map;
    }

    @OnClick(R.id.btn_wx)
    void payWX() {
        mPayPresenter.preOrder(payBody("WX"), HeaderUtil.getHeaders(this));
    }

    @OnClick(R.id.btn_ali)
    void payALi() {
        mPayPresenter.preOrderForALi(payBody("ALI"), HeaderUtil.getHeaders(this));
    }

    @OnClick(R.id.btn_ali_freeze)
    void payALiFreeze() {
        Map<String, RequestBody> map = new HashMap<>();
        // Each field is wrapped as a text/plain RequestBody, the form preOrderForALiFreeze takes;
        // String.valueOf turns a null amount into the text null.
        for (Map.Entry<String, String> entry : payBody("ALI").entrySet()) {
            map.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), String.valueOf(entry.getValue())));
        }
        mPayPresenter.preOrderForALiFreeze(map, HeaderUtil.getHeaders(this));
    }

    @Override
    public void onSuccessForWX(WXPayResult result) {
        payCheck(result.getPayOrderId());
    }

    @Override
    public void onSuccessForALi(AliPayResult result) {
        payCheck(result.getPayOrderId());
    }

    @Override
    public void onSuccessForALiFress(FressResult result) {
        // The freeze reply carries the order id in its body field.
        payCheck(result.getBody());
    }

    /**
     * Shared last step of all three payments; onCheckPaySuccess follows when the check succeeds.
     */
    private void payCheck(String payOrderId) {
        Map<String, String> map = new HashMap<>();
        map.put("payOrderId", payOrderId);
        mCheckPresenter.payCheck(map, HeaderUtil.getHeaders(this));
    }

    @Override
    public void onCheckPaySuccess() {
        ToastUtil.show(this, "支付成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three presenters are shut down, not just the one that last ran a request.
        mPayPresenter.onDestroy();
        mConfigPresenter.onDestroy();
        mCheckPresenter.onDestroy();
    }
}
