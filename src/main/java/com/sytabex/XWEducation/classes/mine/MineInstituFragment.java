/*
 * Shows a vertical list of course items inside a pull-to-refresh view, seeded with ten local items
 * at setup. A pull down ends after one second with a randomly chosen success or failure state and
 * leaves the data unchanged. Each load-more appends ten more local items after one second, and
 * after the third round the refresh view is marked as fully loaded. The list and the adapter share
 * likeDataList, so appending to it and notifying the adapter is enough to show new rows.
 */
package com.sytabex.XWEducation.classes.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.CourseListAdapter;
import com.sytabex.XWEducation.base.BaseImmersionFragment;
import com.sytabex.XWEducation.other.common.model.CourseModel;
import com.sytabex.XWEducation.other.toolclass.refreshview.CustomGifHeader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MineInstituFragment extends BaseImmersionFragment {

    @BindView(R.id.refresh_view)
    XRefreshView refresh_view;
    @BindView(R.id.swipe_RecyclerView)
    SwipeRecyclerView swipe_RecyclerView;

    /**
     * Counts finished load-more rounds; reaching 3 ends loading.
     */
    private int mLoadCount = 0;
    /**
     * Backing list handed to the adapter; load-more changes it in place.
     */
    private List<CourseModel> likeDataList = new ArrayList<>();
    private CourseListAdapter courseListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_institu_fragment;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        initRecyclerViewView();
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerViewView(){
        // Seeds ten items, i from 0 to 9, named with the index and with enroll numbers 100 to 109.
        for (int i = 0; i < 10; i++){
            CourseModel dataInfo = new CourseModel();
            dataInfo.setSubject_name(String.valueOf("机构="+i));
            dataInfo.setEnroll_num(100+i);
            dataInfo.setSubject_img("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1579106836652&di=ff7f228fc1b7b498d0ce4eaa3222be43&imgtype=0&src=http%3A%2F%2Fsem.g3img.com%2Fsite%2F50014942%2Fimage%2Fc2_20180726103302_80183.jpg");
            likeDataList.add(dataInfo);
        }
        swipe_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseListAdapter = new CourseListAdapter(likeDataList);
        courseListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        swipe_RecyclerView.setAdapter(courseListAdapter);
        courseListAdapter.setPreLoadNumber(1);

        courseListAdapter.setNewData(likeDataList);
        // Item clicks are received but have no effect.
        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        refreshView();
    }

    private void refreshView(){
        refresh_view.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(getContext());
        refresh_view.setCustomHeaderView(header);
        // With auto load-more off, loading more needs a pull up at the end of the list.
        refresh_view.setAutoLoadMore(false);
        // Keeps the header pinned on screen for 1000 ms after a refresh ends.
        refresh_view.setPinnedTime(1000);
        refresh_view.setMoveForHorizontal(true);
        refresh_view.setPullLoadEnable(true);
        refresh_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The runnable ends the refresh one second later. Random.nextBoolean picks
                // stopRefresh() or stopRefresh(false) with equal odds.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Random rand = new Random();
                        boolean success = rand.nextBoolean();
                        if (success) {
                            refresh_view.stopRefresh();
                        } else {
                            refresh_view.stopRefresh(false);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refresh_view.hasLoadCompleted();
                        // Appends ten items per round, so after round n the list holds 10 + 10n
                        // items; for example, it holds 40 after the third round.
                        for (int i = 0; i <10; i++){
                            CourseModel dataInfo = new CourseModel();
                            dataInfo.setSubject_name(String.valueOf("机构="+i));
                            dataInfo.setEnroll_num(100+i);
                            dataInfo.setSubject_img("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2000909758,3007910410&fm=26&gp=0.jpg");
                            likeDataList.add(dataInfo);
                        }
                        // notifyDataSetChanged rebinds every row, because the new items were added
                        // straight to the shared list.
                        courseListAdapter.notifyDataSetChanged();
                        mLoadCount++;
                        // Rounds 1 and 2 end with stopLoadMore(false). Round 3 sets mLoadCount to
                        // 3 and calls setLoadComplete(true) instead.
                        if (mLoadCount >= 3) {
                            refresh_view.setLoadComplete(true);
                        } else {
                            refresh_view.stopLoadMore(false);
                        }
                    }
                }, 1000);
            }
        });
    }

}
