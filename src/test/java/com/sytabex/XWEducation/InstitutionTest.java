/*
 * Drives the teacher and institution detail screens, each opened from a course page, and compares
 * what they show with the JSON the stub server returns for the same request. Each test clicks
 * views, takes up the started activity with next, and calls settle before it reads any text.
 * Expected values come from call, which fetches the same server data directly, so the tests carry
 * no fixture text of their own. Two tests hold the server's monitor so the screens lay out their
 * tabs before any answer arrives. The last test checks the floating call ball, then toggles the
 * collect state twice with a logged-in token.
 */
package com.sytabex.XWEducation;

import static com.sytabex.XWEducation.CourseTest.course;
import static com.sytabex.XWEducation.Screens.column;
import static com.sytabex.XWEducation.Screens.strings;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.sytabex.XWEducation.other.common.activity.CourseDetailsActivity;
import com.sytabex.XWEducation.other.common.activity.InstitutionsDetailsActivity;
import com.sytabex.XWEducation.other.common.activity.TeacherDetailsActivity;
import com.sytabex.XWEducation.other.common.fragment.HotCourseFragment;
import com.sytabex.XWEducation.other.common.fragment.TeacherTeamFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;

/** Teacher details (job 13) and institution details (job 14), both opened from a course page. */
public class InstitutionTest extends AppTestBase {

    /**
     * Runs before each test and reports overlay drawing as allowed. The last test relies on this,
     * because it looks for the floating ball among the views added to the window manager.
     */
    @Before
    public void setUp() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void teacherDetailsShowTheTeacherAndTheirCourses() throws Exception {
        // Starts from the course page that CourseTest.course builds for course 3; the teacher row
        // on that page opens the teacher screen.
        CourseDetailsActivity c = course(3);
        c.findViewById(R.id.teacher_layout).performClick();
        TeacherDetailsActivity t = next(c, TeacherDetailsActivity.class);
        settle();
        // Teacher 1's record from the server is the expected data, so the teacher page for course
        // 3 must show exactly this teacher's fields.
        JSONObject data = call("teacher/teacherDetailByUser?id=1", null, null).getJSONObject("data"), teacher = data.getJSONObject("teacher");
        // Name, post and introduction are compared as one list, so a failure shows all three side
        // by side.
        assertEquals(Arrays.asList(teacher.getString("name"), teacher.getString("post"), teacher.getString("introduction")),
                Arrays.asList(text(t, R.id.teacher_name_tv), text(t, R.id.teacher_type_tv), text(t, R.id.teacher_Intro_tv)));
        RecyclerView courses = t.findViewById(R.id.recycler_view);
        JSONArray taught = data.getJSONArray("subjectList");
        // column reads title_tv from each row of the recycler, so the subject names must appear in
        // the same order as in subjectList.
        assertEquals(strings(taught, "subject_name"), column(courses, R.id.title_tv));

        t.findViewById(R.id.teacher_avatar_img).performClick();
        ImagePagerActivity viewer = next(t, ImagePagerActivity.class);
        // The pager is reached through the viewer's content root and then the first child of its
        // first child. A page count of 1 means only the avatar was handed to the viewer.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());

        // Tapping row 2 must open that row's course, whose title is checked against the third
        // entry of subjectList. The server's list therefore needs at least three courses.
        Screens.tap(courses, 2);
        CourseDetailsActivity other = next(t, CourseDetailsActivity.class);
        settle();
        assertEquals(taught.getJSONObject(2).getString("subject_name"), text(other, R.id.title_tv));
    }

    /**
     * Searches the activity's attached fragments for the first one of the given type and returns
     * the list inside its list_recycler_view. It throws if no such fragment exists yet, which is
     * how a caller asserts that a tab was actually shown.
     */
    private static RecyclerView fragmentList(InstitutionsDetailsActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return Screens.list(f.getView().findViewById(R.id.list_recycler_view));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Clicks the institution row of a course page and takes up the InstitutionsDetailsActivity
     * that the click started.
     */
    private InstitutionsDetailsActivity institutionOf(CourseDetailsActivity c) {
        c.findViewById(R.id.institutions_layout).performClick();
        return next(c, InstitutionsDetailsActivity.class);
    }

    /**
     * Fetches institution 1's details. When a token is passed, the reply also carries per-user
     * fields such as collect_status, which the last test reads.
     */
    private JSONObject institution(String token) throws Exception {
        return call("edu_services/serviceDetailByUser", "{\"id\":1}", token).getJSONObject("data");
    }

    @Test
    public void institutionShowsHeaderTagsAndItsThreeTabs() throws Exception {
        CourseDetailsActivity c = course(3);
        InstitutionsDetailsActivity a;
        ViewGroup tabs;
        // the user opens the teachers tab before the details arrive: the in-process server takes
        // no request while the test holds its lock, so it answers only after that
        synchronized (server) {
            a = institutionOf(c);
            tabs = a.findViewById(R.id.bnve_no_icon);
            // Child 2 of the tab bar is the teachers tab. Clicking it before any data has arrived
            // checks that the fragment is created empty and still gets filled later.
            tabs.getChildAt(2).performClick();
            // Drains the main looper while the lock is still held, so the tab's fragment
            // transaction commits before any response can arrive.
            shadowOf(Looper.getMainLooper()).idle();
            // At this point the test only checks that the teachers fragment exists; its rows are
            // compared after settle.
            fragmentList(a, TeacherTeamFragment.class);
        }
        // Leaving the synchronized block lets the server answer, and settle waits until those
        // answers reach the views.
        settle();
        JSONObject data = institution(null), school = data.getJSONObject("serviceDetail").getJSONObject("edu_services");
        assertEquals(school.getString("services_name"), text(a, R.id.name_tv));
        // Course count, teacher count and collection count are compared as strings, so the screen
        // must show the server's values exactly as they are written.
        assertEquals(Arrays.asList(data.getString("subject_count"), data.getString("teacher_count"), school.getString("collection_num")),
                Arrays.asList(text(a, R.id.course_num_tv), text(a, R.id.teacher_num_tv), text(a, R.id.collection_num_tv)));
        // services_type is one comma-separated string, and each part must appear as its own tag
        // row, in order. For example, "a,b" expects two rows, a then b. special_service on the
        // next line is split the same way.
        assertEquals(Arrays.asList(school.getString("services_type").split(",")), column(a.findViewById(R.id.type_recyclerView), R.id.type_tv));
        assertEquals(Arrays.asList(school.getString("special_service").split(",")), column(a.findViewById(R.id.service_type_recycler), R.id.title_tv));

        // The teachers tab that was opened while the server was held is now filled with the
        // teachers' names, in the server's order.
        assertEquals(strings(data.getJSONArray("teachers"), "name"), column(fragmentList(a, TeacherTeamFragment.class), R.id.name_tv));
        // Child 1 of the tab bar shows the institution's description text in text_tv.
        tabs.getChildAt(1).performClick();
        settle();
        assertEquals(school.getString("services_info"), text(a, R.id.text_tv));
        // Child 0 of the tab bar is the hot-courses tab; its list must match the server's
        // subjects.
        tabs.getChildAt(0).performClick();
        settle();
        RecyclerView hot = fragmentList(a, HotCourseFragment.class);
        assertEquals(strings(data.getJSONArray("subjects"), "subject_name"), column(hot, R.id.title_tv));
        Screens.tap(hot, 0);
        // Tapping the first hot course starts an activity whose "id" extra equals that subject's
        // id. getNextStartedActivity consumes that intent.
        assertEquals(data.getJSONArray("subjects").getJSONObject(0).getString("id"),
                shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aRecreatedInstitutionPageFillsItsTabsAgain() throws Exception {
        // Opens institution 1 directly from an intent with extra id "1", without any course page,
        // and lets the first load finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstitutionsDetailsActivity.class).putExtra("id", "1");
        ActivityController<InstitutionsDetailsActivity> page = Robolectric.buildActivity(InstitutionsDetailsActivity.class, intent).setup();
        settle();
        // the new page's tabs are laid out before the server answers its requests
        synchronized (server) {
            // recreate destroys and rebuilds the activity. With the server locked, the new
            // instance lays out its tabs and fragments first, so this checks that answers arriving
            // later still reach the recreated fragments.
            page.recreate();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        JSONObject data = institution(null);
        // Both the description tab and the hot-courses list of the new instance must hold the
        // server's data.
        assertEquals(data.getJSONObject("serviceDetail").getJSONObject("edu_services").getString("services_info"), text(page.get(), R.id.text_tv));
        assertEquals(strings(data.getJSONArray("subjects"), "subject_name"), column(fragmentList(page.get(), HotCourseFragment.class), R.id.title_tv));
    }

    @Test
    public void institutionFloatBallDialsTheServicerAndTheInstitutionIsCollected() throws Exception {
        // CALL_PHONE is granted up front, so a click on the ball can start the call intent without
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Logs in the demo user; the returned token is used below for the collect list and for
        // collect_status.
        String token = loginDemo();
        InstitutionsDetailsActivity a = institutionOf(course(3));
        settle();
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // The ball is the first ImageView among the views added through the window manager. get()
        // fails the test if no ImageView was added.
        View ball = windows.getViews().stream().filter(v -> v instanceof ImageView).findFirst().get();
        ball.performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The number dialled must be the tell of the first customer-service entry for id 1.
        String tell = call("customer_service/appServicerList?id=1", null, null).getJSONArray("data").getJSONObject(0).getString("tell");
        assertEquals("tel:" + tell, dial.getDataString());

        View collect = a.findViewById(R.id.collect_layout);
        // Request body asking for the first page, up to 50 records, of the user's collected
        // institutions (type 0).
        String list = "{\"current\":1,\"size\":50,\"data\":{\"type\":0,\"mess\":\"\"}}";
        // Two rounds: the first click collects institution 1 and the second removes it. Round 0
        // expects records [1], collect_status 1 and the yellow background; round 1 expects [], 0
        // and the grey background.
        for (int round = 0; round < 2; round++) {
            collect.performClick();
            settle();
            JSONArray mine = call("collect_data/collectList", list, token).getJSONObject("data").getJSONArray("records");
            // strings gathers collect_id from each record, and its list text is compared, so the
            // order and count of records both matter.
            assertEquals(round == 0 ? "[1]" : "[]", strings(mine, "collect_id").toString());
            assertEquals(1 - round, institution(token).getInt("collect_status"));
            assertEquals(round == 0 ? R.drawable.rounded_shape_yellow : R.drawable.rounded_five_shape_gray,
                    shadowOf(collect.getBackground()).getCreatedFromResId());
        }
    }
}
