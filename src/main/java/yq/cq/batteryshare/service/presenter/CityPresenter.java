/*
 * Fetches the city list through DataManager using headers alone and hands the list to a CityPv
 * view. BindPresentView must run first, because mPv is captured by the subscriber when getCityList
 * starts the request.
 */
package yq.cq.batteryshare.service.presenter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.service.entity.City;
import yq.cq.batteryshare.service.manager.DataManager;
import yq.cq.batteryshare.service.view.CityPv;
import yq.cq.batteryshare.service.view.PresentView;

public class CityPresenter extends BasePresenter {

    private CityPv mPv;
    private Context context;

    public CityPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void BindPresentView(PresentView view) {
        // A view that is not a CityPv throws ClassCastException here.
        mPv = (CityPv) view;
    }


    /**
     * Takes only headers. No params map is passed, unlike most presenters here.
     */
    public void getCityList(Map headers){
        addSubscription(DataManager.getInstance(context).getCityList(headers), new ProgressSubscriber<List<City>>(mPv,context,false){
            @Override
            public void onNext(List<City> cities){
                super.onNext(cities);
                // The cities reach the view only after the base subscriber's onNext has run.
                mPv.onSuccess(cities);
            }
        });
    }
}
