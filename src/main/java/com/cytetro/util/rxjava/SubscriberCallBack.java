/*
 * Adapts an RxJava subscriber to an ApiCallback. Each BaseData response goes to onSuccess or
 * onFailure depending on its code, stream errors become local failure codes, and completion is
 * passed on. A null callback makes every event a no-op.
 */
package com.cytetro.util.rxjava;

import com.cytetro.application.base.BaseData;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

 public class SubscriberCallBack<T> extends Subscriber<BaseData<T>> {
    private ApiCallback<T> apiCallback;

    public SubscriberCallBack(ApiCallback<T> apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onCompleted() {
        if (apiCallback != null) {
            apiCallback.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The stack trace is printed even when no callback is set.
        e.printStackTrace();
        if (apiCallback != null) {
            //请求错误
            if (e instanceof HttpException) {
                apiCallback.onFailure(-1, "网络错误");
            } else {
                //其他数据接口error
                apiCallback.onFailure(-2, "数据错误");
            }

        }
    }

    @Override
    public void onNext(BaseData<T> TBaseData) {
        if (apiCallback != null) {
            //如果返回码为200则回调正常
            if (TBaseData.getCode() == 200) {
                apiCallback.onSuccess(TBaseData.getContent());
            } else {
                //否则回调出错
                apiCallback.onFailure(TBaseData.getCode(), TBaseData.getMsg());
            }
        }
    }

}
