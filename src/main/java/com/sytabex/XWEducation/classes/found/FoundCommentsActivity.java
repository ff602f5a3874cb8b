/*
 * Shows all comments for one item, whose id arrives as the "id" intent extra, in a pull-to-refresh
 * list that pages through server results. The first load and pull-down call
 * requestCommentsListData, which fetches page 1 and replaces the rows. Pull-up calls
 * requestMoreCommentsListData, which fetches page current and appends. Both parse the JSON reply
 * into FoundCommentsModel objects inside the list the adapter was built with, so
 * notifyDataSetChanged is enough to redraw.
 */
package com.sytabex.XWEducation.classes.found;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.FoundCommentsAdapter;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.classes.found.model.FoundCommentsModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundCommentsActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener{

    @BindView(R.id.title_bar)
    TextView title_bar;

    @BindView(R.id.list_recycler_view)
    PullLoadMoreRecyclerView list_recycler_view;

    /**
     * Next page to ask for on load-more. A refresh resets it to 1, and it rises by one after each
     * page that returns records. For example, a refresh with results leaves 2, then a non-empty
     * load-more leaves 3.
     */
    private int current = 1;
    private String idStr;

    private FoundCommentsAdapter foundCommentsAdapter;
    /**
     * Shared with foundCommentsAdapter by reference. The callbacks only clear and add to it and
     * never replace it, so the adapter always sees the current rows.
     */
    private List<FoundCommentsModel> commentsList = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        title_bar.setText("全部评价");
        // Read in initView, which BaseActivity calls after binding. It keys both requests, so
        // every page belongs to the same item.
        idStr = getIntent().getStringExtra("id");
        initRecyclerViewView();
    }

    private void initNavigationBarView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .barColor(R.color.white_color)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .navigationBarColor(R.color.system_black_color)
                .init();
    }

    @OnClick({R.id.left_bar})
    @SuppressLint("WrongConstant")
    public void viewsOnclick(View view) {
        // left_bar is the only view bound to this handler, and it closes the screen.
        if (view.getId() == R.id.left_bar) {
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerViewView(){
        list_recycler_view.setLinearLayout();
        // Shows the spinner at once because the first page is fetched at the end of this method.
        list_recycler_view.setRefreshing(true);
        list_recycler_view.setFooterViewText("loading");
        list_recycler_view.setOnPullLoadMoreListener(this);
        foundCommentsAdapter = new FoundCommentsAdapter(commentsList);
        foundCommentsAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        list_recycler_view.setAdapter(foundCommentsAdapter);
        foundCommentsAdapter.setNewData(commentsList);
        // The first page loads here rather than through onRefresh. The adapter and listener must
        // already be set, because the reply updates both.
        requestCommentsListData();
    }

    // 监听下拉
    @Override
    public void onRefresh() {
        requestCommentsListData();
    }

    // 监听上拉
    @Override
    public void onLoadMore() {
        requestMoreCommentsListData();
    }

    // 获取全部评论
    private void requestCommentsListData(){
        // Paging resets before the request, and the request itself always asks for page 1 with an
        // empty second argument.
        current = 1;
        BaseApplication.okGoHttpUtil.commentsListRequest(1, "", idStr, InterfaceUrl.page_size, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String s) {
                // Any reply ends the refresh spinner, whatever it holds.
                list_recycler_view.setPullLoadMoreCompleted();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a reply whose result field is 1 changes the list. Any other result, a
                    // JSONException or onError leaves the rows as they were.
                    if((int)jsonObject.get("result") == InterfaceUrl.success){
                        JSONObject data = (JSONObject)jsonObject.get("data");
                        JSONArray records = (JSONArray) data.get("records");
                        // An empty page keeps the old rows, because the clear happens only inside
                        // this branch, and current stays at 1.
                        if(records.length() > 0){
                            current++;
                            commentsList.clear();
                            for(int i=0;i< records.length();i++){
                                JSONObject object = (JSONObject) records.get(i);
                                FoundCommentsModel commentsModel = new FoundCommentsModel();
                                // Required keys are read with get, which throws JSONException when
                                // one is missing, so one incomplete record abandons the rest of
                                // the reply.
                                commentsModel.setId(String.valueOf(object.get("id")));
                                commentsModel.setUser_name(String.valueOf(object.get("user_name")));
                                commentsModel.setArticle_id(String.valueOf(object.get("article_id")));
                                commentsModel.setCreate_time(String.valueOf(object.get("create_time")));
                                commentsModel.setContent(String.valueOf(object.get("content")));
                                // user_avatar is optional; when it is absent, the model's avatar
                                // is never set.
                                if (object.has("user_avatar")) {
                                    commentsModel.setUser_avatar(String.valueOf(object.get("user_avatar")));
                                }
                                commentsList.add(commentsModel);
                            }
                        }
                        foundCommentsAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                list_recycler_view.setPullLoadMoreCompleted();
            }
        });
    }

    // 获取更多评论
    private void requestMoreCommentsListData(){
        // Requests page current and appends its rows. current advances only when the page has
        // records, so an empty page is requested again on the next pull-up.
        BaseApplication.okGoHttpUtil.commentsListRequest(current, "", idStr, InterfaceUrl.page_size, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String s) {
                // Loading state ends for any reply, whatever it holds.
                list_recycler_view.setPullLoadMoreCompleted();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if((int)jsonObject.get("result") == InterfaceUrl.success){
                        JSONObject data = (JSONObject)jsonObject.get("data");
                        JSONArray records = (JSONArray) data.get("records");
                        if(records.length() > 0){
                            current++;
                            for(int i=0;i< records.length();i++){
                                JSONObject object = (JSONObject) records.get(i);
                                FoundCommentsModel commentsModel = new FoundCommentsModel();
                                commentsModel.setId(String.valueOf(object.get("id")));
                                commentsModel.setUser_name(String.valueOf(object.get("user_name")));
                                commentsModel.setArticle_id(String.valueOf(object.get("article_id")));
                                commentsModel.setCreate_time(String.valueOf(object.get("create_time")));
                                commentsModel.setContent(String.valueOf(object.get("content")));
                                if (object.has("user_avatar")) {
                                    commentsModel.setUser_avatar(String.valueOf(object.get("user_avatar")));
                                }
                                commentsList.add(commentsModel);
                            }
                            foundCommentsAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                list_recycler_view.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_comments;
    }
}
