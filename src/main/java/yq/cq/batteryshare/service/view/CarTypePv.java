/*
 * Delivers the list of car types to the implementing screen.
 */
package yq.cq.batteryshare.service.view;

import java.util.List;

import yq.cq.batteryshare.service.entity.CarType;

public interface CarTypePv extends PresentView {
    void onSuccess(List<CarType> carTypes);
}
