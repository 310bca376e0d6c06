/*
 * Opens the page named by the Url extra in a WebView that fills the screen, with JavaScript
 * enabled and JavaScriptMethod exposed to the page.
 */
package yq.cq.batteryshare.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import yq.cq.batteryshare.utils.JavaScriptMethod;

/**
 * 广告页：加载Url，页面可通过Android接口回到首页
 */
public class AdverActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl so the first page loaded can already call it.
        webView.addJavascriptInterface(new JavaScriptMethod(this, webView), JavaScriptMethod.JAVAINTERFACE);
        webView.loadUrl(getIntent().getStringExtra("Url"));
    }
}
