/*
 * Covers the 我的 tab and the screens it opens: login state and token expiry, viewing and changing
 * the avatar, nickname and phone edits, my courses, collections, the about page, institution entry
 * and logout. Most tests log in the demo user, build MainActivity into the main field with
 * openMine, and then use follow to take up each started intent by building the target activity
 * from it. comeBack runs the activity through stop and restart back to resumed, so 我的 reloads.
 * Results are checked on screen and on the stub server through call and fetch, and entry
 * submissions through a private server list read by reflection. Image checks compare centre
 * pixels, within a tolerance, against the served or expected colour.
 */
package com.sytabex.XWEducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.classes.mine.MineAboutActivity;
import com.sytabex.XWEducation.classes.mine.MineCollectionActivity;
import com.sytabex.XWEducation.classes.mine.MineCourseActivity;
import com.sytabex.XWEducation.classes.mine.MineInfoActivity;
import com.sytabex.XWEducation.classes.mine.MineInstitutionsInActivity;
import com.sytabex.XWEducation.classes.mine.MineModifyInfoActivity;
import com.sytabex.XWEducation.main.MainActivity;
import com.sytabex.XWEducation.other.common.activity.AppointmentSignUpActivity;
import com.sytabex.XWEducation.other.common.activity.CourseDetailsActivity;
import com.sytabex.XWEducation.other.common.activity.InstitutionsDetailsActivity;
import com.sytabex.XWEducation.other.login.LoginActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.ypx.imagepicker.activity.PickerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The personal page 我的 and the screens it opens, each job started from MainActivity's tab (or the
 * intent the app sends) and checked on screen and on the stub server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AccountTestBase {
    /**
     * The MainActivity controller built by openMine. Tests use it with follow to take up intents
     * started from 我的, and with comeBack to make the tab reload.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by modify, so a test can bring 个人信息 back with comeBack after the edit screen finishes.
     */
    private ActivityController<MineInfoActivity> infoController;

    /** Opens the app on 我的. */
    private View openMine() {
        // Each call builds a new MainActivity and replaces main, so follow afterwards reads
        // intents started from this instance.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return mineTab(main.get());
    }

    /** The user leaves the app and comes back: 我的 starts again and reloads. */
    private static void comeBack(ActivityController<?> controller) {
        // Takes a resumed activity through pause and stop and back to resumed, then drains the
        // main looper so any work posted during the restart runs before the test reads views.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // Consumes the next intent started by from and asserts that it targets type. The activity
        // is then built from that same intent, so its extras reach the new screen.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", started != null && started.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started).setup();
    }

    /**
     * A logged-in 我的 shows the given name, shows the name block and the logout row, and hides the
     * login prompt. loggedOutView below checks the reverse visibilities.
     */
    private static boolean loggedInView(View mine, String name) {
        return name.equals(text(mine, R.id.name_tv)) && mine.findViewById(R.id.name_layout).getVisibility() == View.VISIBLE
                && mine.findViewById(R.id.unLogin_layout).getVisibility() == View.GONE
                && mine.findViewById(R.id.mine_login_out_layout).getVisibility() == View.VISIBLE;
    }

    private static boolean loggedOutView(View mine) {
        return mine.findViewById(R.id.name_layout).getVisibility() == View.GONE
                && mine.findViewById(R.id.unLogin_layout).getVisibility() == View.VISIBLE
                && mine.findViewById(R.id.mine_login_out_layout).getVisibility() == View.GONE;
    }

    /** The colour in the middle of what the image view shows. */
    private static int centre(ImageView image) {
        // Returns 0 when nothing is shown. near always rejects 0, because its alpha check needs
        // more than 200.
        Drawable d = image.getDrawable();
        if (d == null) {
            return 0;
        }
        // Draws the drawable into a 9x9 bitmap and reads pixel (4,4), the centre. When a constant
        // state exists, a new drawable from it is drawn, so setBounds does not change the bounds
        // of the one the view displays.
        Bitmap b = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        Drawable copy = d.getConstantState() != null ? d.getConstantState().newDrawable() : d;
        copy.setBounds(0, 0, 9, 9);
        copy.draw(new Canvas(b));
        return b.getPixel(4, 4);
    }

    private static boolean near(int a, int b) {
        // Two colours match when each RGB channel differs by less than 40 and the first is mostly
        // opaque. For example, 0xFFF01010 is near Color.RED, with channel gaps of 15, 16 and 16.
        return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.green(a) - Color.green(b)) < 40
                && Math.abs(Color.blue(a) - Color.blue(b)) < 40 && Color.alpha(a) > 200;
    }

    /** The picture the server serves at this address. */
    private static Bitmap fetch(String url) throws Exception {
        // A plain GET through a new OkHttpClient. decodeByteArray returns null when the bytes are
        // not an image, and the centre call would then fail.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] bytes = r.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }

    private static int centre(Bitmap b) {
        // The centre pixel of a full-size bitmap, using integer halves; for 1280x1280 that is
        // (640, 640).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private JSONObject me(String token) throws Exception {
        return call("user/findUserById", null, token);
    }

    /**
     * Reads the avatar URL of the user that the current app token belongs to. Checked exceptions
     * are rethrown as AssertionError, so the method can be used inside waitFor lambdas.
     */
    private String serverAvatar() {
        try {
            return me(BaseApplication.access_token).getJSONObject("data").getString("avatar");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A JPEG of the given size and colour; noisy ones are large enough to be compressed. */
    private static File picture(int w, int h, int colour, boolean noisy) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled with the colour first; noise then overwrites rows outside a
        // middle band.
        b.eraseColor(colour);
        if (noisy) {
            int[] row = new int[w];
            // A fixed seed gives the same noise on every run, so the JPEG size, checked as over
            // 400 KB, stays stable.
            Random random = new Random(1);
            for (int y = 0; y < h; y++) {
                // Rows in a middle band of about 2h/5 keep the plain colour, so the centre stays
                // the colour that near checks. For example, with h=1500 the rows with |y-750|<300,
                // that is 451 to 1049, are left plain.
                if (Math.abs(y - h / 2) < h / 5) {
                    continue;
                }
                for (int x = 0; x < w; x++) {
                    // Each noisy pixel is opaque, with a random 24-bit RGB value.
                    row[x] = 0xff000000 | random.nextInt(0x1000000);
                }
                b.setPixels(row, 0, w, 0, y, w, 1);
            }
        }
        // The file goes into the app's cache directory, as a JPEG at quality 95.
        File file = File.createTempFile("pick", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Taps the row of the open action sheet that shows this text. */
    private static void pickSheetItem(String item) {
        // Walks the latest dialog's whole view tree and taps the first TextView whose text equals
        // the item. It throws if there is none.
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (View v : allViews(sheet.getWindow().getDecorView())) {
            if (v instanceof TextView && item.contentEquals(((TextView) v).getText())) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no sheet item " + item);
    }

    private static List<View> allViews(View root) {
        // Collects the root and all of its descendants in pre-order; a view that is not a
        // ViewGroup yields only itself.
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(allViews(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    private static RecyclerView list(Activity activity, int id) {
        // The inner RecyclerView is measured and laid out at 1080x2000 on every call, so
        // getChildCount counts the rows bound for the current data.
        RecyclerView rv = ((PullLoadMoreRecyclerView) activity.findViewById(id)).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    @Test
    public void mineShowsTheLoginStateAndRefreshesAnExpiredToken() throws Exception {
        View mine = openMine();
        // Logged out both on screen and in the cache, whose isLogin value must be "0".
        waitFor("logged-out 我的", () -> loggedOutView(mine) && "0".equals(BaseApplication.aCache.getAsString("isLogin")));
        // While logged out, the 我的课程 row must open the login screen.
        tap(mine.findViewById(R.id.mine_course_stv));
        follow(main.get(), LoginActivity.class);

        // loginDemo logs in without using the screen, so only the reload from comeBack makes 我的
        // show the user.
        String token = loginDemo();
        comeBack(main);
        ImageView avatar = mine.findViewById(R.id.mine_avatar);
        // The expected avatar colour is the centre pixel of the image the server serves at the
        // user's avatar URL.
        int served = centre(fetch(serverAvatar()));
        waitFor("the user on 我的", () -> loggedInView(mine, "小文同学") && near(centre(avatar), served));

        // After the server expires all tokens, the reload must obtain a new access token. The new
        // one works (result 1), and the old one is answered with kind 1003.
        server.expireTokens();
        comeBack(main);
        waitFor("a refreshed token", () -> BaseApplication.access_token != null && !token.equals(BaseApplication.access_token));
        assertEquals(1, me(BaseApplication.access_token).getInt("result"));
        assertEquals(1003, me(token).getInt("kind"));
        comeBack(main);
        // A further reload must show the user again with the refreshed token.
        waitFor("the user again", () -> loggedInView(mine, "小文同学"));
    }

    @Test
    public void tokenKinds1003And1004() throws Exception {
        // A fresh token pair from a password login. The cached access token is replaced by a value
        // the server does not know, the refresh token is kept valid, and initToken is then called
        // so the app takes up the cached values.
        JSONObject pair = call("user/passLogin", "{\"tell\":\"" + DEMO_TELL + "\",\"pass\":\"" + DEMO_PASS + "\"}", null).getJSONObject("data");
        BaseApplication.aCache.put("access_token", "not-a-token");
        BaseApplication.aCache.put("refresh_token", pair.getString("refresh_token"));
        BaseApplication.aCache.put("isLogin", "1");
        BaseApplication.initToken();
        View mine = openMine();
        // The unknown access token must be replaced by a working one through the refresh token.
        waitFor("an unknown token (1003) refreshed", () -> BaseApplication.access_token != null && !"not-a-token".equals(BaseApplication.access_token));
        assertEquals(1, me(BaseApplication.access_token).getInt("result"));
        comeBack(main);
        waitFor("the user", () -> loggedInView(mine, "小文同学"));

        // no token (1004): logged out, and the stored refresh token is left alone
        JSONObject other = call("user/passLogin", "{\"tell\":\"" + DEMO_TELL + "\",\"pass\":\"" + DEMO_PASS + "\"}", null).getJSONObject("data");
        // With the access token removed but a fresh refresh token cached, the reload is expected
        // to end logged out instead of refreshing.
        BaseApplication.aCache.remove("access_token");
        BaseApplication.aCache.put("refresh_token", other.getString("refresh_token"));
        BaseApplication.initToken();
        comeBack(main);
        waitFor("logged out", () -> loggedOutView(mine) && "0".equals(BaseApplication.isLogin));
        // Waits about 300 ms more, so a late refresh would already have set a token before the
        // null check.
        long until = System.currentTimeMillis() + 300;
        waitFor("a moment", () -> System.currentTimeMillis() > until);
        assertNull(BaseApplication.access_token);
        // The refresh token from other still refreshes successfully, so the app neither used it
        // nor had it revoked.
        assertEquals(1, call("user/refreshToken", "{\"refresh_token\":\"" + other.getString("refresh_token") + "\"}", null).getInt("result"));
    }

    @Test
    public void showsTheAvatarFullScreen() throws Exception {
        loginDemo();
        View mine = openMine();
        waitFor("the user", () -> loggedInView(mine, "小文同学"));
        tap(mine.findViewById(R.id.mine_avatar));
        ImagePagerActivity viewer = follow(main.get(), ImagePagerActivity.class).get();
        // Finds the first ViewPager in the viewer's tree; orElseThrow fails the test if there is
        // none.
        ViewPager pager = (ViewPager) allViews(viewer.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof ViewPager).findFirst().orElseThrow(AssertionError::new);
        int served = centre(fetch(serverAvatar()));
        // The viewer must hold exactly one page, and its image centre must match the served
        // avatar.
        waitFor("the avatar full screen", () -> pager.getChildCount() == 1 && near(centre((ImageView) pager.getChildAt(0)), served));
    }

    @Test
    public void changesTheAvatarFromTheAlbumAndTheCamera() throws Exception {
        loginDemo();
        View mine = openMine();
        waitFor("the user", () -> loggedInView(mine, "小文同学"));
        tap(mine.findViewById(R.id.name_layout));
        MineInfoActivity info = follow(main.get(), MineInfoActivity.class).get();
        // The avatar URL before the change, used to tell when the server has stored a new one.
        String before = serverAvatar();

        tap(info, R.id.mine_avatar);
        pickSheetItem("相册");
        PickerActivity picker = follow(info, PickerActivity.class).get();
        // The picker asks for ACTION_GET_CONTENT for a result, and the test answers with the file
        // URI of a generated JPEG.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 2000x1500 noisy JPEG of over 400 KB. The expected upload is a 1280-pixel square with a
        // red centre, which shows it was both cropped and compressed.
        File big = picture(2000, 1500, Color.RED, true);
        assertTrue(big.length() > 400 * 1024);
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        waitFor("the album picture saved", () -> !before.equals(serverAvatar()));
        String album = serverAvatar();
        Bitmap uploaded = fetch(album);
        assertEquals("cropped square and compressed", 1280, uploaded.getWidth());
        assertEquals(1280, uploaded.getHeight());
        assertTrue(near(centre(uploaded), Color.RED));
        ImageView infoAvatar = view(info, R.id.mine_avatar);
        waitFor("the new avatar on 个人信息", () -> near(centre(infoAvatar), Color.RED));

        // The camera choice needs CAMERA to be granted before the picker starts the capture
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(info, R.id.mine_avatar);
        pickSheetItem("拍照");
        picker = follow(info, PickerActivity.class).get();
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The capture intent names an output URI. The test moves a 300x200 blue JPEG into the
        // cache-dir file with that URI's last path segment, then reports success with no data.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(picture(300, 200, Color.BLUE, false).renameTo(new File(info.getCacheDir(), output.getLastPathSegment())));
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitFor("the camera picture saved", () -> !album.equals(serverAvatar()));
        uploaded = fetch(serverAvatar());
        // 300x200 is cropped to a 200-pixel square, the shorter side, and it is expected to be
        // uploaded without scaling.
        assertEquals("cropped square, small enough to go as it is", 200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
        assertTrue(near(centre(uploaded), Color.BLUE));

        // Closing 个人信息 and reloading 我的 must show the camera picture there as well.
        info.finish();
        comeBack(main);
        ImageView avatar = mine.findViewById(R.id.mine_avatar);
        waitFor("the new avatar on 我的", () -> near(centre(avatar), Color.BLUE));
    }

    /** Opens 个人信息 from 我的 and taps one of its rows. */
    private MineModifyInfoActivity modify(int row) {
        // Logs into 我的, opens 个人信息 from the name block, taps the given row and takes up the edit
        // screen. The info controller is kept in infoController for later reloads.
        View mine = openMine();
        waitFor("the user", () -> loggedInView(mine, "小文同学"));
        tap(mine.findViewById(R.id.name_layout));
        ActivityController<MineInfoActivity> info = follow(main.get(), MineInfoActivity.class);
        tap(info.get(), row);
        MineModifyInfoActivity modify = follow(info.get(), MineModifyInfoActivity.class).get();
        infoController = info;
        return modify;
    }

    @Test
    public void changesTheNickname() throws Exception {
        loginDemo();
        MineModifyInfoActivity modify = modify(R.id.name_stv);
        assertTrue(shows(modify, "昵称"));
        EditText name = view(modify, R.id.name_et);
        assertEquals("小文同学", name.getText().toString());
        // Clearing the nickname must disable 完成.
        name.setText("");
        assertFalse("an empty name keeps 完成 off", view(modify, R.id.finish_sb).isEnabled());
        type(name, "文文");
        tap(modify, R.id.finish_sb);
        waitFor("saved", () -> "修改成功".equals(lastToast()));
        // One second of main-looper time lets delayed work after the success toast run, after
        // which the screen must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(modify.isFinishing());
        assertEquals("文文", me(BaseApplication.access_token).getJSONObject("data").getString("name"));
        // Reloading 个人信息 must show the new nickname while keeping the demo phone number.
        comeBack(infoController);
        assertTrue(shows(infoController.get(), "文文"));
        assertTrue("the phone stays", shows(infoController.get(), DEMO_TELL));
    }

    @Test
    public void changesThePhoneWithAnSmsCode() throws Exception {
        loginDemo();
        MineModifyInfoActivity modify = modify(R.id.phone_stv);
        assertTrue(shows(modify, "更换手机号"));
        assertEquals(View.VISIBLE, view(modify, R.id.phone_laout).getVisibility());
        // The new number receives the code; the server's code for it is typed without waiting for
        // the countdown.
        String tell = "13712345678";
        type(view(modify, R.id.phone_et), tell);
        tap(modify, R.id.send_code);
        waitFor("code sent", () -> "验证码已发送".equals(lastToast()));
        assertEquals("60秒", text(modify.getWindow().getDecorView(), R.id.send_code));
        type(view(modify, R.id.code_et), server.lastCode(tell));
        tap(modify, R.id.finish_sb);
        waitFor("changed", () -> "手机号修改成功".equals(lastToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(modify.isFinishing());
        assertEquals(tell, me(BaseApplication.access_token).getJSONObject("data").getString("tell"));
        // A password login with the new number succeeds, so the account itself moved to that
        // number.
        assertEquals(1, call("user/passLogin", "{\"tell\":\"" + tell + "\",\"pass\":\"" + DEMO_PASS + "\"}", null).getInt("result"));
        comeBack(infoController);
        assertTrue(shows(infoController.get(), tell));
        assertTrue("the nickname stays", shows(infoController.get(), "小文同学"));
    }

    @Test
    public void myCoursesListsASignedUpCourseAndOpensIt() throws Exception {
        String token = loginDemo();
        // Course 1's details as the logged-in user, used for the expected title and registration
        // time.
        JSONObject course = call("subject_reg/subjectDetailByUser", "{\"id\":1}", token).getJSONObject("data").getJSONObject("detail");
        String title = course.getString("subject_name");
        // My courses before any sign-up: the list is empty, and the refresh spinner must still
        // stop.
        MineCourseActivity none = Robolectric.buildActivity(MineCourseActivity.class).setup().get();
        settle();
        // The SwipeRefreshLayout is taken as the first child of the PullLoadMoreRecyclerView.
        assertFalse("an empty list still stops the spinner",
                ((SwipeRefreshLayout) ((PullLoadMoreRecyclerView) view(none, R.id.course_recyclerView)).getChildAt(0)).isRefreshing());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("id", "1");
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, open).setup().get();
        TextView signUpButton = view(details, R.id.sign_up_sb);
        // The sign-up button must read 预约报名 once the course has loaded.
        waitFor("the course", () -> shows(details, title) && "预约报名".contentEquals(signUpButton.getText()));
        tap(signUpButton);
        // The sign-up screen is started for a result. The test builds it from that intent, and
        // after it finishes feeds its result code back to the details page, which must then show
        // 已报名.
        ShadowActivity.IntentForResult toSignUp = shadowOf(details).getNextStartedActivityForResult();
        AppointmentSignUpActivity signUp = Robolectric.buildActivity(AppointmentSignUpActivity.class, toSignUp.intent).setup().get();
        type(view(signUp, R.id.name_et), "小文");
        type(view(signUp, R.id.phone_et), DEMO_TELL);
        tap(signUp, R.id.sign_up_sb);
        waitFor("signed up", signUp::isFinishing);
        assertEquals("报名成功", lastToast());
        shadowOf(details).receiveResult(toSignUp.intent, shadowOf(signUp).getResultCode(), null);
        waitFor("已报名", () -> "已报名".contentEquals(signUpButton.getText()));

        tap(openMine().findViewById(R.id.mine_course_stv));
        MineCourseActivity courses = follow(main.get(), MineCourseActivity.class).get();
        // Waits for exactly one row showing the signed-up course's title.
        waitFor("my course listed", () -> list(courses, R.id.course_recyclerView).getChildCount() == 1 && shows(courses, title));
        View row = list(courses, R.id.course_recyclerView).getChildAt(0);
        // reg_time holds two parts joined by a comma, and the row shows them joined by " 至 ". For
        // example, "a,b" is shown as 报名时间：a 至 b.
        assertEquals("报名时间：" + course.getString("reg_time").replace(",", " 至 "), text(row, R.id.sign_up_tv));
        assertFalse(texts(row).contains("开课时间："));
        tap(row);
        CourseDetailsActivity again = follow(courses, CourseDetailsActivity.class).get();
        waitFor("its details", () -> shows(again, title) && shows(again, "已报名"));
        // The server counts one course for the user, matching the single row.
        assertEquals(1, call("subject_reg/mySubject", "{}", token).getJSONObject("data").getInt("total"));
    }

    /**
     * Collects one item of the given type with collectState 1 and expects result 1. In this test,
     * type 1 is used for courses and type 0 for the institution.
     */
    private void collect(String token, int type, int id) throws Exception {
        assertEquals(1, call("collect_data/courseCollect", "{\"type\":" + type + ",\"collect_id\":\"" + id + "\",\"collectState\":1}", token).getInt("result"));
    }

    /**
     * Total number of the user's collections of one type, as counted by the server.
     */
    private int collected(String token, int type) throws Exception {
        return call("collect_data/collectList", "{\"data\":{\"type\":" + type + "}}", token).getJSONObject("data").getInt("total");
    }

    @Test
    public void myCollectionsAreListedSearchedOpenedAndUncollected() throws Exception {
        String token = loginDemo();
        collect(token, 1, 1);
        collect(token, 1, 2);
        collect(token, 0, 1);
        String first = call("subject_reg/subjectDetailByUser", "{\"id\":1}", token).getJSONObject("data").getJSONObject("detail").getString("subject_name");
        String second = call("subject_reg/subjectDetailByUser", "{\"id\":2}", token).getJSONObject("data").getJSONObject("detail").getString("subject_name");
        String institution = call("edu_services/serviceDetailByUser", "{\"id\":1}", token).getJSONObject("data")
                .getJSONObject("serviceDetail").getJSONObject("edu_services").getString("services_name");

        tap(openMine().findViewById(R.id.mine_collection_stv));
        MineCollectionActivity collection = follow(main.get(), MineCollectionActivity.class).get();
        // The course tab lists the two collected courses and must not show the collected
        // institution.
        waitFor("collected courses", () -> list(collection, R.id.course_recyclerView).getChildCount() == 2
                && shows(collection, first) && shows(collection, second) && !shows(collection, institution));

        ((EditText) view(collection, R.id.search_bar_et)).setText(second);
        waitFor("the search", () -> list(collection, R.id.course_recyclerView).getChildCount() == 1 && !shows(collection, first));
        settle(); // the institution search for this text answers before the cleared one goes out
        // Tapping the row's content_view opens CourseDetailsActivity with id "2", the course that
        // matched the search.
        tap(list(collection, R.id.course_recyclerView).getChildAt(0).findViewById(R.id.content_view));
        Intent opened = shadowOf(collection).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));

        ((EditText) view(collection, R.id.search_bar_et)).setText("");
        // The search is cleared before switching to the institution tab, so that list is not
        // filtered.
        tap(collection, R.id.institu_tab);
        waitFor("the collected institution", () -> list(collection, R.id.institu_recyclerView).getChildCount() == 1 && shows(collection, institution));
        RecyclerView institutions = list(collection, R.id.institu_recyclerView);
        tap(institutions.getChildAt(0).findViewById(R.id.content_view));
        opened = shadowOf(collection).getNextStartedActivity();
        assertEquals(InstitutionsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("id"));
        // delete_tv uncollects the institution; its row must disappear.
        tap(institutions.getChildAt(0).findViewById(R.id.delete_tv));
        waitFor("uncollected", () -> list(collection, R.id.institu_recyclerView).getChildCount() == 0);
        assertFalse(shows(collection, institution));
        // Only the institution was removed; both course collections remain on the server.
        assertEquals(0, collected(token, 0));
        assertEquals(2, collected(token, 1));
    }

    @Test
    public void aboutShowsTheAppAndDialsTheContactNumber() {
        tap(openMine().findViewById(R.id.mine_about_stv));
        MineAboutActivity about = follow(main.get(), MineAboutActivity.class).get();
        assertTrue(shows(about, "关于我们"));
        // Both texts are read from the about page's decor view and must match exactly, including
        // the double space in the version text.
        assertEquals("XWEducation", text(about.getWindow().getDecorView(), R.id.app_name_tv));
        assertEquals("V1.0.0  XWEducation", text(about.getWindow().getDecorView(), R.id.version_tv));

        tap(about, R.id.contact_tv);
        // The contact tap asks for CALL_PHONE with request code 10111, and the test answers
        // through onRequestPermissionsResult directly.
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(10111, asked.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(about).getNextStartedActivity(); // the permission dialog
        // A denial shows a toast and starts nothing.
        about.onRequestPermissionsResult(10111, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("先去'设置'同意获取调用拨打电话权限哦", lastToast());
        assertNull(shadowOf(about).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same callback starts an ACTION_CALL intent to the
        // contact number.
        about.onRequestPermissionsResult(10111, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0123-4567890", call.getDataString());
        // With the permission already held, a second tap dials straight away.
        tap(about, R.id.contact_tv);
        assertEquals("tel:0123-4567890", shadowOf(about).getNextStartedActivity().getDataString());

        // join_tv opens the institution entry screen, titled 机构入驻.
        tap(about, R.id.join_tv);
        assertTrue(shows(follow(about, MineInstitutionsInActivity.class).get(), "机构入驻"));
    }

    /** What the server holds from the entry form. */
    private List<?> entries() throws Exception {
        // Reads the server's private entries list by reflection. The tests search each element's
        // toString for the submitted values.
        Field f = server.getClass().getDeclaredField("entries");
        f.setAccessible(true);
        return (List<?>) f.get(server);
    }

    @Test
    public void institutionEntryIsSubmitted() throws Exception {
        MineInstitutionsInActivity entry = launch(MineInstitutionsInActivity.class, null);
        View button = view(entry, R.id.appoint_sb);
        EditText phone = view(entry, R.id.phone_et);
        type(view(entry, R.id.name_et), "阳光书法社");
        // A five-digit phone counts as filled, so only the empty address keeps the button
        // disabled.
        type(phone, "12345");
        assertFalse("an empty address keeps the button off", button.isEnabled());
        type(view(entry, R.id.address_et), "人民路1号");
        assertTrue(button.isEnabled());
        tap(button);
        // The phone's format is only checked on submit, and it is refused there with a toast.
        assertEquals("请输入正确的联系方式", lastToast());

        phone.setText("13700000000");
        tap(button);
        waitFor("submitted", () -> "提交成功，请等待审核".equals(lastToast()));
        // One second of main-looper time lets the screen finish after the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(entry.isFinishing());
        // Exactly one entry was stored, holding the name and the corrected phone.
        assertEquals(1, entries().size());
        assertTrue(entries().get(0).toString().contains("阳光书法社"));
        assertTrue(entries().get(0).toString().contains("13700000000"));
    }

    @Test
    public void institutionEntryTakesALandline() throws Exception {
        MineInstitutionsInActivity entry = launch(MineInstitutionsInActivity.class, null);
        type(view(entry, R.id.name_et), "阳光书法社");
        // A landline written with an area code and a hyphen passes the contact check as well.
        type(view(entry, R.id.phone_et), "0771-1234567");
        type(view(entry, R.id.address_et), "人民路1号");
        tap(entry, R.id.appoint_sb);
        waitFor("submitted", () -> "提交成功，请等待审核".equals(lastToast()));
        assertTrue(entries().get(0).toString().contains("0771-1234567"));
    }

    @Test
    public void logsOut() throws Exception {
        String token = loginDemo();
        View mine = openMine();
        waitFor("the user", () -> loggedInView(mine, "小文同学"));
        tap(mine.findViewById(R.id.mine_login_out_stv));
        waitFor("logged out", () -> "0".equals(BaseApplication.isLogin));
        follow(main.get(), LoginActivity.class);
        // Logout clears the app's token, and the server answers the old token with kind 1003.
        assertNull(BaseApplication.access_token);
        assertEquals(1003, me(token).getInt("kind"));
        comeBack(main);
        // After a reload, 我的 is logged out and the user's name appears nowhere on the main screen.
        waitFor("logged-out 我的", () -> loggedOutView(mine) && !shows(main.get(), "小文同学"));
    }
}
