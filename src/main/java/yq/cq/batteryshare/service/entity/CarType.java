/*
 * A car type with its id and display name; CarTypeAdapter shows ctName per row.
 */
package yq.cq.batteryshare.service.entity;

public class CarType {

    private String ctId;
    private String ctName;

    public String getCtId() {
        return ctId;
    }

    public String getCtName() {
        return ctName;
    }
}
