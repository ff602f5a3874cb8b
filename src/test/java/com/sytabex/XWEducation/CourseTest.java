/*
 * Tests the course details screen and the screens it opens, running the app under Robolectric
 * against the in-process stub server. Each test opens CourseDetailsActivity through course(),
 * which settles until every request and reply handler has finished, then checks the screen.
 * Expected values are fetched from the server with call(), through detail() or the collect and
 * sign-up lists, so screen and server state are compared side by side. Tests that hold the
 * server's monitor with synchronized (server) get taps in before any reply arrives. The sign-up
 * flow hands the form's result back to the details screen by hand before checking the new state.
 */
package com.sytabex.XWEducation;

import static com.sytabex.XWEducation.Screens.column;
import static com.sytabex.XWEducation.Screens.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.adapter.CourseDetailsAdapter;
import com.sytabex.XWEducation.classes.found.TestActivity;
import com.sytabex.XWEducation.other.common.activity.AppointmentSignUpActivity;
import com.sytabex.XWEducation.other.common.activity.CourseDetailsActivity;
import com.sytabex.XWEducation.other.common.activity.WebViewActivity;
import com.sytabex.XWEducation.other.common.model.CourseModel;
import com.sytabex.XWEducation.other.login.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.androidman.SuperButton;

/** Course details (jobs 9-12), WebViewActivity (15), TestActivity (16); remaining places and sign-up rules. */
public class CourseTest extends AppTestBase {

    /**
     * The id travels as a String extra. settle() runs until no request is open and every reply
     * handler has run, so the returned screen already shows the server's details.
     */
    static CourseDetailsActivity course(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("id", String.valueOf(id));
        CourseDetailsActivity c = launch(CourseDetailsActivity.class, intent);
        settle();
        return c;
    }

    /**
     * Sends the same request the screen makes and returns its "data" object. Its "detail",
     * "teacher", "eduServices", "subject_imgs" and "subjectList" parts are what the tests compare
     * against. A null token makes an anonymous call; with a token, fields such as collect_status
     * are for that user.
     */
    private JSONObject detail(int id, String token) throws Exception {
        return call("subject_reg/subjectDetailByUser", "{\"id\":" + id + "}", token).getJSONObject("data");
    }

    /**
     * Reads the resource the drawable was created from, through its Robolectric shadow, so the
     * icon can be compared with R.mipmap ids rather than pixels.
     */
    private int collectIcon(Activity c) {
        return shadowOf(((ImageView) c.findViewById(R.id.collect_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsShowHeaderTeacherInstitutionPicturesAndRelatedCourses() throws Exception {
        // The expected texts are built from the server's reply for the same course, so the test
        // checks how each field is mapped and formatted rather than fixed seed values.
        CourseDetailsActivity c = course(3);
        JSONObject data = detail(3, null), d = data.getJSONObject("detail"), school = data.getJSONObject("eduServices");
        // The period is stored as "start,end" and shown with the comma replaced, so "a,b" becomes
        // "a 至 b". The same text appears twice: with a "报名时间：" prefix in the header and bare in
        // the facts block.
        String regTime = d.getString("reg_time").replace(",", " 至 ");
        assertEquals(d.getString("subject"), text(c, R.id.type_tv));
        assertEquals(d.getString("subject_name"), text(c, R.id.title_tv));
        assertEquals("报名时间：" + regTime, text(c, R.id.time_sig_up_tv));
        assertEquals("￥" + d.get("discount_price"), text(c, R.id.rmb_tv));
        assertEquals(View.VISIBLE, c.findViewById(R.id.discount_layout).getVisibility());
        assertEquals("￥" + d.get("subject_money"), text(c, R.id.discount_tv));
        // Remaining places are recruit_num minus enroll_num. For course 3 the sign-up test below
        // expects 剩余24名额, falling to 23 after one sign-up.
        assertEquals("剩余" + (d.getInt("recruit_num") - d.getInt("enroll_num")) + "名额", text(c, R.id.remai_places_tv));
        assertEquals(data.getJSONObject("teacher").getString("name"), text(c, R.id.teacher_name_tv));
        assertEquals(school.getString("services_name"), text(c, R.id.institutions_name_tv));
        assertEquals("课程数：" + data.getInt("subject_count"), text(c, R.id.course_num_tv));
        assertEquals("收藏数：" + school.getInt("collection_num"), text(c, R.id.collection_num_tv));
        assertEquals(d.getString("recruit_person"), text(c, R.id.students_tv));
        assertEquals(regTime, text(c, R.id.sign_up_time_tv));
        assertEquals(d.getString("start_time").replace(",", " 至 "), text(c, R.id.start_time_tv));

        // the pictures: a tap opens the viewer on that picture
        JSONArray imgs = data.getJSONArray("subject_imgs");
        RecyclerView pictures = c.findViewById(R.id.details_recyclerView);
        // The adapter holds one item per picture URL in subject_imgs.
        assertEquals(imgs.length(), pictures.getAdapter().getItemCount());
        // Position 1 is tapped, not 0, so the pager's current item can only be 1 if the tapped
        // position is passed to the viewer.
        Screens.tap(pictures, 1);
        ImagePagerActivity viewer = next(c, ImagePagerActivity.class);
        // The pager is reached by position: the first child of the first child of the content
        // frame.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(imgs.length(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // related courses of the same institution, with their remaining places; a tap opens one
        JSONArray related = data.getJSONArray("subjectList");
        // Screens.list unwraps the pull-to-load container to reach its RecyclerView.
        RecyclerView list = Screens.list(c.findViewById(R.id.list_recycler_view));
        assertEquals(strings(related, "subject_name"), column(list, R.id.title_tv));
        List<String> places = new ArrayList<>();
        for (int i = 0; i < related.length(); i++) {
            // The same remaining-places arithmetic as the header, applied to each related course
            // in list order.
            places.add("剩余" + (related.getJSONObject(i).getInt("recruit_num") - related.getJSONObject(i).getInt("enroll_num")) + "名额");
        }
        assertEquals(places, column(list, R.id.apply_tv));
        Screens.tap(list, 1);
        // next() only builds and resumes the new screen; settle() then waits for that screen's own
        // details request.
        CourseDetailsActivity other = next(c, CourseDetailsActivity.class);
        settle();
        assertEquals(related.getJSONObject(1).getString("subject_name"), text(other, R.id.title_tv));
    }

    @Test
    public void headerPriceFallsBackToPriceThenFree() throws Exception {
        // Course 2 has a normal price but no discount, so its header shows subject_money and hides
        // the crossed-out row. Course 1 has no price at all and shows 免费.
        CourseDetailsActivity priced = course(2), free = course(1);
        assertEquals("￥" + detail(2, null).getJSONObject("detail").get("subject_money"), text(priced, R.id.rmb_tv));
        assertEquals(View.GONE, priced.findViewById(R.id.discount_layout).getVisibility());
        assertEquals("免费", text(free, R.id.rmb_tv));
        assertEquals(View.GONE, free.findViewById(R.id.discount_layout).getVisibility());
    }

    @Test
    public void collectAndUncollectACourse() throws Exception {
        String token = loginDemo();
        CourseDetailsActivity c = course(5);
        assertEquals(R.mipmap.uncollection, collectIcon(c));
        // The body of the collect-list request. type 1 lists collected courses; FoundTest uses
        // type 0 for institutions.
        String list = "{\"current\":1,\"size\":50,\"data\":{\"type\":1,\"mess\":\"\"}}";
        // Round 0 collects and round 1 takes the collect back. After each tap, the server's list,
        // the icon and the collect_status of the details must all agree.
        for (int round = 0; round < 2; round++) {
            c.findViewById(R.id.collect_layout).performClick();
            settle();
            JSONArray mine = call("collect_data/collectList", list, token).getJSONObject("data").getJSONArray("records");
            assertEquals(round == 0 ? "[5]" : "[]", strings(mine, "collect_id").toString());
            assertEquals(round == 0 ? R.mipmap.collection : R.mipmap.uncollection, collectIcon(c));
            assertEquals(round == 0 ? 1 : 0, detail(5, token).getInt("collect_status"));
        }
    }

    @Test
    public void tapsBeforeTheDetailsArriveCollectAndOpenNoPageWithoutItsId() throws Exception {
        String token = loginDemo();
        CourseDetailsActivity c;
        // the in-process server takes no request while the test holds its lock
        synchronized (server) {
            c = launch(CourseDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("id", "5"));
            c.findViewById(R.id.collect_layout).performClick();
            c.findViewById(R.id.teacher_layout).performClick();
            c.findViewById(R.id.institutions_layout).performClick();
        }
        settle();
        // Neither the teacher nor the institution page opens, because their ids arrive only with
        // the details.
        assertNull(shadowOf(c).getNextStartedActivity());
        JSONArray mine = call("collect_data/collectList", "{\"current\":1,\"size\":50,\"data\":{\"type\":1,\"mess\":\"\"}}", token)
                .getJSONObject("data").getJSONArray("records");
        // The collect tapped early still reaches the server for course 5, so that request carries
        // the id from the intent rather than from the details.
        assertEquals("[5]", strings(mine, "collect_id").toString());
    }

    /**
     * A model with only its picture URL set, pointing at an image served by the stub server.
     */
    private CourseModel picture(String name) {
        CourseModel m = new CourseModel();
        m.setSubject_img(server.baseUrl() + "img/" + name + ".png");
        return m;
    }

    @Test
    public void aReusedPictureRowKeepsTheHeightOfItsNewPicture() {
        // p1.png is 160 px tall, s1.png 80 px
        CourseDetailsAdapter adapter = new CourseDetailsAdapter(Arrays.asList(picture("p1"), picture("s1")));
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        rv.setAdapter(adapter);
        // Binding row 1 first loads s1 into the cache; the wait ends once the row has taken s1's
        // 80 px height.
        View row = Screens.row(rv, 1);
        waitFor("the second picture", () -> row.getLayoutParams().height == 80);
        // the row is bound to the first picture, which the server holds back, then reused for
        // the second, which comes from the cache
        synchronized (server) {
            Screens.row(rv, 0);
            Screens.row(rv, 1);
        }
        // A second holder bound to p1 outside the lock waits for p1's 160 px height, which shows
        // p1's delayed reply has been handled. The reused row, now showing s1, must still be 80 px
        // high.
        BaseViewHolder other = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(other, 0);
        waitFor("the first picture", () -> other.itemView.getLayoutParams().height == 160);
        assertEquals(80, row.getLayoutParams().height);
    }

    /** Fills the sign-up form, submits it and gives the toast shown. */
    private static String submit(AppointmentSignUpActivity s, String name, String phone) {
        ((TextView) s.findViewById(R.id.name_et)).setText(name);
        ((TextView) s.findViewById(R.id.phone_et)).setText(phone);
        // performClick is used rather than tap(), since settle() runs the main looper once the
        // reply is in.
        s.findViewById(R.id.sign_up_sb).performClick();
        settle();
        return lastToast();
    }

    @Test
    public void signUpNeedsALoginThenSubmitsAndTheCourseShowsSignedUp() throws Exception {
        CourseDetailsActivity c = course(3);
        c.findViewById(R.id.sign_up_sb).performClick();
        // Without a stored login, sign-up opens LoginActivity instead of the form.
        assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());

        String token = loginDemo();
        c.findViewById(R.id.sign_up_sb).performClick();
        // Peeking leaves the intent queued for next() while keeping the request code needed later
        // by receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(c).peekNextStartedActivityForResult();
        AppointmentSignUpActivity s = next(c, AppointmentSignUpActivity.class);
        assertEquals("街舞进阶", text(s, R.id.title_tv));
        assertEquals("剩余24名额", text(s, R.id.remai_places_tv));
        assertEquals("￥158.0", text(s, R.id.price_tv));
        assertEquals("报名成功", submit(s, "小文", "13912345678"));
        assertTrue(s.isFinishing());
        // Robolectric does not pass the form's result back between separately built activities, so
        // it is handed over here with the form's own result code. The settle that follows lets the
        // details screen refresh.
        shadowOf(c).receiveResult(started.intent, shadowOf(s).getResultCode(), null);
        settle();

        SuperButton button = c.findViewById(R.id.sign_up_sb);
        assertEquals("已报名", button.getText().toString());
        assertFalse(button.isEnabled());
        // One more enrolment: 24 remaining before the sign-up, 23 after.
        assertEquals("剩余23名额", text(c, R.id.remai_places_tv));
        JSONObject mine = call("subject_reg/mySubject", "{\"current\":1,\"size\":50}", token)
                .getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals(3, mine.getInt("subject_id"));
        assertEquals("小文 13912345678", mine.getString("reg_name") + " " + mine.getString("reg_tell"));
    }

    @Test
    public void signUpFormIsCheckedAndAFullCourseIsRefused() throws Exception {
        String token = loginDemo();
        // Course 17 has no places left, yet the form still opens. The server, not the app, refuses
        // the third submit.
        CourseDetailsActivity c = course(17);
        assertEquals("剩余0名额", text(c, R.id.remai_places_tv));
        c.findViewById(R.id.sign_up_sb).performClick();
        AppointmentSignUpActivity s = next(c, AppointmentSignUpActivity.class);
        // The app checks the name first, then the phone format; a seven-digit number fails that
        // format check.
        assertEquals("请输入报名人姓名", submit(s, "", "13912345678"));
        assertEquals("手机格式错误", submit(s, "小文", "1391234"));
        assertEquals("名额已满", submit(s, "小文", "13912345678"));
        // After the server refuses, the form stays open and the user has no course recorded.
        assertFalse(s.isFinishing());
        assertEquals(0, call("subject_reg/mySubject", "{\"current\":1,\"size\":50}", token)
                .getJSONObject("data").getJSONArray("records").length());
    }

    @Test
    public void customerServiceDialsOnceThePhonePermissionIsGiven() {
        CourseDetailsActivity c = course(3);
        c.findViewById(R.id.service_layout).performClick();
        settle();
        // Tapping customer service only asks for CALL_PHONE at this point; the test answers the
        // request by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(c).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        c.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("先去'设置'同意获取调用拨打电话权限哦", lastToast());
        // Drains every started intent, so no call intent can hide behind another one.
        for (Intent i; (i = shadowOf(c).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, i.getAction());
        }

        // The grant is made in the shadow application, so a later permission check passes. The
        // granted answer then dials once, and the second tap dials again directly, which gives the
        // two call intents checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        c.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        c.findViewById(R.id.service_layout).performClick();
        for (int i = 0; i < 2; i++) {
            Intent dial = shadowOf(c).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, dial.getAction());
            assertEquals("tel:0123-4567890", dial.getDataString());
        }
    }

    @Test
    public void webViewLoadsTheAgreementLinkOfTheLogin() {
        LoginActivity login = launch(LoginActivity.class, null);
        TextView agreement = login.findViewById(R.id.user_agreement);
        Spanned text = (Spanned) agreement.getText();
        // Clicks the first clickable span of the agreement text directly, as a tap on that link
        // would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        WebViewActivity web = next(login, WebViewActivity.class);
        assertEquals("注册服务协议", text(web, R.id.middle_bar_title));
        assertEquals("http://portal.example/appUser", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void testActivityShowsItsFortyItems() {
        TestActivity t = launch(TestActivity.class, null);
        List<String> items = new ArrayList<>();
        // The expected texts are "item1" to "item40" in order.
        for (int i = 1; i <= 40; i++) {
            items.add("item" + i);
        }
        assertEquals(items, column(t.findViewById(R.id.rv_content), R.id.item_tv));
    }
}
