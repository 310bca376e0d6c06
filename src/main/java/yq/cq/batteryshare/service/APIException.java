package yq.cq.batteryshare.service;

/**
 * A reply whose code is not 0, thrown by DataManager.ResultFunc and handled in ProgressSubscriber.
 */
public class APIException extends RuntimeException {

    private int code;

    public APIException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
