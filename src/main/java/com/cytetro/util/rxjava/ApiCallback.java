/*
 * Callback contract for one request: a typed result, a coded failure, or completion.
 */
package com.cytetro.util.rxjava;

public interface ApiCallback<T> {
    void onSuccess(T model);
    void onFailure(int code ,String msg);
    void onCompleted();
}
