// Stand-in for PageStateManager (not served by any registry): only the members this app calls.
package com.hss01248.pagestate;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a content view in a container and shows either the content or one of the loading, empty
 * and error views, which are inflated from the layouts given to initInApp when first shown.
 */
public class PageManager {
    private static int emptyLayoutId;
    private static int loadingLayoutId;
    private static int errorLayoutId;

    /** The container that holds the content view and the state views. */
    public FrameLayout mLoadingAndRetryLayout;

    private final View content;
    private final PageListener listener;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public static void initInApp(Context context, int emptyLayout, int loadingLayout, int netErrLayout) {
        emptyLayoutId = emptyLayout;
        loadingLayoutId = loadingLayout;
        errorLayoutId = netErrLayout;
    }

    /** @param container the content view, or an Activity whose content view is used */
    public static PageManager generate(Object container, boolean showLoadingFirst, PageListener listener) {
        View content = container instanceof Activity
                ? ((ViewGroup) ((Activity) container).findViewById(android.R.id.content)).getChildAt(0)
                : (View) container;
        PageManager manager = new PageManager(content, listener);
        if (showLoadingFirst) {
            manager.showLoading();
        }
        return manager;
    }

    private PageManager(View content, PageListener listener) {
        this.content = content;
        this.listener = listener;
        mLoadingAndRetryLayout = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(mLoadingAndRetryLayout, index, params);
        }
        mLoadingAndRetryLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        show(content);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = inflate(loadingLayoutId);
        }
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            int layoutId = listener == null ? 0 : listener.generateEmptyLayoutId();
            emptyView = inflate(layoutId != 0 ? layoutId : emptyLayoutId);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmtptyViewClicked(v);
                    }
                }
            });
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = inflate(errorLayoutId);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetry(v);
                    }
                }
            });
        }
        show(errorView);
    }

    private View inflate(int layoutId) {
        View view = layoutId == 0 ? new View(content.getContext())
                : LayoutInflater.from(content.getContext()).inflate(layoutId, mLoadingAndRetryLayout, false);
        mLoadingAndRetryLayout.addView(view);
        return view;
    }

    private void show(View shown) {
        for (int i = 0; i < mLoadingAndRetryLayout.getChildCount(); i++) {
            View child = mLoadingAndRetryLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }
}
