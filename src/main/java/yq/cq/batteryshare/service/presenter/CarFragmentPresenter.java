/*
 * Loads car types through DataManager and forwards the list to a CarTypePv view. The view must
 * already be bound through BindPresentView, since getCarTypeList passes mPv to the
 * ProgressSubscriber and calls it from onNext.
 */
package yq.cq.batteryshare.service.presenter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.service.entity.CarType;
import yq.cq.batteryshare.service.manager.DataManager;
import yq.cq.batteryshare.service.view.CarTypePv;
import yq.cq.batteryshare.service.view.PresentView;

public class CarFragmentPresenter extends BasePresenter {

    private CarTypePv mPv;
    private Context context;

    public CarFragmentPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void BindPresentView(PresentView view) {
        // Fails with ClassCastException unless the bound view implements CarTypePv.
        mPv = (CarTypePv) view;
    }

    public void getCarTypeList(Map params,Map headers){
        addSubscription(DataManager.getInstance(context).getCarTypeList(params,headers), new ProgressSubscriber<List<CarType>>(mPv,context,false){
            @Override
            public void onNext(List<CarType> carTypes) {
                super.onNext(carTypes);
                // The list goes to the view only after the base subscriber has handled it.
                mPv.onSuccess(carTypes);
            }
        });
    }
}
