/*
 * Presenter that sends three profile requests (avatar upload, profile save, profile fetch) through
 * apiStores and reports the outcomes to the attached UserInfomationView. Every method follows the
 * same path: showLoading, then addSubscription with a Subscriber that calls hideLoading in both
 * onNext and onError. Errors reach the view only as e.getMessage() through showMgs. The view is
 * attached in the constructor, so mvpView is already set when any request method is called.
 */
package com.cytetro.godcar.godcar2018.my.mysetting.UserInfo;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.bean.UserInfo;

import rx.Subscriber;

public class UserInfomationPresenter extends BasePresenter<UserInfomationView> {

    public UserInfomationPresenter(UserInfomationView mvpView) {
        // attachView must run before any request method, because every method uses mvpView right
        // away.
        attachView(mvpView);

    }

    /**
     * 上传用户的头像
     * @param userId
     * @param image
     */
    public void upLoadUserImage(String userId,String image){

        mvpView.showLoading();
        // The whole BaseData<String> wrapper goes to upLoadOk, so the view itself must read the
        // upload result out of it.
        addSubscription(apiStores.upLoadUserImage(userId,image), new Subscriber<BaseData<String>>() {
            // onCompleted is left empty because the loading indicator is already hidden in onNext
            // or onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<String> stringBaseData) {
                mvpView.hideLoading();
                mvpView.upLoadOk(stringBaseData);
            }
        });

    }

    /**
     * 保存信息
     * @param userId
     * @param pickName
     * @param headPortraitUrl
     */
    public void savaInfo(int userId,String pickName,String headPortraitUrl){
        mvpView.showLoading();
        // Unlike the upload, only getContent() is passed on, so savaInfo on the view receives the
        // bare UserInfo and never sees the wrapper.
        addSubscription(apiStores.upUser(userId,pickName,headPortraitUrl), new Subscriber<BaseData<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<UserInfo> userInfoBaseData) {
                mvpView.hideLoading();
                mvpView.savaInfo(userInfoBaseData.getContent());
            }
        });
    }

    public void getUserInfo(int userId){
        mvpView.showLoading();
        // On success this request only hides the loading indicator; the returned UserInfo is not
        // handed to the view.
        addSubscription(apiStores.getUser(userId), new Subscriber<BaseData<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                mvpView.showMgs(e.getMessage());

            }

            @Override
            public void onNext(BaseData<UserInfo> userInfoBaseData) {
                mvpView.hideLoading();
            }
        });
    }
}
