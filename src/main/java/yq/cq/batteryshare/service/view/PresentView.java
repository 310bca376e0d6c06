package yq.cq.batteryshare.service.view;

/**
 * What every presenter binds; each screen's own view interface extends it.
 */
public interface PresentView {
}
