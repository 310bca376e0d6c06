/*
 * Plain holder for one string of payment parameters.
 */
package yq.cq.batteryshare.service.entity;

public class ALiPayBuilder {

    private String payParams;


    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }
}
