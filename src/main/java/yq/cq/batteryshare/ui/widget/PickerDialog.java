package yq.cq.batteryshare.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import yq.cq.batteryshare.R;

/**
 * A bottom-styled dialog with three buttons, whose choice is reported through PickerCallBack. The
 * layout and listeners are set up in the constructor. show(PickerCallBack) stores the callback
 * before showing. Each button calls its matching callback and then cancels the dialog. A key press
 * reports the third choice.
 */
public class PickerDialog extends Dialog implements View.OnClickListener{
    private final Button btn_photograph;
    private final Button btn_from_album;
    private final Button btn_cancel;
    /**
     * Set only by show(PickerCallBack). onClick and onKeyDown call it directly, so the dialog must
     * be opened that way.
     */
    private PickerCallBack callBack;
    public PickerDialog(Context context) {
        super(context, R.style.DialogBottomTheme);
        setContentView(R.layout.dialog_picker);

        btn_photograph = findViewById(R.id.btn_photograph);
        btn_from_album = findViewById(R.id.btn_from_album);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_photograph.setOnClickListener(this);
        btn_from_album.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public void show(PickerCallBack callBack) {
        this.callBack = callBack;
        super.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_photograph:
                // The callback runs before cancel, so it sees the dialog still showing.
                callBack.onOneClick();
                this.cancel();
                break;
            case R.id.btn_from_album:
                callBack.onTwoClick();
                this.cancel();
                break;
            case R.id.btn_cancel:
                callBack.onThreeClick();
                this.cancel();
                break;
        }

    }

    // 只能通过 show(PickerCallBack) 显示，保证回调已设置
    @Override
    public void show() {
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Runs for any key, not just back. The default handling afterwards is what cancels on
        // back.
        callBack.onThreeClick();
        return super.onKeyDown(keyCode, event);
    }

    public interface PickerCallBack {

        public void onOneClick();

        public void onTwoClick();

        public void onThreeClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch without calling super, so Dialog's default touch handling,
        // including cancel on an outside touch, never runs.
        return true;
    }
}
