/*
 * Requests freeze pre-order data through DataManager and passes it to a DemoPayPv view only when
 * the response code signals success. The view must be bound before preOrderForALiFreeze is called.
 */
package yq.cq.batteryshare.service.presenter;

import android.content.Context;

import java.util.Map;

import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.service.entity.FressResult;
import yq.cq.batteryshare.service.manager.DataManager;
import yq.cq.batteryshare.service.view.DemoPayPv;
import yq.cq.batteryshare.service.view.PresentView;
import yq.cq.batteryshare.utils.ToastUtil;

public class DemoPresenter extends BasePresenter {

    private DemoPayPv mPv;
    private Context context;

    public DemoPresenter(Context context){
        this.context = context;
    }

    @Override
    public void BindPresentView(PresentView view){
        mPv = (DemoPayPv) view;
    }

    public void preOrderForALiFreeze(Map params,Map headers){
        // The third ProgressSubscriber argument is true here, as in the other payment presenters.
        addSubscription(DataManager.getInstance(context).preOrderForALiFreeze(params,headers), new ProgressSubscriber<FressResult>(mPv,context,true){
            @Override
            public void onNext(FressResult result){
                super.onNext(result);
                // The response code must equal the exact, case-sensitive literal "SUCCESS". For
                // example, "FAIL" or "success" skips the view and shows a fixed toast instead.
                if (result.getResCode().equals("SUCCESS")){
                    mPv.onSuccessForALiFress(result);
                }else {
                    ToastUtil.show(context,"调用失败");
                }
            }
        });
    }
}
