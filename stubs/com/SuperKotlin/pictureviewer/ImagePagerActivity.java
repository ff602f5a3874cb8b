/*
 * Stand-in for the PictureViewer library (com.SuperKotlin.pictureviewer): a full-screen black pager
 * of pictures loaded with Glide, opened at the configured position. It shows "n/total" at the top
 * when isShowNumber, and a "保存" button when needDownload that copies the current picture into
 * <app pictures folder>/<downloadPath>/. Tapping a picture closes the page. Views are built in code.
 */
package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePagerActivity extends Activity {
    private static final String EXTRA_LIST = "pictureviewer.list";
    private static final String EXTRA_POSITION = "pictureviewer.position";
    private static final String EXTRA_DOWNLOAD_PATH = "pictureviewer.downloadPath";
    private static final String EXTRA_SHOW_NUMBER = "pictureviewer.isShowNumber";
    private static final String EXTRA_NEED_DOWNLOAD = "pictureviewer.needDownload";
    private static final String EXTRA_PLACEHOLDER = "pictureviewer.placeHolder";

    private ArrayList<String> list;
    private int placeHolder;
    private String downloadPath;
    private ViewPager pager;

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_LIST, config.list);
        intent.putExtra(EXTRA_POSITION, config.position);
        intent.putExtra(EXTRA_DOWNLOAD_PATH, config.downloadPath);
        intent.putExtra(EXTRA_SHOW_NUMBER, config.isShowNumber);
        intent.putExtra(EXTRA_NEED_DOWNLOAD, config.needDownload);
        intent.putExtra(EXTRA_PLACEHOLDER, config.placeHolder);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        list = intent.getStringArrayListExtra(EXTRA_LIST);
        if (list == null) {
            list = new ArrayList<>();
        }
        placeHolder = intent.getIntExtra(EXTRA_PLACEHOLDER, 0);
        downloadPath = intent.getStringExtra(EXTRA_DOWNLOAD_PATH);
        final boolean showNumber = intent.getBooleanExtra(EXTRA_SHOW_NUMBER, true);
        int position = Math.max(0, Math.min(intent.getIntExtra(EXTRA_POSITION, 0), list.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView number = new TextView(this);
        number.setTextColor(Color.WHITE);
        number.setTextSize(16);
        int pad = dp(16);
        number.setPadding(pad, pad, pad, pad);
        number.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        root.addView(number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        if (intent.getBooleanExtra(EXTRA_NEED_DOWNLOAD, false)) {
            TextView save = new TextView(this);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setTextSize(16);
            save.setPadding(pad, pad, pad, pad);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(pager.getCurrentItem());
                }
            });
            root.addView(save, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                RequestBuilder<Drawable> request = Glide.with(ImagePagerActivity.this).load(list.get(position));
                if (placeHolder != 0) {
                    request = request.placeholder(placeHolder).error(placeHolder);
                }
                request.into(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                number.setText((position + 1) + "/" + list.size());
            }
        });
        pager.setCurrentItem(position, false);
        number.setText((position + 1) + "/" + list.size());
    }

    /** Fetches the picture through Glide's cache and copies it into the download folder. */
    private void download(int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        Glide.with(this).asFile().load(list.get(position)).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                File base = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File dir = new File(base != null ? base : getFilesDir(), downloadPath != null ? downloadPath : "pictureviewer");
                File out = new File(dir, System.currentTimeMillis() + ".jpg");
                try {
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new java.io.IOException("cannot create " + dir);
                    }
                    try (InputStream in = new FileInputStream(resource); OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            os.write(buffer, 0, n);
                        }
                    }
                    Toast.makeText(ImagePagerActivity.this, "图片已保存到" + out.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } catch (java.io.IOException e) {
                    Toast.makeText(ImagePagerActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(ImagePagerActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
