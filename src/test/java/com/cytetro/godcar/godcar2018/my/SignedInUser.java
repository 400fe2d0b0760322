/*
 * Before each test, swaps in a new UserInfo whose id 7 the tests expect as userId=7 in request
 * queries. ExternalResource's after() is not overridden, so the user is left in place afterwards.
 */
package com.cytetro.godcar.godcar2018.my;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;

import org.junit.rules.ExternalResource;

/** A fresh signed-in user (id 7) in the static place the screens read it from. */
public class SignedInUser extends ExternalResource {
    @Override
    protected void before() {
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
    }
}
