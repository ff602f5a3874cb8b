/*
 * Shows two image banners, each fed from a pair of lists: BannerModel items for the banner itself
 * and plain URL strings for a full-screen pager opened on tap. initView sets up each banner's
 * image loader and click handler once, and the notify methods later replace a pair and push its
 * models into the banner. The loaders and click handlers read the fields when they run, so they
 * see the most recently stored pair. The index of a tapped banner item is reused as the start
 * position in the URL list, so the two lists of a pair must be in the same order.
 */
package com.sytabex.XWEducation.other.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.bumptech.glide.Glide;
import com.stx.xhb.androidx.XBanner;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.base.BaseFragment;
import com.sytabex.XWEducation.other.common.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构简介
 */

public class InstitProfileFragment extends BaseFragment {

    @BindView(R.id.text_tv)
    public TextView text_tv;
    @BindView(R.id.two_banner)
    XBanner two_banner;
    /**
     * Must be an ArrayList, because the click handler casts it to ArrayList<String> for
     * PictureConfig.
     */
    private List<String> two_extraPics = new ArrayList<>();
    @BindView(R.id.three_banner)
    XBanner three_banner;
    private List<String> three_extraPics = new ArrayList<>();

    private List<BannerModel> two_images = new ArrayList<>();
    private List<BannerModel> three_images = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_instit_profile;
    }

    @Override
    protected void initView() {
        initTwo_bannerView();
        initThree_bannerView();
    }

    /**
     * 初始化Two_bannerView
     */
    private void initTwo_bannerView() {
        two_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object o, View view, int position) {
                BannerModel model = two_images.get(position);
                // Glide.with(two_banner) ties the request to that view, and the same rounded
                // default image stands in while loading and on failure.
                Glide.with(two_banner).load(model.getXBannerUrl()).placeholder(R.drawable.default_img_round).error(R.drawable.default_img_round).into((ImageView) view);
            }
        });
        two_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object o, View view, int i) {
                // Example: tapping the third banner item (i = 2) opens the pager on
                // two_extraPics.get(2), with download enabled into the given path and the image
                // counter hidden.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData((ArrayList<String>) two_extraPics)
                        .setPosition(i)
                        .setDownloadPath("样例学苑")
                        .setIsShowNumber(false)
                        .needDownload(true)
                        .setPlacrHolder(R.drawable.default_img)
                        .build();
                ImagePagerActivity.startActivity(getContext(), config);
            }
        });
    }
    /**
     * 初始化Three_bannerView
     */
    private void initThree_bannerView() {
        three_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object o, View view, int position) {
                BannerModel model = three_images.get(position);
                Glide.with(three_banner).load(model.getXBannerUrl()).placeholder(R.drawable.default_img_round).error(R.drawable.default_img_round).into((ImageView) view);


            }
        });
        three_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object o, View view, int i) {
                // Mirrors the second banner's handler, but reads three_extraPics.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData((ArrayList<String>) three_extraPics)
                        .setPosition(i)
                        .setDownloadPath("样例学苑")
                        .setIsShowNumber(false)
                        .needDownload(true)
                        .setPlacrHolder(R.drawable.default_img)
                        .build();
                ImagePagerActivity.startActivity(getContext(), config);
            }
        });
    }


    /*刷新two_bannerView*/
    public void notifyDataTwoSetChanged(List<String> _extraPics, List<BannerModel> _images) {
        // Both fields are replaced before setBannerData, so any loadBanner call it triggers reads
        // the new models. two_banner must already be bound, or this throws NullPointerException.
        two_images = _images;
        two_extraPics = _extraPics;
        two_banner.setBannerData(two_images);
    }

    /*刷新three_bannerView*/
    public void notifyDataThreeSetChanged(List<String> _extraPics, List<BannerModel> _images) {
        // Same order and precondition as notifyDataTwoSetChanged, applied to the third banner.
        three_images = _images;
        three_extraPics = _extraPics;
        three_banner.setBannerData(three_images);
    }
}
