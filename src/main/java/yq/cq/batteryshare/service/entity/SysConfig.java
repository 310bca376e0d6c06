/*
 * A key and value setting from the server; DepositPayActivity takes the value whose key is deposit
 * as the amount.
 */
package yq.cq.batteryshare.service.entity;

public class SysConfig {

    private String configKey;
    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }
}
