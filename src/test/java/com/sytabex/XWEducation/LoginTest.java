/*
 * Works LoginActivity and RetrievePwActivity the way a user does: typing into fields, tapping
 * buttons, then reading toasts, button text and what the stub server recorded. The sendCode helper
 * types a number, asks for an SMS code, waits for the sent toast and returns the code the server
 * issued for that number, which the test then types back in. Tests that log in wait until the
 * login screen is finishing, take up the MainActivity it started, and check the 我的 tab. They also
 * check the server's user record, using the token the app keeps in BaseApplication.access_token.
 */
package com.sytabex.XWEducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.main.MainActivity;
import com.sytabex.XWEducation.other.common.activity.WebViewActivity;
import com.sytabex.XWEducation.other.login.LoginActivity;
import com.sytabex.XWEducation.other.login.RetrievePwActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

/**
 * Account jobs: the SMS code, logging in by code or password, retrieving the password and the
 * agreement, each through LoginActivity as a user works it against the stub server.
 */
public class LoginTest extends AccountTestBase {
    /**
     * A number that the tests use for a user who does not exist beforehand. After a code login,
     * the test expects this user to be named 用户5678, from the number's last four digits.
     */
    private static final String NEW_TELL = "13912345678";

    /** Asks for a code for the number typed and waits for the server's answer; returns the code. */
    private String sendCode(android.app.Activity screen, String tell) {
        type(view(screen, R.id.phone_et), tell);
        tap(screen, R.id.send_code);
        // The request is answered asynchronously, so the code is read from the server only after
        // the sent toast appears.
        waitFor("code sent", () -> "验证码已发送".equals(lastToast()));
        return server.lastCode(tell);
    }

    /**
     * In code mode, tapping login_type switches to password mode. The same control then offers
     * "验证码登录" to switch back, and the password block replaces the code block.
     */
    private void switchToPassword(LoginActivity login) {
        tap(login, R.id.login_type);
        assertEquals("验证码登录", ((TextView) view(login, R.id.login_type)).getText().toString());
        assertEquals(View.VISIBLE, view(login, R.id.passw_layout).getVisibility());
        assertEquals(View.GONE, view(login, R.id.code_layout).getVisibility());
    }

    @Test
    public void sendsLoginCodeOnlyToAGoodNumber() {
        LoginActivity login = launch(LoginActivity.class, null);
        EditText phone = view(login, R.id.phone_et);
        TextView send = view(login, R.id.send_code);
        // Seven digits are refused for their length with a toast, and no request is sent.
        type(phone, "1380000");
        tap(send);
        assertEquals("请输入手机11位号", lastToast());
        phone.setText("");
        // Eleven digits that the app rejects as malformed produce a different toast from the
        // length check.
        type(phone, "12345678901");
        tap(send);
        assertEquals("手机格式错误", lastToast());

        phone.setText("");
        // The field is cleared before sendCode types the good number, because type appends to
        // whatever text is already there.
        assertNotNull(sendCode(login, NEW_TELL));
        // Neither refused number reached the server, so it holds no code for either of them.
        assertNull("a refused number got a code", server.lastCode("12345678901"));
        // After a successful send, the button shows a 60-second countdown, and while it counts
        // performClick is expected to report that no click was handled.
        assertEquals("60秒", send.getText().toString());
        assertFalse("the button takes clicks while counting", send.performClick());
        // Advancing the main looper by 61 seconds lets the 60-second countdown run out, after
        // which the button offers 重新发送.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", send.getText().toString());
    }

    @Test
    public void codeLoginMakesANewUserShownOnMine() throws Exception {
        // Starts on MainActivity logged out; the unLogin_layout on the 我的 tab opens the login
        // screen.
        MainActivity main = launch(MainActivity.class, null);
        tap(mineTab(main).findViewById(R.id.unLogin_layout));
        LoginActivity login = next(main, LoginActivity.class);
        String code = sendCode(login, NEW_TELL);
        type(view(login, R.id.code_et), code);
        // A well-formed number and a typed code are enough to enable the login button.
        assertTrue(view(login, R.id.login_sb).isEnabled());
        tap(login, R.id.login_sb);
        // Login goes through the server, so the test waits until the login screen is finishing
        // before it takes up the MainActivity it started.
        waitFor("login", login::isFinishing);

        View mine = mineTab(next(login, MainActivity.class));
        TextView name = mine.findViewById(R.id.name_tv);
        // The new user's name on 我的 arrives with a later load, so the test waits for it instead of
        // reading it at once.
        waitFor("the new user on 我的", () -> "用户5678".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.name_layout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.unLogin_layout).getVisibility());
        // The token the app stored after the login must identify the user whose tell is NEW_TELL,
        // which shows the server created that user.
        JSONObject me = call("user/findUserById", null, BaseApplication.access_token);
        assertEquals(NEW_TELL, me.getJSONObject("data").getString("tell"));
    }

    @Test
    public void passwordLoginShowsTheServersRefusalThenLogsIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        switchToPassword(login);
        EditText pass = view(login, R.id.passw_et);
        type(view(login, R.id.phone_et), DEMO_TELL);
        // A wrong password for the demo number, so the refusal comes from the server rather than
        // from the app's own checks.
        type(pass, "654321");
        tap(login, R.id.login_sb);
        waitFor("the server's refusal", () -> "手机号或密码错误".equals(lastToast()));
        // A refused login starts no activity and leaves isLogin at "0".
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("0", BaseApplication.isLogin);

        // The field is cleared first, because type appends to the text already there.
        pass.setText("");
        type(pass, DEMO_PASS);
        tap(login, R.id.login_sb);
        waitFor("login", login::isFinishing);
        View mine = mineTab(next(login, MainActivity.class));
        waitFor("the demo user on 我的", () -> "小文同学".equals(((TextView) mine.findViewById(R.id.name_tv)).getText().toString()));
        // The stored token belongs to user 1, the demo account.
        assertEquals(1, call("user/findUserById", null, BaseApplication.access_token).getJSONObject("data").getInt("id"));
        // A newly launched login screen has an empty password field, so the password was not saved
        // and restored.
        assertEquals("the password is kept nowhere", "", text(launch(LoginActivity.class, null), R.id.passw_et));
    }

    @Test
    public void retrievesThePasswordThenLogsInWithIt() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        tap(login, R.id.retrieve_ps);
        RetrievePwActivity retrieve = next(login, RetrievePwActivity.class);
        assertTrue(shows(retrieve, "忘记密码"));
        // The code goes to the demo number, which already has an account, and the new password is
        // set with that code.
        String code = sendCode(retrieve, DEMO_TELL);
        type(view(retrieve, R.id.code_et), code);
        type(view(retrieve, R.id.passw_et), "abc789");
        tap(retrieve, R.id.finish_sb);
        waitFor("password changed", retrieve::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // The old password no longer works: passLogin answers result 0 for it.
        assertEquals(0, call("user/passLogin", "{\"tell\":\"" + DEMO_TELL + "\",\"pass\":\"" + DEMO_PASS + "\"}", null).getInt("result"));

        // The login screen opened at the start is still usable after the retrieval screen
        // finishes, and here it logs in with the new password.
        switchToPassword(login);
        type(view(login, R.id.phone_et), DEMO_TELL);
        type(view(login, R.id.passw_et), "abc789");
        tap(login, R.id.login_sb);
        waitFor("login with the new password", login::isFinishing);
        next(login, MainActivity.class);
        assertEquals("1", BaseApplication.isLogin);
    }

    @Test
    public void agreementLinkOpensItsPageAndTheBoxGatesLogin() {
        LoginActivity login = launch(LoginActivity.class, null);
        TextView agreement = view(login, R.id.user_agreement);
        assertEquals("我已阅读并同意《注册服务协议》", agreement.getText().toString());
        // The agreement text is a Spanned with exactly one ClickableSpan. Calling its onClick
        // takes the same path as a tap on the linked part of the text.
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(agreement);
        WebViewActivity web = next(login, WebViewActivity.class);
        assertTrue(shows(web, "注册服务协议"));
        // The agreement page must load its URL into the WebView; the shadow records the last URL
        // loaded.
        assertEquals("http://portal.example/appUser", shadowOf((WebView) view(web, R.id.webview)).getLastLoadedUrl());

        String code = sendCode(login, NEW_TELL);
        type(view(login, R.id.code_et), code);
        View box = view(login, R.id.checkbox);
        View loginButton = view(login, R.id.login_sb);
        // With a number and code filled in, the button is enabled. Unticking the box disables it,
        // and a click on it then has no effect.
        assertTrue(loginButton.isEnabled());
        tap(box);
        assertFalse(loginButton.isEnabled());
        assertFalse(loginButton.performClick());
        ((EditText) view(login, R.id.code_et)).setText(code);
        // Setting the code again fires the field's text watchers, but that edit must not enable
        // the button while the box is unticked.
        assertFalse("an edit doesn't pass the unchecked box", loginButton.isEnabled());
        tap(box);
        assertTrue(loginButton.isEnabled());
        tap(loginButton);
        waitFor("login after agreeing", login::isFinishing);
    }

    @Test
    public void phoneFieldStopsAt11DigitsAndLoginChecksTheFormat() {
        LoginActivity login = launch(LoginActivity.class, null);
        EditText phone = view(login, R.id.phone_et);
        // Twelve digits are typed: the field keeps the first eleven, and a toast names the limit.
        type(phone, "139123456789");
        assertEquals("13912345678", phone.getText().toString());
        assertEquals("最多输入11位手机号", lastToast());

        phone.setText("");
        // The format check also runs when login is tapped, not only when a code is requested; here
        // a code is typed by hand without one being sent.
        type(phone, "12345678901");
        type(view(login, R.id.code_et), "123456");
        tap(login, R.id.login_sb);
        assertEquals("手机格式错误", lastToast());
    }

    @Test
    public void passwordNeedsSixCharacters() {
        LoginActivity login = launch(LoginActivity.class, null);
        switchToPassword(login);
        type(view(login, R.id.phone_et), DEMO_TELL);
        type(view(login, R.id.passw_et), "12345");
        tap(login, R.id.login_sb);
        assertEquals("请输入6位字母或数字", lastToast());

        tap(login, R.id.retrieve_ps);
        RetrievePwActivity retrieve = next(login, RetrievePwActivity.class);
        String code = sendCode(retrieve, DEMO_TELL);
        type(view(retrieve, R.id.code_et), code);
        EditText pass = view(retrieve, R.id.passw_et);
        // "abc12" is five characters, so the retrieval screen refuses it locally.
        type(pass, "abc12");
        tap(retrieve, R.id.finish_sb);
        assertEquals("请输入6位字母或数字", lastToast());
        // the refused try sent nothing, so its code still works
        type(pass, "3");
        // After "3" is appended, the password is six characters, and the earlier code is accepted.
        tap(retrieve, R.id.finish_sb);
        waitFor("password changed", retrieve::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // Finishing the retrieval screen starts nothing new from the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeIsAnsweredByTheServer() {
        LoginActivity login = launch(LoginActivity.class, null);
        String code = sendCode(login, NEW_TELL);
        // Picks a six-digit code that is sure to differ from the real one, so the server, not the
        // app, refuses it.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(view(login, R.id.code_et), wrong);
        tap(login, R.id.login_sb);
        waitFor("the server's refusal", () -> "验证码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused code leaves the login screen open, starts nothing, and keeps isLogin at "0".
        assertEquals("0", BaseApplication.isLogin);

        tap(login, R.id.retrieve_ps);
        RetrievePwActivity retrieve = next(login, RetrievePwActivity.class);
        String code2 = sendCode(retrieve, DEMO_TELL);
        // The same trick on the retrieval screen: a code that cannot match the one sent to
        // DEMO_TELL.
        type(view(retrieve, R.id.code_et), code2.equals("000000") ? "111111" : "000000");
        type(view(retrieve, R.id.passw_et), "abc789");
        tap(retrieve, R.id.finish_sb);
        // The refusal must arrive while the retrieval screen is still open.
        waitFor("the server's refusal", () -> "验证码错误".equals(lastToast()) && !retrieve.isFinishing());
    }
}
