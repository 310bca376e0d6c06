/*
 * Fetches the battery list through the DataManager singleton and passes the decoded list to a
 * BatteryFragmentPv view. Call BindPresentView before getBatteryList, because the current mPv is
 * given to the ProgressSubscriber when the request starts and is used again in onNext.
 */
package yq.cq.batteryshare.service.presenter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.service.entity.Battery;
import yq.cq.batteryshare.service.manager.DataManager;
import yq.cq.batteryshare.service.view.BatteryFragmentPv;
import yq.cq.batteryshare.service.view.PresentView;

public class BatteryFragmentPresenter extends BasePresenter {

    private BatteryFragmentPv mPv;
    private Context context;

    public BatteryFragmentPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void BindPresentView(PresentView view) {
        // The cast throws ClassCastException if the view passed in is not a BatteryFragmentPv.
        mPv = (BatteryFragmentPv) view;
    }

    public void getBatteryList(Map params,Map headers){
        addSubscription(DataManager.getInstance(context).getBatteryList(params,headers), new ProgressSubscriber<List<Battery>>(mPv,context,false){
            @Override
            public void onNext(List<Battery> batteries){
                super.onNext(batteries);
                // Runs after the base subscriber's onNext, so its handling always comes before the
                // view sees the batteries.
                mPv.onSuccess(batteries);
            }
        });
    }
}
