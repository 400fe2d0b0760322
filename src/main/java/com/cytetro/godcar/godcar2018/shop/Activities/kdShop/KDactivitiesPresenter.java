/*
 * Fetches activity lists page by page for a map rectangle, given by minimum and maximum longitude
 * and latitude plus a tag. It also fetches city lists by name and areas around a point. Each
 * request goes through addSubscription and passes its content to the attached view only when the
 * response code is 0. The page field is shared: getData resets it to 0 and getMoreData moves it
 * forward, so getData should run before the first getMoreData.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.shop.details.ShopActBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class KDactivitiesPresenter extends BasePresenter<KDactivitiesMvpView> {
    /**
     * Index of the last page requested, starting at 0.
     */
    int page=0;
    public KDactivitiesPresenter(KDactivitiesMvpView mvpView) {
        attachView(mvpView);
    }
    public void getData(double minlon,double minlat,double  maxlon ,double maxlat,int tag){
        mvpView.showLoading();
          page=0;
        addSubscription(apiStores.getQueryActLis(minlon,minlat,maxlon,maxlat,tag,page,0), new Subscriber<BaseData<List<ShopActBean>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<ShopActBean>> data) {
                mvpView.hideLoading();
                // A non-zero code is dropped silently: the view keeps its old list and gets no
                // message.
                if (data.getCode() == 0) {
                    mvpView.setData(data.getContent());


                }
            }
        });
    }

    public void getMoreData(double minlon,double minlat,double  maxlon ,double maxlat,int tag){
        mvpView.showLoading();
        // Incremented before the request and rolled back if the load fails, so the next call
        // asks for the same page again.
        page++;
        addSubscription(apiStores.getQueryActLis(minlon,minlat,maxlon,maxlat,tag,page,0), new Subscriber<BaseData<List<ShopActBean>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Errors on a later page are not shown to the user; only the page is rolled back,
                // for example from 2 to 1, so the next call asks for page 2 again.
                page--;
                mvpView.hideLoading();
            }

            @Override
            public void onNext(BaseData<List<ShopActBean>> data) {
                mvpView.hideLoading();
                if (data.getCode() == 0) {
                    mvpView.setMoreData(data.getContent());
                } else {
                    // A non-zero code counts as a failed page as well and is rolled back the same
                    // way.
                    page--;
                }
            }
        });
    }
    /**
     * Unlike the list loads, this request is not preceded by showLoading, yet completion still
     * calls hideLoading.
     */
    public void getCitys(String name){
        addSubscription(apiStores.getCitys(name), new Subscriber<BaseData<ArrayList<MCityBean>>>() {
            @Override
            public void onCompleted() {
               mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<ArrayList<MCityBean>> data) {
                if (data.getCode()==0){
                    mvpView.setCitys(data.getContent());
                }

            }
        });
    }
public void getAreas(double lon,double lat){
    addSubscription(apiStores.getAreas(lon,lat), new Subscriber<BaseData<ArrayList<Area>>>() {
        @Override
        public void onCompleted() {
            mvpView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            mvpView.showMgs(e.getMessage());
        }

        @Override
        public void onNext(BaseData<ArrayList<Area>> data) {
            if (data.getCode()==0){
                mvpView.setAreas(data.getContent());
            }

        }
    });
}
}
