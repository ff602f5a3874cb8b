/*
 * A choice sheet that rises from the bottom of the screen: an optional grey title, the items in
 * the order they were added, and a separate "取消" row. Tapping an item closes the sheet and calls
 * that item's listener with the item's index (0 for the first item); "取消" or a tap outside only
 * closes it. Usage: new ActionSheetDialog(context).builder().setTitle(..).addSheetItem(..).show().
 */
package com.sytabex.XWEducation.other.toolclass.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ActionSheetDialog:
 * 底部弹出的选择列表
 */
public class ActionSheetDialog {

    /**
     * Receives the tapped item's index, counting from 0 in the order the items were added.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    // 条目默认文字颜色
    private static final int DEFAULT_COLOR = Color.parseColor("#037BFF");

    private final Context context;
    /**
     * Screen density, used to turn dp sizes into pixels; for example at density 2.0 the 48dp row
     * height becomes 96 pixels.
     */
    private final float density;
    private Dialog dialog;
    private LinearLayout itemLayout;
    private TextView titleView;
    /**
     * Number of items added so far, which is also the index the next item will get.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 创建对话框：标题和条目区、取消按钮，贴在屏幕底部
     */
    public ActionSheetDialog builder() {
        // builder must run before setTitle, addSheetItem or show, since those use the dialog and
        // views created here.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemLayout);

        // The title is always the first child of itemLayout and stays hidden until setTitle makes
        // it visible.
        titleView = createRow("", Color.parseColor("#8F8F8F"), 13);
        titleView.setVisibility(View.GONE);
        itemLayout.addView(titleView);

        TextView cancelView = createRow("取消", Color.BLACK, 17);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gap lets the grey root background show as a band between the items and the cancel
        // row.
        cancelParams.topMargin = (int) (8 * density);
        root.addView(cancelView, cancelParams);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background, bottom gravity and full width make the sheet sit
            // flush against the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * Call this before adding items so the first item gets a divider under the title.
     */
    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 添加条目，color 为文字颜色，null 时用默认蓝色
     */
    public ActionSheetDialog addSheetItem(String text, Integer color, final OnSheetItemClickListener listener) {
        // Each click listener captures its own final copy of the index, so the items report 0, 1,
        // 2 in the order added.
        final int which = itemCount++;
        // 条目之间的分隔线
        if (itemLayout.getChildCount() > 1 || titleView.getVisibility() == View.VISIBLE) {
            // The hidden title always counts as one child, so a count above one means an item
            // already exists. For example, without a title the first item gets no line and the
            // second does, while a visible title puts a line above the first item too.
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#E0E0E0"));
            itemLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView itemView = createRow(text, color != null ? color : DEFAULT_COLOR, 17);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs; with a null listener the tap just
                // closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        itemLayout.addView(itemView);
        return this;
    }

    public void show() {
        dialog.show();
    }

    // 一行白底居中的文字
    private TextView createRow(String text, int color, int textSizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        textView.setMinHeight((int) (48 * density));
        return textView;
    }
}
