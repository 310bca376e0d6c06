/*
 * Called once the payment check succeeds; DepositPayActivity then toasts and closes.
 */
package yq.cq.batteryshare.service.view;

public interface CarCheckPayPv extends PresentView {
    void onCheckPaySuccess();
}
