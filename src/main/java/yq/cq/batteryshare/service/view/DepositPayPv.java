/*
 * Pre-order callbacks, one per payment way; DepositPayActivity answers each one by starting the
 * payment check with the order id that the reply carries.
 */
package yq.cq.batteryshare.service.view;

import yq.cq.batteryshare.service.entity.AliPayResult;
import yq.cq.batteryshare.service.entity.FressResult;
import yq.cq.batteryshare.service.entity.WXPayResult;

public interface DepositPayPv extends PresentView {
    void onSuccessForWX(WXPayResult result);

    void onSuccessForALi(AliPayResult result);

    void onSuccessForALiFress(FressResult result);
}
