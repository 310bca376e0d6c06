/*
 * Loads the system configuration entries through DataManager and passes the list to a SysConfigPv
 * view. Bind the view with BindPresentView before getSysconfig runs, because mPv is handed to the
 * subscriber when the request starts and is called from onNext.
 */
package yq.cq.batteryshare.service.presenter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.service.entity.SysConfig;
import yq.cq.batteryshare.service.manager.DataManager;
import yq.cq.batteryshare.service.view.PresentView;
import yq.cq.batteryshare.service.view.SysConfigPv;

public class SysConfigPresenter extends BasePresenter {

    private SysConfigPv mPv;
    private Context context;

    public SysConfigPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void BindPresentView(PresentView view){
        // Throws ClassCastException if the view is not a SysConfigPv.
        mPv = (SysConfigPv) view;
    }

    /**
     * Takes only headers; no params map is passed.
     */
    public void getSysconfig(Map headers){

        addSubscription(DataManager.getInstance(context).getSysconfig(headers), new ProgressSubscriber<List<SysConfig>>(mPv,context,false){
            @Override
            public void onNext(List<SysConfig> result){
                super.onNext(result);
                // The list reaches the view unchanged, after the base subscriber's onNext.
                mPv.onSuccess(result);
            }
        });

    }

}
