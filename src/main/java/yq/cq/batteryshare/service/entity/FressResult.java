/*
 * Response of the freeze pre-order call, delivered without Result unwrapping. It carries two
 * codes, a message and a body, all kept as raw strings.
 */
package yq.cq.batteryshare.service.entity;

public class FressResult {

    private String resCode;
    private String retCode;
    private String body;
    private String retMsg;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

}
