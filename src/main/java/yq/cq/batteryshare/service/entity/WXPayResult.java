/*
 * WeChat pay pre-order reply; only payOrderId is read, to start the payment check.
 */
package yq.cq.batteryshare.service.entity;

public class WXPayResult {

    private String resCode;
    private String payOrderId;

    public String getResCode() {
        return resCode;
    }

    public String getPayOrderId() {
        return payOrderId;
    }
}
