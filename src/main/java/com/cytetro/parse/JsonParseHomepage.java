/*
 * Turns server response strings into bean objects through static methods that read the top-level
 * "data" field and pass each JSON object's text to JsonUtilComm.jsonToBean. List parsers walk the
 * "data" array in order and return a fresh ArrayList. Single-object parsers start from a
 * default-constructed bean and replace it when data is present. A JSONException is printed and
 * swallowed, so a caller gets back an empty list or the default bean if parsing failed early, or
 * the items already converted if it failed partway. getInstance keeps one lazily created instance,
 * though the parse methods need no instance.
 */
package com.cytetro.parse;

import android.app.Activity;

import com.cytetro.bean.AllCity;
import com.cytetro.bean.AutoOrder;
import com.cytetro.bean.Choosecity;
import com.cytetro.bean.CityBean;
import com.cytetro.bean.CoverageAllList;
import com.cytetro.bean.CoverageList;
import com.cytetro.bean.CoverageOderInfo;
import com.cytetro.bean.HomePagerBannerZiXun;
import com.cytetro.bean.HomePagerCarFount;
import com.cytetro.bean.ProvinceBean;
import com.cytetro.godcar.autoInsurance.bean.AreasRisk;
import com.cytetro.godcar.godcar2018.violation.bean.Violation;
import com.cytetro.godcar.homepage.bean.SeckillActionBean;
import com.cytetro.godcar.video.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 解析数据
 */

public class JsonParseHomepage {
    /**
     * Being synchronized and static, the method locks on the class, so concurrent first calls
     * still create only one instance.
     */
    public static synchronized JsonParseHomepage getInstance(){
        if(jsonParse==null){
            jsonParse=new JsonParseHomepage();
        }
        return jsonParse;
    }

    /**
     * 解析banners
     */
    public static HomePagerBannerZiXun parseBanners(String response){
        HomePagerBannerZiXun info=new HomePagerBannerZiXun();
        try {
            JSONObject object=new JSONObject(response);
            // Only the first element of "data" is converted. An empty array makes getJSONObject(0)
            // throw, and a missing or non-array "data" skips the branch; either way the default
            // bean is returned.
            JSONArray objectdata=object.optJSONArray("data");
            if(objectdata!=null){
               JSONObject objectobject= objectdata.getJSONObject(0);
                info=JsonUtilComm.jsonToBean(objectobject.toString(),HomePagerBannerZiXun.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
    public static List<SeckillActionBean> parseSeckill(String response){
        List<SeckillActionBean> list=new ArrayList<>();
        try{
            JSONObject result=new JSONObject(response);
            JSONArray data= result.optJSONArray("data");
            if(data!=null){
                for (int i1 = 0; i1 < data.length(); i1++) {
                    // Uses get rather than getJSONObject, so a non-object element reaches
                    // jsonToBean as its plain string form instead of ending the loop.
                    SeckillActionBean info = JsonUtilComm.jsonToBean(data.get(i1).toString(), SeckillActionBean.class);
                    list.add(info);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public static VideoInfo parseVideoInfos(String response) {
        VideoInfo info=new VideoInfo();
        try {
            JSONObject result = new JSONObject(response);
            // Here "data" is a single object, not an array; if it is absent or not an object,
            // optJSONObject returns null and the empty VideoInfo is returned.
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                info = JsonUtilComm.jsonToBean(data.toString(), VideoInfo.class);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
    public static List<VideoInfo> parseVideoInfomore2(String response){
        List<VideoInfo> list=new ArrayList<>();
        try {
            JSONObject result=new JSONObject(response);
            // optJSONArray returns null when "data" is missing or not an array, which gives an
            // empty list with no exception.
            JSONArray data = result.optJSONArray("data");
            if(data!=null){
                for (int i = 0; i < data.length(); i++) {
                    // getJSONObject throws on a non-object element, which ends the loop; items
                    // converted before it stay in the returned list.
                    VideoInfo info = JsonUtilComm.jsonToBean(data.getJSONObject(i).toString(), VideoInfo.class);
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }//精选推荐
    public static List<HomePagerCarFount> parsecarfount(String response) {
        List<HomePagerCarFount> list=new ArrayList<>();
        try {
            JSONObject result=new JSONObject(response);
            JSONArray data = result.optJSONArray("data");
            if(data!=null){
                for (int i = 0; i < data.length(); i++) {
                    HomePagerCarFount info = JsonUtilComm.jsonToBean(data.getJSONObject(i).toString(), HomePagerCarFount.class);
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public static List<Choosecity> parsechoosecity(String response) {
        List<Choosecity> list=new ArrayList<>();
        try {
            JSONObject result=new JSONObject(response);
            JSONArray data = result.optJSONArray("data");
            if(data!=null){
                for (int i = 0; i < data.length(); i++) {
                    Choosecity info = JsonUtilComm.jsonToBean(data.getJSONObject(i).toString(), Choosecity.class);
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public static List<AllCity> parseallcity(String response) {
        List<AllCity> list=new ArrayList<>();
        try {
            JSONObject result=new JSONObject(response);
            JSONArray data = result.optJSONArray("data");
            if(data!=null){
                for (int i = 0; i < data.length(); i++) {
                    AllCity info = JsonUtilComm.jsonToBean(data.getJSONObject(i).toString(), AllCity.class);
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public static List<Violation> parseviolation(String response) {
        List<Violation> list=new ArrayList<>();
        try {
            JSONObject result=new JSONObject(response);
            JSONArray data = result.optJSONArray("data");
            if(data!=null){
                for (int i = 0; i < data.length(); i++) {
                    Violation info = JsonUtilComm.jsonToBean(data.getJSONObject(i).toString(), Violation.class);
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    //解析所有地址
    public static List<ProvinceBean> parseCitys(String response){
        // Each province entry must carry "province", "province_code" and a "result" array of
        // cities. If any of these is missing, an exception stops the whole walk, and only the
        // provinces finished before it are kept. For example, data
        // [{"province":"A","province_code":"01","result":[{…},{…}]}] yields one ProvinceBean
        // holding two CityBeans.
        List<ProvinceBean> provinceBeanList=new ArrayList<>();
        try{
            JSONObject result=new JSONObject(response);
            JSONArray data= result.optJSONArray("data");
            if(data!=null){
                for (int i = 0; i <data.length() ; i++) {
                    JSONObject dataobj= data.getJSONObject(i);
                    // Read before the bean is built, so a province without a "result" array is
                    // never added half-filled.
                    JSONArray citys=dataobj.getJSONArray("result");
                    ProvinceBean province=new ProvinceBean();
                    province.setProvince(dataobj.getString("province"));
                    province.setProvince_code(dataobj.getString("province_code"));
                    ArrayList<CityBean> cityBeanList=new ArrayList<>();
                    for (int j = 0; j < citys.length(); j++) {
                         CityBean cityBean=JsonUtilComm.jsonToBean(citys.getJSONObject(j).toString(), CityBean.class);
                        cityBeanList.add(cityBean);
                    }
                    province.setResult(cityBeanList);
                    provinceBeanList.add(province);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return provinceBeanList;
    }
   //保险界面
    public static List<CoverageList> parseCoverageList(String response) {
        List<CoverageList> list=new ArrayList<>();
        try {
            JSONObject result=new JSONObject(response);
            // Uses getJSONArray, so a missing or non-array "data" throws here and the catch
            // returns the empty list.
            JSONArray data = result.getJSONArray("data");
            if(data!=null){
                for (int i = 0; i < data.length(); i++) {
                    CoverageList info = JsonUtilComm.jsonToBean(data.getJSONObject(i).toString(), CoverageList.class);
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public static List<CoverageAllList> parseCoverageAllList(String response) {
        List<CoverageAllList> list=new ArrayList<>();
        try {
            JSONObject result=new JSONObject(response);
            JSONArray data = result.getJSONArray("data");
            if(data!=null){
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object= data.getJSONObject(i);
                    CoverageAllList info = JsonUtilComm.jsonToBean(data.getJSONObject(i).toString(), CoverageAllList.class);
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Same handling as parseCoverageList: a missing "data" array throws, and the result is an
     * empty list.
     */
    public static List<AutoOrder> parseAutoOrderList(String response) {
        List<AutoOrder> list=new ArrayList<>();
        try {
            JSONObject result=new JSONObject(response);
            JSONArray data = result.getJSONArray("data");
            if(data!=null){
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object= data.getJSONObject(i);
                    AutoOrder info = JsonUtilComm.jsonToBean(data.getJSONObject(i).toString(), AutoOrder.class);
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public static CoverageOderInfo parseAutoOrderInfo(String response){
        CoverageOderInfo info=new CoverageOderInfo();
        try {
            JSONObject result=new JSONObject(response);
            // getJSONObject throws if "data" is missing or not an object, which leaves the default
            // CoverageOderInfo as the result.
            JSONObject data = result.getJSONObject("data");
                    info = JsonUtilComm.jsonToBean(data.toString(), CoverageOderInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;

    }
    public static List<AreasRisk> parseRiskList(String response) {
        List<AreasRisk> list=new ArrayList<>();
        try {
            JSONObject result=new JSONObject(response);
            JSONArray data = result.getJSONArray("data");
            if(data!=null){
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object= data.getJSONObject(i);
                    AreasRisk info = JsonUtilComm.jsonToBean(data.getJSONObject(i).toString(), AreasRisk.class);
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Holds the single instance; it stays null until the first getInstance call.
     */
    private static JsonParseHomepage  jsonParse;

    /**
     * @return 始终为null
     */
   public Object toJsonParse(JSONObject jsonObject, int flag, Activity mActivity) throws JSONException {
       Object object = null;

       return object;
   }
}
