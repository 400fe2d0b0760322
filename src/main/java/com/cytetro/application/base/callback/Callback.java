/*
 * Declares two failure callbacks: an error result identified by a tag, and a network error
 * identified by an int code.
 */
package com.cytetro.application.base.callback;

public interface Callback {
    void onError(String tag, String errorResult);

    void onNetworkError(int what, String errorMsg);
}
