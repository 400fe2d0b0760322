/*
 * Checks that a SubscriberCallBack wrapping an ApiCallback, given a BaseData with code 200, passes
 * the content to onSuccess and then calls onCompleted. onFailure is never reached. Observable.just
 * emits during subscribe, so the list is full before the assert.
 */
package com.cytetro.util.rxjava;

import static org.junit.Assert.assertEquals;

import com.cytetro.application.base.BaseData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Observable;

public class SubscriberCallBackTest {

    @Test
    public void anAnswerReachesTheCallerThenTheEnd() {
        List<String> calls = new ArrayList<>();
        BaseData<String> answer = new BaseData<>();
        answer.setCode(200);
        answer.setContent("ok");
        Observable.just(answer).subscribe(new SubscriberCallBack<>(new ApiCallback<String>() {
            public void onSuccess(String model) { calls.add("success " + model); }
            public void onFailure(int code, String msg) { calls.add("failure " + code); }
            public void onCompleted() { calls.add("completed"); }
        }));
        // The order matters: success comes before completed, with no failure entry.
        assertEquals(List.of("success ok", "completed"), calls);
    }
}
