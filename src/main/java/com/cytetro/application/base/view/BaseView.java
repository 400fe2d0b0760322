/*
 * View contract for showing a message, showing or hiding a loading state, and a showTokenPast
 * notice.
 */
package com.cytetro.application.base.view;

public interface BaseView {
    void showMgs(String msg);

    void hideLoading();

    void showLoading();

    void showTokenPast();

}
