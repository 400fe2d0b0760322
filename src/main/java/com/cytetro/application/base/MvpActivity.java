/*
 * Creates the presenter before super.onCreate, so it already exists while the base setup runs.
 * detachView runs only after super.onDestroy finishes.
 */
package com.cytetro.application.base;

import android.os.Bundle;

import com.cytetro.application.base.presenter.BasePresenter;

/**
 * Makes its presenter through createPresenter (null: no presenter) before the screen builds, and
 * detaches it when the screen goes.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createPresenter runs before super.onCreate, so it must not rely on what that sets up,
        // such as context or the loading dialog.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
