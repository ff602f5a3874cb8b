/*
 * Lets the user edit either their nickname or their phone number on one screen, with the mode
 * chosen in initView from the title passed in the intent. Text watchers call setLoginSBText after
 * each edit to enable or grey out the finish button. In phone mode the code button checks the
 * number, requests a verification code and starts a countdown on success. clicklogin validates the
 * input and sends the change request; a successful response updates the shared
 * BaseApplication.userInforModel and the screen closes a second later.
 */
package com.sytabex.XWEducation.classes.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.lzy.okgo.model.Response;
import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.other.common.model.UserInforModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.toolclass.countdowntimebtn.CountDownTimerButton;
import com.sytabex.XWEducation.other.toolclass.utils.NSLog;
import com.sytabex.XWEducation.other.toolclass.utils.RegexUtils;

import org.json.JSONException;
import org.json.JSONObject;

import top.androidman.SuperButton;

public class MineModifyInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_modify_info;
    }

    @BindView(R.id.title_bar)
    TextView title_bar;

    /*手机修改*/
    @BindView(R.id.phone_laout)
    LinearLayout phone_laout;
    @BindView(R.id.phone_et)
    XEditText phone_et;//手机
    @BindView(R.id.code_et)
    XEditText code_et;//验证码
    @BindView(R.id.send_code)
    CountDownTimerButton send_code;

    /*昵称修改*/
    @BindView(R.id.name_laout)
    LinearLayout name_laout;
    @BindView(R.id.name_et)
    XEditText name_et;//昵称




    @BindView(R.id.finish_sb)
    SuperButton finish_sb;

    /**
     * Set once in initView and then read by listenEditTextChanges, setLoginSBText and clicklogin,
     * so it must be assigned before any of them run.
     */
    private boolean type;//true 昵称  false  手机号

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        title_bar.setText(getIntent().getStringExtra("title"));
        // A title that matches the literal gives nickname mode; any other title, including one
        // left empty by a missing extra, gives phone mode.
        if (title_bar.getText().equals("昵称")){
            type=true;
            name_laout.setVisibility(View.VISIBLE);
            phone_laout.setVisibility(View.GONE);
            // The name is filled in before listenEditTextChanges attaches the watchers, so no
            // afterTextChanged fires for it; the finish button is therefore enabled here by hand.
            name_et.setTextEx(BaseApplication.userInforModel.getName());
            finish_sb.setButtonClickable(true);
            finish_sb.setColorNormal(getResources().getColor(R.color.main_color));
        }else {
            type=false;
            name_laout.setVisibility(View.GONE);
            phone_laout.setVisibility(View.VISIBLE);
            // Only phone mode wires the click handler of the code button.
            initCountDownBtn();
        }

        // Runs after type is set because it picks the watched fields from that flag.
        listenEditTextChanges();
    }



    @SuppressLint("WrongConstant")
    @OnClick({R.id.left_bar})
    public void viewsOnclick(View view) {
        // left_bar is the only view bound to this handler, so the check matches and the activity
        // closes.
        int i = view.getId();
        if (i == R.id.left_bar) {
            finish();

        }
    }

    /**
     * 监听输入框变化
     */
    private void listenEditTextChanges() {
        /*手机号输入框长度限制*/
        inputPhoneRestrictions(phone_et, 10, "最多输入11位手机号");

        // The phone length filter above is installed in both modes; only the watched fields
        // differ.
        if (type){
            listenTextChanged(name_et);
        }else {
            listenTextChanged(phone_et);
            listenTextChanged(code_et);
        }

    }

    /**
     * 手机号输入框长度限制
     */
    private void inputPhoneRestrictions(XEditText edittext, final int length, final String mess) {
        // dend is where the replaced range ends in the current text. Typing at the end of a
        // 10-digit number gives dend 10, which passes, so the 11th digit is kept; a 12th gives
        // dend 11 > 10, so the toast shows and the typed text is replaced by an empty string.
        edittext.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                /*限制字符数*/
                if (dend > length) {
                    DialogUIUtils.showToastCenter(mess);
                    source = "";
                }
                return source;
            }
        }});
    }


    /**
     * 输入框监听改变事件
     *
     * @param text 需要监听改变事件的EditText
     */
    private void listenTextChanged(XEditText text) {
        NSLog.d("编辑框=" + text);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit recomputes the button state from all relevant fields, so the order in
            // which fields are filled does not matter.
            @Override
            public void afterTextChanged(Editable editable) {
                NSLog.d("编辑=" + editable);
                /*改变登录按钮是否可点击的背景色*/
                setLoginSBText();
            }
        });
    }

    /**
     * In nickname mode a non-empty name enables the finish button in the main colour; an empty
     * name disables it and uses the line colour.
     */
    private void setLoginSBText() {

        if (type){
            if (!TextUtils.isEmpty(name_et.getText().toString()) && name_et.getText().length() >= 1) {
                finish_sb.setButtonClickable(true);
                finish_sb.setColorNormal(getResources().getColor(R.color.main_color));
            } else {
                finish_sb.setButtonClickable(false);
                finish_sb.setColorNormal(getResources().getColor(R.color.lineOne_color));
            }
        }else {
            // The code button turns blue as soon as any phone text exists, before the number is
            // long enough to send.
            if (!TextUtils.isEmpty(phone_et.getText().toString()) && phone_et.getText().length() >= 1) {
                send_code.setTextColor(getResources().getColor(R.color.blue_color));
            } else {
                send_code.setTextColor(getResources().getColor(R.color.black_color));
            }
            // The finish button needs both a phone number and a code; with either one empty it is
            // disabled and greyed.
            if (!TextUtils.isEmpty(phone_et.getText().toString()) && phone_et.getText().length() >= 1) {
                if (!TextUtils.isEmpty(code_et.getText().toString()) && code_et.getText().length() >= 1) {
                    finish_sb.setButtonClickable(true);
                    finish_sb.setColorNormal(getResources().getColor(R.color.main_color));
                } else {
                    finish_sb.setButtonClickable(false);
                    finish_sb.setColorNormal(getResources().getColor(R.color.lineOne_color));
                }
            } else {
                finish_sb.setButtonClickable(false);
                finish_sb.setColorNormal(getResources().getColor(R.color.lineOne_color));
            }
        }


    }

    /**
     * 初始化验证码按钮
     */
    private void initCountDownBtn() {


        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Length is checked first, so a short number gets the length message rather than
                // the format one; only an 11-character number that passes RegexUtils.isMobileNO
                // sends a request.
                if (phone_et.getText().length() == 11) {
                    if (RegexUtils.isMobileNO(phone_et.getText().toString())) {
                        requestPostCode(phone_et.getText().toString());
                    } else {
                        DialogUIUtils.showToastCenter("手机格式错误");
                    }
                } else {
                    DialogUIUtils.showToastCenter("请输入手机11位号");
                }
            }
        });
    }




    /**
     * 校验输入并提交修改
     */
    public void clicklogin(View view) {

        // In phone mode only the number's format is checked here before submitting.
        if (type){
            if (name_et.getText().length()<1){
                DialogUIUtils.showToastCenter("请输入昵称");
            }else {
                requestPostChangeInfor();
            }
        }else {
            if (!RegexUtils.isMobileNO(phone_et.getText().toString())) {
                DialogUIUtils.showToastCenter("手机格式错误");
            } else {
                requestPostChangePhone();
            }
        }

    }




    /**
     * 请求验证码
     */
    private void requestPostCode(String phone) {
        // The loading dialog is dismissed first in both callbacks, so it closes even when the
        // response body fails to parse.
        final Dialog loadingDialog = DialogUIUtils.showLoading(MineModifyInfoActivity.this, InterfaceUrl.sending, true, false, false, false).show();
        BaseApplication.okGoHttpUtil.sendCodeRequest("CODE_JG_REG",phone,new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObj=new JSONObject(result);
                    int code = (int) jsonObj.get("result");
                    // A result equal to InterfaceUrl.success starts a countdown of 1000 * 60 =
                    // 60000 ms in 1000 ms ticks on the code button; the server message is shown as
                    // a toast in either case.
                    if (code==InterfaceUrl.success){
                        send_code.setStartCountDownText("重新发送");
                        send_code.startCountDownTimer(1000 * 60, 1000);
                    }
                    DialogUIUtils.showToastCenter((String) jsonObj.get("message"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                // A request failure shows one generic error toast and starts no countdown, so the
                // code can be requested again.
                DialogUIUtils.showToastCenter("系统报错");
            }
        });


    }

    /**
     * 修改昵称
     */
    private void requestPostChangeInfor() {
        final Dialog loadingDialog = DialogUIUtils.showLoading(MineModifyInfoActivity.this, InterfaceUrl.submiting, true, false, false, false).show();
        BaseApplication.okGoHttpUtil.changeInforRequest(name_et.getTextEx(),null,new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                Log.i("修改用户信息返回结果==",result);
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObj=new JSONObject(result);
                    DialogUIUtils.showToastCenter((String) jsonObj.get("message"));
                    // Only a success result changes the shared model and closes the screen; on
                    // failure the user stays on the page with the server message.
                    if ((int) jsonObj.get("result")==InterfaceUrl.success){
                        // Only the name changes on the shared user model.
                        UserInforModel userInforModel=BaseApplication.userInforModel;
                        userInforModel.setName(name_et.getTextEx());
                        BaseApplication.userInforModel=userInforModel;
                        // The activity closes 1000 ms after the message toast instead of at once.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);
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




    /**
     * 修改手机号
     */
    private void requestPostChangePhone() {

        final Dialog loadingDialog = DialogUIUtils.showLoading(MineModifyInfoActivity.this, InterfaceUrl.submiting, true, false, false, false).show();

        // Both the new number and the entered code are sent; the code is not validated locally.
        BaseApplication.okGoHttpUtil.changePhoneRequest(phone_et.getTextEx(),code_et.getTextEx(),new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                Log.i("修改手机号返回结果==",result);
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObj=new JSONObject(result);
                    DialogUIUtils.showToastCenter((String) jsonObj.get("message"));
                    // On success the shared model's phone is replaced with the new number, and the
                    // screen closes a second later as in requestPostChangeInfor.
                    if ((int) jsonObj.get("result")==InterfaceUrl.success){
                        UserInforModel userInforModel=BaseApplication.userInforModel;
                        userInforModel.setTell(phone_et.getTextEx());
                        BaseApplication.userInforModel=userInforModel;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);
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
