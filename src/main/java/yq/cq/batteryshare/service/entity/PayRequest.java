/*
 * Plain bean describing a payment request: order id, payment way code, amount and a concession
 * type and value, all held as strings. Nothing here validates or converts them. toString wraps
 * each value in single quotes, so an unset amount prints as amount='null'.
 */
package yq.cq.batteryshare.service.entity;

public class PayRequest {

    private String payOrderId;
    private String payWayCode;
    /**
     * Kept as text, so no numeric format or range is enforced here.
     */
    private String amount;
    private String concessType;
    private String concessValue;

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getConcessType() {
        return concessType;
    }

    public void setConcessType(String concessType) {
        this.concessType = concessType;
    }

    public String getConcessValue() {
        return concessValue;
    }

    public void setConcessValue(String concessValue) {
        this.concessValue = concessValue;
    }

    @Override
    public String toString() {
        return "PayRequest{" +
                "payOrderId='" + payOrderId + '\'' +
                ", payWayCode='" + payWayCode + '\'' +
                ", amount='" + amount + '\'' +
                ", concessType='" + concessType + '\'' +
                ", concessValue='" + concessValue + '\'' +
                '}';
    }
}
