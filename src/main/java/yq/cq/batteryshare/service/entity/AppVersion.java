/*
 * Latest version from the server; MainActivity compares versionCode with the installed one and
 * shows versionName.
 */
package yq.cq.batteryshare.service.entity;

public class AppVersion {

    private int versionCode;
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
