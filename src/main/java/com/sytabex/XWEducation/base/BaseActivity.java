/*
 * Sets up every screen subclass in a fixed order. It registers the activity with BaseManager,
 * inflates the layout the subclass names, binds the ButterKnife fields and styles the system bars.
 * It then calls the initData, initView and setListener hooks. onDestroy removes the activity from
 * BaseManager, so each registration in onCreate is paired with a removal.
 */
package com.sytabex.XWEducation.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.toolclass.utils.BaseManager;

/**
 * BaseActivity:
 * BaseActivity做了activity通用的初始化操作，完成了页面框架的搭建
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Layout resource inflated in onCreate before binding, so an override must not touch bound
     * views.
     */
    protected abstract  int getLayoutId();

    protected Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseManager.getInstance().addActivity(this);
        this.mActivity = this;
        // The content must be set before ButterKnife.bind, which looks up the annotated views in
        // it. The hooks run after binding so subclasses can use those fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initImmersionBar();
        initData();
        initView();
        setListener();
        registPhoneSignalReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPhoneSignalReceiver();
        // 在BaseActivity中去管理Activity
        BaseManager.getInstance().removeActivity(this);
    }

    protected void setListener() {

    }

    protected void initView() {
    }

    protected void initData() {

    }

    protected void initImmersionBar(){
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .barColor(R.color.white_color)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .navigationBarColor(R.color.system_black_color)
                .init();
    }

    private void registPhoneSignalReceiver(){
    }

    private void unregisterPhoneSignalReceiver(){
    }

}
