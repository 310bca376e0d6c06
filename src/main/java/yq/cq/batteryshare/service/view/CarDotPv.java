/*
 * Delivers the service points requested for one car type.
 */
package yq.cq.batteryshare.service.view;

import java.util.List;

import yq.cq.batteryshare.service.entity.CarDot;

public interface CarDotPv extends PresentView {
    void onSuccess(List<CarDot> carDots);
}
