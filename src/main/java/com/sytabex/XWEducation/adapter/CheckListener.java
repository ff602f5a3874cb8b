package com.sytabex.XWEducation.adapter;

/**
 * Callback for a multi-select toggle, passing the row position and its new checked state.
 */
public interface CheckListener {
    /**
     * 点击多选回调
     *
     * @param position 选中position
     * @param checked  多选选中状态
     */
    void check(int position, boolean checked);
}
