/*
 * Runs three pre-order requests through DataManager, one for each payment path, and reports each
 * result to a single bound DepositPayPv. Every request checks the response code against the
 * literal "SUCCESS" and then either calls the matching view callback or shows a toast. Bind the
 * view before calling any of the methods, since each one captures mPv in its subscriber.
 */
package yq.cq.batteryshare.service.presenter;

import android.content.Context;

import java.util.Map;

import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.service.entity.AliPayResult;
import yq.cq.batteryshare.service.entity.FressResult;
import yq.cq.batteryshare.service.entity.WXPayResult;
import yq.cq.batteryshare.service.manager.DataManager;
import yq.cq.batteryshare.service.view.DepositPayPv;
import yq.cq.batteryshare.service.view.PresentView;
import yq.cq.batteryshare.utils.ToastUtil;

public class DepositPayPresenter extends BasePresenter {

    private DepositPayPv mPv;
    private Context context;

    public DepositPayPresenter(Context context){
        this.context = context;
    }

    @Override
    public void BindPresentView(PresentView view){
        mPv = (DepositPayPv) view;
    }

    public void preOrder(Map params, Map headers){
        // The response decodes as WXPayResult, and success is reported through onSuccessForWX.
        addSubscription(DataManager.getInstance(context).preOrder(params,headers), new ProgressSubscriber<WXPayResult>(mPv,context,true){
            @Override
            public void onNext(WXPayResult result){
                super.onNext(result);
                // Any code other than exactly "SUCCESS" leaves the view untouched and shows a
                // fixed toast.
                if (result.getResCode().equals("SUCCESS")){
                    mPv.onSuccessForWX(result);
                }else {
                    ToastUtil.show(context,"调启支付失败");
                }
            }

            // This override only calls super, so errors get the base subscriber's handling and
            // nothing reaches the view.
            @Override
            public void onError(Throwable e){
                super.onError(e);
            }
        });
    }

    /**
     * Same flow as preOrder, but it decodes an AliPayResult and reports success through
     * onSuccessForALi. It does not override onError.
     */
    public void preOrderForALi(Map params,Map headers){
        addSubscription(DataManager.getInstance(context).preOrderForALi(params,headers), new ProgressSubscriber<AliPayResult>(mPv,context,true){
            @Override
            public void onNext(AliPayResult result){
                super.onNext(result);
                if (result.getResCode().equals("SUCCESS")){
                    mPv.onSuccessForALi(result);
                }else {
                    ToastUtil.show(context,"调启支付失败");
                }
            }
        });
    }

    /**
     * This repeats the request and the "SUCCESS" check in DemoPresenter, reporting through
     * onSuccessForALiFress and showing a toast with a different message on failure.
     */
    public void preOrderForALiFreeze(Map params,Map headers){
        addSubscription(DataManager.getInstance(context).preOrderForALiFreeze(params,headers), new ProgressSubscriber<FressResult>(mPv,context,true){
            @Override
            public void onNext(FressResult result){
                super.onNext(result);
                if (result.getResCode().equals("SUCCESS")){
                    mPv.onSuccessForALiFress(result);
                }else {
                    ToastUtil.show(context,"调用失败");
                }
            }
        });
    }
}
