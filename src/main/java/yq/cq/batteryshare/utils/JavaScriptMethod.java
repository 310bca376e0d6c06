/*
 * Bridge object whose annotated method can be called from page JavaScript in a WebView. It takes
 * the user data the page passes, stores it, and moves the app to MainActivity.
 */
package yq.cq.batteryshare.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import yq.cq.batteryshare.service.entity.UserInfo;
import yq.cq.batteryshare.ui.activity.MainActivity;

public class JavaScriptMethod {
    private Activity mContext;
    private WebView mWebView;

    public static final String JAVAINTERFACE = "Android";


    public JavaScriptMethod(Activity activity, WebView webView) {
        mContext = activity;
        mWebView = webView;
    }

    @JavascriptInterface
    public void toMainActivity(String value) {
        // An empty string does nothing and leaves the current screen open.
        if(value.isEmpty()){
            return;
        }
        Gson gson = new Gson();
        UserInfo info=gson.fromJson(value,UserInfo.class);

        LogUtils.d(value);
        // Persisting under Constant.USER lets the user info outlive this activity.
        SPUtils.put(mContext,Constant.USER,info);

        Intent intent=new Intent(mContext,MainActivity.class);
        mContext.startActivity(intent);
        // finish runs after startActivity so this screen leaves the back stack. The transition
        // call then animates the switch.
        mContext.finish();
        mContext.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }
}
