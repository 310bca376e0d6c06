/*
 * Ad list for the splash screen, or onError so it moves on anyway.
 */
package yq.cq.batteryshare.service.view;

import java.util.List;

import yq.cq.batteryshare.service.entity.AdverMain;

public interface WelComeActivityPv extends PresentView {
    void onSuccess(List<AdverMain> result);

    void onError();
}
