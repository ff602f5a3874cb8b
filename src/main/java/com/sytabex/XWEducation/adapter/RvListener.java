/*
 * Callback for row taps, receiving the tapped view's id and adapter position.
 */
package com.sytabex.XWEducation.adapter;

public interface RvListener {

    void onItemClick(int viewId, int position);

}
