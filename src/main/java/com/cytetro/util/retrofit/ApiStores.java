/*
 * Declares the Retrofit service for the app's backend. Each abstract method names a path relative
 * to the base URL, an HTTP verb and the parameters to send, and Retrofit generates the
 * implementation when the interface is passed to create on a Retrofit such as those AppClient
 * builds. Form-encoded methods put each @Field argument into a url-encoded POST body under the
 * annotation's key. Every method returns an rx Observable, so with the RxJava call adapter nothing
 * is sent until the Observable is subscribed. Results typed as BaseData or a bean are decoded by
 * the Jackson converter, while ResponseBody results reach the caller unparsed.
 */
package com.cytetro.util.retrofit;

import com.cytetro.application.base.BaseData;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.bean.AutobasePicview;
import com.cytetro.bean.PhoneData;
import com.cytetro.bean.RimShop;
import com.cytetro.bean.StoreDetails;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.autoInsurance.bean.CILogo;
import com.cytetro.godcar.autoInsurance.bean.ComCards;
import com.cytetro.godcar.autoInsurance.bean.Travel;
import com.cytetro.godcar.godcar2018.home.HomeBannerBean;
import com.cytetro.godcar.godcar2018.home.KDactivityBean;
import com.cytetro.godcar.godcar2018.home.bean.VersionData;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.CarBrand;
import com.cytetro.godcar.godcar2018.my.accountbook.AccountDetail.AccountDetailBean;
import com.cytetro.godcar.godcar2018.my.accountbook.SpendingOfHistory;
import com.cytetro.godcar.godcar2018.my.accountbook.accountdetaillist.AccountListBean;
import com.cytetro.godcar.godcar2018.my.accountbook.order.KDOrderDetail;
import com.cytetro.godcar.godcar2018.my.myCoupon.Coupon;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrder;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails.WelareOrderInfo;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.Area;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.ACTState;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupMaked;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDactivityDetailesBaseBean;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.MCityBean;
import com.cytetro.godcar.godcar2018.shop.details.ShopActBean;
import com.cytetro.godcar.godcar2018.upkeep.upkeep.Mileage;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.AskAnswer;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;
import com.cytetro.godcar.homepage.bean.CardStatus;
import com.cytetro.godcar.pay.Order;
import com.cytetro.godcar.pay.OrderWeiXin;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiStores {
    /**
     * This value is the root for every relative path above once AppClient passes it through
     * HttpUtils.server into Retrofit's baseUrl. Retrofit requires a base URL that ends in a slash.
     * The paths here are written without a leading slash, so they resolve beneath the base's last
     * segment: "login" becomes the base followed by login. A path that starts with "/" would
     * instead replace that segment.
     */
    String API_SERVER_URL = "http://192.168.10.122:9001/si/";

    //第三方登录关联
    @FormUrlEncoded
    @POST("add/third/login")
    Observable<BaseData> Addregister(@Field("uid") String ID, @Field("portraitUrl") String portraitUrl,
                                     @Field("thirdName") String thirdName, @Field("relevancName") String relevancName,
                                     @Field("mobileType")String mobileType, @Field("appVersion") String appVersion);
    //登录
    @FormUrlEncoded
    @POST("login")
    Observable<ResponseBody> login(@Field("mobile") String phone, @Field("password") String pwd);

    //第三方登录
    @FormUrlEncoded
    @POST("third/login")
    Observable<ResponseBody> loginThree(@Field("uid") String ID, @Field("loginType") int loginType);
     //短信登录
    @FormUrlEncoded
    @POST("loginas_msg")
    Observable<ResponseBody> login_as_msg(@Field("mobile") String mobile, @Field("appVersion") String appVersion, @Field("mobileOsType") int mobileOsType,
                                          @Field("loginType") int loginType, @Field("channel") String channel, @Field("deviceId") String deviceId);

    //注册
    @FormUrlEncoded
    @POST("register")
    Observable<ResponseBody> register(@Field("mobile") String mobile, @Field("password") String password, @Field("appVersion") String appVersion, @Field("mobileOsType") int mobileOsType,
                                      @Field("loginType") String loginType, @Field("channel") String channel, @Field("deviceId") String deviceId, @Field("unique") String registerFlag);

    //第三方注册
    @FormUrlEncoded
    @POST("third/register")
    Observable<BaseData> registerThree(@Field("uid") String ID, @Field("appVersion") String appVersion, @Field("mobileOsType") int mobileOsType,
                                       @Field("loginType") String loginType, @Field("channel") String channel, @Field("deviceId") String deviceId, @Field("unique") String registerFlag);

    //修改密码
    @FormUrlEncoded
    @POST("user/retrievePassword")
    Observable<BaseData> FIND_PWD(@Field("mobile") String mobile, @Field("password") String pwd);

    /**
     * Only the mobile number is posted. Unlike login or register, no password, appVersion or
     * device fields are sent. The result is BaseData with no type argument, so the response is
     * decoded without a bean type bound for its payload.
     */
    @FormUrlEncoded
    @POST("user/checkMobileIsReg")
    Observable<BaseData> CHECK_MOBILE_IS_REG(@Field("mobile") String mobile);

    //问题/意见反馈
    @GET("FeeBackListd")
    Observable<BaseData<PhoneData>> getBoundPhone(@Query("token") String s);

    /**
     * 获取品牌
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("brands/list")
    Observable<BaseData<List<CarBrand>>> BRANDS(@Field("token") String token);

    /**
     * 车系
     * @param token
     * @param brandId
     * @return
     */
    @FormUrlEncoded
    @POST("series/list")
    Observable<ResponseBody> SERIES(@Field("token") String token, @Field("brandId") int brandId);


    /**
     * 车型
     * @param token
     * @param seriesId 车系id
     */
    @FormUrlEncoded
    @POST("type/list")
    Observable<ResponseBody> getTYPES(@Field("token") String token, @Field("seriesId") int seriesId);

    /***************************************************车库**************************************************************************/
    /**
     * 获取车辆列表
     * @param userId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("user/car/list")
    Observable<BaseData<List<CarInfo>>> CAR_LIST(@Field("userId") int userId, @Field("token") String token);

    //设置默认车辆
    @FormUrlEncoded
    @POST("user/car/setdefault")
    Observable<BaseData> SETSEFCAR(@Field("token") String token, @Field("userCarId") int userCarId);

    //修改车辆
    @FormUrlEncoded
    @POST("user/car/editTwo")
    Observable<BaseData> CAR_EDIT( @Field("token") String token
            ,@Field("mileage") String mileage
            , @Field("plateNO") String plateNO
            , @Field("chassisNO") String chassisNO
            , @Field("engineNO") String engineNO
            , @Field("roadDate") String roadDate
            , @Field("brand") String brand
            , @Field("brandId") String brandId
            , @Field("series") String series
            , @Field("type") String type
            , @Field("autoTypeId") String autoTypeId
            , @Field("logoUri") String logoUri
            ,@Field("userCarId") int userCarId);

    //新增车辆
    @FormUrlEncoded
    @POST("user/car/save/addDateTwo")
    Observable<BaseData> CAR_SAVE_NEW(@Field("token") String token
            ,@Field("mileage") String mileage
            ,@Field("plateNO") String plateNO
            ,@Field("chassisNO") String chassisNO
            , @Field("engineNO") String engineNO
            ,@Field("roadDate") String roadDate
            ,@Field("brand") String brand    //品牌
            ,@Field("brandId") String brandId   //品牌
            , @Field("series") String series   //车系
            , @Field("type") String type
            , @Field("autoTypeId") String autoTypeId
            , @Field("logoUri") String logoUri
            , @Field("defaultFlag") String defaultFlag
    );


    //删除车辆
    @FormUrlEncoded
    @POST("user/car/delete")
    Observable<BaseData> DELETECAR(@Field("token") String token, @Field("userCarId") int userCarId);


    //保养
    @FormUrlEncoded
    @POST("maint/maintNodes")
    Observable<BaseData<List<Mileage>>> NEW_MAINT_NODES(@Field("token") String token, @Field("typeId") int typeId
            , @Field("userCarId") int UserCarId, @Field("anonymousId") String anonymousId,  @Field("isAnonymous")  int anonymous);



    /**
     * 用户上传图片
     * @param token
     * @param imageStr
     */
    @FormUrlEncoded
    @POST("user/uploadImage")
    Observable<BaseData<String>> upLoadUserImage(@Field("token") String token, @Field("imageStr") String imageStr);

    /**
     * 检测版本
     * @param CurrrentVersion 当前版本号
     * @return
     */
    @FormUrlEncoded
    @POST("find/androidversion")
    Observable<BaseData<String>> CheckVersion(@Field("version") String CurrrentVersion);


    /**
     * 新的版本查询接口
     * @param version
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("version/hint")
    Observable<BaseData<VersionData>> VersionHint(@Field("version") String version,@Field("type") int type);


    /**
     * 获取用户的信息
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("users/swagger/getUser")
    Observable<BaseData<UserInfo>> getUser(@Field("id") int id);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("users/swagger/upUser")
    Observable<BaseData<UserInfo>> upUser(@Field("id") int id, @Field("nickName") String nickName, @Field("imageStr") String imageStr);

    /**
     * 根据商家id获取商家的活动
     * @param merchantId
     * @return
     */
    @FormUrlEncoded
    @POST("shop/shop/getMerchantAct")
    Observable<BaseData<List<ShopActBean>>> getMerchantAct(@Field("merchantId") int merchantId);


    /**
     * 获取我的收藏（活动）
     * @param userId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST(value = "users/home/collect")
    Observable<BaseData<List<ShopActBean>>> mycollectAct(@Field("userId") int userId, @Field("type") int type,
                                                         @Field("page") int page);


    //收藏或取消收藏
    @FormUrlEncoded
    @POST(value = "home/home/collect")
    Observable<BaseData> collect(@Field("id") String homeId,@Field("userId") int userId, @Field("opt") int opt,
                                                         @Field("type") int type);

    /**
     * 获取我的收藏（门店/商家）
     * @param userId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST(value = "users/home/collect")
    Observable<BaseData<List<RimShop>>> mycollect(@Field("userId") int userId, @Field("type") int type,
                                                         @Field("page") int page);


    /**
     * 判断是否收藏
     * @param id
     * @param userId
     * @param type 内容类型
     * @return
     */
    @FormUrlEncoded
    @POST(value = "home/home/isCollect")
    Observable<BaseData<Boolean>> isCollect(@Field("id") int id, @Field("userId")  int userId, @Field("type") int type);


    /**
     * 查询活动详情
     * @param id
     * @param platform
     * @return
     */
    @FormUrlEncoded
    @POST(value = "home/home/getQueryActDetail")
    Observable<BaseData<KDactivityDetailesBaseBean>> getQueryActDeta(@Field("id") int id, @Field("platform") int platform);


    /**
     * 查询活动列表
     * @param lng1  当前位置经度
     * @param lat1  当前位置纬度
     * @param lng2  搜索区域经度
     * @param lat2  搜索区域纬度
     * @param orderBy 获取活动排序方式
     * @param page
     * @param platform 服务平台
     */
    @FormUrlEncoded
    @POST(value = "home/home/getQueryActList")
    Observable<BaseData<List<ShopActBean>>> getQueryActLis(@Field("lng1") double lng1
            , @Field("lat1") double lat1
            ,@Field("lng2")double lng2
            ,@Field("lat2") double lat2
            ,@Field("orderBy") int orderBy
            , @Field("page") int page
            , @Field("platform") int platform);

    /**
     * 获取卡片状态
     *
     * @return
     */
    @POST("home/getCardStatus")
    Observable<BaseData<List<CardStatus>>> getURLS();


    /**
     * 获取车辆保险公司列表
     * @return
     */
    @POST("insurance/getInsuranceComCards")
    Observable<BaseData<List<ComCards>>> getInsuranceComCards();


    /**
     * 获取用户状态
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST(value = "dsPay/getMobileStatus")
    Observable<BaseData> getMobileStatus(@Field("userId") int userId);



    /**
     * 检查版本
     * @param version
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST(value = "home/updateVersion")
    Observable<ResponseBody> give(@Field("version") String version, @Field("userId") int userId);


    //获取资讯
    @FormUrlEncoded
    @POST("information")
    Observable<BaseData<List<AutobaseInformation>>> getInformation(@Field("ids") int peroid, @Field("num") int talNum);

    //获取收藏的资讯
    @FormUrlEncoded
    @POST("news/getCollection")
    Observable<BaseData<List<AutobaseInformation>>> getCollectionNews(@Field("userId") int userId);

    //点击统计
    @FormUrlEncoded
    @POST("info/clickOrAddInfo")
    Observable<BaseData> addClick(@Field("type") int type, @Field("id") int id, @Field("userId") int userId,
                                  @Field("ostype") int ostype, @Field("appversion") String appversion,
                                  @Field("idfaorimei") String idfaorimei, @Field("ipaddr") String ipaddr,
                                  @Field("pathid") int pathid);

    //首页Banner
    @POST("home/showInfo")
    Observable<BaseData<HomeBannerBean>> getHomeBanner();

    //热门活动
    @POST("home/welfare/activeBanner")
    Observable<BaseData<List<KDactivityBean>>> getHotAct();

    //未读消息数
    @FormUrlEncoded
    @POST("my/getMessageCount")
    Observable<BaseData<Integer>> getMessageCount(@Field("userId") int userId);

    //根据经纬度获取区域
    @FormUrlEncoded
    @POST("shop/shop/getAddress")
    Observable<BaseData<ArrayList<Area>>> getAreas(@Field("lng") double lng, @Field("lat") double lat);

    //城市列表
    @FormUrlEncoded
    @POST("shop/shop/cityShop")
    Observable<BaseData<ArrayList<MCityBean>>> getCitys(@Field("name") String name);


    /**
     * 商家详情接口
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("shop/shopDetails")
    Observable<BaseData<StoreDetails>> SHOPDETAILS(@Field("id") String id);


    /**
     * 获取功能专区汽车百科数据
     * @param num
     * @return
     */
    @FormUrlEncoded
    @POST("get/Picview")
    Observable<BaseData<List<AutobasePicview>>> getPhotos(@Field("num") int num);


    /**
     * 点赞汽车百科
     * @param userId
     * @param picViewId
     * @return
     */
    @FormUrlEncoded
    @POST("add/picview/good")
    Observable<BaseData<Boolean>> LikePhoto(@Field("userId")int userId, @Field("picviewId")int picViewId);


    /**
     * 车险接口
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("insurance/getCILogo")
    Observable<BaseData<List<CILogo>>> getCILogos(@Field("type")int type);

    /**
     * 获取合作方
     * @return
     */
    @POST("insurance/getCooperative")
    Observable<BaseData<List<Travel>>> getCooperative();


    /**
     * 活动购买 提交订单
     * @return 订单id
     */
    @FormUrlEncoded
    @POST("activityOrder/submit")
    Observable<BaseData<Integer>> activitySubmitOrder(@Field("activityid") int activityid, @Field("activityType")  int activityType, @Field("userid")  int userid,
                                         @Field("customerName")  String customerName, @Field("customerPhone")  String customerPhone,
                                         @Field("orderTime")  String orderTime, @Field("orderType")  int orderType, @Field("groupId")  int groupId,
                                         @Field("price")  double price);
    /**
     * 订单关闭
     * @return
     */
    @FormUrlEncoded
    @POST("activityOrder/cancelOrder")
    Observable<BaseData> cancelOrder(@Field("userId") int userId, @Field("orderId") int orderId);

    //活动订单状态
    @FormUrlEncoded
    @POST("activityOrder/getOrderState")
    Observable<BaseData<ACTState>> getOrderState(@Field("userId") int userId, @Field("activityType") int activityType,
                                                 @Field("activityid") int activityid);

    //支付结果通知
    @FormUrlEncoded
    @POST("activityOrder/notify")
    Observable<ResponseBody> oderpayNotify(@Field("getPay3rdType") int pay3rdType, @Field("orderCode") String orderCode);

    //拼团用户
    @FormUrlEncoded
    @POST("home/carWelfare/getGroupBuyUser")
    Observable<BaseData<GroupMaked>> getGroupBuyUser(@Field("id") int id, @Field("type") int type);

    //福利订单列表
    @FormUrlEncoded
    @POST("order/getWelfareList")
    Observable<BaseData<List<CarWelfareOrder>>> getWelfareList(@Field("userId") int userId, @Field("type") int type,
                                                               @Field("num") int num);

    //福利订单详情
    @FormUrlEncoded
    @POST("order/getWelfareDetail")
    Observable<BaseData<WelareOrderInfo>> getWelfareOrderInfo(@Field("id") int id);

    //刷新订单状态
    @FormUrlEncoded
    @POST("order/setEdit")
    Observable<BaseData> refreshOrderState(@Field("orderId") int orderId);

    //养车账本首页
    @FormUrlEncoded
    @POST("yczb/getCarList")
    Observable<BaseData<List<SpendingOfHistory>>> yczbGetHome(@Field("userId") int userId, @Field("chooseTime") String chooseTime);

    //养车账本车辆花费
    @FormUrlEncoded
    @POST("yczb/getCarCost")
    Observable<BaseData<List<AccountDetailBean>>> yczbGetPlate(@Field("plateNo") String plateNo,
                                                               @Field("chooseTime") String chooseTime);

    //花费列表
    @FormUrlEncoded
    @POST("yczb/getCostList")
    Observable<BaseData<List<AccountListBean>>> getCostList(@Field("plateNo") String plateNo, @Field("chooseTime") String chooseTime,
                                                            @Field("num") int num);

    //花费详情
    @FormUrlEncoded
    @POST("yczb/getCostDetail")
    Observable<BaseData<KDOrderDetail>> getCostDetail(@Field("id") int id);

    //我的问题
    @FormUrlEncoded
    @POST("myMaintence/question")
    Observable<BaseData<List<UpKeepQA>> > getMyQuizList(@Field("userId") int userId, @Field("num") int num);

    //问题详情
    @FormUrlEncoded
    @POST("myQuestion/questionDetail")
    Observable<BaseData<UpKeepQA>> getquizDetail(@Field("userId") int userId, @Field("questionId") String id);

    //标记有用
    @FormUrlEncoded
    @POST("myList/saveUseful")
    Observable<BaseData> getAnswerUser(@Field("userId") int userId, @Field("questionId") String id);

    //问答列表
    @FormUrlEncoded
    @POST("obtain/mainquestionList")
    Observable<BaseData<AskAnswer> > getMAINQUESTIONLIST(@Field("userId") int userId, @Field("type") int type, @Field("num") int num );


    /**
     * 获取我的优惠券列表
     * @param userId
     * @param usePage
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("users/illegal/illegalListVouchers")
    Observable<BaseData<List<Coupon>>> getMyCouponList(@Field("userId") int userId, @Field("page") int usePage,@Field("type") int status );


/***************************************付款接口****************************************************************************************/
    /**
     * 支付宝签名
     * @param userId     用户id
     * @param orderId    订单号
     * @param orderPrice 订单金额
     * @param orderType  订单类型
     */
    @FormUrlEncoded
    @POST("dsyc-app/aliPay")
    Observable<BaseData<Order>> AlipaySign(@Field("userId") int userId, @Field("orderId") String orderId,
                                           @Field("orderPrice") double orderPrice, @Field("orderType") int orderType);

    //微信支付签名
    @FormUrlEncoded
    @POST("dsyc-app/wxPay")
    Observable<BaseData<OrderWeiXin>> WxpaySign(@Field("userId") int userId, @Field("orderId") String orderId,
                                                @Field("orderPrice") double orderPrice, @Field("orderType") int orderType);

}
