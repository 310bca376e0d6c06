/*
 * Sends a payment check request through DataManager and tells a CarCheckPayPv view when it
 * succeeds. The view must be bound before payCheck is called.
 */
package yq.cq.batteryshare.service.presenter;

import android.content.Context;

import java.util.Map;

import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.service.manager.DataManager;
import yq.cq.batteryshare.service.view.CarCheckPayPv;
import yq.cq.batteryshare.service.view.PresentView;

public class CheckPayPresenter extends BasePresenter{

    private CarCheckPayPv mPv;
    private Context context;

    public CheckPayPresenter(Context context){
        this.context = context;
    }

    @Override
    public void BindPresentView(PresentView view) {
        mPv = (CarCheckPayPv) view;
    }

    public void payCheck(Map params,Map headers){
        // Unlike the list loaders, this passes true as the third ProgressSubscriber argument.
        addSubscription(DataManager.getInstance(context).payCheck(params,headers), new ProgressSubscriber<String>(mPv,context,true){
            @Override
            public void onNext(String result){
                super.onNext(result);
                // The String result goes only to the base onNext. The view gets a bare success
                // call with no payload.
                mPv.onCheckPaySuccess();
            }
        });
    }
}
