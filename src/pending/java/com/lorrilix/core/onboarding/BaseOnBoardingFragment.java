/*
 * Base for onboarding step fragments: on attach it requires the host context to implement
 * OnBoardingListener and keeps it in mListener, so a step can report its completion, while
 * subclasses supply the root view.
 */
package com.lorrilix.core.onboarding;

import android.content.Context;
import android.view.View;

import com.lorrilix.core.support.BaseFragment;

public abstract class BaseOnBoardingFragment extends BaseFragment
{
    protected OnBoardingListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(!(context instanceof OnBoardingListener)) {
            throw new ClassCastException(context.toString() + " must implement " + OnBoardingListener.class.getName());
        }
        mListener= (OnBoardingListener) context;
    }

    @Override
    public abstract View getRootView();

    public interface OnBoardingListener {
        void onStepCompleted(BaseOnBoardingFragment fragment);
    }



}
