/*
 * Shows a full-screen dialog that pages through images loaded from URLs, with a position counter
 * such as 2/5. Construction inflates the layout, connects the pager to an inner PagerAdapter and
 * sizes the window. setImages then copies the URLs into the list that the adapter, the page
 * listener and the counter all read. Each page is a PhotoView loaded with Glide. A tap on a page
 * dismisses the dialog, and a long press passes the page's URL on for saving when allowed.
 */
package com.brivoro.sports.onepat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brivoro.sports.onepat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageDetailDialog extends Dialog {

    private ImageAdapter imageAdapter;
    private TextView tvPosition;
    private ViewPager vpImages;
    /**
     * The dialog's own copy of the URLs. setImages replaces its contents rather than the
     * reference, so the adapter keeps reading the same list.
     */
    private List<String> imageUrls = new ArrayList<>();
    private Context context;
    /**
     * Gates the long-press save call; it stays true unless setCanSave turns it off.
     */
    private boolean canSave = true;

    public ImageDetailDialog(Context context) {
        super(context, R.style.FullScreenStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image_detail, null);
        imageAdapter = new ImageAdapter();
        tvPosition = view.findViewById(R.id.tv_position);
        vpImages = view.findViewById(R.id.vp_content);
        vpImages.setAdapter(imageAdapter);
        vpImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Keeps the counter in step when the user swipes.
        vpImages.addOnPageChangeListener(onPageChangeListener);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        // getWindow can return null, so the size, centering and animation are only set when a
        // window exists.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ImageDetailAnimStyle);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Positions are zero-based, so the third page of five reads 3/5.
            tvPosition.setText((i + 1) + "/" + imageUrls.size());

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public void setCanSave(boolean canSave) {
        this.canSave = canSave;
    }

    public ImageDetailDialog setImage(String imageUrl) {
        return setImages(Collections.singletonList(imageUrl));
    }

    public ImageDetailDialog setImages(List<String> imageUrls) {
        return setImages(imageUrls, 0);
    }

    public ImageDetailDialog setImages(List<String> imageUrls, int selectedPosition) {
        // A null or empty list is ignored and the previous images stay.
        if (imageUrls != null && imageUrls.size() > 0) {
            this.imageUrls.clear();
            this.imageUrls.addAll(imageUrls);
            // The adapter is notified before selecting, so the pager already knows the new count
            // when the selected position is applied.
            imageAdapter.notifyDataSetChanged();
            vpImages.setCurrentItem(selectedPosition);
            // The counter is hidden when there is only one image.
            tvPosition.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
            // With selectedPosition 0 and four URLs, this shows 1/4.
            tvPosition.setText((selectedPosition + 1) + "/" + imageUrls.size());
        }
        return this;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * Each page's view is both the page and its key object, so isViewFromObject compares by
     * identity and destroyItem removes that same view.
     */
    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image, container, false);
            final PhotoView imageView = view.findViewById(R.id.iv_image);
            final ProgressBar pbLoading = view.findViewById(R.id.pb_loading);
            imageView.enable();
            loadImage(imageView, pbLoading, position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Returning false leaves the long press unconsumed.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //todo 保存图片
                    if (canSave) {
                        // position is the final parameter captured when the page was built, so the
                        // URL passed on is the one this page shows.
                        savePic(imageUrls.get(position));
                    }

                    return false;
                }
            });
            container.addView(view);
            return view;
        }

        private void savePic(String image){

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        private void loadImage(final ImageView imageView, final ProgressBar pbLoading, int position) {
            // The spinner shows while Glide loads over the placeholder, and it is hidden on both
            // success and failure.
            pbLoading.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(imageUrls.get(position))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.img_default))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pbLoading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            pbLoading.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imageView);
        }
    }
}
