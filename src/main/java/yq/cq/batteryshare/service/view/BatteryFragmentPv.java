/*
 * Callback that hands BatteryFragment the cabinet list it requested.
 */
package yq.cq.batteryshare.service.view;

import java.util.List;

import yq.cq.batteryshare.service.entity.Battery;

public interface BatteryFragmentPv extends PresentView {
    void onSuccess(List<Battery> batteries);
}
