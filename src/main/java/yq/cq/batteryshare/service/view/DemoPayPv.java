/*
 * Delivers the Alipay freeze reply, whose body serves as payOrderId.
 */
package yq.cq.batteryshare.service.view;

import yq.cq.batteryshare.service.entity.FressResult;

public interface DemoPayPv extends PresentView {
    void onSuccessForALiFress(FressResult result);
}
