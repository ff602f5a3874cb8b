/*
 * Base of the fragments that style the system bars themselves with ImmersionBar (the main tabs:
 * HomeFragment does it in onStart). It sets up the fragment exactly like BaseFragment: mActivity,
 * layout, ButterKnife bindings and the initView and setListener hooks; which bar style to use is
 * left to each subclass.
 */
package com.sytabex.XWEducation.base;

/**
 * BaseImmersionFragment:
 * 需要沉浸式状态栏的fragment的基类
 */
public abstract class BaseImmersionFragment extends BaseFragment {
}
