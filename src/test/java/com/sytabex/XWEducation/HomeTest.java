/*
 * Checks the home page sections, the course search and the course price labels against the
 * in-process stub server. Each test drives the real screens through the AppTestBase helpers and
 * sends the server the same requests the screens send, through call, records or search. It then
 * compares the returned records with the texts read off the list rows. Some tests change the
 * server's lists by reflection, and they do so before home() launches the page so that the first
 * load already sees the change.
 */
package com.sytabex.XWEducation;

import static com.sytabex.XWEducation.Screens.column;
import static com.sytabex.XWEducation.Screens.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sytabex.XWEducation.classes.home.HomeSearchActivity;
import com.sytabex.XWEducation.main.MainActivity;
import com.sytabex.XWEducation.other.common.activity.CourseDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.StubServer;

/** Home page sections (jobs 2-7), the course search (job 8) and the price labels of the course lists. */
public class HomeTest extends AppTestBase {

    /**
     * Launching alone is not enough: settle lets the pending server replies reach the views before
     * any test reads them.
     */
    private MainActivity home() {
        MainActivity a = launch(MainActivity.class, null);
        settle();
        return a;
    }

    private static RecyclerView rv(Activity a, int id) {
        return Screens.list(a.findViewById(id));
    }

    /**
     * Returns the data.records array of a paged reply, which is the shape that subject lists
     * share.
     */
    private JSONArray records(String path, String body, String token) throws Exception {
        return call(path, body, token).getJSONObject("data").getJSONArray("records");
    }

    /**
     * Null filters are sent as explicit JSON nulls rather than left out. Each page holds 50 rows,
     * so a 69-course result is one page of 50 and a second page of 19.
     */
    private JSONArray search(String mess, String type, String child, int sort, int page) throws Exception {
        JSONObject data = new JSONObject().put("mess", mess).put("type_id", type == null ? JSONObject.NULL : type)
                .put("child_id", child == null ? JSONObject.NULL : child).put("sort", sort);
        return records("subject/subjectListAll", new JSONObject().put("current", page).put("size", 50).put("data", data).toString(), null);
    }

    /**
     * Reads only the first page. The filtered results compared against it are expected to fit in
     * 50 rows.
     */
    private List<String> names(String mess, String type, String child, int sort) throws Exception {
        return strings(search(mess, type, child, sort, 1), "subject_name");
    }

    /**
     * The title in the middle bar is the entry point to the search screen. next returns the
     * activity that this tap started.
     */
    private HomeSearchActivity openSearch(MainActivity a) {
        a.findViewById(R.id.middle_bar_title).performClick();
        HomeSearchActivity s = next(a, HomeSearchActivity.class);
        settle();
        return s;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannersShowTheServersPictures() throws Exception {
        MainActivity a = home();
        for (String show : new String[]{"banner_img", "advert_img"}) {
            JSONArray imgs = call("v1/openApi/banner/list?show_id=" + show, null, null).getJSONArray("data");
            // Each show id maps to its own banner container, and the ViewPager is that container's
            // first child.
            ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(show.equals("banner_img") ? R.id.top_banner : R.id.middle_banner)).getChildAt(0);
            assertEquals(imgs.length(), pager.getAdapter().getCount());
            for (int i = 0; i < imgs.length(); i++) {
                int want = Screens.colourAt(imgs.getJSONObject(i).getString("img"));
                // Jumps without animation, then waits until the picture has loaded.
                pager.setCurrentItem(i, false);
                waitFor(show + " picture " + i, () -> {
                    for (int c = 0; c < pager.getChildCount(); c++) {
                        ImageView page = (ImageView) pager.getChildAt(c);
                        // A ViewPager keeps neighbouring pages as children too, so the shown page
                        // is the one whose left edge equals the pager's scroll offset.
                        if (page.getLeft() == pager.getScrollX() && page.getDrawable() != null) {
                            return Screens.colour(page.getDrawable()) == want;
                        }
                    }
                    return false;
                });
            }
        }
    }

    @Test
    public void categoryModuleOpensSearchFilteredByType() throws Exception {
        MainActivity a = home();
        RecyclerView modules = rv(a, R.id.module_recycler_view);
        // Module 2 must be this category before the tap, so the filter checked below is yylx.
        assertEquals("语言留学", column(modules, R.id.item_name).get(2));
        Screens.tap(modules, 2);
        HomeSearchActivity s = next(a, HomeSearchActivity.class);
        settle();
        assertEquals("语言留学", text(s, R.id.type_tv));
        // The filtered list is type yylx with no child, sort 1 and page 1.
        assertEquals(names("", "yylx", null, 1), column(rv(s, R.id.course_recyclerView), R.id.title_tv));
    }

    @Test
    public void subCategoryCardOpensSearchFilteredByChild() throws Exception {
        MainActivity a = home();
        RecyclerView cards = rv(a, R.id.small_recycler_view);
        List<String> titles = column(cards, R.id.item_name);
        // Cards come in pairs, and the 烹饪 card takes slots 10 and 11.
        assertEquals(Arrays.asList("烹饪", ""), titles.subList(10, 12));
        // slot 11 is the blank half of the 烹饪 card
        Screens.tap(cards, 11);
        HomeSearchActivity s;
        // the in-process server holds the categories and the unfiltered first load until the
        // screen is up, so the filtered load that the categories send is answered after both
        synchronized (server) {
            s = next(a, HomeSearchActivity.class);
        }
        settle();
        assertEquals("烹饪", text(s, R.id.type_tv));
        // Three courses are expected, so the list comparison cannot pass on two empty lists.
        List<String> child = names("", null, "shxq_1", 1);
        assertEquals(3, child.size());
        assertEquals(child, column(rv(s, R.id.course_recyclerView), R.id.title_tv));
    }

    @Test
    public void freeCoursesPanelShowsTheNextBatch() throws Exception {
        MainActivity a = home();
        int[] names = {R.id.left_item_name, R.id.top_item_name, R.id.bottom_item_name};
        int[] prices = {R.id.left_price_type, R.id.top_price_type, R.id.bottom_price_type};
        JSONArray page = null;
        // The first pass checks the panel as loaded. The second pass taps refresh and expects page
        // 2 of freeSub in batches of 3, with every slot labelled 免费.
        for (int p = 1; p <= 2; p++) {
            if (p == 2) {
                a.findViewById(R.id.free_refresh).performClick();
                settle();
            }
            page = records("subject/freeSub", "{\"current\":" + p + ",\"size\":3}", null);
            for (int i = 0; i < 3; i++) {
                assertEquals(page.getJSONObject(i).getString("subject_name"), text(a, names[i]));
                assertEquals("免费", text(a, prices[i]));
            }
        }
        // After the loop, page holds page 2, so the left slot must open page 2's first course.
        a.findViewById(R.id.left_layout).performClick();
        CourseDetailsActivity c = next(a, CourseDetailsActivity.class);
        settle();
        assertEquals(page.getJSONObject(0).getString("subject_name"), text(c, R.id.title_tv));
    }

    @Test
    public void limitedAndDiscountTabsTurnTheirOwnPages() throws Exception {
        MainActivity a = home();
        RecyclerView grid = rv(a, R.id.type_recycler_view);
        // tab tapped (0 none, else its id), then 换一批 or not; expected status and page. A tab tap
        // loads its tab's first page; 换一批 asks for the shown tab's next page.
        int[][] steps = {{0, 0, 0, 1}, {R.id.discount_text, 0, 1, 1}, {0, 1, 1, 2}, {0, 1, 1, 3}, {R.id.new_text, 0, 0, 1}, {0, 1, 0, 2}};
        JSONArray page = null;
        // Trace of the steps: new p1, then discount p1, then discount p2 and p3 by refresh, then
        // back to new p1, then new p2. The assertions show that each tab tracks its own page.
        for (int[] step : steps) {
            if (step[0] != 0) {
                a.findViewById(step[0]).performClick();
            }
            if (step[1] == 1) {
                a.findViewById(R.id.new_refresh).performClick();
            }
            settle();
            page = records("subject/newSub", "{\"current\":" + step[3] + ",\"size\":4,\"data\":{\"status\":" + step[2] + "}}", null);
            assertEquals(strings(page, "subject_name"), column(grid, R.id.title_tv));
            for (int i = 0; i < page.length(); i++) {
                JSONObject course = page.getJSONObject(i);
                // Every row is expected to show the discount price and then the original
                // subject_money.
                assertEquals("￥" + course.get("discount_price") + " ￥" + course.get("subject_money"), label(grid, course.getString("subject_name")));
            }
        }
        // After the last step, which followed a tap on new_text, the left indicator line is
        // expected to be visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.type_line_left).getVisibility());
        Screens.tap(grid, 1);
        // shadowOf reads the started intent without running it. The id extra must be that of the
        // second record on the last page.
        assertEquals(page.getJSONObject(1).getString("id"), shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void guessYouLikeLoadsMoreRefreshesAndOpensACourse() throws Exception {
        String token = loginDemo();
        // Built directly so that the controller is kept for the lifecycle replay at the end. The
        // login has to come first, because the list asks with the token.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity a = app.get();
        RecyclerView like = rv(a, R.id.like_recycler_view);
        JSONArray page1 = records("subject/likeSub", "{\"current\":1,\"size\":50}", token);
        List<String> all = strings(page1, "subject_name");
        assertEquals(all, column(like, R.id.title_tv));
        Screens.scrollToEnd(like);
        settle();
        all.addAll(strings(records("subject/likeSub", "{\"current\":2,\"size\":50}", token), "subject_name"));
        // 69 = 50 from page 1 plus 19 from page 2. This proves that scrolling to the end fetched
        // exactly one more page.
        assertEquals(69, all.size());
        assertEquals(all, column(like, R.id.title_tv));

        // the account signs up for the top course elsewhere; a pull to refresh leaves it out
        JSONObject top = page1.getJSONObject(0);
        // Skips full courses (enrolled at least recruit_num) so that the sign-up below can
        // succeed. The first course with room is used.
        for (int i = 1; top.getInt("enroll_num") >= top.getInt("recruit_num"); i++) {
            top = page1.getJSONObject(i);
        }
        JSONObject reply = call("subject_reg/addSubjectReg", "{\"subject_id\":" + top.getInt("id")
                + ",\"reg_name\":\"小文\",\"reg_tell\":\"" + DEMO_TELL + "\"}", token);
        // The reply text is the assertion message, so a refusal shows why it failed.
        assertEquals(reply.toString(), 1, reply.getInt("result"));
        // The list is scrolled back to the top first, because the pull has to start there.
        like.scrollToPosition(0);
        settle();
        // The server list is read only after the pull, so fresh already excludes the course the
        // account signed up for.
        Screens.pullDown(a, like);
        List<String> fresh = strings(records("subject/likeSub", "{\"current\":1,\"size\":50}", token), "subject_name");
        assertFalse(fresh.contains(top.getString("subject_name")));
        assertEquals(fresh, column(like, R.id.title_tv));

        Screens.tap(like, 0);
        CourseDetailsActivity c = next(a, CourseDetailsActivity.class);
        settle();
        assertEquals(fresh.get(0), text(c, R.id.title_tv));

        // back on the home page after page 2 was read, the list starts again at page 1
        Screens.scrollToEnd(like);
        settle();
        // Pauses, stops and resumes the same activity. Resuming must reload page 1 only, not keep
        // the 69 rows.
        app.pause().stop().restart().start().resume();
        settle();
        assertEquals(fresh, column(like, R.id.title_tv));
    }

    @Test
    public void searchByKeywordCategoryAndSortLoadsMoreAndShowsEmpty() throws Exception {
        HomeSearchActivity s = openSearch(home());
        RecyclerView list = rv(s, R.id.course_recyclerView);
        JSONArray p1 = search("", null, null, 1, 1), p2 = search("", null, null, 1, 2);
        assertEquals(strings(p1, "subject_name"), column(list, R.id.title_tv));
        View row = Screens.row(list, 0);
        // The server's reg_time joins its two ends with a comma. The row shows them joined by " 至
        // " after its label.
        assertEquals("报名时间：" + p1.getJSONObject(0).getString("reg_time").replace(",", " 至 "), text(row, R.id.sign_up_tv));
        // Search rows are expected to show no course-start label.
        assertFalse(texts(row).contains("开课时间："));
        Screens.scrollToEnd(list);
        settle();
        // The subject field of each record is compared with the type column.
        List<String> all = strings(p1, "subject_name"), types = strings(p1, "subject");
        all.addAll(strings(p2, "subject_name"));
        types.addAll(strings(p2, "subject"));
        assertEquals(69, all.size());
        assertEquals(all, column(list, R.id.title_tv));
        assertEquals(types, column(list, R.id.type_tv));

        ((EditText) s.findViewById(R.id.search_bar_et)).setText("英语");
        settle();
        assertEquals(names("英语", null, null, 1), column(list, R.id.title_tv));

        s.findViewById(R.id.type_tv).performClick();
        // Drawing 500 ms of frames lets the drawer animation finish before its state is checked.
        Screens.frames(s, 500);
        DrawerLayout drawer = s.findViewById(R.id.release_drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView left = rv(s, R.id.recycler_goods_left), right = rv(s, R.id.recycler_goods_right);
        JSONObject yylx = call("v1/openApi/dataT/nodeInfo", "{\"node_num\":\"kc_type\",\"format\":\"view\"}", null)
                .getJSONObject("data").getJSONArray("list").getJSONObject(2);
        // Entry 2 of the kc_type list appears at left index 3, one place further down. The left
        // list therefore holds one extra entry ahead of the server's list.
        assertEquals(yylx.getString("label"), column(left, R.id.item_name).get(3));
        Screens.tap(left, 3);
        assertEquals(strings(yylx.getJSONArray("children"), "label"), column(right, R.id.item_name));
        // Choosing the first child closes the drawer and filters by yylx and yylx_1.
        Screens.tap(right, 0);
        Screens.frames(s, 500);
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("英语", text(s, R.id.type_tv));
        List<String> cheapFirst = names("英语", "yylx", "yylx_1", 1);
        // Two results give the sort reversal below something to reorder.
        assertEquals(2, cheapFirst.size());
        assertEquals(cheapFirst, column(list, R.id.title_tv));

        s.findViewById(R.id.sorting_layout).performClick();
        settle();
        Collections.reverse(cheapFirst);
        // The sorting toggle is expected to switch to sort 0, which returns this query in the
        // reverse order of sort 1.
        assertEquals(cheapFirst, names("英语", "yylx", "yylx_1", 0));
        assertEquals(cheapFirst, column(list, R.id.title_tv));

        ((EditText) s.findViewById(R.id.search_bar_et)).setText("没有这门课");
        settle();
        // An unmatched keyword must empty the list and show the 暂无数据 placeholder.
        assertEquals(0, column(list, R.id.title_tv).size());
        assertTrue(shows(s, "暂无数据"));
        Screens.pullDown(s, list);
        // A pull that gets zero records still has to end the refresh state.
        assertFalse("an empty page ends the pull", Screens.busy(list));
    }

    @Test
    public void searchEndsItsPullsWhenTheServerIsGone() throws Exception {
        HomeSearchActivity s = openSearch(home());
        RecyclerView list = rv(s, R.id.course_recyclerView);
        // With the server stopped, the failed load-more and refresh calls must each end their busy
        // state and leave the first 50 rows in place.
        server.stop();
        Screens.scrollToEnd(list);
        settle();
        assertFalse("load-more ends", Screens.busy(list));
        assertEquals(50, column(list, R.id.title_tv).size());
        list.scrollToPosition(0);
        Screens.pullDown(s, list);
        assertFalse("refresh ends", Screens.busy(list));
        assertEquals(50, column(list, R.id.title_tv).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeCardsFitFewerCategories() throws Exception {
        // Removing entries 3 to 9 of the server's card list leaves three categories before the
        // page is launched. The expected slots show the first two spanning a card each, the third
        // taking one slot, and blanks filling out eight.
        Field f = StubServer.class.getDeclaredField("homeCards");
        f.setAccessible(true);
        ((List<String>) f.get(server)).subList(3, 10).clear();
        List<String> cards = column(rv(home(), R.id.small_recycler_view), R.id.item_name);
        assertEquals(Arrays.asList("舞蹈", "", "美术", "小学辅导", "", "", "", ""), cards);
    }

    @SuppressWarnings("unchecked")
    private void setPrice(int id, double money, double discount) throws Exception {
        // Edits the server's stored course objects in place, by matching id. The new money and
        // discount fields apply to every later request.
        Field f = StubServer.class.getDeclaredField("courses");
        f.setAccessible(true);
        for (JsonObject c : (List<JsonObject>) f.get(server)) {
            if (c.get("id").getAsInt() == id) {
                c.addProperty("money", money);
                c.addProperty("discount", discount);
            }
        }
    }

    /** Price, then the struck original price when it shows, of the row with this name. */
    private static String label(RecyclerView list, String name) {
        // The row is found by its title. A name that is not shown gives index -1.
        View row = Screens.row(list, column(list, R.id.title_tv).indexOf(name));
        String price = ((TextView) row.findViewById(R.id.price_tv)).getText().toString();
        // The struck price is included only when its layout is visible. A row without a discount
        // therefore reads as the bare price.
        return row.findViewById(R.id.discount_layout).getVisibility() == View.VISIBLE
                ? price + " " + ((TextView) row.findViewById(R.id.discount_tv)).getText() : price;
    }

    @Test
    public void priceLabelsTakeDiscountThenPriceThenFreeBelowOneCent() throws Exception {
        // The price rules traced: price 0.01 shows ￥0.01, a discount of 0.01 shows before ￥128.0,
        // a discount of 0.009 is dropped so only ￥268.0 shows, and a price of 0.009 shows 免费.
        setPrice(1, 0.01, 0);     // 少儿拉丁舞: a price of a cent counts
        setPrice(2, 128, 0.01);   // 中国舞启蒙: so does a discount of a cent
        setPrice(5, 268, 0.009);  // 素描基础: a discount under a cent is none
        setPrice(6, 0.009, 0);    // 水彩风景: a price under a cent is free
        MainActivity a = home();
        RecyclerView like = rv(a, R.id.like_recycler_view);
        // The same labels must hold in both the home like list and the search list. Each list is
        // scrolled to the end so that courses on page 2 are present too.
        for (RecyclerView list : new RecyclerView[]{like, rv(openSearch(a), R.id.course_recyclerView)}) {
            Screens.scrollToEnd(list);
            settle();
            assertEquals("￥0.01", label(list, "少儿拉丁舞"));
            assertEquals("￥0.01 ￥128.0", label(list, "中国舞启蒙"));
            assertEquals("￥268.0", label(list, "素描基础"));
            assertEquals("免费", label(list, "水彩风景"));
            // This course is left unchanged as a control for an ordinary discount.
            assertEquals("￥158.0 ￥198.0", label(list, "街舞进阶"));
        }
    }
}
