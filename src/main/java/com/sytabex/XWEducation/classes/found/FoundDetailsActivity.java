/*
 * Shows the details of one article, chosen by the id, share_id and share_type extras of the
 * launching Intent. A header holds the banner, author, course or institution card, like list and
 * latest comments, and sits above a two-column grid of related articles. initView reads the extras
 * and builds the grid. Building the header then sends the detail, like-list and comment-list
 * requests, and the related-content request is sent last. Each callback parses its JSON reply,
 * fills the shared lists or views, and notifies the matching adapter. Likes change the screen
 * before the request is sent, while collects and comments change it only on a success code.
 */
package com.sytabex.XWEducation.classes.found;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dou361.dialogui.DialogUIUtils;
import com.lzy.okgo.model.Response;
import com.stx.xhb.androidx.XBanner;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.wx.goodview.GoodView;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.FoundCommentsAdapter;
import com.sytabex.XWEducation.adapter.FoundLikeAdapter;
import com.sytabex.XWEducation.adapter.FoundListAdapter;
import com.sytabex.XWEducation.adapter.FoundShareTypeAdapter;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.classes.found.model.FoundCommentsModel;
import com.sytabex.XWEducation.classes.found.model.FoundLikeModel;
import com.sytabex.XWEducation.classes.found.model.FoundListModel;
import com.sytabex.XWEducation.other.common.model.BannerModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.toolclass.utils.CommonUtils;
import com.sytabex.XWEducation.other.toolclass.utils.StrListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundDetailsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TextView title_bar;
    /**
     * Hosts the related-content grid. The details header is added to this list's adapter as a
     * header view, so adapter rows are offset from data indexes by the header count.
     */
    @BindView(R.id.list_recycler_view)
    PullLoadMoreRecyclerView list_recycler_view;

    //评论输入框LinearLayout
    @BindView(R.id.comment_bottom_layout)
    LinearLayout comment_bottom_layout;
    //评论输入框EditText
    @BindView(R.id.comment_bottom_et)
    EditText comment_bottom_et;
    /**
     * Tapping it sends the text in the comment input. The keyboard's Done action takes the same
     * path.
     */
    @BindView(R.id.send_comment_tv)
    TextView send_comment_tv;

    //点赞分享展示LinearLayout
    @BindView(R.id.like_bottom_layout)
    LinearLayout like_bottom_layout;
    //点赞按钮LinearLayout
    @BindView(R.id.like_layout)
    LinearLayout like_layout;
    //点赞数量TextView
    @BindView(R.id.like_tv)
    TextView like_tv;
    //点赞按钮图片ImageView
    @BindView(R.id.like_img)
    ImageView like_img;
    //评论查看按钮LinearLayout
    @BindView(R.id.evaluation_layout)
    LinearLayout evaluation_layout;
    //评论查看评论数量TextView
    @BindView(R.id.evaluation_tv)
    TextView evaluation_tv;
    @BindView(R.id.share_layout)
    LinearLayout share_layout;

    //点赞时需要使用变量
    private Boolean isLiked;
    /**
     * The header's like icon and count. They mirror like_img and like_tv in the bottom bar, and
     * both tap handlers parse the shown count text back to an int to step it by one.
     */
    private ImageView liked_img;
    private TextView liked_tv;
    //收藏时需要使用变量
    private Boolean isCollect;
    private YLCircleImageView institutions_avatar_img;
    private TextView institutions_name_tv;
    /**
     * Shows the collection or uncollection image, set first from the detail reply and again after
     * each successful collect request.
     */
    private ImageView institutions_collection_img;
    //banner数据变量
    private List<Integer> height_images = new ArrayList<>();
    /**
     * Banner models and their pixel heights are added in the same loop of the detail reply, so
     * index i in both lists refers to the same image. onPageSelected reads height_images by page
     * position.
     */
    private List<BannerModel> top_images = new ArrayList<>();
    //作者信息展示部分
    private YLCircleImageView author_img;
    private TextView author_tv, time_tv, title_tv, browse_tv;
    //课程展示
    private LinearLayout course_layout, institutions_layout;
    private TextView type_tv, date_tv, course_name_tv;
    /**
     * The course card's image, filled only when the detail reply carries a subject.
     */
    private YLCircleImageView course_avatar_img;
    //评论列表展示部分
    private TextView comments_tv;
    /**
     * The row that opens the full comment screen. It is shown only when the comment total is at
     * least 4.
     */
    private RelativeLayout all_comments_layout;
    //点赞列表页码、评论总数
    private int current = 1, comments_total = 0;


    /**
     * idStr is the article id sent by the detail, like, like-list and comment requests. share_id
     * and share_type select the related content. collect_id is set only from an institution in the
     * detail reply, so it stays null for courses and plain articles.
     */
    private String idStr, share_id, share_type, collect_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_details;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        title_bar.setText("内容详情");
        idStr = getIntent().getStringExtra("id");
        share_id = getIntent().getStringExtra("share_id");
        share_type = getIntent().getStringExtra("share_type");
        initRecyclerViewView();
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.left_bar, R.id.like_layout, R.id.evaluation_layout, R.id.send_comment_tv, R.id.share_layout})
    public void viewsOnclick(View view) {
        switch (view.getId()) {
            case R.id.left_bar:
                finish();
                break;
            case R.id.evaluation_layout:
                // Opening the comment input also hides the like row and shows the keyboard.
                showCommentsPopupWindow(View.VISIBLE);
                break;
            case R.id.like_layout:
                GoodView goodView = new GoodView(view.getContext());
                // The like toggle updates both the header pair (liked_tv/liked_img) and the
                // bottom-bar pair (like_tv/like_img), so the two counts stay equal. isLiked is
                // first set by the details response; until then a tap does nothing.
                if (isLiked == null) {
                    break;
                }
                if (isLiked) {
                    isLiked = false;
                    // The shown text is parsed and stepped. For example, a count of 12 becomes 11
                    // on unlike. Integer.valueOf throws if the text is not a plain integer, which
                    // holds here because it is filled from the server's liked value.
                    liked_tv.setText(String.valueOf(Integer.valueOf(liked_tv.getText().toString()) - 1));
                    liked_img.setImageDrawable(getResources().getDrawable(R.mipmap.unliked));
                    like_tv.setText(String.valueOf(Integer.valueOf(like_tv.getText().toString()) - 1));
                    like_img.setImageDrawable(getResources().getDrawable(R.mipmap.like_img));
                    goodView.setImage(getResources().getDrawable(R.mipmap.like_img));
                } else {
                    isLiked = true;
                    liked_tv.setText(String.valueOf(Integer.valueOf(liked_tv.getText().toString()) + 1));
                    liked_img.setImageDrawable(getResources().getDrawable(R.mipmap.liked));
                    like_tv.setText(String.valueOf(Integer.valueOf(like_tv.getText().toString()) + 1));
                    like_img.setImageDrawable(getResources().getDrawable(R.mipmap.liked));
                    goodView.setImage(getResources().getDrawable(R.mipmap.liked));
                }
                goodView.show(view);
                // The request goes out after the screen has already been toggled. requestLikedData
                // handles neither its reply nor its error, so the state shown is the one set just
                // above.
                requestLikedData(idStr);
                break;
            case R.id.send_comment_tv:
                // requestCommentsData checks the text and shows a toast for empty input before
                // anything is sent.
                requestCommentsData(comment_bottom_et.getText().toString());
                break;

        }
    }


    //相关内容列表
    private List<FoundListModel> dataList = new ArrayList<FoundListModel>();
    /**
     * The related-grid adapter. It also carries the details header, which is why row numbers are
     * shifted by getHeaderLayoutCount.
     */
    private FoundListAdapter foundListAdapter;
    /**
     * Avatars of users who liked the article. They are shown in the header's horizontal list,
     * which grows page by page as the user scrolls to its end.
     */
    private List<FoundLikeModel> likeList = new ArrayList<FoundLikeModel>();
    private FoundLikeAdapter foundLikeAdapter;
    /**
     * FoundLikeModel is used here only to hold the institution's special-service labels, each
     * stored in user_name.
     */
    private List<FoundLikeModel> shareTypeList = new ArrayList<FoundLikeModel>();
    private FoundShareTypeAdapter foundShareTypeAdapter;
    //评论列表
    private List<FoundCommentsModel> commentsList = new ArrayList<FoundCommentsModel>();
    /**
     * Adapter for the short comment preview in the header. The full list opens in
     * FoundCommentsActivity.
     */
    private FoundCommentsAdapter foundCommentsAdapter;

    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    private void initRecyclerViewView() {
        // Two staggered columns. Pull-to-refresh and push-to-load are both off, so the grid shows
        // only the single related-content reply.
        list_recycler_view.setStaggeredGridLayout(2);
        list_recycler_view.setPullRefreshEnable(false);
        list_recycler_view.setPushRefreshEnable(false);
        foundListAdapter = new FoundListAdapter(dataList);
        foundListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        //为列表设置适配器
        list_recycler_view.setAdapter(foundListAdapter);
        foundListAdapter.setNewData(dataList);
        // Tapping a related item opens another instance of this screen for that item, passing the
        // same three extras that initView reads.
        foundListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into dataList. The child-click handler
                // below adds the header count to it when it redraws a row.
                FoundListModel foundListModel = dataList.get(position);
                Intent intent = new Intent(FoundDetailsActivity.this, FoundDetailsActivity.class);
                intent.putExtra("id", foundListModel.getId());
                intent.putExtra("share_id", foundListModel.getShare_id());
                intent.putExtra("share_type", foundListModel.getShare_type());
                startActivity(intent);
            }
        });
        foundListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                FoundListModel foundListModel = dataList.get(position);
                // A like on a related item changes only that model. The item is redrawn through
                // notifyItemChanged at its row after the header, and the request is sent with that
                // item's id.
                if (id == R.id.liked_layout) {
                    if (foundListModel.getIsLiked()) {
                        foundListModel.setIsLiked(false);
                        // For example, an item with liked 5 and isLiked true becomes 4 and false.
                        // The like animation shows the image for the new state.
                        foundListModel.setLiked(foundListModel.getLiked() - 1);
                        GoodView goodView = new GoodView(view.getContext());
                        goodView.setImage(getResources().getDrawable(R.mipmap.unliked));
                        goodView.show(view);
                    } else {
                        foundListModel.setIsLiked(true);
                        foundListModel.setLiked(foundListModel.getLiked() + 1);
                        GoodView goodView = new GoodView(view.getContext());
                        goodView.setImage(getResources().getDrawable(R.mipmap.liked));
                        goodView.show(view);
                    }
                    requestLikedData(foundListModel.getId());
                    foundListAdapter.notifyItemChanged(position + foundListAdapter.getHeaderLayoutCount());
                }
            }
        });
        // Pressing Done on the keyboard sends the comment as well. Returning false leaves the
        // event to the EditText's default Done handling.
        comment_bottom_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requestCommentsData(v.getText().toString());
                }
                return false;
            }
        });
        // The header is built before the related-content request is sent.
        headerRecyclerView();
        requestRelatedContentData();
    }

    @Override
    protected void setListener() {
        list_recycler_view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (comment_bottom_layout.getVisibility() == View.VISIBLE) {
                    showCommentsPopupWindow(View.GONE);
                }
            }
        });
    }

    private void headerRecyclerView() {
        // The list's parent is passed only to supply layout params, and the view is not attached
        // to it. The adapter then takes the view as its header.
        View header_view = LayoutInflater.from(this).inflate(R.layout.found_details_header_view, (ViewGroup) list_recycler_view.getParent(), false);
        foundListAdapter.addHeaderView(header_view);
        // Each init method finds its own views in the header and starts its own request. The
        // requests are therefore sent in this order: detail, like list, comments.
        initTopBannerView(header_view);
        initCoursesOrganizationsView(header_view);
        initLikeView(header_view);
        initCommentsView(header_view);
    }

    private void initTopBannerView(View header_view) {
        author_img = header_view.findViewById(R.id.author_img);
        author_tv = header_view.findViewById(R.id.author_tv);
        time_tv = header_view.findViewById(R.id.time_tv);
        title_tv = header_view.findViewById(R.id.title_tv);
        browse_tv = header_view.findViewById(R.id.browse_tv);
        top_banner = header_view.findViewById(R.id.top_banner);
        // XBanner calls this for each page, taking the image URL from top_images at the same
        // position. The placeholder image is used both while the image loads and when loading
        // fails.
        top_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerModel bannerModel = top_images.get(position);
                Glide.with(top_banner).load(bannerModel.getXBannerUrl())
                        .placeholder(R.drawable.default_img_round).error(R.drawable.default_img_round).into((ImageView) view);
            }
        });
        top_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                ViewGroup.LayoutParams layoutParams = top_banner.getLayoutParams();
                // Resizes the banner to fit the selected image. A height below 1, such as 0, falls
                // back to 200 px. For example, a stored height of 540 makes the banner 540 px
                // tall.
                layoutParams.height = height_images.get(position) < 1 ? 200 : height_images.get(position);
                top_banner.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The detail request is sent once the author and banner views are found. Its reply also
        // writes to the course, institution, like and bottom-bar views.
        requestFoundDetailsData();
    }

    private XBanner top_banner;

    /**
     * Finds both the course card and the institution card. The detail reply shows at most one of
     * them and hides the other.
     */
    private void initCoursesOrganizationsView(View header_view) {
        course_layout = header_view.findViewById(R.id.course_layout);
        type_tv = header_view.findViewById(R.id.type_tv);
        date_tv = header_view.findViewById(R.id.date_tv);
        course_name_tv = header_view.findViewById(R.id.course_name_tv);
        course_avatar_img = header_view.findViewById(R.id.course_avatar_img);

        institutions_layout = header_view.findViewById(R.id.institutions_layout);
        RelativeLayout institutions_collection_layout = header_view.findViewById(R.id.institutions_collection_layout);
        institutions_name_tv = header_view.findViewById(R.id.institutions_name_tv);
        institutions_avatar_img = header_view.findViewById(R.id.institutions_avatar_img);
        institutions_collection_img = header_view.findViewById(R.id.institutions_collection_img);

        // The tapped view is passed only for the animation's context. isCollect is first set in
        // the detail reply's institution branch, the same branch that makes this row visible.
        institutions_collection_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectState is 0 when already collected and 1 otherwise. It is passed to the
                // request as it is.
                requestCollectionData(v, isCollect ? 0 : 1);
            }
        });

        // A horizontal list of the institution's service labels, filled from the detail reply.
        RecyclerView type_list_recycler_view = header_view.findViewById(R.id.type_recyclerView);
        type_list_recycler_view.setLayoutManager(new LinearLayoutManager(header_view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        foundShareTypeAdapter = new FoundShareTypeAdapter(shareTypeList);
        type_list_recycler_view.setAdapter(foundShareTypeAdapter);
    }

    private void initLikeView(View header_view) {
        //点赞部分
        liked_tv = header_view.findViewById(R.id.liked_tv);
        liked_img = header_view.findViewById(R.id.liked_img);
        //点赞列表展示
        RecyclerView liked_list_recycler_view = header_view.findViewById(R.id.liked_recyclerView);
        liked_list_recycler_view.setLayoutManager(new LinearLayoutManager(header_view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        foundLikeAdapter = new FoundLikeAdapter(likeList);
        liked_list_recycler_view.setAdapter(foundLikeAdapter);
        RelativeLayout liked_layout = header_view.findViewById(R.id.liked_layout);
        // Runs the same toggle as the bottom-bar like button, so the header and bottom counts stay
        // in step.
        liked_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodView goodView = new GoodView(v.getContext());
                if (isLiked == null) {
                    return;
                }
                if (isLiked) {
                    isLiked = false;
                    liked_tv.setText(String.valueOf(Integer.valueOf(liked_tv.getText().toString()) - 1));
                    liked_img.setImageDrawable(getResources().getDrawable(R.mipmap.unliked));
                    like_tv.setText(String.valueOf(Integer.valueOf(like_tv.getText().toString()) - 1));
                    like_img.setImageDrawable(getResources().getDrawable(R.mipmap.like_img));
                    goodView.setImage(getResources().getDrawable(R.mipmap.unliked));
                } else {
                    isLiked = true;
                    liked_tv.setText(String.valueOf(Integer.valueOf(liked_tv.getText().toString()) + 1));
                    liked_img.setImageDrawable(getResources().getDrawable(R.mipmap.liked));
                    like_tv.setText(String.valueOf(Integer.valueOf(like_tv.getText().toString()) + 1));
                    like_img.setImageDrawable(getResources().getDrawable(R.mipmap.liked));
                    goodView.setImage(getResources().getDrawable(R.mipmap.liked));
                }
                goodView.show(v);
                requestLikedData(idStr);
            }
        });
        //点赞列表滑动条事件
        liked_list_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition;
                    // GridLayoutManager is checked first because it extends LinearLayoutManager.
                    // The list is set up with a LinearLayoutManager, so the second branch applies
                    // here, and -1 means no layout manager matched.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    } else {
                        lastVisibleItemPosition = -1;
                    }

                    // For example, with 10 avatars loaded, stopping while index 9 is visible
                    // requests page current. Every idle stop at the end sends a request again.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        requestMoreLikedListData();
                    }
                }
            }
        });

        // The first page is loaded as soon as the list is set up.
        requestLikedListData();
    }

    /**
     * Returns the largest of the per-span last visible positions. For example, {7, 9} gives 9. The
     * first element is read before the loop, so the array must not be empty.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @SuppressLint("SetTextI18n")
    private void initCommentsView(View header_view) {
        comments_tv = header_view.findViewById(R.id.comments_tv);
        TextView comment_tv = header_view.findViewById(R.id.comment_tv);
        // Tapping the comment prompt in the header opens the bottom input.
        comment_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentsPopupWindow(View.VISIBLE);
            }
        });

        //查看全部评论按钮布局RelativeLayout
        all_comments_layout = header_view.findViewById(R.id.all_comments_layout);
        //自己头像图片YLCircleImageView
        YLCircleImageView mine_avatar_img = header_view.findViewById(R.id.mine_avatar_img);
        // Loads the avatar from the user model held in BaseApplication. The fallback image is
        // shown when the loaded model is null.
        Glide.with(mine_avatar_img).load(BaseApplication.userInforModel.getAvatar()).placeholder(R.mipmap.default_img).fallback(R.mipmap.default_img).into(mine_avatar_img);
        //评论列表展示RecyclerView
        RecyclerView comments_list_recycler_view = header_view.findViewById(R.id.comments_recyclerView);
        comments_list_recycler_view.setHasFixedSize(true);
        comments_list_recycler_view.setLayoutManager(new LinearLayoutManager(header_view.getContext()));
        foundCommentsAdapter = new FoundCommentsAdapter(commentsList);
        comments_list_recycler_view.setAdapter(foundCommentsAdapter);
        // Opens the full comment screen, passing only this article's id.
        all_comments_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FoundDetailsActivity.this, FoundCommentsActivity.class);
                intent.putExtra("id", idStr);
                startActivity(intent);
            }
        });
        // Loads the comment preview and the total, which drives both count labels.
        requestCommentsListData();
    }

    //显示或隐藏评论输入框
    private void showCommentsPopupWindow(int visibilityStatus) {
        updateEditTextBodyVisible(visibilityStatus);
    }

    /**
     * 编辑框的显示隐藏
     */
    public void updateEditTextBodyVisible(int visibility) {
        comment_bottom_layout.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            // Focus is requested on the layout, while the keyboard is opened for the EditText
            // itself.
            comment_bottom_layout.requestFocus();
            CommonUtils.showSoftInput(comment_bottom_et.getContext(), comment_bottom_et);
            like_bottom_layout.setVisibility(View.GONE);
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(comment_bottom_et.getContext(), comment_bottom_et);
            like_bottom_layout.setVisibility(View.VISIBLE);
        }
    }

    //请求相关内容数据
    private void requestRelatedContentData() {
        // Sends share_type and share_id from the launching Intent, not the article id.
        BaseApplication.okGoHttpUtil.relatedContentRequest(share_type, share_id, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int result_code = (Integer) object.get("result");
                    if (result_code == InterfaceUrl.success) {
                        JSONArray data = (JSONArray) object.get("data");
                        // A non-empty array replaces the grid's items. An empty one keeps the
                        // previous items, but the adapter is still notified.
                        if (data.length() > 0) {
                            dataList.clear();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = (JSONObject) data.get(i);
                                FoundListModel foundListModel = new FoundListModel();
                                // get throws JSONException when a key is absent, which ends the
                                // whole parse with no items added after that point. The optional
                                // keys further down are checked with has first.
                                foundListModel.setId(String.valueOf(item.get("id")));
                                foundListModel.setName(String.valueOf(item.get("author")));
                                foundListModel.setImg_url(String.valueOf(item.get("cover_url")));
                                foundListModel.setDescription(String.valueOf(item.get("description")));
                                //用户信息部分
                                foundListModel.setAvatar(String.valueOf(item.get("avatar")));
                                // The cast needs liked to arrive as a JSON integer, which get
                                // returns boxed as an Integer.
                                foundListModel.setLiked((Integer) item.get("liked"));

                                // A missing isLiked counts as not liked. A missing share_id or
                                // share_type leaves that field unset on the model, and that value
                                // is what a tap passes on.
                                if (item.has("isLiked")) {
                                    foundListModel.setIsLiked((Boolean) item.get("isLiked"));
                                } else {
                                    foundListModel.setIsLiked(false);
                                }
                                if (item.has("share_id")) {
                                    foundListModel.setShare_id(String.valueOf(item.get("share_id")));
                                }
                                if (item.has("share_type")) {
                                    foundListModel.setShare_type(String.valueOf(item.get("share_type")));
                                }
                                dataList.add(foundListModel);
                            }
                        }
                        foundListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    //点赞数据提交
    private void requestLikedData(String article_id) {
        // The same call is used for both liking and unliking, and the direction is not passed.
        // Neither the reply nor an error is handled.
        BaseApplication.okGoHttpUtil.likedRequest(article_id, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    //收藏请求
    private void requestCollectionData(View view, int collectState) {
        // Sends collect_id and the collectState chosen by the caller. The screen's state changes
        // only after a success code.
        BaseApplication.okGoHttpUtil.collectionRequest(0, collect_id, collectState, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int result_code = (Integer) object.get("result");
                    if (result_code == InterfaceUrl.success) {
                        // The state is flipped rather than set from collectState. For example,
                        // when isCollect is true the request sends 0, and on success isCollect
                        // becomes false and the uncollection icon is shown.
                        isCollect = !isCollect;
                        GoodView goodView = new GoodView(view.getContext());
                        if (isCollect) {
                            goodView.setImage(getResources().getDrawable(R.mipmap.collection));
                            institutions_collection_img.setImageResource(R.mipmap.collection);
                        } else {
                            goodView.setImage(getResources().getDrawable(R.mipmap.uncollection));
                            institutions_collection_img.setImageResource(R.mipmap.uncollection);
                        }
                        // The animation is anchored on the collection icon, not on the tapped row.
                        goodView.show(institutions_collection_img);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    //提交评论
    private void requestCommentsData(String content) {
        // Empty text is rejected with a toast and no request is sent.
        if (content.length() < 1 || content == null) {
            DialogUIUtils.showToastCenter("请输入评论内容~");
            return;
        }
        BaseApplication.okGoHttpUtil.sendCommentsRequest(idStr, content, new OkGoHttpManager.Callback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = (String) object.get("message");
                    // The server's message is shown as a toast whatever the result code.
                    DialogUIUtils.showToastCenter(message);
                    int result_code = (Integer) object.get("result");
                    if (result_code == InterfaceUrl.success) {
                        // The total is bumped here so both count labels change at once. For
                        // example, a total of 7 shows 8 in both places. The list reload below then
                        // replaces it with the server's total.
                        comments_total++;
                        comments_tv.setText("评论（" + comments_total + "）");
                        evaluation_tv.setText(String.valueOf(comments_total));
                        comment_bottom_et.setText("");
                        requestCommentsListData();
                        // Closing the input hides the keyboard and brings back the like row.
                        showCommentsPopupWindow(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    //获取详情数据
    private void requestFoundDetailsData() {
        // The reply fills the author, banner, like state and one of the course or institution
        // cards.
        BaseApplication.okGoHttpUtil.foundDetailsRequest(idStr, new OkGoHttpManager.Callback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int result_code = (Integer) object.get("result");
                    if (result_code == InterfaceUrl.success) {
                        JSONObject data = (JSONObject) object.get("data");
                        //作者信息部分
                        JSONObject user = (JSONObject) data.get("user");
                        Glide.with(author_img).load(String.valueOf(user.get("avatar"))).placeholder(R.mipmap.default_img).fallback(R.mipmap.default_img).into(author_img);
                        author_tv.setText(String.valueOf(user.get("name")));
                        time_tv.setText(String.valueOf(data.get("create_time")));
                        title_tv.setText(String.valueOf(data.get("content")));
                        browse_tv.setText("浏览 " + data.get("page_views"));
                        //点赞成果部分
                        liked_tv.setText(String.valueOf(data.get("liked")));
                        like_tv.setText(String.valueOf(data.get("liked")));
                        // Setting isLiked is what makes the like buttons respond. The cast needs
                        // isLiked to be a JSON boolean.
                        isLiked = (Boolean) data.get("isLiked");
                        if (isLiked) {
                            liked_img.setImageResource(R.mipmap.liked);
                            like_img.setImageResource(R.mipmap.liked);
                        } else {
                            liked_img.setImageResource(R.mipmap.unliked);
                            like_img.setImageResource(R.mipmap.like_img);
                        }
                        //Banner图部分
                        top_images.clear();
                        height_images.clear();
                        JSONArray imgs = (JSONArray) data.get("article_img");
                        for (int i = 0; i < imgs.length(); i++) {
                            BannerModel bannerModel = new BannerModel();
                            JSONObject object1 = (JSONObject) imgs.get(i);
                            bannerModel.setImg(String.valueOf(object1.get("img_url")));
                            top_images.add(bannerModel);

                            // getDouble also accepts an integer or a numeric string. intValue
                            // drops the fraction, so 320.7 becomes 320.
                            Double height = object1.getDouble("img_height");
                            height_images.add(height.intValue());
                        }
                        top_banner.setBannerData(top_images);
                        //课程或机构部分
                        if (data.has("edu_services")) {
                            //机构信息展示
                            JSONObject edu_services = (JSONObject) data.get("edu_services");
                            course_layout.setVisibility(View.GONE);
                            institutions_layout.setVisibility(View.VISIBLE);
                            institutions_name_tv.setText(String.valueOf(edu_services.get("services_name")));
                            Glide.with(institutions_avatar_img).load(String.valueOf(edu_services.get("banner_img"))).placeholder(R.mipmap.default_img).fallback(R.mipmap.default_img).into(institutions_avatar_img);

                            // collect_id and isCollect are set only in this branch, the only
                            // branch that shows the collect button.
                            collect_id = String.valueOf(edu_services.get("id"));
                            isCollect = (Boolean) data.get("isCollect");
                            if (isCollect) {
                                institutions_collection_img.setImageResource(R.mipmap.collection);
                            } else {
                                institutions_collection_img.setImageResource(R.mipmap.uncollection);
                            }

                            // special_service arrives as a string that StrListUtil splits into a
                            // list. Each entry becomes one label in the horizontal list.
                            List<Object> list = StrListUtil.StringToList(String.valueOf(edu_services.get("special_service")));
                            for (int i = 0; i < list.size(); i++) {
                                FoundLikeModel foundShareTypeModel = new FoundLikeModel();
                                foundShareTypeModel.setUser_name(String.valueOf(list.get(i)));
                                shareTypeList.add(foundShareTypeModel);
                            }
                            foundShareTypeAdapter.notifyDataSetChanged();
                        } else if (data.has("subject")) {
                            //课程信息展示
                            JSONObject subject = (JSONObject) data.get("subject");
                            course_layout.setVisibility(View.VISIBLE);
                            institutions_layout.setVisibility(View.GONE);
                            type_tv.setText(String.valueOf(subject.get("subject")));
                            course_name_tv.setText(String.valueOf(subject.get("subject_name")));
                            String timeStr = subject.get("reg_time").toString();
                            // Each comma is replaced with " 至 ", so "A,B" is shown as "A 至 B".
                            timeStr = timeStr.replaceAll(",", " 至 ");
                            date_tv.setText("报名时间：" + timeStr);
                            Glide.with(course_avatar_img).load(String.valueOf(subject.get("subject_img"))).placeholder(R.mipmap.default_img).fallback(R.mipmap.default_img).into(course_avatar_img);
                        } else {
                            course_layout.setVisibility(View.GONE);
                            institutions_layout.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }


    //获取点赞列表数据
    private void requestLikedListData() {
        // Always asks for page 1. When records come back, it replaces the list and advances
        // current, so the next fetch at the end of the list asks for page 2. An empty reply leaves
        // both the list and current unchanged.
        BaseApplication.okGoHttpUtil.likedListRequest(1, idStr, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int result_code = (Integer) object.get("result");
                    if (result_code == InterfaceUrl.success) {
                        JSONObject data = (JSONObject) object.get("data");
                        JSONArray records = (JSONArray) data.get("records");
                        if (records.length() > 0) {
                            current++;
                            likeList.clear();
                            for (int i = 0; i < records.length(); i++) {
                                JSONObject item = (JSONObject) records.get(i);
                                FoundLikeModel foundLikeModel = new FoundLikeModel();
                                // A record without user_avatar still adds an entry, with the
                                // avatar left unset.
                                if (item.has("user_avatar")) {
                                    foundLikeModel.setUser_avatar(String.valueOf(item.get("user_avatar")));
                                }
                                likeList.add(foundLikeModel);
                            }
                        }
                        foundLikeAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }


    //获取更多点赞列表
    private void requestMoreLikedListData() {
        // Asks for page current and appends the records. current advances only when the page has
        // records, so after an empty page the same page is asked for again on the next stop at the
        // end.
        BaseApplication.okGoHttpUtil.likedListRequest(current, idStr, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int result_code = (Integer) object.get("result");
                    if (result_code == InterfaceUrl.success) {
                        JSONObject data = (JSONObject) object.get("data");
                        JSONArray records = (JSONArray) data.get("records");
                        if (records.length() > 0) {
                            current++;

                            for (int i = 0; i < records.length(); i++) {
                                JSONObject item = (JSONObject) records.get(i);
                                FoundLikeModel foundLikeModel = new FoundLikeModel();
                                if (item.has("user_avatar")) {
                                    foundLikeModel.setUser_avatar(String.valueOf(item.get("user_avatar")));
                                }
                                likeList.add(foundLikeModel);
                            }
                        }
                        foundLikeAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    //请求评论列表
    @SuppressLint("SetTextI18n")
    private void requestCommentsListData() {
        // Reloads the header's comment preview and total. The total updates both count labels and
        // decides whether the all-comments row is shown.
        BaseApplication.okGoHttpUtil.commentsListRequest(1, "", idStr, 4, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int result_code = (Integer) object.get("result");
                    if (result_code == InterfaceUrl.success) {
                        JSONObject data = (JSONObject) object.get("data");
                        JSONArray records = (JSONArray) data.get("records");
                        // The cast needs total to arrive as a JSON integer.
                        comments_total = (int) data.get("total");
                        comments_tv.setText("评论（" + comments_total + "）");
                        evaluation_tv.setText(String.valueOf(comments_total));
                        //查看全部评论条目超过3个判断
                        all_comments_layout.setVisibility(Integer.valueOf(String.valueOf(data.get("total"))) < 4 ? View.GONE : View.VISIBLE);

                        // A non-empty records array replaces the preview. An empty one keeps the
                        // previous entries, although the counts above have already been updated.
                        if (records.length() > 0) {
                            commentsList.clear();
                            for (int i = 0; i < records.length(); i++) {
                                JSONObject item = (JSONObject) records.get(i);
                                FoundCommentsModel commentsModel = new FoundCommentsModel();
                                commentsModel.setId(String.valueOf(item.get("id")));
                                commentsModel.setUser_name(String.valueOf(item.get("user_name")));
                                commentsModel.setArticle_id(String.valueOf(item.get("article_id")));
                                commentsModel.setCreate_time(String.valueOf(item.get("create_time")));
                                commentsModel.setContent(String.valueOf(item.get("content")));
                                //用户信息部分
                                if (item.has("user_avatar")) {
                                    commentsModel.setUser_avatar(String.valueOf(item.get("user_avatar")));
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
            }
        });
    }
}
