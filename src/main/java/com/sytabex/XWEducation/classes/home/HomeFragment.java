/*
 * Builds the home screen: a two-column pull-to-refresh course list whose single header holds a top
 * and a middle banner, a category grid, a padded sub-category grid, a three-slot free course block
 * and a two-tab limited/discount list. onStart creates fresh adapters and inflates the header, and
 * each header section wires its views and fires its own request through
 * BaseApplication.okGoHttpUtil. Every callback parses the JSON reply and acts only when result
 * equals InterfaceUrl.success. It then refills a list field in place and notifies the adapter that
 * holds that same list. Page counters, the tab flag status and the scroll total totalDy are shared
 * between click handlers, callbacks and the scroll listener from setListener, which fades the
 * toolbar in as the header scrolls away.
 */
package com.sytabex.XWEducation.classes.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.HomeCardAdapter;
import com.sytabex.XWEducation.adapter.HomeLikeListAdapter;
import com.sytabex.XWEducation.adapter.HomeModuleAdapter;
import com.sytabex.XWEducation.adapter.HomeTypeListAdapter;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.base.BaseImmersionFragment;
import com.sytabex.XWEducation.classes.home.model.HomeLikeModel;
import com.sytabex.XWEducation.classes.home.model.TypeCategoriesModel;
import com.sytabex.XWEducation.other.common.activity.CourseDetailsActivity;
import com.sytabex.XWEducation.other.common.model.BannerModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.toolclass.utils.GeneralMethodUtil;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseImmersionFragment {

    /**
     * Views bound from the fragment layout: the toolbar whose background the scroll listener
     * tints, its two titles, and the list that hosts the header.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.left_bar_title)
    AutofitTextView left_AutofitTV;
    @BindView(R.id.middle_bar_title)
    TextView middle_bar_TextView;
    @BindView(R.id.like_recycler_view)
    PullLoadMoreRecyclerView likeRecyclerView;

    /**
     * Used by the limited/discount list when its request returns a non-success result; it is
     * inflated in initLimitedTimeDiscountView, which must have run before such a reply is handled.
     */
    private View emptyView;
    private XBanner top_banner,middle_banner;
    /**
     * totalDy sums the like list's vertical scroll deltas, rising and falling with the scroll
     * direction; bannerHeight is the banner layout's height minus the toolbar's, the distance over
     * which the toolbar goes from clear to fully colored.
     */
    private int totalDy = 0 , bannerHeight;
    /**
     * Each counter is the next page to ask for. free_current, limited_current and discount_current
     * are set to the server's current page plus one, and recommend_current is bumped after each
     * non-empty page. diff_current is the page actually sent for the limited/discount request; it
     * is copied from one of the two tab counters or reset to 1.
     */
    private int free_current = 1 , diff_current = 1 , limited_current = 1 , discount_current = 1,recommend_current = 1;
    /**
     * Selected tab of the limited/discount section: 0 is the limited tab with limitedDataList, 1
     * is the discount tab with discountDataList. It is not reset in onStart, so the chosen tab
     * survives a restart.
     */
    private int status = 0 ;
    /**
     * Fixed text that initView puts in the toolbar's left title.
     */
    private String areaStr = "防城港";
    private HomeModuleAdapter homeModuleAdapter;
    private HomeCardAdapter homeCardAdapter;
    private HomeLikeListAdapter homeLikeListAdapter;
    private HomeTypeListAdapter homeTypeListAdapter;
    /**
     * These lists are created once per fragment and handed to adapters. Responses clear and refill
     * them in place rather than replacing them, so each adapter keeps the same instance and needs
     * only a notify or setNewData call.
     */
    private List<TypeCategoriesModel> moduleDataList = new ArrayList<>();
    /**
     * Sub-category cards: at most ten real entries plus five blank models inserted by
     * requestTypeModuleData.
     */
    private List<TypeCategoriesModel> small_DataList = new ArrayList<>();
    private List<HomeLikeModel>  likeDataList = new ArrayList<>();
    /**
     * Images for the two banners; each banner's image loader reads by position from the same list
     * that is passed to setBannerData.
     */
    private List<BannerModel> top_images = new ArrayList<>() , middle_images = new ArrayList<>();
    /**
     * One list per tab of the limited/discount section; the tab adapter is handed whichever one
     * status selects.
     */
    private List<HomeLikeModel>  limitedDataList = new ArrayList<>(),discountDataList = new ArrayList<>();

    /**
     * Runs on every start, not once: it builds a new like adapter and a new header, reruns every
     * section's request and reapplies the navigation bar style. free_current, limited_current,
     * discount_current and diff_current are left alone, so those sections resume at the page they
     * had reached.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();
        // onStart rebuilds the adapters and the header and refetches every section, so the scroll
        // offset and the like list's page must start over to match the new list.
        totalDy = 0;
        recommend_current = 1;
        initRecyclerViewView();
        initNavigationBarView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets the fixed area label and makes the middle title a search entry; the search screen opens
     * with no extras, unlike the category grids, which pass a label and a value.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        left_AutofitTV.setText(areaStr);
        middle_bar_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HomeSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Only the navigation bar color and keyboard handling are set through ImmersionBar; the
     * toolbar background is left to the scroll listener in setListener.
     */
    private void initNavigationBarView() {
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .navigationBarColor(R.color.system_black_color)
                .init();
    }

    /**
     * Builds the main list as a two-column staggered grid over likeDataList, then adds the header
     * with all other sections. Last it loads the first recommended page with recommend_current,
     * which onStart has just set to 1.
     */
    @SuppressLint("WrongConstant")
    private void initRecyclerViewView() {
        likeRecyclerView.setStaggeredGridLayout(2);
        homeLikeListAdapter = new HomeLikeListAdapter(likeDataList);
        homeLikeListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        likeRecyclerView.setAdapter(homeLikeListAdapter);
        // Passing likeDataList again keeps the adapter on the fragment's own list, so the in-place
        // edits in the recommended callbacks show up after notifyDataSetChanged.
        homeLikeListAdapter.setNewData(likeDataList);
        likeRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        homeLikeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from likeDataList, the list the adapter displays, and passes the course's
                // id string as the id extra.
                HomeLikeModel homeLikeModel = likeDataList.get(position);
                Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
                intent.putExtra("id", homeLikeModel.getID());
                startActivity(intent);
            }
        });

        // The header is attached before the recommended request is sent, so the first page appears
        // below the banners and sections.
        headerRecyclerView();
        requestRecommendedData();
    }

    private void headerRecyclerView() {
        // 头部滚动类视图
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from( mActivity ).inflate(R.layout.home_header_view, (ViewGroup) likeRecyclerView.getParent(),false);
        // The header was inflated against the list's parent only to resolve layout params, without
        // attaching; addHeaderView places it above the course items.
        homeLikeListAdapter.addHeaderView(view);

        // Each init call finds its own views inside this header and starts that section's request,
        // so the sections load side by side and their replies can finish in any order.
        initTopBannerView(view);
        initMiddleBannerView(view);
        initTypeModuleView(view);
        initCardModuleView(view);
        // initFreeClassesView already fires requestLimitedTimeDiscountData. The response handler
        // uses homeTypeListAdapter and emptyView, which initLimitedTimeDiscountView assigns.
        initFreeClassesView(view);
        // initLimitedTimeDiscountView creates the tab adapter and then requests the limited list
        // again, so the section is fetched more than once on start.
        initLimitedTimeDiscountView(view);
    }

    /**
     * Derives bannerHeight for the toolbar fade and sets up the flipping top banner, whose pages
     * are filled by requestTopBannerData.
     */
    private void initTopBannerView(View view) {
        LinearLayout bannerLayout = view.findViewById(R.id.banner_layout);
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        // Example: a banner layout 200 px high under a 56 px toolbar gives bannerHeight 144, so
        // the toolbar is fully colored after 144 px of scroll.
        ViewGroup.LayoutParams toolbarLayoutParams = mToolbar.getLayoutParams();
        // 根据banner高度与toolbar高度计算初始高度
        bannerHeight = layoutParams.height - toolbarLayoutParams.height;
        top_banner = view.findViewById(R.id.top_banner);
        // 顶部banner
        top_banner.setPageTransformer(Transformer.Flip);
        top_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // position indexes top_images, the list given to setBannerData, so it matches the
                // pages the banner was given.
                BannerModel modelBean = top_images.get(position);
                Glide.with(top_banner)
                        .load(modelBean.getXBannerUrl())
                        .placeholder(R.drawable.default_img_round)
                        .error(R.drawable.default_img_round)
                        .into((ImageView) view);
            }
        });
        // The banner shows no images until this reply fills top_images.
        requestTopBannerData();
    }

    /**
     * Same setup as the top banner, but with a depth transition, the middle_images list and
     * requestMiddleBannerData.
     */
    private void initMiddleBannerView(View view) {
        // 中间banner
        middle_banner = view.findViewById(R.id.middle_banner);
        middle_banner.setPageTransformer(Transformer.Depth);
        middle_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerModel modelBean = middle_images.get(position);
                Glide.with(middle_banner)
                        .load(modelBean.getXBannerUrl())
                        .placeholder(R.drawable.default_img_round)
                        .error(R.drawable.default_img_round)
                        .into((ImageView) view);
            }
        });
        requestMiddleBannerData();
    }

    /**
     * Four-column category grid over moduleDataList; one request, sent at the end, brings the data
     * for both this grid and the sub-category cards.
     */
    private void initTypeModuleView(View view) {
        RecyclerView moduleRecyclerView = view.findViewById(R.id.module_recycler_view);
        moduleRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        homeModuleAdapter = new HomeModuleAdapter(moduleDataList);
        moduleRecyclerView.setAdapter(homeModuleAdapter);
        homeModuleAdapter.setNewData(moduleDataList);
        homeModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click opens search with the category's label, its value and its grid position
                // as a string, where the sub-category grid sends children_value instead of value.
                TypeCategoriesModel categoriesModel = moduleDataList.get(position);
                Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("label",categoriesModel.getTitle());
                intent.putExtra("value",categoriesModel.getType());
                intent.putExtra("position",String.valueOf(position));
                startActivity(intent);
            }
        });
        requestTypeModuleData();
    }

    /**
     * Five-column sub-category grid. It sends no request of its own: requestTypeModuleData,
     * started just before, fills small_DataList and notifies homeCardAdapter, which is assigned
     * here.
     */
    private void initCardModuleView(View view) {
        RecyclerView smallRecyclerView = view.findViewById(R.id.small_recycler_view);
        smallRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        homeCardAdapter = new HomeCardAdapter(small_DataList);
        smallRecyclerView.setAdapter(homeCardAdapter);
        homeCardAdapter.setNewData(small_DataList);
        homeCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Blank default, so a click outside the switch's cases still builds an intent,
                // carrying the empty model's title and type.
                TypeCategoriesModel categoriesModel = new TypeCategoriesModel();
                // Positions follow the padded list that requestTypeModuleData builds. The blank
                // slots at 1, 5 and 6 open item 0, slot 9 opens item 8 and slot 11 opens item 10. Any other index opens
                // its own entry, and a position above 14 sends an empty model.
                switch (position){
                    case 0:
                        categoriesModel = small_DataList.get(position);
                    break;
                    case 1:
                        categoriesModel = small_DataList.get(0);
                    break;
                    case 2:
                        categoriesModel = small_DataList.get(position);
                    break;
                    case 3:
                        categoriesModel = small_DataList.get(position);
                    break;
                    case 4:
                        categoriesModel = small_DataList.get(position);
                    break;
                    case 5:
                        categoriesModel = small_DataList.get(0);
                    break;
                    case 6:
                        categoriesModel = small_DataList.get(0);
                    break;
                    case 7:
                        categoriesModel = small_DataList.get(position);
                    break;
                    case 8:
                        categoriesModel = small_DataList.get(position);
                    break;
                    case 9:
                        categoriesModel = small_DataList.get(8);
                    break;
                    case 10:
                        categoriesModel = small_DataList.get(position);
                    break;
                    case 11:
                        categoriesModel = small_DataList.get(10);
                    break;
                    case 12:
                        categoriesModel = small_DataList.get(position);
                    break;
                    case 13:
                        categoriesModel = small_DataList.get(position);
                    break;
                    case 14:
                        categoriesModel = small_DataList.get(position);
                    break;
                }

                // Opens search with the entry's title as label and its child id under
                // children_value.
                Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("label",categoriesModel.getTitle());
                intent.putExtra("children_value",categoriesModel.getType());
                startActivity(intent);
            }
        });
    }

    /**
     * Wires the two refresh buttons, each spinning its icon and refetching its section, then loads
     * the free block and the limited/discount list once.
     */
    private void initFreeClassesView(View headView) {
        LinearLayout layout = headView.findViewById(R.id.free_refresh);
        LinearLayout newLayout = headView.findViewById(R.id.new_refresh);
        ImageView free_imgv = headView.findViewById(R.id.free_imgv);
        ImageView new_imgv = headView.findViewById(R.id.new_imgv);
        // 免费课程换一批
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                free_imgv.startAnimation(GeneralMethodUtil.rotatingAnimation());
                // free_current already holds the page after the one shown, so each click brings
                // the next batch; headView is passed so the request can find the three slots
                // again.
                requestFreeClassesData(headView);
            }
        });
        // 限时和折扣课程换课
        newLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_imgv.startAnimation(GeneralMethodUtil.rotatingAnimation());
                // diff_current is copied from the active tab's next page here, so the refresh
                // button moves that tab forward. Tab clicks start their tab at page 1.
                diff_current = status == 0 ? limited_current : discount_current;
                requestLimitedTimeDiscountData();
            }
        });
        requestFreeClassesData(headView);
        requestLimitedTimeDiscountData();
    }

    /**
     * Sets up the two-tab list: a two-column grid whose adapter starts on the list that status
     * selects, two tab labels that switch status and reload from page 1, and the empty view used
     * on a failed result.
     */
    private void initLimitedTimeDiscountView(View view) {
        TextView new_text = view.findViewById(R.id.new_text);
        TextView discount_text = view.findViewById(R.id.discount_text);
        View type_line_left = view.findViewById(R.id.type_line_left);
        View type_line_right = view.findViewById(R.id.type_line_right);

        RecyclerView typeRecyclerView = view.findViewById(R.id.type_recycler_view);
        typeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        homeTypeListAdapter = new HomeTypeListAdapter(limitedDataList);
        typeRecyclerView.setAdapter(homeTypeListAdapter);
        // status is kept across onStart, so after a restart the adapter is put on the previously
        // chosen tab's list.
        homeTypeListAdapter.setNewData(status == 0 ? limitedDataList : discountDataList);
        homeTypeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // status decides which list the clicked item comes from, matching the list the
                // adapter was last handed.
                HomeLikeModel typeModel = status == 0 ? limitedDataList.get(position) : discountDataList.get(position);
                Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
                intent.putExtra("id", typeModel.getID());
                startActivity(intent);
            }
        });

        new_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the limited tab's label and shows the underline under it; the
                // discount handler below mirrors this for the other side.
                new_text.setTextColor(Color.parseColor("#FC796B"));
                discount_text.setTextColor(Color.parseColor("#333333"));
                type_line_left.setVisibility(View.VISIBLE);
                type_line_right.setVisibility(View.INVISIBLE);
                // status is set before the request so that the request captures the new tab.
                // diff_current is reset so the tab opens at its first page rather than where the
                // refresh button had moved it.
                status = 0;
                diff_current = 1;
                requestLimitedTimeDiscountData();
            }
        });

        discount_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_text.setTextColor(Color.parseColor("#333333"));
                discount_text.setTextColor(Color.parseColor("#FC796B"));
                type_line_right.setVisibility(View.VISIBLE);
                type_line_left.setVisibility(View.INVISIBLE);
                status = 1;
                diff_current = 1;
                requestLimitedTimeDiscountData();
            }
        });
        // Inflated with the list's parent for layout params but not attached; the response handler
        // installs it as the adapter's empty view.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) typeRecyclerView.getParent(), false);
        requestLimitedTimeDiscountData();
    }

    /**
     * Tracks the list's scroll offset and blends the toolbar background from transparent to
     * main_color over bannerHeight pixels.
     */
    @Override
    protected void setListener() {
        likeRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling up, so totalDy goes back down and the toolbar
                // fades out again near the top; onStart resets it to 0 because the list is
                // rebuilt.
                totalDy = totalDy + dy;
                if(totalDy <= bannerHeight){
                    // Example: with bannerHeight 144 and totalDy 72, alpha is 0.5 and the toolbar
                    // is half way between transparent and main_color.
                    float alpha = (float) totalDy / bannerHeight;
                    int colorBasis1 = Color.argb(0,0,0,0);
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(colorBasis1, ContextCompat.getColor(mActivity,R.color.main_color),alpha));
                }else{
                    // Past the banner the color is fully main_color (alpha 1.0), so further
                    // scrolling doesn't change it.
                    int colorBasis2 = Color.argb(0,0,0,0);
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(colorBasis2, ContextCompat.getColor(mActivity,R.color.main_color),1.0f));
                }
            }
        });
    }

    /**
     * Handles the list's pull gestures: a pull down reloads from page 1 and replaces the list,
     * while a pull up appends the page recommend_current points to.
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

        @Override
        public void onRefresh() {
            recommend_current = 1;
            requestRecommendedData();
        }

        @Override
        public void onLoadMore() {
            requestMoreRecommendedData();
        }

    }

    /**
     * Asks for the banner_img group. On success with at least one entry, it replaces top_images
     * and gives the list to the banner. An empty list, a non-success result, a reply that fails to
     * parse or a network error leaves the previous images as they are.
     */
    private void requestTopBannerData() {
        BaseApplication.okGoHttpUtil.topBannerRequest("banner_img",new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // result is cast to Integer and compared with InterfaceUrl.success; every
                    // request in this class uses the same check.
                    if (((Integer) jsonObject.get("result")) == InterfaceUrl.success){
                        JSONArray jsonArray =(JSONArray)jsonObject.get("data");
                        if (jsonArray.length() > 0) {
                            top_images.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 = (JSONObject)jsonArray.get(i);
                                BannerModel bannerModel = new BannerModel();
                                // Only the img field of each entry is copied into its model.
                                bannerModel.setImg(String.valueOf(jsonObject1.get("img")));
                                top_images.add(bannerModel);
                            }
                            top_banner.setBannerData(top_images);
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

    /**
     * Same flow as requestTopBannerData, asking the same request for the advert_img group and
     * filling middle_images.
     */
    private void requestMiddleBannerData() {
        BaseApplication.okGoHttpUtil.topBannerRequest("advert_img",new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (((Integer) jsonObject.get("result")) == InterfaceUrl.success){
                        JSONArray jsonArray =(JSONArray)jsonObject.get("data");
                        if (jsonArray.length() > 0) {
                            middle_images.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 = (JSONObject)jsonArray.get(i);
                                BannerModel bannerModel = new BannerModel();
                                bannerModel.setImg(String.valueOf(jsonObject1.get("img")));
                                middle_images.add(bannerModel);
                            }
                            middle_banner.setBannerData(middle_images);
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

    /**
     * One reply carries both grids: data.type fills the category grid from label and value, and
     * data.child_type fills the sub-category grid from subject and child_id. Each list is replaced
     * only when its array is non-empty, so an empty array keeps the old entries.
     */
    private void requestTypeModuleData() {
        BaseApplication.okGoHttpUtil.typeModuleDataRequest(new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (((Integer) jsonObject.get("result")) == InterfaceUrl.success){
                        JSONObject datejson = (JSONObject) jsonObject.get("data");
                        JSONArray jsonArray =(JSONArray)datejson.get("type");
                        JSONArray child_jsonArray =(JSONArray)datejson.get("child_type");
                        if (jsonArray.length() > 0) {
                            moduleDataList.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 = (JSONObject)jsonArray.get(i);
                                TypeCategoriesModel typeCategoriesModel = new TypeCategoriesModel();
                                typeCategoriesModel.setTitle(String.valueOf(jsonObject1.get("label")));
                                typeCategoriesModel.setType(String.valueOf(jsonObject1.get("value")));
                                moduleDataList.add(typeCategoriesModel);
                            }
                            homeModuleAdapter.notifyDataSetChanged();
                        }

                        if (child_jsonArray.length() > 0) {
                            // Example with ten children c0 to c9: the inserts below give c0,
                            // blank, c1, c2, c3, blank, blank, c4, c5, blank, c6, blank, c7, c8,
                            // c9, which is 15 entries with blanks at 1, 5, 6, 9 and 11. With two
                            // children each index is clamped to the size, giving c0, blank, c1 and
                            // then four more blanks at the end.
                            small_DataList.clear();
                            for (int i=0;i<child_jsonArray.length();i++){
                                JSONObject jsonObject1 = (JSONObject)child_jsonArray.get(i);
                                TypeCategoriesModel typeCategoriesModel = new TypeCategoriesModel();
                                typeCategoriesModel.setTitle(String.valueOf(jsonObject1.get("subject")));
                                typeCategoriesModel.setType(String.valueOf(jsonObject1.get("child_id")));
                                // Children after the tenth are still parsed but not kept, so with
                                // the five blanks the grid holds at most 15 entries, the positions
                                // the card click switch covers.
                                if (i < 10){
                                    small_DataList.add(typeCategoriesModel);
                                }
                            }
                            // 添加空部分
                            // With fewer children a blank goes at the end of the list instead.
                            small_DataList.add(Math.min(1, small_DataList.size()),new TypeCategoriesModel());
                            small_DataList.add(Math.min(5, small_DataList.size()),new TypeCategoriesModel());
                            small_DataList.add(Math.min(6, small_DataList.size()),new TypeCategoriesModel());
                            small_DataList.add(Math.min(9, small_DataList.size()),new TypeCategoriesModel());
                            small_DataList.add(Math.min(11, small_DataList.size()),new TypeCategoriesModel());
                            homeCardAdapter.notifyDataSetChanged();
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

    /**
     * Fills the free block's three fixed slots (left, top right, bottom right) from the page
     * free_current names and moves free_current to the page after the one returned. The slot views
     * are looked up in the passed header on each call.
     */
    private void requestFreeClassesData(View view) {
        LinearLayout left_layout = view.findViewById(R.id.left_layout);
        LinearLayout top_right_layout = view.findViewById(R.id.top_right_layout);
        LinearLayout bottom_right_layout = view.findViewById(R.id.bottom_right_layout);
        // 左边课程数据
        YLCircleImageView left_avatar_img = view.findViewById(R.id.left_avatar_img);
        TextView left_item_name = view.findViewById(R.id.left_item_name);
        TextView left_price_type = view.findViewById(R.id.left_price_type);
        // 上边课程数据
        YLCircleImageView top_avatar_img = view.findViewById(R.id.top_avatar_img);
        TextView top_item_name = view.findViewById(R.id.top_item_name);
        TextView top_price_type = view.findViewById(R.id.top_price_type);
        // 下边课程数据
        YLCircleImageView bottom_avatar_img = view.findViewById(R.id.bottom_avatar_img);
        TextView bottom_item_name = view.findViewById(R.id.bottom_item_name);
        TextView bottom_price_type = view.findViewById(R.id.bottom_price_type);

        BaseApplication.okGoHttpUtil.freeClassesDataRequest(free_current,new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (((Integer) jsonObject.get("result")) == InterfaceUrl.success){
                        JSONObject dataJson = (JSONObject) jsonObject.get("data");
                        // Example: a reply with current 3 sets free_current to 4, which the next
                        // refresh click asks for.
                        free_current = ((Integer)dataJson.get("current")) + 1;
                        JSONArray jsonArray =(JSONArray)dataJson.get("records");
                        if (jsonArray.length() > 0) {
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 = (JSONObject)jsonArray.get(i);
                                String main_title = String.valueOf(jsonObject1.get("subject_name"));
                                String subject_icon = String.valueOf(jsonObject1.get("subject_img"));
                                // A price above 0.01 shows as ￥ plus the raw value and anything
                                // else as 免费. The test is strictly greater, so exactly 0.01 counts
                                // as free here, while the list sections accept 0.01 or more.
                                String subject_type = jsonObject1.has("subject_money") && jsonObject1.getDouble("subject_money") > 0.01 ? "￥"+jsonObject1.get("subject_money") : "免费";
                                // Records map to slots by index, and a fourth or later record is
                                // ignored. With fewer than three records, the unused slots keep
                                // their earlier text, image and click target.
                                switch (i){
                                    case 0:
                                        clickOnCourseJump(left_layout,String.valueOf(jsonObject1.get("id")));
                                        updateFreeClassesData(left_item_name,left_price_type,left_avatar_img,main_title,subject_type,subject_icon);
                                        break;
                                    case 1:
                                        clickOnCourseJump(top_right_layout,String.valueOf(jsonObject1.get("id")));
                                        updateFreeClassesData(top_item_name,top_price_type,top_avatar_img,main_title,subject_type,subject_icon);
                                        break;
                                    case 2:
                                        clickOnCourseJump(bottom_right_layout,String.valueOf(jsonObject1.get("id")));
                                        updateFreeClassesData(bottom_item_name,bottom_price_type,bottom_avatar_img,main_title,subject_type,subject_icon);
                                        break;
                                }
                            }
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

    /**
     * Sets, rather than adds, the click listener, so each refresh points the slot at the newest
     * course id.
     */
    private void clickOnCourseJump(LinearLayout layout, final String idStr) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
                intent.putExtra("id", idStr);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a slot's title and price label and loads its image, using default_img while loading
     * and when the image source is null.
     */
    private void updateFreeClassesData(TextView name,TextView priceType,YLCircleImageView imgv,String mainTitle ,String subjectType,String subjectIcon){
        name.setText(mainTitle);
        priceType.setText(subjectType);
        Glide.with(imgv)
                .load(subjectIcon)
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(imgv);
    }

    /**
     * Loads page diff_current for the tab in status, with tab frozen at send time. The reply
     * replaces that tab's list and stores its next page, and the adapter is then handed the list
     * of whichever tab is selected when the reply arrives.
     */
    private void requestLimitedTimeDiscountData() {
        final int tab = status;
        BaseApplication.okGoHttpUtil.limitedTimeDiscountRequest(diff_current, tab,new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject( response );
                    if (((Integer) jsonObject.get("result")) == InterfaceUrl.success){
                        JSONObject dataJson = (JSONObject) jsonObject.get("data");
                        JSONArray jsonArray = (JSONArray)dataJson.get("records");
                        if (jsonArray.length() > 0) {
                            // tab is the status when the request was sent, so a tab switch while
                            // it is pending doesn't put the result into the newly chosen tab's list.
                            if (tab == 0){
                                limitedDataList.clear();
                                // Only the tab that asked has its counter moved: a limited reply
                                // with current 2 sets limited_current to 3 and leaves
                                // discount_current untouched.
                                limited_current = ((Integer)dataJson.get("current")) + 1;
                            }else{
                                discountDataList.clear();
                                discount_current = ((Integer)dataJson.get("current")) + 1;
                            }

                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 = (JSONObject)jsonArray.get(i);
                                HomeLikeModel typeModel = new HomeLikeModel();
                                typeModel.setID(String.valueOf(jsonObject1.get("id")));
                                typeModel.setSubject_name(String.valueOf(jsonObject1.get("subject_name")));
                                typeModel.setSubject_img( String.valueOf(jsonObject1.get("subject_img")));
                                if (jsonObject1.has("recruit_num")){
                                    // recruit_num and enroll_num are cast straight to int and
                                    // default to 0 when absent.
                                    typeModel.setRecruit_num((int)jsonObject1.get("recruit_num"));
                                }else{
                                    typeModel.setRecruit_num(0);
                                }
                                if (jsonObject1.has("enroll_num")){
                                    typeModel.setEnroll_num((int)jsonObject1.get("enroll_num"));
                                }else{
                                    typeModel.setEnroll_num(0);
                                }
                                if (jsonObject1.has("subject")){
                                    typeModel.setSubject_type(String.valueOf(jsonObject1.get("subject")));
                                }
                                // The label prefers discount_price, then subject_money, and falls
                                // back to 免费. A price counts only at 0.01 or more, so 0.00 shows
                                // as free.
                                String discountPrice = (jsonObject1.has("discount_price") && (jsonObject1.getDouble("discount_price") >= 0.01) ? "￥"+jsonObject1.get("discount_price")
                                        : (jsonObject1.has("subject_money") && (jsonObject1.getDouble("subject_money") >= 0.01) ? "￥"+jsonObject1.get("subject_money") : "免费"));
                                // Example: discount_price 19.9 with subject_money 99 gives ￥19.9,
                                // discount_price 0 with subject_money 99 gives ￥99, and neither
                                // field present gives 免费.
                                typeModel.setDiscount_price(discountPrice);
                                // subject_money keeps the raw field behind ￥ whatever the amount,
                                // or the string 0 when it is missing.
                                typeModel.setSubject_money(jsonObject1.has("subject_money") ? "￥"+jsonObject1.get("subject_money") : "0");
                                if (tab == 0){
                                    limitedDataList.add(typeModel);
                                }else{
                                    discountDataList.add(typeModel);
                                }
                            }
                        }
                        // Runs on every success, even with no records, so a tab switch whose page
                        // came back empty shows that tab's existing list unchanged.
                        homeTypeListAdapter.setNewData(status == 0 ? limitedDataList : discountDataList);
                    } else {
                        // A non-success result sets the empty view; a thrown JSONException or a
                        // network error changes nothing.
                        homeTypeListAdapter.setEmptyView(emptyView);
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

    /**
     * Replaces the like list with one page. The page counter advances only when records come back,
     * so an empty reply leaves both the list and the page unchanged. Any reply or failure stops the
     * refresh spinner.
     */
    private void requestRecommendedData() {
        // Sends recommend_current, which onStart and onRefresh set to 1 before calling here.
        BaseApplication.okGoHttpUtil.recommendedRequest(recommend_current,new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                // Stopped first, so the spinner ends even if parsing then throws.
                likeRecyclerView.setPullLoadMoreCompleted();
                try {
                    JSONObject jsonObject = new JSONObject( response );
                    if (((Integer) jsonObject.get("result")) == InterfaceUrl.success){
                        JSONObject dataJson = (JSONObject) jsonObject.get("data");
                        JSONArray jsonArray = (JSONArray)dataJson.get("records");
                        if (jsonArray.length() > 0) {
                            // Example: a refresh sends page 1, and a non-empty reply sets
                            // recommend_current to 2, so the next load-more asks for page 2.
                            recommend_current ++;
                            likeDataList.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 = (JSONObject)jsonArray.get(i);
                                HomeLikeModel typeModel = new HomeLikeModel();
                                typeModel.setID(String.valueOf(jsonObject1.get("id")));
                                typeModel.setSubject_name(String.valueOf(jsonObject1.get("subject_name")));
                                typeModel.setSubject_img( String.valueOf(jsonObject1.get("subject_img")));
                                if (jsonObject1.has("recruit_num")){
                                    typeModel.setRecruit_num((int)jsonObject1.get("recruit_num"));
                                }else{
                                    typeModel.setRecruit_num(0);
                                }
                                if (jsonObject1.has("enroll_num")){
                                    typeModel.setEnroll_num((int)jsonObject1.get("enroll_num"));
                                }else{
                                    typeModel.setEnroll_num(0);
                                }
                                if (jsonObject1.has("subject")){
                                    typeModel.setSubject_type(String.valueOf(jsonObject1.get("subject")));
                                }
                                String discountPrice = (jsonObject1.has("discount_price") && (jsonObject1.getDouble("discount_price") >= 0.01) ? "￥"+jsonObject1.get("discount_price")
                                        : (jsonObject1.has("subject_money") && (jsonObject1.getDouble("subject_money") >= 0.01) ? "￥"+jsonObject1.get("subject_money") : "免费"));
                                typeModel.setDiscount_price(discountPrice);
                                typeModel.setSubject_money(jsonObject1.has("subject_money") ? "￥"+jsonObject1.get("subject_money") : "0");

                                likeDataList.add(typeModel);
                            }
                        }
                        // Notified on any success result, even when nothing in the list changed.
                        homeLikeListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                likeRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    /**
     * Appends the next page to the like list. It stops the load-more indicator on any reply, even
     * an empty one, and on a failure.
     */
    private void requestMoreRecommendedData() {
        // Uses the same recommendedRequest and page counter as the refresh; only the handling of
        // the reply differs.
        BaseApplication.okGoHttpUtil.recommendedRequest(recommend_current,new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                likeRecyclerView.setPullLoadMoreCompleted();
                try {
                    JSONObject jsonObject = new JSONObject( response );
                    if (((Integer) jsonObject.get("result")) == InterfaceUrl.success){
                        JSONObject dataJson = (JSONObject) jsonObject.get("data");
                        JSONArray jsonArray = (JSONArray)dataJson.get("records");
                        if (jsonArray.length() > 0) {
                            // Example: after pages 1 and 2 have loaded, recommend_current is 3. A
                            // non-empty page 3 appends its items and moves the counter to 4, while
                            // an empty reply leaves it at 3, so the next pull asks for page 3
                            // again.
                            recommend_current ++;
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 = (JSONObject)jsonArray.get(i);
                                HomeLikeModel typeModel = new HomeLikeModel();
                                typeModel.setID(String.valueOf(jsonObject1.get("id")));
                                typeModel.setSubject_name(String.valueOf(jsonObject1.get("subject_name")));
                                typeModel.setSubject_img( String.valueOf(jsonObject1.get("subject_img")));
                                if (jsonObject1.has("recruit_num")){
                                    typeModel.setRecruit_num((int)jsonObject1.get("recruit_num"));
                                }else{
                                    typeModel.setRecruit_num(0);
                                }
                                if (jsonObject1.has("enroll_num")){
                                    typeModel.setEnroll_num((int)jsonObject1.get("enroll_num"));
                                }else{
                                    typeModel.setEnroll_num(0);
                                }
                                if (jsonObject1.has("subject")){
                                    typeModel.setSubject_type(String.valueOf(jsonObject1.get("subject")));
                                }
                                String discountPrice = (jsonObject1.has("discount_price") && (jsonObject1.getDouble("discount_price") >= 0.01) ? "￥"+jsonObject1.get("discount_price")
                                        : (jsonObject1.has("subject_money") && (jsonObject1.getDouble("subject_money") >= 0.01) ? "￥"+jsonObject1.get("subject_money") : "免费"));
                                typeModel.setDiscount_price(discountPrice);
                                typeModel.setSubject_money(jsonObject1.has("subject_money") ? "￥"+jsonObject1.get("subject_money") : "0");

                                // Added after the existing items with no clearing, so the list
                                // grows by one page per successful pull.
                                likeDataList.add(typeModel);
                            }
                            homeLikeListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                likeRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

}
