/*
 * Loads maintenance data through apiStores and passes the results to the attached
 * UpkeepPlanMvpView. Each request is registered with addSubscription. Only responses with code 0
 * carry data to the view.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeep;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.AskAnswer;

import java.util.List;

import rx.Subscriber;

public class UpkeepPlanPresenter extends BasePresenter<UpkeepPlanMvpView> {


    public UpkeepPlanPresenter(UpkeepPlanMvpView mvpView) {
        // The view is attached at construction, so both requests can call mvpView right away.
        attachView(mvpView);
    }

    public void MAINQUESTIONLIST(int vehicleTypeId,int gearBoxId,int runType){
    // Only code 0 reaches the view; other codes and request errors produce no callback at all.
    addSubscription(apiStores.getMAINQUESTIONLIST(vehicleTypeId,gearBoxId,runType), new Subscriber<BaseData<AskAnswer>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(BaseData<AskAnswer> data) {
            if (data.getCode() == 0) {
                mvpView.setMAINQUESTIONLIST(data.getContent());
            }
        }
    });
}

    /**
     * A reply with a non-zero code triggers MAINT_NODES_LOSE, but onError is empty, so a failed
     * request triggers neither callback.
     */
    public void NEW_MAINT_NODES(String nodeTypeId, int userId, int vehicleId, String mileage,int countdour){
        addSubscription(apiStores.NEW_MAINT_NODES(nodeTypeId,userId,vehicleId,mileage,countdour), new Subscriber<BaseData<List<Mileage>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseData<List<Mileage>> data) {
                if (data.getCode() == 0) {
                    mvpView.setNEW_MAINT_NODES(data.getContent());
                } else {
                    mvpView.MAINT_NODES_LOSE();
                }
            }
        });

    }

}
