/*
 * Holds the view and an ApiStores built anew from AppClient's Retrofit on each attachView. Callers
 * must call attachView before any request that uses apiStores. Every request goes into one lazily
 * created CompositeSubscription.
 */
package com.cytetro.application.base.presenter;

import com.cytetro.util.retrofit.ApiStores;
import com.cytetro.util.retrofit.AppClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * attachView gives the presenter its view and the API. Requests run on an io thread and answer on
 * the main thread; detachView drops the view and unsubscribes what is still pending.
 */
public class BasePresenter<V> implements Presenter<V> {
    public V mvpView;
    protected ApiStores apiStores;
    private CompositeSubscription mCompositeSubscription;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        apiStores = AppClient.retrofit().create(ApiStores.class);
    }

    @Override
    public void detachView() {
        mvpView = null;
        if (mCompositeSubscription != null) {
            // The field is not reset afterwards, and an unsubscribed CompositeSubscription
            // unsubscribes anything added to it at once, so later addSubscription calls on this
            // instance never deliver.
            mCompositeSubscription.unsubscribe();
        }
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // subscribeOn runs the work on the io scheduler, and observeOn delivers onNext, onError
        // and onCompleted on the main thread, so subscribers may touch views.
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
