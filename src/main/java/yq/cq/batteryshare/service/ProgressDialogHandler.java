/*
 * Shows and hides a request's progress dialog through messages to the main looper, so any thread
 * can send 1 or 2 while the dialog work runs on the main thread; pd holds the current dialog
 * between the two messages.
 */
package yq.cq.batteryshare.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the request's ProgressDialog on message 1 and dismisses it on message 2.
 */
public class ProgressDialogHandler extends Handler {

    private ProgressDialog pd;
    private Context context;
    private ProgressCancelListener mProgressCancelListener;
    private boolean showDialog;
    private boolean cancelable;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean showDialog, boolean cancelable) {
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.showDialog = showDialog;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // A dialog that already exists is reused, so a second message 1 before a 2 neither builds
        // another dialog nor shows it twice.
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setCancelable(cancelable);
            // A user cancel is passed to mProgressCancelListener; with cancelable false no
            // listener is set.
            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            // Dropped after dismiss so the next message 1 builds a fresh dialog; a message 2 with
            // no dialog does nothing.
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (showDialog) {
                    initProgressDialog();
                }
                break;
            case 2:
                dismissProgressDialog();
                break;
        }
    }
}
