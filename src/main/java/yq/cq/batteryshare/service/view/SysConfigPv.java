/*
 * Delivers all system settings; callers pick out the keys they need.
 */
package yq.cq.batteryshare.service.view;

import java.util.List;

import yq.cq.batteryshare.service.entity.SysConfig;

public interface SysConfigPv extends PresentView {
    void onSuccess(List<SysConfig> result);
}
