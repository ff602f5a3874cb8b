/*
 * Shows a searchable two-column feed of articles with like toggles, paging through server results.
 * The search box, the first load and pull-down all call requestNewData, which restarts at page 1
 * with the current search text and replaces dataList. Pull-up calls requestMoreData, which appends
 * page current. Tapping a card opens FoundDetailsActivity with its id and share fields, and
 * tapping liked_layout flips the like state locally before sending likedRequest.
 */
package com.sytabex.XWEducation.classes.found;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.wx.goodview.GoodView;
import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.FoundListAdapter;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.base.BaseImmersionFragment;
import com.sytabex.XWEducation.classes.found.model.FoundListModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundFragment extends BaseImmersionFragment {

    @BindView(R.id.search_bar_et)
    XEditText search_bar_et;

    @BindView(R.id.found_recycler_view)
    PullLoadMoreRecyclerView found_recycler_view;

    private FoundListAdapter foundListAdapter;
    /**
     * Next page for requestMoreData. On a result-1 reply, requestNewData leaves it at 2 whether or
     * not records came back, while requestMoreData adds one only for a non-empty page.
     */
    private int current = 1;
    /**
     * Search text sent with every page request. It is empty until the user types and is kept for
     * later pull-ups, so paging stays within the same search.
     */
    private String mess = "";
    /**
     * The same list object the adapter was given. It is cleared and appended to but never
     * replaced, so positions in the click listeners match the rows shown.
     */
    private List<FoundListModel> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initView() {
        initRecyclerViewView();
        listenEditTextChanges();
    }

    // 监听搜索框的变化
    private void listenEditTextChanges(){
        //打开光标图
        search_bar_et.setCursorVisible(true);
        search_bar_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deleting down to an empty box, restarts at page 1 with the
                // whole current text, so one request goes out per keystroke.
                mess = String.valueOf(search_bar_et.getText());
                requestNewData();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerViewView(){
        // Two cards per row in a staggered grid, so cards in a row may differ in height.
        found_recycler_view.setStaggeredGridLayout(2); // 每行展示两个
        foundListAdapter = new FoundListAdapter(dataList);
        foundListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        found_recycler_view.setAdapter(foundListAdapter);
        foundListAdapter.setNewData(dataList);
        found_recycler_view.setOnPullLoadMoreListener(new FoundFragment.PullLoadMoreListener());
        // 监听点击事件
        foundListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into dataList, the list the adapter shows.
                FoundListModel data = dataList.get(position);
                Intent intent = new Intent(getContext(), FoundDetailsActivity.class);
                // share_id and share_type are filled only when the reply had them, so these extras
                // can carry the model's unset values.
                intent.putExtra("id", data.getId());
                intent.putExtra("share_id", data.getShare_id());
                intent.putExtra("share_type", data.getShare_type());
                startActivity(intent);
            }
        });
        // 监听点赞等点击事件
        foundListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                FoundListModel foundListModel = dataList.get(position);
                switch (id) {
                    // The model is updated first, so the count and icon change without waiting for
                    // the server. For example, liked=5 with isLiked true becomes 4 and false, and
                    // the next tap restores 5 and true.
                    case R.id.liked_layout:
                        // 点赞事件
                        if(foundListModel.getIsLiked()){
                            // 已赞，要取消点赞
                            foundListModel.setIsLiked(false);
                            foundListModel.setLiked(foundListModel.getLiked() - 1); // 实现点赞数量实时减一
                            GoodView goodView = new GoodView(view.getContext());
                            goodView.setImage(getResources().getDrawable(R.mipmap.unliked));
                            goodView.show(view);//在点击的view位置上显示
                        } else{
                            // 未赞，走点赞接口
                            foundListModel.setIsLiked(true);
                            foundListModel.setLiked(foundListModel.getLiked() + 1); // 实现点赞数量实时加一
                            GoodView goodView = new GoodView(view.getContext());
                            goodView.setImage(getResources().getDrawable(R.mipmap.liked));
                            goodView.show(view);//在点击的view位置上显示
                        }
                        // Sent after the local flip in both directions, carrying only the id.
                        requestLikedData(foundListModel.getId());
                        // Redraws only the tapped card with its new count and state.
                        foundListAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        // 获取推荐列表数据
        requestNewData();
    }

    // 监听下拉和上拉事件
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener{

        // 下拉刷新
        @Override
        public void onRefresh() {
            // Pull-down reuses the search-aware first-page load, so a refresh keeps the current
            // filter.
            requestNewData();
        }

        // 上拉走下一页
        @Override
        public void onLoadMore() {
            requestMoreData();
        }
    }

    // 获取推荐列表数据
    private void requestNewData(){
        // The page is reset before the request so the call asks for page 1.
        current = 1;
        // The text this page is asked for. Searches may finish out of order, so a reply for text the
        // box no longer holds is dropped.
        final String sent = mess;
        BaseApplication.okGoHttpUtil.appletArticleRequest(current, sent, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String s) {
                // Any reply ends the refresh indicator, whatever it holds.
                found_recycler_view.setPullLoadMoreCompleted();
                if (!sent.equals(mess)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only result 1 changes state. In that case current advances and dataList is
                    // cleared even if records is empty, so an empty search result empties the
                    // grid.
                    if((int)jsonObject.get("result") == InterfaceUrl.success){
                        current++;
                        dataList.clear();
                        JSONObject data = (JSONObject)jsonObject.get("data");
                        JSONArray records = (JSONArray) data.get("records");
                        if(records.length() > 0){
                            for(int i=0;i< records.length();i++){
                                JSONObject object = (JSONObject) records.get(i);
                                FoundListModel foundListModel = new FoundListModel();
                                foundListModel.setId(String.valueOf(object.get("id")));
                                foundListModel.setName(String.valueOf(object.get("name")));
                                foundListModel.setImg_url(String.valueOf(object.get("img_url")));
                                foundListModel.setDescription(String.valueOf(object.get("description")));
                                foundListModel.setAvatar(String.valueOf(object.get("avatar")));
                                // liked is cast directly to int, so the reply must carry it as a
                                // JSON integer.
                                foundListModel.setLiked((int)object.get("liked"));
                                if (object.has("share_id")) {
                                    foundListModel.setShare_id(String.valueOf(object.get("share_id")));
                                }
                                if (object.has("share_type")) {
                                    foundListModel.setShare_type(String.valueOf(object.get("share_type")));
                                }
                                // isLiked defaults to false when absent, so records without it
                                // show the unliked state.
                                if(object.has("isLiked")){
                                    foundListModel.setIsLiked((boolean)object.get("isLiked"));
                                } else {
                                    foundListModel.setIsLiked(false);
                                }
                                dataList.add(foundListModel);
                            }
                        }
                        // notifyDataSetChanged runs either way, so a cleared list is redrawn empty.
                        foundListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                found_recycler_view.setPullLoadMoreCompleted();
            }
        });
    }

    // 获取更多数据
    private void requestMoreData(){
        // Appends page current for the same search text. current advances only when the page has
        // records, so an empty last page is requested again on the next pull-up.
        final String sent = mess;
        final int page = current;
        BaseApplication.okGoHttpUtil.appletArticleRequest(page, sent, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String s) {
                // Loading state ends for any reply, whatever it holds.
                found_recycler_view.setPullLoadMoreCompleted();
                // A page for text the box no longer holds, or one that a newer first page has
                // overtaken (current has moved on), is dropped.
                if (!sent.equals(mess) || page != current) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if((int)jsonObject.get("result") == InterfaceUrl.success){
                        JSONObject data = (JSONObject)jsonObject.get("data");
                        JSONArray records = (JSONArray) data.get("records");
                        if(records.length() > 0){
                            current++;
                            for(int i=0;i< records.length();i++){
                                JSONObject object = (JSONObject) records.get(i);
                                FoundListModel foundListModel = new FoundListModel();
                                foundListModel.setId(String.valueOf(object.get("id")));
                                foundListModel.setName(String.valueOf(object.get("name")));
                                foundListModel.setImg_url(String.valueOf(object.get("img_url")));
                                foundListModel.setDescription(String.valueOf(object.get("description")));
                                foundListModel.setAvatar(String.valueOf(object.get("avatar")));
                                foundListModel.setLiked((int)object.get("liked"));
                                foundListModel.setIsLiked(object.has("isLiked") && (boolean)object.get("isLiked"));
                                if (object.has("share_id")) {
                                    foundListModel.setShare_id(String.valueOf(object.get("share_id")));
                                }
                                if (object.has("share_type")) {
                                    foundListModel.setShare_type(String.valueOf(object.get("share_type")));
                                }
                                dataList.add(foundListModel);
                            }
                            foundListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                found_recycler_view.setPullLoadMoreCompleted();
            }
        });
    }

    // 点赞请求
    private void requestLikedData(String id){
        // Both callbacks are empty, so neither success nor failure changes the list or the count
        // shown.
        BaseApplication.okGoHttpUtil.likedRequest(id, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String s) {
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

}
