/*
 * Mirrors MvpActivity for fragments. createPresenter runs in onCreate before the superclass's
 * onCreate, and the presenter's view is detached after super.onDestroy. The detach is skipped when
 * createPresenter returned null.
 */
package com.cytetro.application.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cytetro.application.base.presenter.BasePresenter;

/**
 * Fragment form of MvpActivity: the presenter comes from createPresenter in onCreate and is
 * detached in onDestroy.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mvpPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs on every new fragment instance, so a fragment that is recreated gets a new
        // presenter.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
