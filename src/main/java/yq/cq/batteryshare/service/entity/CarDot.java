/*
 * One service point of a car type; CarTypeDetailsActivity lists its name and address.
 */
package yq.cq.batteryshare.service.entity;

public class CarDot {

    private String dotName;
    private String address;

    public String getDotName() {
        return dotName;
    }

    public String getAddress() {
        return address;
    }
}
