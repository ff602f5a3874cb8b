/*
 * Sets up every fragment subclass in a fixed order, like BaseActivity does for screens. onAttach
 * keeps the host activity in mActivity. onCreateView inflates the layout the subclass names, binds
 * the ButterKnife fields and then calls the initView and setListener hooks. The bindings are
 * cleared in onDetach, which runs after onDestroy, so a subclass can still use its bound views in
 * its own onDestroy after calling super.onDestroy().
 */
package com.sytabex.XWEducation.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * BaseFragment:
 * fragment通用的初始化操作
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Layout resource inflated in onCreateView before binding.
     */
    protected abstract int getLayoutId();

    protected Activity mActivity;

    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        setListener();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 在 onDestroy 之后才解绑，子类的 onDestroy 里仍可使用绑定的控件
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void initView() {
    }

    protected void setListener() {
    }

}
