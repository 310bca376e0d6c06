/*
 * Callbacks for the home screen's startup requests (user info, login token, version and
 * advertisements); onTokenTimeOut sends the user back to LoginActivity.
 */
package yq.cq.batteryshare.service.view;

import java.util.List;

import yq.cq.batteryshare.service.entity.AdverMain;
import yq.cq.batteryshare.service.entity.AppVersion;
import yq.cq.batteryshare.service.entity.UserInfo;

public interface MainActivityPv extends PresentView {
    void onSuccess(UserInfo userInfo);

    void onTokenTimeOut();

    void onSuccessById(UserInfo userInfo);

    void onLoginSuccess(String token);

    void onSuccessForVersion(AppVersion appVersion);

    void onSuccessForAdver(List<AdverMain> result);
}
