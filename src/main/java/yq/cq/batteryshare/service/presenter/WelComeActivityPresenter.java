/*
 * Fetches advertisements for the welcome screen through DataManager and reports either the list or
 * a failure to a WelComeActivityPv. The view must be bound first. Unlike the other list presenters
 * here, failures are passed on to the view as well.
 */
package yq.cq.batteryshare.service.presenter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.service.entity.AdverMain;
import yq.cq.batteryshare.service.manager.DataManager;
import yq.cq.batteryshare.service.view.PresentView;
import yq.cq.batteryshare.service.view.WelComeActivityPv;

public class WelComeActivityPresenter extends BasePresenter {

    private WelComeActivityPv mPv;
    private Context context;

    public WelComeActivityPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void BindPresentView(PresentView view) {
        mPv = (WelComeActivityPv) view;
    }

    public void getAdertisiment(RequestBody body, Map headers){
        // The body is passed to DataManager unchanged, the same way as in
        // MainActivityPresenter.getAdertisiment.
        addSubscription(DataManager.getInstance(context).getAdertisiment(body,headers), new ProgressSubscriber<List<AdverMain>>(mPv,context,false){
            @Override
            public void onNext(List<AdverMain> result){
                super.onNext(result);
                mPv.onSuccess(result);
            }

            // The base handling runs first, then the view gets a no-argument onError with no
            // details about the failure.
            @Override
            public void onError(Throwable e){
                super.onError(e);
                mPv.onError();
            }
        });
    }
}
