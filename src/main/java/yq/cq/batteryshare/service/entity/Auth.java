/*
 * Holds the values for the auth header, with no getters, so only serialization reads them; under
 * Gson's default naming the field names become the JSON keys, so renaming one, such as time_stamp,
 * changes what the server receives.
 */
package yq.cq.batteryshare.service.entity;

/**
 * Sent as JSON in the "auth" header, so only setters are needed.
 */
public class Auth {

    private String key;
    private String os;
    private String uid;
    private String version;
    private String time_stamp;
    private String userAgent;
    private String sign;

    public void setKey(String key) {
        this.key = key;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
