package yq.cq.batteryshare.service.entity;

/**
 * Stored as JSON under Constant.USER; nothing reads its fields one by one.
 */
public class UserInfo {

    private String userId;
    private String account;
}
