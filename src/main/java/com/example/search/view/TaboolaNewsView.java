/*
 * Hosts a feed unit of a Taboola classic page and switches between progress, feed and failure
 * views from the unit's load callbacks. bind creates the page, attaches the unit with a listener,
 * sets the loading state and starts the first fetch. refreshIfStale needs bind to have run,
 * because it reads the binding stored there. It refreshes only when more than ten minutes have
 * passed since bind or its own previous call.
 */
package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.search.databinding.TaboolaNewsBinding;
import com.taboola.android.TBLClassicPage;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLClassicListener;

public class TaboolaNewsView extends FrameLayout {

    private TBLClassicPage classicPage;
    /**
     * -1 means never fetched; it stays -1 if bind throws, and refreshIfStale then also calls
     * fetchContent and shows the progress bar.
     */
    long lastRefreshTime = -1L;
    private TaboolaNewsBinding holder;

    public TaboolaNewsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaboolaNewsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(TaboolaNewsBinding binding) {
        holder = binding;
        try {
            classicPage = Taboola.getClassicPage("public-web-url-which-reflects-the-current-content", "homepage");
            // This same params object is captured by the listener, which sets its height to
            // MATCH_PARENT on success and WRAP_CONTENT on failure, so a failed feed shrinks the
            // root to its content.
            final ViewGroup.LayoutParams layoutParams = binding.rootView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            classicPage.addUnitToPage(
                    binding.taboolaUnit,
                    "Below Homepage Thumbnails App",
                    "alternating-thumbnails-a",
                    2,
                    new TBLClassicListener() {
                        // Success hides the progress and failure views and shows the scrolling
                        // feed and the unit.
                        @Override
                        public void onAdReceiveSuccess() {
                            super.onAdReceiveSuccess();
                            binding.progressBar.setVisibility(View.GONE);
                            binding.failLayout.setVisibility(View.GONE);
                            binding.scrollView.setVisibility(View.VISIBLE);
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            binding.rootView.setLayoutParams(layoutParams);
                            binding.taboolaUnit.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAdReceiveFail(String errorDescription) {
                            super.onAdReceiveFail(errorDescription);
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            binding.rootView.setLayoutParams(layoutParams);

                            binding.progressBar.setVisibility(View.GONE);
                            binding.scrollView.setVisibility(View.GONE);
                            binding.failLayout.setVisibility(View.VISIBLE);
                            binding.taboolaUnit.setVisibility(View.INVISIBLE);

                        }

                        // These overrides only delegate to the listener's defaults; onItemClick
                        // returns the default result, so click handling is unchanged.
                        @Override
                        public void onUpdateContentCompleted() {
                            super.onUpdateContentCompleted();
                        }

                        @Override
                        public boolean onItemClick(String itemId, String clickUrl, String itemTitle, boolean isOrganic, String placement) {
                            return super.onItemClick(itemId, clickUrl, itemTitle, isOrganic, placement);
                        }

                        @Override
                        public void onEvent(int eventType, String message) {
                            super.onEvent(eventType, message);
                        }

                        @Override
                        public void onResize(int height) {
                            super.onResize(height);
                        }

                        @Override
                        public void onTaboolaWidgetOnTop() {
                            super.onTaboolaWidgetOnTop();
                        }
                    });
            // The loading state is set before fetchContent, so the progress bar shows until a
            // callback switches the views.
            binding.taboolaUnit.setVisibility(INVISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.failLayout.setVisibility(View.INVISIBLE);
            binding.taboolaUnit.fetchContent();
            binding.taboolaUnit.setHapticFeedbackEnabled(false);
            // Reached only if every step above succeeded; any exception is swallowed and leaves
            // lastRefreshTime at -1.
            lastRefreshTime = System.currentTimeMillis();
        } catch(Exception e) {}
    }

    public void refreshIfStale() {
        // Scrolls the unit back to its top on every call, whether or not the content is stale.
        holder.taboolaUnit.scrollTo(0,0);
        long newTime = System.currentTimeMillis();
        // 600_000 ms is ten minutes; e.g. lastRefreshTime 1_000 and now 700_001 differ by 699_001,
        // which is stale, and -1 always counts as stale.
        if(newTime - lastRefreshTime > 600_000) {
            holder.taboolaUnit.refresh();
            holder.scrollView.setVisibility(View.VISIBLE);
            if(lastRefreshTime == -1L) {
                holder.taboolaUnit.fetchContent();
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            holder.failLayout.setVisibility(View.INVISIBLE);
        }
        // Updated on every call, so the ten minutes count from the last call rather than from the
        // last actual refresh.
        lastRefreshTime = newTime;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
