/*
 * Shows a web page in a WebView under a title bar, both taken from the launching Intent:
 * "webviewtitle" sets the middle title and "url" is loaded once in initView. Tapping the left
 * title finishes the activity.
 */
package com.sytabex.XWEducation.other.common.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.other.common.toolbar.TitleToolbar;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview_toolbar)
    TitleToolbar mTitleToolbar;
    /**
     * Found with findViewById in initView rather than bound, so it stays null until initView runs.
     */
    private WebView mwebview;

    /**
     * Dark status-bar text on a white bar, with a separate colour for the bottom navigation bar.
     */
    @SuppressLint("ResourceAsColor")
    private void initNavigationBarView() {
        //沉浸式状态栏（导航栏）
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色
                .barColor(R.color.white_color) //状态栏颜色
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .navigationBarColor(R.color.system_black_color)//底部虚拟导航栏颜色
                .init();

    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        mTitleToolbar.setMiddleTitleText(getIntent().getStringExtra("webviewtitle"));
        //返回键点击事件
        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取加载网页的id_webview
        mwebview = findViewById(R.id.webview);
        //获取WebSettings实例，并对WebSettings进行一系列设置
        WebSettings mWebSettings = mwebview.getSettings();
        // Uses a cached copy whenever one exists, even if expired, and goes to the network only
        // when there is none.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置支持JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        //设置是否支持DOM   存储
        mWebSettings.setDomStorageEnabled(true);
        //用WebView加载一个网页
        mwebview.loadUrl(getIntent().getStringExtra("url"));
        // String.valueOf makes a missing "url" extra show up in the log as "null".
        Log.d("请求网络接口==", String.valueOf(getIntent().getStringExtra("url")));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

}
