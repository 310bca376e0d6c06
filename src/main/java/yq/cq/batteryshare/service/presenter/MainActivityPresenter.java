/*
 * Handles the main screen's requests: user info, user lookup by id, login, app version and
 * advertisements. Each result goes through DataManager to a single MainActivityPv. The view must
 * be bound first. getUserInfo alone uses its error path to clear the stored token and report a
 * timeout to the view.
 */
package yq.cq.batteryshare.service.presenter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import yq.cq.batteryshare.service.ProgressSubscriber;
import yq.cq.batteryshare.service.entity.AdverMain;
import yq.cq.batteryshare.service.entity.AppVersion;
import yq.cq.batteryshare.service.entity.UserInfo;
import yq.cq.batteryshare.service.manager.DataManager;
import yq.cq.batteryshare.service.view.MainActivityPv;
import yq.cq.batteryshare.service.view.PresentView;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.SPUtils;

public class MainActivityPresenter extends BasePresenter  {

    private MainActivityPv mPv;
    private Context context;

    public MainActivityPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void BindPresentView(PresentView view) {
        mPv = (MainActivityPv) view;
    }

    public void getUserInfo(Map headers ){
        // Headers only are sent, with no params map.
        addSubscription(DataManager.getInstance(context).getUserInfo(headers), new ProgressSubscriber<UserInfo>(mPv,context,false){
            @Override
            public void onNext(UserInfo userInfo){
                super.onNext(userInfo);
                mPv.onSuccess(userInfo);
            }
            // Any error, whatever its cause, is treated as an expired session.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The token is removed from storage before the view is told, so code the view runs
                // in onTokenTimeOut no longer finds the old token.
                SPUtils.remove(context,Constant.TOKEN);
                mPv.onTokenTimeOut();
            }
        });
    }

    public void getUserById(Map params , Map headers){
        addSubscription(DataManager.getInstance(context).getUserById(params,headers), new ProgressSubscriber<UserInfo>(mPv,context,false){
            @Override
            public void onNext(UserInfo userInfo){
                super.onNext(userInfo);
                mPv.onSuccessById(userInfo);
            }
            // Only calls super. Unlike getUserInfo, a failed lookup by id leaves the stored token
            // in place and does not notify the view.
            @Override
            public void onError(Throwable e){
                super.onError(e);
            }
        });
    }

    public void login(Map payload, Map headers){
        // The decoded String is handed to onLoginSuccess as the token. This presenter does not
        // store it.
        addSubscription(DataManager.getInstance(context).login(payload,headers), new ProgressSubscriber<String>(mPv,context,false){
            @Override
            public void onNext(String token){
                super.onNext(token);
                mPv.onLoginSuccess(token);
            }
        });
    }

    public void getVersionInfo(Map headers){
        addSubscription(DataManager.getInstance(context).getVersionInfo(headers), new ProgressSubscriber<AppVersion>(mPv,context,false){
            @Override
            public void onNext(AppVersion appVersion){
                super.onNext(appVersion);
                mPv.onSuccessForVersion(appVersion);
            }
        });
    }

    /**
     * The request body is an okhttp RequestBody passed through unchanged, and the list goes to
     * onSuccessForAdver.
     */
    public void getAdertisiment(RequestBody body,Map headers){
        addSubscription(DataManager.getInstance(context).getAdertisiment(body,headers), new ProgressSubscriber<List<AdverMain>>(mPv,context,false){
            @Override
            public void onNext(List<AdverMain> result){
                super.onNext(result);
                mPv.onSuccessForAdver(result);
            }
        });
    }
}
