/*
 * Single-method callback that ProgressSubscriber implements so cancelling progress unsubscribes
 * it.
 */
package yq.cq.batteryshare.service;

//监听回调
public interface ProgressCancelListener {
    void onCancelProgress();
}
