/*
 * Contract for presenters: a view-binding hook plus the init and onDestroy lifecycle hooks.
 */
package yq.cq.batteryshare.service.presenter;

import yq.cq.batteryshare.service.view.PresentView;

public interface Presenter {
    /**
     * Implementations in this package cast the view to their own view type here.
     */
    void BindPresentView(PresentView view);
    void init();
    void onDestroy();
}
