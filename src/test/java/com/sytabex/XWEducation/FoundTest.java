/*
 * Tests the 发现 tab and the screens it opens, running the app under Robolectric against the
 * in-process stub server. The feed is reached through the second entry of the bottom bar; details
 * and all-comments screens are launched with the same String extras the feed passes. The row()
 * helper scrolls each row into view before reading it. article(), comments() and
 * collectedInstitutions() read the server's state directly, with the token from loginDemo() where
 * the user matters. Several tests hold the server's monitor so that taps land before any reply.
 * InterfaceUrl.page_size is a static shared by the app and these tests: some tests lower it and
 * @After puts it back.
 */
package com.sytabex.XWEducation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sytabex.XWEducation.classes.found.FoundCommentsActivity;
import com.sytabex.XWEducation.classes.found.FoundDetailsActivity;
import com.sytabex.XWEducation.main.MainActivity;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现: the article feed (search, paging, likes), the article details (content, the shared course or
 * institution, likes, collecting, comments, related articles) and the list of all comments, each
 * checked on screen and in the stub server's state.
 */
public class FoundTest extends AppTestBase {
    /** The app's page size; the feed test lowers it to page through the six seeded articles. */
    private final int pageSize = InterfaceUrl.page_size;

    /**
     * Writes back the value the field captured when the test instance was created, undoing any
     * change a test made to the static.
     */
    @After
    public void restorePageSize() {
        InterfaceUrl.page_size = pageSize;
    }

    @Test
    public void feedSearchesLoadsMoreAndOpensAnArticle() {
        // Five a page: the six seeded articles take two pages, and five cards overflow the screen.
        InterfaceUrl.page_size = 5;
        // The main screen opens on its first tab; tapping the bar's second child must move the
        // pager to item 1.
        MainActivity main = launch(MainActivity.class, null);
        tap(((ViewGroup) main.findViewById(R.id.main_bnve)).getChildAt(1));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        RecyclerView feed = list(main.findViewById(R.id.found_recycler_view));
        // With five a page, the first page holds exactly five cards.
        waitFor("first page", () -> feed.getAdapter().getItemCount() == 5);
        assertEquals(asList("公考备考经验分享", "孩子学拉丁舞一年的变化", "小学数学思维怎么练", "艺术启蒙从兴趣开始",
                "周末带娃去哪儿：湿地观鸟记"), titles(feed, 0));
        // A card's visible texts in layout order: title, author, like count.
        assertEquals(asList("公考备考经验分享", "张爸爸", "1"), texts(row(feed, 0)));

        // Scrolling far past the end asks for page 2, which holds the sixth article only.
        feed.scrollBy(0, 100000);
        waitFor("second page", () -> feed.getAdapter().getItemCount() == 6);
        assertEquals("如何培养孩子的阅读习惯", texts(row(feed, 5)).get(0));

        EditText search = main.findViewById(R.id.search_bar_et);
        // Setting the text is enough to start a new query, with no key pressed; the feed then
        // shrinks to the single match.
        search.setText("湿地");
        waitFor("search result", () -> feed.getAdapter().getItemCount() == 1);
        assertEquals(asList("周末带娃去哪儿：湿地观鸟记", "教育观察员", "1"), texts(row(feed, 0)));

        tap(row(feed, 0));
        // Peeking leaves the intent for next(). The extras are Strings: article id, shared id and
        // share type.
        Intent opened = shadowOf(main).peekNextStartedActivity();
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("3", opened.getStringExtra("share_id"));
        assertEquals("0", opened.getStringExtra("share_type"));
        FoundDetailsActivity details = next(main, FoundDetailsActivity.class);
        waitFor("the article", () -> shows(details, "跟着营地导师去湿地认识了十几种鸟"));
    }

    @Test
    public void aPageAskedForBeforeANewSearchIsShownAddsNothing() throws Exception {
        InterfaceUrl.page_size = 5;
        MainActivity main = launch(MainActivity.class, null);
        tap(((ViewGroup) main.findViewById(R.id.main_bnve)).getChildAt(1));
        RecyclerView feed = list(main.findViewById(R.id.found_recycler_view));
        settle();
        // The search is answered (awaitReplies runs no main-thread work), but its reply still waits
        // while the user, seeing the old cards, scrolls to their end: page 1 is asked for again.
        ((EditText) main.findViewById(R.id.search_bar_et)).setText("湿地");
        // awaitReplies() lets the search reply reach the app but leaves its handler queued. The
        // scroll therefore still sees the old five cards and asks for another page.
        awaitReplies();
        feed.scrollBy(0, 100000);
        settle();
        // Once everything is handled, only the search result is shown: the page asked for under
        // the old query adds no card.
        assertEquals(asList("周末带娃去哪儿：湿地观鸟记"), titles(feed, 0));
    }

    @Test
    public void feedPullEndsItsSpinnerOnAnEmptySearchAndWithoutTheServer() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        tap(((ViewGroup) main.findViewById(R.id.main_bnve)).getChildAt(1));
        View feed = main.findViewById(R.id.found_recycler_view);
        ((EditText) main.findViewById(R.id.search_bar_et)).setText("没有这样的文章");
        settle();
        // The empty search leaves an empty list. The pull must still end its refresh indicator,
        // first with a reply and then with the server stopped so the request fails.
        assertEquals(0, list(feed).getAdapter().getItemCount());
        Screens.pullDown(main, list(feed));
        assertFalse(Screens.busy(list(feed)));

        server.stop();
        Screens.pullDown(main, list(feed));
        assertFalse(Screens.busy(list(feed)));
    }

    @Test
    public void feedLikeAndUnlikeChangeCountHeartAndServer() throws Exception {
        String token = loginDemo();
        MainActivity main = launch(MainActivity.class, null);
        tap(((ViewGroup) main.findViewById(R.id.main_bnve)).getChildAt(1));
        RecyclerView feed = list(main.findViewById(R.id.found_recycler_view));
        // The default page size is left in place, and the test waits until all six seeded articles
        // are listed.
        waitFor("feed", () -> feed.getAdapter().getItemCount() == 6);
        // Row 2 is 小学数学思维怎么练 (article 4): nobody likes it yet.
        assertEquals(asList("小学数学思维怎么练", "教育观察员", "0"), texts(row(feed, 2)));
        assertEquals(R.mipmap.unliked, icon(row(feed, 2), R.id.liked_img));

        // The count and heart are checked right after the tap, before any wait, so the row updates
        // without waiting for the server. The server's state is then polled with waitFor.
        tap(row(feed, 2).findViewById(R.id.liked_layout));
        assertEquals("1", text(row(feed, 2), R.id.liked_tv));
        assertEquals(R.mipmap.liked, icon(row(feed, 2), R.id.liked_img));
        // article() with the token reports isLiked for the demo user.
        waitFor("server holds the like", () -> article(4, token).optBoolean("isLiked"));
        assertEquals(1, article(4, token).getInt("liked"));

        tap(row(feed, 2).findViewById(R.id.liked_layout));
        assertEquals("0", text(row(feed, 2), R.id.liked_tv));
        assertEquals(R.mipmap.unliked, icon(row(feed, 2), R.id.liked_img));
        waitFor("server drops the like", () -> !article(4, token).optBoolean("isLiked"));
        assertEquals(0, article(4, token).getInt("liked"));
    }

    @Test
    public void detailsShowTheWholeArticle() throws Exception {
        // share_type "0" with share id 1 makes the header show an institution card;
        // collectsAndUncollectsTheSharedInstitution expects institution 1 in the collect list.
        FoundDetailsActivity details = openDetails(3, "1", "0");
        RecyclerView list = list(details.findViewById(R.id.list_recycler_view));
        View header = row(list, 0);
        assertEquals("内容详情", ((TextView) details.findViewById(R.id.title_bar)).getText().toString());
        assertEquals("成长小助手", text(header, R.id.author_tv));
        assertEquals("2025-03-08 11:00:00", text(header, R.id.time_tv));
        assertEquals("不必急着学技法，先让孩子自由涂画、随音乐律动，兴趣有了再系统学习。", text(header, R.id.title_tv));
        // Opening counted a view: 120 seeded, 121 now.
        assertEquals("浏览 121", text(header, R.id.browse_tv));
        // The server says 122 because article() itself fetches the details endpoint, which counts
        // one more view on top of the screen's 121.
        assertEquals(122, article(3, null).getInt("page_views"));
        // Three pictures; the banner takes the first one's height (p2 is 90 px high).
        ViewGroup banner = header.findViewById(R.id.top_banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(90, banner.getLayoutParams().height);
        // The institution it shares, with its special services as tags; no course card.
        assertEquals(View.VISIBLE, header.findViewById(R.id.institutions_layout).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.course_layout).getVisibility());
        assertEquals("星光艺术培训中心", text(header, R.id.institutions_name_tv));
        assertEquals(asList("一对一", "小班教学", "免费试听"), texts(header.findViewById(R.id.type_recyclerView)));
        // Two likers, four comments (newest first), all of them in the preview.
        assertEquals("2", text(header, R.id.liked_tv));
        // The bottom bar's like and comment counts mirror the header's.
        assertEquals("2", ((TextView) details.findViewById(R.id.like_tv)).getText().toString());
        assertEquals(2, ((RecyclerView) header.findViewById(R.id.liked_recyclerView)).getAdapter().getItemCount());
        assertEquals("评论（4）", text(header, R.id.comments_tv));
        assertEquals("4", ((TextView) details.findViewById(R.id.evaluation_tv)).getText().toString());
        List<String> preview = texts(header.findViewById(R.id.comments_recyclerView));
        assertEquals(asList("李妈妈", "机构环境怎么样？", "2025-03-10 07:50:00"), preview.subList(0, 3));
        assertTrue(preview.contains("同意，兴趣是最好的老师"));
        // The all-comments entry shows with four comments here and stays hidden with two in
        // commentTotalIsTheServersAndFourOrMoreOfferAllComments.
        assertEquals(View.VISIBLE, header.findViewById(R.id.all_comments_layout).getVisibility());
        // Related: the articles sharing an institution, this institution's first.
        assertEquals(asList("艺术启蒙从兴趣开始", "周末带娃去哪儿：湿地观鸟记"), titles(list, 1));

        // Row 2 is the second related article, article 2, as the extras below confirm.
        tap(row(list, 2));
        Intent opened = shadowOf(details).peekNextStartedActivity();
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("3", opened.getStringExtra("share_id"));
        FoundDetailsActivity related = next(details, FoundDetailsActivity.class);
        waitFor("related article", () -> shows(related, "跟着营地导师去湿地认识了十几种鸟"));
    }

    @Test
    public void detailsLikeKeepsHeaderAndBottomBarInStep() throws Exception {
        String token = loginDemo();
        // share_type "1" with share id 10 gives this article a course card. Article 4 starts with
        // no likes and no comments.
        FoundDetailsActivity details = openDetails(4, "10", "1");
        View header = row(list(details.findViewById(R.id.list_recycler_view)), 0);
        TextView bar = details.findViewById(R.id.like_tv);
        assertEquals("0", text(header, R.id.liked_tv));

        // A like from the bottom bar must also update the header's count and heart, and a like
        // from the header the bar's.
        tap(details.findViewById(R.id.like_layout));
        assertEquals("1", text(header, R.id.liked_tv));
        assertEquals("1", bar.getText().toString());
        assertEquals(R.mipmap.liked, icon(header, R.id.liked_img));
        assertEquals(R.mipmap.liked, icon(details.getWindow().getDecorView(), R.id.like_img));
        waitFor("server holds the like", () -> article(4, token).optBoolean("isLiked"));

        tap(header.findViewById(R.id.liked_layout));
        assertEquals("0", text(header, R.id.liked_tv));
        assertEquals("0", bar.getText().toString());
        assertEquals(R.mipmap.unliked, icon(header, R.id.liked_img));
        // The bar's unliked icon is like_img, a different resource from the header's unliked
        // heart.
        assertEquals(R.mipmap.like_img, icon(details.getWindow().getDecorView(), R.id.like_img));
        waitFor("server drops the like", () -> !article(4, token).optBoolean("isLiked"));
        assertEquals(0, article(4, token).getInt("liked"));
    }

    @Test
    public void likesTappedBeforeTheArticleArrivesChangeNothing() throws Exception {
        // The demo user liked article 5 (two likes) in the seed. The server holds every reply
        // while both like buttons are tapped.
        String token = loginDemo();
        FoundDetailsActivity details;
        View header;
        // While the monitor is held, the details request waits at the server, so both like taps
        // land before the article is known.
        synchronized (server) {
            details = launch(FoundDetailsActivity.class, detailsIntent(5, "1", "1"));
            header = row(list(details.findViewById(R.id.list_recycler_view)), 0);
            tap(details.findViewById(R.id.like_layout));
            tap(header.findViewById(R.id.liked_layout));
        }
        settle();
        // Neither early tap counted: the screen and the server both keep the seeded two likes and
        // the liked state.
        assertEquals("2", text(header, R.id.liked_tv));
        assertEquals(R.mipmap.liked, icon(header, R.id.liked_img));
        assertTrue(article(5, token).getBoolean("isLiked"));
        assertEquals(2, article(5, token).getInt("liked"));
    }

    @Test
    public void anArticleLikedBeforeOpensLikedAndTheFirstTapTakesItBack() throws Exception {
        // The demo user liked 孩子学拉丁舞一年的变化 (article 5, two likes) in the seed.
        String token = loginDemo();
        // The liked state comes from the server's isLiked for this token, so both hearts start
        // filled. The first tap unlikes and takes the count from 2 to 1.
        FoundDetailsActivity details = openDetails(5, "1", "1");
        View header = row(list(details.findViewById(R.id.list_recycler_view)), 0);
        assertEquals("2", text(header, R.id.liked_tv));
        assertEquals(R.mipmap.liked, icon(header, R.id.liked_img));
        assertEquals(R.mipmap.liked, icon(details.getWindow().getDecorView(), R.id.like_img));

        tap(header.findViewById(R.id.liked_layout));
        assertEquals("1", text(header, R.id.liked_tv));
        assertEquals("1", ((TextView) details.findViewById(R.id.like_tv)).getText().toString());
        waitFor("server drops the like", () -> !article(5, token).optBoolean("isLiked"));
        assertEquals(1, article(5, token).getInt("liked"));
    }

    @Test
    public void likingARelatedArticleRedrawsItsOwnRow() throws Exception {
        String token = loginDemo();
        FoundDetailsActivity details = openDetails(3, "1", "0");
        RecyclerView list = list(details.findViewById(R.id.list_recycler_view));
        // Row 2 (data position 1, after the header) is 周末带娃去哪儿 (article 2), liked once.
        assertEquals(asList("周末带娃去哪儿：湿地观鸟记", "教育观察员", "1"), texts(row(list, 2)));

        // Liking a related row updates only that row's article, 1 to 2, while the header row for
        // article 3 keeps its own count of 2.
        tap(row(list, 2).findViewById(R.id.liked_layout));
        assertEquals("2", text(row(list, 2), R.id.liked_tv));
        assertEquals(R.mipmap.liked, icon(row(list, 2), R.id.liked_img));
        // The article on show keeps its own count.
        assertEquals("2", text(row(list, 0), R.id.liked_tv));
        waitFor("server holds the like", () -> article(2, token).optBoolean("isLiked"));
        assertEquals(2, article(2, token).getInt("liked"));
        // On the server, article 2 now has 2 likes and article 3 is unchanged at 2.
        assertEquals(2, article(3, token).getInt("liked"));
    }

    @Test
    public void collectsAndUncollectsTheSharedInstitution() throws Exception {
        String token = loginDemo();
        FoundDetailsActivity details = openDetails(3, "1", "0");
        View header = row(list(details.findViewById(R.id.list_recycler_view)), 0);
        assertEquals(R.mipmap.uncollection, icon(header, R.id.institutions_collection_img));

        // The icon is polled rather than read right after the tap. The server's institution list
        // (type 0) must then hold id 1, the share id passed when opening.
        tap(header.findViewById(R.id.institutions_collection_layout));
        waitFor("collected", () -> icon(header, R.id.institutions_collection_img) == R.mipmap.collection);
        assertEquals(asList(1), collectedInstitutions(token));
        assertTrue(article(3, token).getBoolean("isCollect"));

        tap(header.findViewById(R.id.institutions_collection_layout));
        waitFor("uncollected", () -> icon(header, R.id.institutions_collection_img) == R.mipmap.uncollection);
        assertEquals(asList(), collectedInstitutions(token));
    }

    @Test
    public void postedCommentShowsInTotalAndPreview() throws Exception {
        loginDemo();
        FoundDetailsActivity details = openDetails(4, "10", "1");
        View header = row(list(details.findViewById(R.id.list_recycler_view)), 0);
        assertEquals("评论（0）", text(header, R.id.comments_tv));

        // Opening the comment input swaps the bottom like bar for the comment bar.
        tap(details.findViewById(R.id.evaluation_layout));
        assertEquals(View.VISIBLE, details.findViewById(R.id.comment_bottom_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.like_bottom_layout).getVisibility());
        EditText input = details.findViewById(R.id.comment_bottom_et);
        input.setText("例子讲得很实用");
        tap(details.findViewById(R.id.send_comment_tv));

        // Success is seen through the toast, then the new comment heads the preview with the
        // poster's name.
        waitFor("comment posted", () -> lastToast().equals("评论成功"));
        waitFor("preview", () -> texts(header.findViewById(R.id.comments_recyclerView)).contains("例子讲得很实用"));
        assertEquals(asList("小文同学", "例子讲得很实用"),
                texts(header.findViewById(R.id.comments_recyclerView)).subList(0, 2));
        assertEquals("评论（1）", text(header, R.id.comments_tv));
        assertEquals("1", ((TextView) details.findViewById(R.id.evaluation_tv)).getText().toString());
        // After success the input is cleared and the like bar comes back.
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.comment_bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.like_bottom_layout).getVisibility());
        // Reads page 1 of the comments straight from the server; the local name shadows the server
        // field within this test.
        JSONObject server = comments(4, 1);
        assertEquals(1, server.getInt("total"));
        assertEquals("例子讲得很实用", server.getJSONArray("records").getJSONObject(0).getString("content"));
        assertEquals("小文同学", server.getJSONArray("records").getJSONObject(0).getString("user_name"));
    }

    @Test
    public void emptyCommentsAreRefused() throws Exception {
        loginDemo();
        FoundDetailsActivity details = openDetails(4, "10", "1");
        View header = row(list(details.findViewById(R.id.list_recycler_view)), 0);
        // The header's comment_tv opens the same input as the bottom bar.
        tap(header.findViewById(R.id.comment_tv));
        assertEquals(View.VISIBLE, details.findViewById(R.id.comment_bottom_layout).getVisibility());

        // Nothing typed: the app refuses it and sends nothing.
        tap(details.findViewById(R.id.send_comment_tv));
        // An empty input is refused by the app before any request is made.
        assertEquals("请输入评论内容~", lastToast());
        // Only spaces: the app sends it, the server refuses and its word is shown.
        EditText input = details.findViewById(R.id.comment_bottom_et);
        // Spaces pass the app's own check; the server's refusal message is shown as the toast.
        input.setText("   ");
        tap(details.findViewById(R.id.send_comment_tv));
        waitFor("server refusal", () -> lastToast().equals("评论内容不能为空"));

        assertEquals("评论（0）", text(header, R.id.comments_tv));
        assertEquals("0", ((TextView) details.findViewById(R.id.evaluation_tv)).getText().toString());
        // After a refusal nothing is counted and the input stays open.
        assertEquals(View.VISIBLE, details.findViewById(R.id.comment_bottom_layout).getVisibility());
        assertEquals(0, comments(4, 1).getInt("total"));
    }

    @Test
    public void commentTotalIsTheServersAndFourOrMoreOfferAllComments() throws Exception {
        String token = loginDemo();
        // Article 1 starts with two comments, too few to show the all-comments entry.
        FoundDetailsActivity details = openDetails(1, "68", "1");
        View header = row(list(details.findViewById(R.id.list_recycler_view)), 0);
        assertEquals("评论（2）", text(header, R.id.comments_tv));
        assertEquals(View.GONE, header.findViewById(R.id.all_comments_layout).getVisibility());
        // Meanwhile someone else comments too.
        call("article_comment/submitComment", "{\"article_id\":\"1\",\"content\":\"收藏了\"}", token);

        // Sent with the keyboard's Done key.
        tap(details.findViewById(R.id.evaluation_layout));
        EditText input = details.findViewById(R.id.comment_bottom_et);
        input.setText("亲子共读很有用");
        // The keyboard's Done action posts just as the send button does.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The total becomes 4: two seeded, one posted directly and one from the screen. A local
        // count plus one would give 3, so the header must take the server's total.
        waitFor("total from the server", () -> text(header, R.id.comments_tv).equals("评论（4）"));
        assertEquals("4", ((TextView) details.findViewById(R.id.evaluation_tv)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.all_comments_layout).getVisibility());
        assertEquals(4, comments(1, 1).getInt("total"));
    }

    @Test
    public void allCommentsOpenFromTheDetailsAndLoadMore() throws Exception {
        String token = loginDemo();
        // 50 more comments make 54: a full page of 50 and four more.
        for (int i = 1; i <= 50; i++) {
            call("article_comment/submitComment", "{\"article_id\":\"3\",\"content\":\"第" + i + "条\"}", token);
        }
        FoundDetailsActivity details = openDetails(3, "1", "0");
        View header = row(list(details.findViewById(R.id.list_recycler_view)), 0);
        assertEquals("评论（54）", text(header, R.id.comments_tv));
        tap(header.findViewById(R.id.all_comments_layout));
        assertEquals("3", shadowOf(details).peekNextStartedActivity().getStringExtra("id"));
        FoundCommentsActivity all = next(details, FoundCommentsActivity.class);
        assertEquals("全部评价", ((TextView) all.findViewById(R.id.title_bar)).getText().toString());
        RecyclerView rows = list(all.findViewById(R.id.list_recycler_view));
        // The all-comments screen asks for 50 a page, so the first page stops at 50 rows.
        waitFor("first page", () -> rows.getAdapter().getItemCount() == 50);
        // Newest first: the last comment posted, 第50条, heads the list.
        assertEquals(asList("小文同学", "第50条"), texts(row(rows, 0)).subList(0, 2));

        rows.scrollBy(0, 100000);
        waitFor("next page", () -> rows.getAdapter().getItemCount() == 54);
        // Position 49 ends page 1 with the oldest posted comment. Positions 50 to 53 are page 2,
        // holding the four seeded comments, newest to oldest.
        assertEquals("第1条", content(row(rows, 49)));
        assertEquals("机构环境怎么样？", content(row(rows, 50)));
        assertEquals("同意，兴趣是最好的老师", content(row(rows, 53)));
    }

    @Test
    public void allCommentsStopSpinningWithNoCommentsARefusalOrNoServer() {
        // Article 4 has no comments; there is no article 99, so the server answers result 0.
        assertFalse(Screens.busy(list(openComments("4").findViewById(R.id.list_recycler_view))));
        assertFalse(Screens.busy(list(openComments("99").findViewById(R.id.list_recycler_view))));
        server.stop();
        assertFalse(Screens.busy(list(openComments("3").findViewById(R.id.list_recycler_view))));
    }

    @Test
    public void theCardFollowsWhatTheArticleShares() throws Exception {
        // Article 1 shares a course (share_type 1, course 68): the course card, no institution.
        FoundDetailsActivity details = openDetails(1, "68", "1");
        RecyclerView list = list(details.findViewById(R.id.list_recycler_view));
        View header = row(list, 0);
        // The expected texts come from the server's details for course 68.
        JSONObject course = call("subject_reg/subjectDetailByUser", "{\"id\":68}", null)
                .getJSONObject("data").getJSONObject("detail");
        assertEquals(View.VISIBLE, header.findViewById(R.id.course_layout).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.institutions_layout).getVisibility());
        assertEquals(course.getString("subject_name"), text(header, R.id.course_name_tv));
        assertEquals(course.getString("subject"), text(header, R.id.type_tv));
        assertEquals("报名时间：" + course.getString("reg_time").replace(",", " 至 "), text(header, R.id.date_tv));
        // Related: the four articles sharing a course (after the header), this course's first.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("如何培养孩子的阅读习惯", text(row(list, 1), R.id.title_tv));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the details as FoundFragment does and waits until every part has loaded. */
    private FoundDetailsActivity openDetails(int id, String shareId, String shareType) {
        // launch() builds and resumes the screen; settle() then waits for every request it starts
        // and their handlers.
        FoundDetailsActivity details = launch(FoundDetailsActivity.class, detailsIntent(id, shareId, shareType));
        settle();
        return details;
    }

    /**
     * All three extras are Strings, as the feed test shows the feed passing them.
     */
    private static Intent detailsIntent(int id, String shareId, String shareType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoundDetailsActivity.class);
        intent.putExtra("id", String.valueOf(id));
        intent.putExtra("share_id", shareId);
        intent.putExtra("share_type", shareType);
        return intent;
    }

    /** All comments of the article, opened as the details screen opens them, once loaded. */
    private static FoundCommentsActivity openComments(String id) {
        // Waits with settle() so the list has finished loading, or has given up, before the test
        // looks at it.
        FoundCommentsActivity all = launch(FoundCommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoundCommentsActivity.class).putExtra("id", id));
        settle();
        return all;
    }

    /**
     * The pull-to-load container wraps the RecyclerView that holds the adapter.
     */
    private static RecyclerView list(View pullLoadMore) {
        return ((PullLoadMoreRecyclerView) pullLoadMore).getRecyclerView();
    }

    /** The row at this adapter position, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolls the position into view and runs the main looper so a holder exists; an
        // off-screen position would have none, and assertNotNull would fail.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Reads each title from position from to the end, scrolling every row into view in turn.
     */
    private static List<String> titles(RecyclerView list, int from) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(list, i), R.id.title_tv));
        }
        return out;
    }

    private static String content(View row) {
        return text(row, R.id.content_tv);
    }

    /**
     * Compares icons by the resource the drawable was created from, read through its Robolectric
     * shadow.
     */
    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The article as the server now holds it, seen by this token's user. */
    private JSONObject article(int id, String token) {
        // Checked exceptions are turned into AssertionError so the helper can be used inside the
        // BooleanSupplier lambdas given to waitFor.
        try {
            return call("article/applet/details?id=" + id, null, token).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * One page of 50 comments of the article, fetched anonymously with an empty search text.
     */
    private JSONObject comments(int articleId, int page) throws Exception {
        return call("article_comment/applet/commentList",
                "{\"current\":" + page + ",\"size\":50,\"data\":{\"mess\":\"\",\"id\":\"" + articleId + "\"}}", null)
                .getJSONObject("data");
    }

    /**
     * type 0 in the request lists the user's collected institutions by their collect_id.
     */
    private List<Integer> collectedInstitutions(String token) throws Exception {
        JSONArray records = call("collect_data/collectList", "{\"current\":1,\"size\":50,\"data\":{\"type\":0,\"mess\":\"\"}}",
                token).getJSONObject("data").getJSONArray("records");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            ids.add(records.getJSONObject(i).getInt("collect_id"));
        }
        return ids;
    }
}
