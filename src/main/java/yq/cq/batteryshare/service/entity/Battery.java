/*
 * One battery cabinet from a list reply; BatteryFragment shows its name and address as one row.
 */
package yq.cq.batteryshare.service.entity;

public class Battery {

    private String cabinetName;
    private String address;

    public String getCabinetName() {
        return cabinetName;
    }

    public String getAddress() {
        return address;
    }
}
