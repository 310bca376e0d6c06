/*
 * Requests the car-dot list from DataManager with the caller's params and headers and gives the
 * result to a CarDotPv view. Bind the view before calling getCarDotList, because mPv is read both
 * when the subscriber is built and when results arrive.
 */
package yq.cq.batteryshare.service.presenter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.service.entity.CarDot;
import yq.cq.batteryshare.service.manager.DataManager;
import yq.cq.batteryshare.service.view.CarDotPv;
import yq.cq.batteryshare.service.view.PresentView;

public class CarDotActivityPresenter extends BasePresenter {

    private CarDotPv mPv;
    private Context context;

    public CarDotActivityPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void BindPresentView(PresentView view) {
        // Any PresentView that is not a CarDotPv fails here with ClassCastException.
        mPv = (CarDotPv) view;
    }

    public void getCarDotList(Map params, Map headers){
        addSubscription(DataManager.getInstance(context).getCarDotList(params,headers), new ProgressSubscriber<List<CarDot>>(mPv,context,false){
            @Override
            public void onNext(List<CarDot> carDots) {
                super.onNext(carDots);
                // The base onNext runs first, then the view receives the same list unchanged.
                mPv.onSuccess(carDots);
            }
        });
    }
}
