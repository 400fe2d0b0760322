/*
 * Generic presenter contract that binds a view of type V with attachView and releases it with
 * detachView.
 */
package com.cytetro.application.base.presenter;

public interface Presenter<V>{

    void attachView(V view);

    void detachView();
}
