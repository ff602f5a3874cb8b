/*
 * Runs the phone login screen, where the user signs in with either a password or a verification
 * code requested for the phone number. The loginType flag picks the mode, and viewsOnclick flips
 * it and swaps which input row is visible. The text watchers and the agreement checkbox all feed
 * setLoginSBText, which enables the login button only when the phone field and the active second
 * field are non-empty and the agreement is checked. The send-code button and clicklogin check the
 * phone number before calling requestPostCode or requestPostLogin. Their callbacks dismiss a
 * loading dialog and parse a JSON reply with result and message fields, and a successful login
 * stores the tokens in BaseApplication's cache and replaces this screen with MainActivity.
 */
package com.sytabex.XWEducation.other.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.refactor.library.SmoothCheckBox;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.dou361.dialogui.DialogUIUtils;
import com.lzy.okgo.model.Response;
import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.main.MainActivity;
import com.sytabex.XWEducation.other.common.activity.WebViewActivity;
import com.sytabex.XWEducation.other.common.model.UserInforModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.toolclass.countdowntimebtn.CountDownTimerButton;
import com.sytabex.XWEducation.other.toolclass.utils.RegexUtils;

import org.json.JSONException;
import org.json.JSONObject;

import top.androidman.SuperButton;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.user_agreement)
    ExpandableTextView agreementETV;
    private boolean loginType;//true表示用密码登录，false用验证码登录
    @BindView(R.id.code_layout)
    LinearLayout code_layout;
    @BindView(R.id.passw_layout)
    LinearLayout passw_layout;
    @BindView(R.id.phone_et)
    XEditText phone_et;
    @BindView(R.id.code_et)
    XEditText code_et;
    @BindView(R.id.passw_et)
    XEditText passw_et;
    @BindView(R.id.send_code)
    CountDownTimerButton send_code;
    @BindView(R.id.login_sb)
    SuperButton login_sb;
    @BindView(R.id.login_type)
    TextView login_type;
    @BindView(R.id.checkbox)
    SmoothCheckBox mSmoothCheckBox;

    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Starts in code mode. This must be set before listenEditTextChanges, which reads it to
        // choose the phone/code pair to watch.
        loginType = false;
        initCountDownBtn();
        listenEditTextChanges();
        initAgreementStatementView();
        // The saved number and password are filled in after the watchers are attached, so if
        // setTextEx reports a text change, the button state is recomputed for them.
        phone_et.setTextEx(BaseApplication.login_num);
        passw_et.setTextEx(BaseApplication.login_pw);
    }

    private void initAgreementStatementView() {
        // The agreement starts checked, so at first only the input fields gate the login button.
        mSmoothCheckBox.setChecked(true);
        mSmoothCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // Re-checking recomputes the button for the current mode's pair, while unchecking
                // disables it at once whatever the inputs hold.
                if (isChecked) {
                    if (loginType) {
                        setLoginSBText(phone_et, passw_et);
                    } else {
                        setLoginSBText(phone_et, code_et);
                    }
                } else {
                    login_sb.setButtonClickable(false);
                    login_sb.setColorNormal(getResources().getColor(R.color.lineOne_color));
                }
            }
        });
        agreementETV.setContent("我已阅读并同意[《注册服务协议》](http://portal.example/appUser)");
        agreementETV.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                // Only self-defined links open the web page. The angle-bracket quotes are stripped
                // from the link text to form the page title, e.g. 《注册服务协议》 becomes 注册服务协议, and
                // selfContent is passed on as the url.
                if (type.equals(LinkType.SELF)) {
                    String webviewtitle = content.replace("《", "").replace("》", "");
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("url", selfContent);
                    intent.putExtra("webviewtitle", webviewtitle);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.colse_img, R.id.login_type, R.id.retrieve_ps})
    @SuppressLint("WrongConstant")
    public void viewsOnclick(View view) {
        switch (view.getId()) {
            case R.id.colse_img://关闭当前页面

                finish();
                break;
            case R.id.retrieve_ps://忘记密码

                startActivity(new Intent(this, RetrievePwActivity.class));
                break;
            case R.id.login_type://切换登录方式

                // The label names the mode the next tap switches to: entering password mode shows
                // 验证码登录 (code login), and going back shows 密码登录 (password login).
                loginType = !loginType;
                if (loginType) {
                    login_type.setText("验证码登录");
                    code_layout.setVisibility(View.GONE);
                    passw_layout.setVisibility(View.VISIBLE);
                    // The button state is recomputed right away for the newly active pair, because
                    // switching modes changes no text and so fires no watcher.
                    setLoginSBText(phone_et, passw_et);
                    listenTextChanged(phone_et, passw_et);
                } else {
                    login_type.setText("密码登录");
                    code_layout.setVisibility(View.VISIBLE);
                    passw_layout.setVisibility(View.GONE);
                    setLoginSBText(phone_et, code_et);
                    listenTextChanged(phone_et, code_et);
                }
                break;
        }
    }

    private void setLoginSBText(XEditText mPhone, XEditText mPassw) {
        // In code mode the send-code text turns blue once the phone field holds at least one
        // character and black while it is empty.
        if (!loginType) {
            if (!TextUtils.isEmpty(phone_et.getText().toString()) && phone_et.getText().length() >= 1) {
                send_code.setTextColor(getResources().getColor(R.color.blue_color));
            } else {
                send_code.setTextColor(getResources().getColor(R.color.black_color));
            }
        }
        // The button becomes clickable with the main color only when both given fields are
        // non-empty and the agreement is checked. For example, a one-character phone with an empty
        // code gives the disabled lineOne_color state.
        if (!TextUtils.isEmpty(mPhone.getText().toString()) && mPhone.getText().length() >= 1
                && !TextUtils.isEmpty(mPassw.getText().toString()) && mPassw.getText().length() >= 1
                && mSmoothCheckBox.isChecked()) {
            login_sb.setButtonClickable(true);
            login_sb.setColorNormal(getResources().getColor(R.color.main_color));
        } else {
            login_sb.setButtonClickable(false);
            login_sb.setColorNormal(getResources().getColor(R.color.lineOne_color));
        }
    }

    /**
     * Installs the phone-length filter, then the watchers for the pair matching the current
     * loginType, which initView has already set to code mode.
     */
    private void listenEditTextChanges() {
        //输入手机限制
        inputPhoneRestrictions(phone_et, 10, "最多输入11位手机号");
        //输入监听
        if (loginType) {
            listenTextChanged(phone_et, passw_et);
        } else {
            listenTextChanged(phone_et, code_et);
        }
    }

    //输入手机号限制
    private void inputPhoneRestrictions(XEditText editText, final int maxLength, final String message) {
        // The filter rejects any edit whose end position in the existing text is past maxLength:
        // it returns an empty string and shows the message, and otherwise it keeps source
        // unchanged. Typing at the end with maxLength 10: at 10 characters dend is 10 and the 11th
        // is kept, and at 11 characters dend is 11 and the 12th is refused. Typed numbers
        // therefore stop at 11 digits.
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        //输入的内容已超过设定的长度
                        if (dend > maxLength) {
                            DialogUIUtils.showToastCenter(message);
                            return "";
                        }
                        return source;
                    }
                }
        });
    }

    //监听输入的内容
    private void listenTextChanged(XEditText mPhone, XEditText mPassw) {
        //监听手机输入框
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers call the same check, so editing either field re-evaluates the
                // button with the same pair.
                setLoginSBText(mPhone, mPassw);
            }
        });
        //监听密码输入框
        mPassw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginSBText(mPhone, mPassw);
            }
        });
    }

    private void initCountDownBtn() {
        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A send-code tap needs exactly 11 characters and then a match with
                // RegexUtils.isMobileNO. Only a number passing both reaches requestPostCode;
                // otherwise a toast tells which check failed.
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

    public void clicklogin(View view) {
        // The number format is checked again here because the login button is enabled by any
        // non-empty phone text. In password mode the password needs at least 6 characters, while
        // code mode sends the code with no length check.
        if (!RegexUtils.isMobileNO(phone_et.getText().toString())) {
            DialogUIUtils.showToastCenter("手机格式错误");
            return;
        }
        if (loginType) {//密码登录

            if (passw_et.getText().length() < 6) {
                DialogUIUtils.showToastCenter("请输入6位字母或数字");
                return;
            }
            requestPostLogin(phone_et.getTextEx(), passw_et.getTextEx());
        } else {//验证码登录

            requestPostLogin(phone_et.getTextEx(), code_et.getTextEx());
        }
    }

    private void requestPostCode(String phone) {
        // The loading dialog is shown before the request and dismissed first in both callbacks.
        final Dialog loadingDialog = DialogUIUtils.showLoading(this, InterfaceUrl.sending, true, false, false, false).show();
        BaseApplication.okGoHttpUtil.sendCodeRequest("CODE_JG_REG", phone, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // The server message is shown whether or not result equals
                    // InterfaceUrl.success; only success starts the countdown of 60 * 1000 ms,
                    // ticking every 1000 ms.
                    if ((int) jsonObject.get("result") == InterfaceUrl.success) {//请求成功
                        send_code.setStartCountDownText("重新发送");
                        send_code.startCountDownTimer(60 * 1000, 1000);
                    }
                    DialogUIUtils.showToastCenter((String) jsonObject.get("message"));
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

    private void requestPostLogin(final String phone, final String passw) {
        final Dialog loadingDialog = DialogUIUtils.showLoading(this, InterfaceUrl.logining, true, false, false, false).show();
        // loginType is passed along with passw, so the request is told whether passw holds a
        // password or a code.
        BaseApplication.okGoHttpUtil.loginRequest(phone, passw, loginType, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                JSONObject jsonObject;
                JSONObject jsonData;
                try {
                    jsonObject = new JSONObject(response);
                    if ((int) jsonObject.get("result") == InterfaceUrl.success) {//请求成功
                        // The user model is created empty and published to BaseApplication; none
                        // of its fields are filled from the reply here.
                        UserInforModel userInforModel = new UserInforModel();
                        // data is re-parsed from its string form. A missing access_token or
                        // refresh_token throws JSONException, which skips the cache writes after
                        // it and the navigation.
                        jsonData = new JSONObject(jsonObject.get("data").toString());
                        BaseApplication.userInforModel = userInforModel;
                        BaseApplication.aCache.put("login_num", phone);
                        // The number is kept for prefill, but any saved password is removed from
                        // the cache on each successful login.
                        BaseApplication.aCache.remove("login_pw");
                        BaseApplication.aCache.put("access_token", (String) jsonData.get("access_token"));
                        BaseApplication.aCache.put("refresh_token", (String) jsonData.get("refresh_token"));
                        BaseApplication.aCache.put("isLogin", "1");
                        // initToken runs only after both tokens and the isLogin flag are in the
                        // cache. Then MainActivity is started, and finish takes this screen off
                        // the back stack.
                        BaseApplication.initToken();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        // On failure only the server's message is shown, and the screen stays open
                        // for another attempt.
                        DialogUIUtils.showToastCenter((String) jsonObject.get("message"));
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
