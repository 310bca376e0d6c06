package yq.cq.batteryshare.service.entity;

/**
 * The server's wrapper: code 0 is success, data is the payload.
 */
public class Result<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
