/*
 * Base for the app's fragments that adds three hooks: a one-shot callback after the view's first
 * layout pass, screen-view tracking on every resume gated by an optional ScreenViewTracker, and
 * status-bar styling chosen by a boolean resource. It also carries the transition manager that a
 * controller attaches so that the fragment's later removal can be animated.
 */
package com.lorrilix.core.support;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.lorrilix.core.main.ScreenViewTracker;
import com.lorrilix.core.support.transitions.BaseFragmentTransitionManager;
import com.lorrilix.core.tracking.ScreenViewTrackable;
import com.lorrilix.util.util.ViewUtils;

import f4.b_2;

public abstract class BaseFragment extends Fragment implements ScreenViewTrackable {

    /**
     * Set by the controller when the fragment is added, and reset to null once its removal
     * animation starts.
     */
    private BaseFragmentTransitionManager mBaseFragmentTransitionManager;
    private OnViewLoadedListener mOnViewLoadedListener;
    private ScreenViewTracker mScreenViewTracker;

    public BaseFragmentTransitionManager getBaseFragmentTransitionManager() {
        return mBaseFragmentTransitionManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Runs on every resume, including the direct onResume call a controller makes after
        // removing the fragment above this one.
        trackScreenIfNeeded();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the callback fire only once, on the first layout
                // pass, instead of on every later layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The listener is read at layout time, so it must be set through onViewLoaded
                // before that first pass or it is never called.
                if (mOnViewLoadedListener != null) {
                    mOnViewLoadedListener.onViewLoaded(view);
                }
            }
        });
    }

    public abstract View getRootView();

    public void onViewLoaded(OnViewLoadedListener onViewLoadedListener) {
        mOnViewLoadedListener = onViewLoadedListener;
    }

    public void setBaseFragmentTransitionManager(BaseFragmentTransitionManager baseFragmentTransitionManager) {
        mBaseFragmentTransitionManager = baseFragmentTransitionManager;
    }

    public void setScreenViewTracker(ScreenViewTracker screenViewTracker) {
        mScreenViewTracker = screenViewTracker;
    }

    public void setStatusBarColor(View view) {
        // Needs the fragment attached, since getContext() returns null otherwise; a true value of
        // the boolean resource b_2.q sets the light status bar on the view, and false clears it.
        if (getContext().getResources().getBoolean(b_2.q)) {
            ViewUtils.setLightStatusBar(view);
        } else {
            ViewUtils.clearLightStatusBar(view);
        }
    }

    public final void trackScreenIfNeeded() {
        // With no tracker set, every call tracks; with a tracker, it decides for this fragment.
        if (mScreenViewTracker == null || mScreenViewTracker.shouldTrack(this)) {
            onTrackScreen();
        }
    }

    public interface OnViewLoadedListener {
        void onViewLoaded(View view);
    }
}
