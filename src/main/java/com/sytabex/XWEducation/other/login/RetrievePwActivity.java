/*
 * Resets a forgotten password with two server calls. The send-code button checks the phone number
 * and asks the server for an SMS code. The confirm button then checks the phone number and the new
 * password and submits the code, phone and password together. Both calls go through the shared
 * request helper in BaseApplication, show a loading dialog while waiting, and show the server's
 * message as a toast. A successful code request starts the button's 60-second countdown, and a
 * successful password change closes the screen.
 */
package com.sytabex.XWEducation.other.login;

import android.app.Dialog;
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
import com.sytabex.XWEducation.other.toolclass.countdowntimebtn.CountDownTimerButton;
import com.sytabex.XWEducation.other.toolclass.utils.RegexUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面：手机号、短信验证码、新密码
 */
public class RetrievePwActivity extends BaseActivity {

    private TextView title_bar;
    /**
     * These are read as plain text for the checks and through getTextEx when the values are sent.
     */
    private XEditText phone_et, code_et, passw_et;//手机号、验证码、新密码
    private CountDownTimerButton send_code;//发送验证码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_pw;
    }

    @Override
    protected void initView() {
        title_bar = findViewById(R.id.title_bar);
        phone_et = findViewById(R.id.phone_et);
        code_et = findViewById(R.id.code_et);
        passw_et = findViewById(R.id.passw_et);
        send_code = findViewById(R.id.send_code);
        title_bar.setText("忘记密码");
    }

    @Override
    protected void setListener() {
        findViewById(R.id.left_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Same checks as LoginActivity before a code is sent.
        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is checked before the pattern, so a short or long number gets the length
                // hint; for example ten digits shows 请输入手机11位号, while eleven digits that fail
                // isMobileNO show 手机格式错误.
                if (phone_et.getText().length() == 11) {
                    if (!RegexUtils.isMobileNO(phone_et.getText().toString())) {
                        DialogUIUtils.showToastCenter("手机格式错误");
                        return;
                    }
                    requestPostCode(phone_et.getText().toString());
                } else {
                    DialogUIUtils.showToastCenter("请输入手机11位号");
                }
            }
        });
    }

    /**
     * 确定按钮，布局中 android:onClick="click_sb"
     */
    public void click_sb(View view) {
        if (!RegexUtils.isMobileNO(phone_et.getText().toString())) {
            DialogUIUtils.showToastCenter("手机格式错误");
            return;
        }
        // Fewer than six characters is rejected: 12345 stops here, while 123456 goes on to the
        // request.
        if (passw_et.getText().length() < 6) {
            DialogUIUtils.showToastCenter("请输入6位字母或数字");
            return;
        }
        // Arguments go in the order that changePasswordRequest takes them: code, phone, password.
        requestChangePassword(code_et.getTextEx(), phone_et.getTextEx(), passw_et.getTextEx());
    }

    private void requestPostCode(String phone) {
        // The dialog is dismissed first in both callbacks, so it closes whatever the outcome,
        // including a reply that fails to parse.
        final Dialog loadingDialog = DialogUIUtils.showLoading(this, InterfaceUrl.sending, true, false, false, false).show();
        BaseApplication.okGoHttpUtil.sendCodeRequest("CODE_JG_REG", phone, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ((int) jsonObject.get("result") == InterfaceUrl.success) {//请求成功
                        // The restart text is set before the timer starts, so it is on the button
                        // when the 60-second count, ticking every second, ends.
                        send_code.setStartCountDownText("重新发送");
                        send_code.startCountDownTimer(60 * 1000, 1000);
                    }
                    // The server's message is shown on success and failure alike.
                    DialogUIUtils.showToastCenter((String) jsonObject.get("message"));
                } catch (JSONException e) {
                    // A reply that cannot be parsed only logs the stack trace, and the user sees
                    // no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                DialogUIUtils.showToastCenter("系统报错");
            }
        });
    }

    private void requestChangePassword(String code, String phone, String password) {
        final Dialog loadingDialog = DialogUIUtils.showLoading(this, InterfaceUrl.submiting, true, false, false, false).show();
        BaseApplication.okGoHttpUtil.changePasswordRequest(code, phone, password, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The message is shown either way; on success the screen closes.
                    DialogUIUtils.showToastCenter((String) jsonObject.get("message"));
                    if ((int) jsonObject.get("result") == InterfaceUrl.success) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                DialogUIUtils.showToastCenter("系统报错");
            }
        });
    }
}
