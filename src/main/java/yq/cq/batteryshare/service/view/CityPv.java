/*
 * Delivers server cities, which CityActivity merges into its local list.
 */
package yq.cq.batteryshare.service.view;

import java.util.List;

import yq.cq.batteryshare.service.entity.City;

public interface CityPv extends PresentView {
    void onSuccess(List<City> cities);
}
