/*
 * Lets the user book a course: initView reads the course id, price and display texts from the
 * starting intent, and click_sb checks the name and phone before requestSignUp sends them. The id
 * is sent as an integer and the price as a whole number from getPrice. Only a success reply sets
 * result code 2000 and closes the screen; the server's message is shown either way.
 */
package com.sytabex.XWEducation.other.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.lzy.okgo.model.Response;
import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.toolclass.utils.RegexUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约报名页面。CourseDetailsActivity 以 startActivityForResult 打开，报名成功返回结果码 2000 使其刷新。
 */
public class AppointmentSignUpActivity extends BaseActivity {

    private TextView title_bar;
    private TextView title_tv, type_tv, remai_places_tv, price_tv;//课程标题、类型、剩余名额、价格
    private XEditText name_et, phone_et;//报名人姓名、手机号

    private String idStr;//课程id
    private String priceStr;//价格文本，如 "￥12.5" 或 "免费"

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_sign_up;
    }

    @Override
    protected void initView() {
        title_bar = findViewById(R.id.title_bar);
        title_tv = findViewById(R.id.title_tv);
        type_tv = findViewById(R.id.type_tv);
        remai_places_tv = findViewById(R.id.remai_places_tv);
        price_tv = findViewById(R.id.price_tv);
        name_et = findViewById(R.id.name_et);
        phone_et = findViewById(R.id.phone_et);
        title_bar.setText("预约报名");

        Intent intent = getIntent();
        // The id must be integer text, because requestSignUp passes it through Integer.valueOf.
        idStr = intent.getStringExtra("id");
        priceStr = intent.getStringExtra("price");
        title_tv.setText(intent.getStringExtra("title"));
        type_tv.setText(intent.getStringExtra("type"));
        remai_places_tv.setText(intent.getStringExtra("remai_places"));
        // The price text is shown as passed in and is also what getPrice later converts.
        price_tv.setText(priceStr);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.left_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 提交报名，布局中 android:onClick="click_sb"
     */
    public void click_sb(View view) {
        // An empty name shows a toast and sends nothing.
        if (TextUtils.isEmpty(name_et.getTextEx())) {
            DialogUIUtils.showToastCenter("请输入报名人姓名");
            return;
        }
        // The phone must pass RegexUtils.isMobileNO; otherwise a toast is shown and nothing is
        // sent.
        if (!RegexUtils.isMobileNO(phone_et.getText().toString())) {
            DialogUIUtils.showToastCenter("手机格式错误");
            return;
        }
        requestSignUp(name_et.getTextEx(), phone_et.getTextEx());
    }

    // 价格取整数，"免费" 为 0；"￥12.5" 四舍五入为 13
    private int getPrice() {
        // A missing price or any text not starting with "￥", such as "免费", counts as 0.
        if (priceStr == null || !priceStr.startsWith("￥")) {
            return 0;
        }
        // Drops the "￥" and rounds to the nearest whole number: "￥9.49" gives 9.
        return (int) Math.round(Double.parseDouble(priceStr.substring(1)));
    }

    private void requestSignUp(String name, String phone) {
        // The loading dialog is dismissed in both callbacks, so it closes on reply and on error.
        final Dialog loadingDialog = DialogUIUtils.showLoading(this, InterfaceUrl.submiting, true, false, false, false).show();
        BaseApplication.okGoHttpUtil.appointmentSignUpRequest(Integer.valueOf(idStr), name, phone, getPrice(), new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown for both success and failure.
                    DialogUIUtils.showToastCenter((String) jsonObject.get("message"));
                    if ((int) jsonObject.get("result") == InterfaceUrl.success) {
                        // CourseDetailsActivity reloads on result code 2000.
                        setResult(2000);
                        // Closes only after success; on failure the screen stays open so the user
                        // can correct the entries and submit again.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                // A network error closes the dialog, shows a generic error toast and leaves the
                // form open.
                DialogUIUtils.showToastCenter("系统报错");
            }
        });
    }
}
