/*
 * RxJava subscriber that ties a progress dialog to one request. onStart shows the dialog through a
 * ProgressDialogHandler, and onCompleted or onError dismisses it. onError also turns network and
 * API failures into toasts. The subscriber passes itself to the handler as its
 * ProgressCancelListener, so cancelling unsubscribes the request. onNext is empty, so callers
 * override it to use the data. Clearing mProgressDialogHandler after the first dismissal makes
 * every later show or dismiss call a no-op.
 */
package yq.cq.batteryshare.service;

import android.content.Context;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

import yq.cq.batteryshare.service.view.PresentView;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.LogUtils;
import yq.cq.batteryshare.utils.SPUtils;
import yq.cq.batteryshare.utils.ToastUtil;

/**
 * <p>描述：用于在Http请求开始时，自动显示一个ProgressDialog<br>
 * 在Http请求结束是，关闭ProgressDialog<br>
 * 调用者自己对请求数据进行处理<br>
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private PresentView mPresentView;
    private Context context;
    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressSubscriber(PresentView presentView, Context context, boolean cancelable) {
        this.mPresentView = presentView;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true, cancelable);
    }

    /**
     * Leaves mPresentView null, so this form suits callers that have no view to report to.
     */
    public ProgressSubscriber(Context context, boolean cancelable) {
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true, cancelable);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            // Posts message code 1 through the handler, so the dialog work runs on the handler's
            // looper thread rather than the caller's.
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }

    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Nulling the handler means a second dismissal, or an onStart after completion, sends
            // nothing.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();

    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {

            ToastUtil.show(context, "连接超时，请检查您的网络状态");
        } else if (e instanceof ConnectException) {
            ToastUtil.show(context, "无法连接服务器，请稍后重试");
        } else if (e instanceof HttpException) {
            ToastUtil.show(context, "网络中断，请检查您的网络状态");
        } else if (e instanceof UnknownHostException) {
            ToastUtil.show(context, "网络中断，请检查您的网络后重试");
        } else if (e instanceof APIException) {
            APIException apiException = ((APIException) e);
            // Code 1010 only deletes the stored token and shows no toast; any code other than 8888
            // is logged without telling the user.
            if (apiException.getCode() == 1010) {//token无效
                SPUtils.remove(context, Constant.TOKEN);
            }
            if (apiException.getCode() == 8888) {
                ToastUtil.show(context, e.getMessage());
            }
            LogUtils.d("apiCode=" + apiException.getCode());
        } else {
            e.printStackTrace();
            ToastUtil.show(context, "未知异常");
        }
        // Runs after every branch, so the dialog closes whichever error type arrived.
        dismissProgressDialog();

    }

    @Override
    public void onNext(T t) {

    }


    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    @Override
    public void onCancelProgress() {
        // Guard avoids unsubscribing twice if the dialog is cancelled after the request already
        // finished.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
