/*
 * Turns JSON response text into the app's model objects and lists, with one static method per
 * response shape. Most list methods parse the text, look up a named array with optJSONArray, turn
 * each element back into text and pass it with a target class to JsonUtilComm.jsonToBean,
 * appending results in array order. Single-object methods do the same for one nested object and
 * otherwise return the bean they constructed first. A few methods copy fields by hand, using opt
 * getters that default missing keys or get getters that throw on them. A JSONException is caught
 * and printed, and the method returns whatever it had built by then, so a list method hands back a
 * possibly partial list instead of throwing; the parse methods read no shared state and need no
 * call order.
 */
package com.cytetro.parse;

import android.app.Activity;
import android.os.Environment;

import com.cytetro.bean.ActiveHome;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.bean.AutobasePicview;
import com.cytetro.bean.AutobaseSubjectCommity;
import com.cytetro.bean.BannerCarTasted;
import com.cytetro.bean.BannerHome;
import com.cytetro.bean.Banners;
import com.cytetro.bean.Business;
import com.cytetro.bean.Commoity;
import com.cytetro.bean.Commoity2;
import com.cytetro.bean.Commoity3;
import com.cytetro.bean.Commoitys;
import com.cytetro.bean.CouponHistory;
import com.cytetro.bean.CouponRerund;
import com.cytetro.bean.GetUserCar;
import com.cytetro.bean.Groceries;
import com.cytetro.bean.MapShop;
import com.cytetro.bean.MileageInfo;
import com.cytetro.bean.ModelLicenseNo;
import com.cytetro.bean.OrderWeiXinDate;
import com.cytetro.bean.Part;
import com.cytetro.bean.PartBrand;
import com.cytetro.bean.PayHistory;
import com.cytetro.bean.PhoneData;
import com.cytetro.bean.PhotoModel;
import com.cytetro.bean.RedMessager;
import com.cytetro.bean.RimShop;
import com.cytetro.bean.SearchOBJ;
import com.cytetro.bean.SeckillCoupon;
import com.cytetro.bean.SeckillPayList;
import com.cytetro.bean.ShopComment;
import com.cytetro.bean.ShopImage;
import com.cytetro.bean.Sift;
import com.cytetro.bean.SpikeActive;
import com.cytetro.bean.StoreDetails;
import com.cytetro.bean.SuggestCommoitys;
import com.cytetro.bean.SuggestList;
import com.cytetro.bean.Tags;
import com.cytetro.bean.TypeLabel;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.bean.bean.Product;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.AutoCardnum.FindOrder.OrderBean;
import com.cytetro.godcar.AutoCardnum.HistoryBean;
import com.cytetro.godcar.AutoCardnum.ProductBean;
import com.cytetro.godcar.autoInsurance.bean.CILogo;
import com.cytetro.godcar.autoInsurance.bean.ComCards;
import com.cytetro.godcar.autoInsurance.weight.AutoInsuranceBean;
import com.cytetro.godcar.godcar2018.home.bean.VersionData;
import com.cytetro.godcar.godcar2018.my.myCoupon.Coupon;
import com.cytetro.godcar.godcar2018.my.myPurse.PurseDetail;
import com.cytetro.godcar.godcar2018.my.myPurse.RedPacket;
import com.cytetro.godcar.godcar2018.upkeep.upkeep.Mileage;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.AskAnswer;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;
import com.cytetro.godcar.godcar2018.violation.bean.MyOrderPay;
import com.cytetro.godcar.godcar2018.violation.bean.OrderDetaiTop;
import com.cytetro.godcar.godcar2018.violation.bean.OrderDetailList;
import com.cytetro.godcar.godcar2018.violation.bean.OrderInformation;
import com.cytetro.godcar.godcar2018.violation.bean.PaccancyPay;
import com.cytetro.godcar.godcar2018.violation.bean.PapersInformation;
import com.cytetro.godcar.godcar2018.violation.bean.RulesOrder;
import com.cytetro.godcar.homepage.bean.CardStatus;
import com.cytetro.godcar.homepage.bean.HomeImagPath;
import com.cytetro.godcar.pay.Order;
import com.cytetro.godcar.pay.OrderWeiXin;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

    /**
     * Holds the one instance handed out by getInstance; it stays null until the first call.
     */
    private static JsonParse jsonParse;
    public JsonParse() {
    }
    /**
     * Creates the instance on first use. Being static synchronized, it locks on the class, so
     * threads racing on the first call all get the same object. The parse methods are static and
     * can be called without it.
     */
    public static synchronized JsonParse getInstance(){
        if (jsonParse == null) {
            jsonParse = new JsonParse();
        }
        return jsonParse;
    }



    /**
     * Reads the "data" array as Banners. A missing "data" key, or one holding an object or string,
     * gives an empty list. An element that is not an object makes getJSONObject throw, and the
     * list then keeps only the elements before it: with four elements where index 2 is a string,
     * two Banners come back.
     */
    public static List<Banners> getBanners(String result) {
        List<Banners> list = new ArrayList<Banners>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    Banners banner = JsonUtilComm.jsonToBean(object.toString(), Banners.class);
                    list.add(banner);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Walks "data" in the same way as getBanners but converts each element to BannerCarTasted,
     * keeping the server's order.
     */
    public static List<BannerCarTasted> getcartastedBanner(String result) {
        List<BannerCarTasted> list = new ArrayList<BannerCarTasted>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    BannerCarTasted banner = JsonUtilComm.jsonToBean(object.toString(), BannerCarTasted.class);
                    list.add(banner);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Maps each "data" element to Commoity. Top-level text that is not a JSON object, such as a
     * bare array or a plain word, makes the JSONObject constructor throw and yields an empty list.
     */
    public static List<Commoity> getcommoity(String result) {
        List<Commoity> list = new ArrayList<Commoity>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    Commoity commoity = JsonUtilComm.jsonToBean(object.toString(), Commoity.class);
                    list.add(commoity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns one Sift per "data" element. optJSONArray treats a "data" value that is an object
     * rather than an array like a missing key, so that case also gives an empty list.
     */
    public static List<Sift> getSift(String result) {
        List<Sift> list = new ArrayList<Sift>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    Sift sift = JsonUtilComm.jsonToBean(object.toString(), Sift.class);
                    list.add(sift);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Converts "data" elements to Groceries. The list holds one entry per element up to the first
     * element that fails to convert.
     */
    public static List<Groceries> getGroceries(String result) {
        List<Groceries> list = new ArrayList<Groceries>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    Groceries groceries = JsonUtilComm.jsonToBean(object.toString(), Groceries.class);
                    list.add(groceries);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts "data" elements to Commoity2. The top-level "data" is the only key read, so sibling
     * keys in the response have no effect on the result.
     */
    public static List<Commoity2> getcommoity2(String result) {
        List<Commoity2> list = new ArrayList<Commoity2>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    Commoity2 commoity = JsonUtilComm.jsonToBean(object.toString(), Commoity2.class);
                    list.add(commoity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * The declared return type is ArrayList rather than List. The content is parsed from "data" as
     * AutobaseInformation, exactly as readInformation does.
     */
    public static ArrayList<AutobaseInformation> Information(String result) {
        ArrayList<AutobaseInformation> list = new ArrayList<AutobaseInformation>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    AutobaseInformation autobaseInformation = JsonUtilComm.jsonToBean(object.toString(), AutobaseInformation.class);
                    list.add(autobaseInformation);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Reads AutobaseInformation items from the "infolist" key instead of "data"; no other key of
     * the response is consulted.
     */
    public static List<AutobaseInformation> KeyTOInformation(String result) {
        List<AutobaseInformation> list = new ArrayList<AutobaseInformation>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("infolist");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    AutobaseInformation information = JsonUtilComm.jsonToBean(object.toString(), AutobaseInformation.class);
                    list.add(information);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Reads AutobaseInformation items from "relatedInfo". A response carrying both "infolist" and
     * "relatedInfo" needs this method and KeyTOInformation called separately on the same text, and
     * each call parses it from scratch.
     */
    public static List<AutobaseInformation> KeyTOCaiInformation(String result) {
        List<AutobaseInformation> list = new ArrayList<AutobaseInformation>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("relatedInfo");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    AutobaseInformation caiInformation = JsonUtilComm.jsonToBean(object.toString(), AutobaseInformation.class);
                    list.add(caiInformation);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds ProductPingce objects by hand from "commodityList" rather than through JsonUtilComm.
     * id, pic_url, sign_pic and name use optString, so an absent key becomes an empty string. The
     * seven keys from price onward use getString and must be present.
     */
    public static List<ProductPingce> jsonToParts(String json) {
        List<ProductPingce> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray products = jsonObject.optJSONArray("commodityList");
            if (products != null) {
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    ProductPingce part = new ProductPingce();
                    part.setId(product.optString("id"));
                    part.setPic_url(product.optString("pic_url"));
                    part.setSign_pic(product.optString("sign_pic"));
                    part.setName(product.optString("name"));

                    // From here a missing key throws. The product being filled is dropped and
                    // earlier products are returned: if the third product lacks "sales", the
                    // result has two entries.
                    part.setPrice(product.getString("price"));
                    part.setInfo_id(product.getString("info_id"));
                    part.setUrl(product.getString("url"));
                    part.setSales(product.getString("sales"));
                    part.setCollected(product.getString("collected"));
                    part.setIs_cooperation(product.getString("is_cooperation"));
                    part.setLink_android(product.getString("link_android"));

                    result.add(part);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }
    /**
     * Reads SearchOBJ entries from "searchKeywordh". jsonToHistry uses the same target type with
     * the "searchHistory" key, so one response holding both arrays can go through each method
     * separately.
     */
    public static List<SearchOBJ> jsonToHot(String json) {
        List<SearchOBJ> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray products = jsonObject.optJSONArray("searchKeywordh");
            if (products != null) {
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    SearchOBJ part = JsonUtilComm.jsonToBean(product.toString(), SearchOBJ.class);
                    result.add(part);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }
    /**
     * Counterpart of jsonToHot for the "searchHistory" array. The two lists are built
     * independently, and a failure in one does not shorten the other.
     */
    public static List<SearchOBJ> jsonToHistry(String json) {
        List<SearchOBJ> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray products = jsonObject.optJSONArray("searchHistory");
            if (products != null) {
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    SearchOBJ part = JsonUtilComm.jsonToBean(product.toString(), SearchOBJ.class);
                    result.add(part);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Maps "data" elements to Tags. The method shares its name with the type it returns, so calls
     * read as JsonParse.Tags(text).
     */
    public static List<Tags> Tags(String result) {
        List<Tags> list = new ArrayList<Tags>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    Tags tags = JsonUtilComm.jsonToBean(object.toString(), Tags.class);
                    list.add(tags);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts "data" elements to AutobasePicview, one per element in array order.
     */
    public static List<AutobasePicview> Picview(String result) {
        List<AutobasePicview> list = new ArrayList<AutobasePicview>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    AutobasePicview picview = JsonUtilComm.jsonToBean(object.toString(), AutobasePicview.class);
                    list.add(picview);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Converts "data" elements to PhotoModel. The picture list and its content come from separate
     * responses handled by Picview and this method.
     */
    public static List<PhotoModel> PicviewContent(String result) {
        List<PhotoModel> list = new ArrayList<PhotoModel>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    PhotoModel photoModel = JsonUtilComm.jsonToBean(object.toString(), PhotoModel.class);
                    list.add(photoModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Copies ten top-level fields of each "goodComment" entry into an AutobaseComment. Missing
     * strings become empty text and a missing "good" becomes false. Nested replies under "list"
     * keep only user_name, comment and id. This is the only comment parser here that catches
     * Exception, so any runtime error also stops the loop and returns the entries finished so far.
     */
    public static List<AutobaseComment> getComment(String result) {
        List<AutobaseComment> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("goodComment");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    AutobaseComment model = new AutobaseComment();
                    JSONObject obj = array.optJSONObject(i);
                    model.setUser_name(obj.optString("user_name"));
                    model.setImg_path(obj.optString("img_path"));
                    model.setComment(obj.optString("comment"));
                    model.setCreate_time(obj.optString("create_time"));
                    model.setGood_count(obj.optString("good_count"));
                    model.setComment_id(obj.optString("comment_id"));
                    model.setInfo_id(obj.optString("info_id"));
                    model.setUser_id(obj.optString("user_id"));
                    model.setId(obj.optString("id"));
                    model.setGood(obj.optBoolean("good"));
                    JSONArray array2 = obj.optJSONArray("list");
                    // The reply list is set only when "list" has at least one entry. With an empty
                    // array, this method leaves the model's list unset, whereas getNextComments
                    // sets an empty list in that case.
                    if (array2 != null && array2.length() > 0) {
                        List<AutobaseComment> lis = new ArrayList<>();
                        for (int a = 0; a < array2.length(); a++) {
                            AutobaseComment newmodel = new AutobaseComment();
                            JSONObject obj2 = array2.optJSONObject(a);
                            newmodel.setUser_name(obj2.optString("user_name"));
                            newmodel.setComment(obj2.optString("comment"));
                            newmodel.setId(obj2.optString("id"));
                            lis.add(newmodel);
                        }

                        model.setList(lis);
                    }
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same field mapping as getComment, but reads the "timeComment" array and catches
     * only JSONException.
     */
    public static List<AutobaseComment> getNextComments(String result) {
        List<AutobaseComment> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("timeComment");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    AutobaseComment model = new AutobaseComment();
                    JSONObject obj = array.optJSONObject(i);
                    model.setUser_name(obj.optString("user_name"));
                    model.setImg_path(obj.optString("img_path"));
                    model.setComment(obj.optString("comment"));
                    model.setCreate_time(obj.optString("create_time"));
                    model.setGood_count(obj.optString("good_count"));
                    model.setComment_id(obj.optString("comment_id"));
                    model.setInfo_id(obj.optString("info_id"));
                    model.setUser_id(obj.optString("user_id"));
                    model.setId(obj.optString("id"));
                    model.setGood(obj.optBoolean("good"));
                    JSONArray array2 = obj.optJSONArray("list");
                    // Any "list" array, even an empty one, produces a reply list on the model, so
                    // a present key always leads to setList being called.
                    if (array2 != null) {
                        List<AutobaseComment> lis = new ArrayList<>();

                        for (int a = 0; a < array2.length(); a++) {
                            JSONObject obj2 = array2.optJSONObject(a);
                            AutobaseComment newmodel = new AutobaseComment();
                            newmodel.setUser_name(obj2.optString("user_name"));
                            newmodel.setComment(obj2.optString("comment"));
                            newmodel.setId(obj2.optString("id"));
                            lis.add(newmodel);

                        }
                        model.setList(lis);
                    }
                    list.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the video comment layout onto AutobaseComment under different key names: comment_time
     * fills create_time, comment_content fills comment, nick_name fills user_name and singleNum
     * fills good_count. Nested reply lists are not read here.
     */
    public static List<AutobaseComment> paseVideoComments(String json) {
        List<AutobaseComment> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int a = 0; a < array.length(); a++) {
                    JSONObject obj2 = array.optJSONObject(a);
                    AutobaseComment newmodel = new AutobaseComment();
                    newmodel.setId(obj2.optString("id"));
                    newmodel.setCreate_time(obj2.optString("comment_time"));
                    newmodel.setComment(obj2.optString("comment_content"));
                    newmodel.setUser_name(obj2.optString("nick_name"));
                    newmodel.setImg_path(obj2.optString("img_path"));
                    newmodel.setGood_count(obj2.optString("singleNum"));
                    // good is true only when "is_up" exists and reads as "1". "0", any other value
                    // or an absent key gives false. has() is checked first, so getString is never
                    // reached for a missing key. Each branch logs the raw is_up value through
                    // UiUtils.log.
                    if (obj2.has("is_up") && obj2.getString("is_up").equals("1")) {
                        UiUtils.log("解析  ****  已点赞："+obj2.getString("is_up"));
                        newmodel.setGood(true);
                    } else {
                        UiUtils.log("解析：  未点赞"+obj2.optString("is_up"));

                        newmodel.setGood(false);
                    }
                    newmodel.setComment_id(obj2.optString("comment_id"));
                    result.add(newmodel);


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Parses "orderComment" like getComment, but reads "good" with getBoolean, so every entry must
     * carry it. The first entry without a usable "good" ends the parse, and only the entries
     * before it are returned.
     */
    public static List<AutobaseComment> getComments(String result) {
        List<AutobaseComment> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("orderComment");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    AutobaseComment model = new AutobaseComment();
                    JSONObject obj = array.optJSONObject(i);
                    model.setUser_name(obj.optString("user_name"));
                    model.setImg_path(obj.optString("img_path"));
                    model.setComment(obj.optString("comment"));
                    model.setCreate_time(obj.optString("create_time"));
                    model.setGood_count(obj.optString("good_count"));
                    model.setComment_id(obj.optString("comment_id"));
                    model.setInfo_id(obj.optString("info_id"));
                    model.setUser_id(obj.optString("user_id"));
                    model.setId(obj.optString("id"));
                    model.setGood(obj.getBoolean("good"));
                    JSONArray array2 = obj.optJSONArray("list");
                    if (array2 != null) {
                        List<AutobaseComment> lis = new ArrayList<>();
                        for (int a = 0; a < array2.length(); a++) {
                            AutobaseComment newmodel = new AutobaseComment();
                            JSONObject obj2 = array2.optJSONObject(a);
                            newmodel.setUser_name(obj2.optString("user_name"));
                            newmodel.setComment(obj2.optString("comment"));
                            newmodel.setId(obj2.optString("id"));
                            lis.add(newmodel);
                        }

                        model.setList(lis);
                    }
                    list.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }





    /**
     * Builds one Mileage per "data" entry together with its maintenance detail rows. months and
     * miles use optInt, so absent or non-numeric values become 0. maintenceState uses optString,
     * so an absent value becomes empty text.
     */
    public static List<Mileage> getNoteCar(String json) {
        List<Mileage> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // A new detail list is created for each entry, so two Mileage objects never
                    // share one list.
                    ArrayList<MileageInfo> list1 = new ArrayList<>();
                    JSONObject jsonObject1 = array.optJSONObject(i);
                    Mileage part = new Mileage();

                    part.setMonths(jsonObject1.optInt("months"));
                    // The JSON key is "miles", but the value is stored through setMileage.
                    part.setMileage(jsonObject1.optInt("miles"));
                    part.setMaintenceState(jsonObject1.optString("maintenceState"));
                    // "maintDetails" is fetched with optJSONArray, and an entry without it gets an
                    // empty detail list. Only JSONException is caught
                    // below, so other runtime exceptions go to the caller.
                    JSONArray array1 = jsonObject1.optJSONArray("maintDetails");
                    for (int j = 0; array1 != null && j < array1.length(); j++) {
                        // Each detail element must be an object, because getJSONObject throws
                        // otherwise. That abandons the current Mileage and every later entry,
                        // while the entries already added stay in the result.
                        MileageInfo mileageInfo = JsonUtilComm.jsonToBean(array1.getJSONObject(j).toString(), MileageInfo.class);
                        list1.add(mileageInfo);
                    }
                    part.setMileageInfos(list1);

                    list.add(part);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every field of each part is required. Number getters also accept numeric strings through
     * org.json coercion, but a value that is not a number at all throws and ends the parse. A
     * missing "data" array gives an empty list.
     */
    public static List<Part> getPartDict(String str) {
        List<Part> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                Part part = new Part();
                part.setAutoTypeId(obj.getLong("autoTypeId"));
                part.setPartTypeId(obj.getLong("partTypeId"));
                part.setPartId(obj.getLong("partId"));
                part.setPartName(obj.getString("partName"));
                part.setProductCount(obj.getLong("productCount"));
                part.setSaleCount(obj.getLong("saleCount"));
                // minPrice keeps its fraction because it goes through getDouble, unlike the
                // getLong price fields in the Product parsers below, so 12.5 stays 12.5.
                part.setMinPrice(obj.getDouble("minPrice"));
                part.setImage(obj.getString("image"));
                part.setIs_cooperation(obj.getString("is_cooperation"));
                list.add(part);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads "dataMax". A missing array gives an empty list. All
     * fields are required, and bigPrice goes through getLong, so 19.9 becomes 19.
     */
    public static List<Product> getPartMax(String json) {
        List<Product> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array2 = jsonObject.optJSONArray("dataMax");
            for (int a = 0; array2 != null && a < array2.length(); a++) {
                Product product = new Product();
                JSONObject obj2 = array2.getJSONObject(a);
                product.setImage(obj2.getString("image") + "");
                product.setPartTypeId(obj2.getLong("partTypeId"));
                product.setPartId(obj2.getLong("partId"));
                product.setUri(obj2.getString("uri") + "");
                product.setFullname(obj2.getString("fullname") + "");
                product.setBigPrice(obj2.getLong("bigPrice"));
                // collected and number use getInt, which also drops any fraction, so 3.7 becomes
                // 3.
                product.setCollected(obj2.getInt("collected"));
                product.setNumber(obj2.getInt("number"));

                // The five trailing string fields are required as well; getPartMin and
                // getPartDict2 read the same five.
                product.setIs_cooperation(obj2.getString("is_cooperation"));
                product.setLink_android(obj2.getString("link_android"));
                product.setConvert_result(obj2.getString("convert_result"));
                product.setShop_logo_uri(obj2.getString("shop_logo_uri"));
                product.setType_code(obj2.getString("type_code"));
                result.add(product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Mirrors getPartMax for the "dataMin" array and fills smallPrice instead of bigPrice. A
     * response holding both arrays gives two independent lists, so a bad element in one does not
     * shorten the other.
     */
    public static List<Product> getPartMin(String json) {
        List<Product> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array2 = jsonObject.optJSONArray("dataMin");
            for (int a = 0; array2 != null && a < array2.length(); a++) {
                Product product = new Product();
                JSONObject obj2 = array2.getJSONObject(a);
                product.setImage(obj2.getString("image"));
                product.setPartTypeId(obj2.getLong("partTypeId"));
                product.setPartId(obj2.getLong("partId"));
                product.setUri(obj2.getString("uri") );
                product.setFullname(obj2.getString("fullname") );
                // smallPrice is read with getLong, so 8.99 becomes 8.
                product.setSmallPrice(obj2.getLong("smallPrice"));
                product.setCollected(obj2.getInt("collected"));
                product.setNumber(obj2.getInt("number"));

                product.setIs_cooperation(obj2.getString("is_cooperation"));
                product.setLink_android(obj2.getString("link_android"));
                product.setConvert_result(obj2.getString("convert_result"));
                product.setShop_logo_uri(obj2.getString("shop_logo_uri"));
                product.setType_code(obj2.getString("type_code"));
                result.add(product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds site-level Product rows from "data". Each row needs logoUri, image, uri, siteId,
     * fullname, sales, price, collected and partProductId, plus the five trailing strings shared
     * with getPartMax. A missing array gives an empty list.
     */
    public static List<Product> getPartDict2(String str) {

        List<Product> list = new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(str);
            JSONArray Jarray=jsonObject.optJSONArray("data");
            for (int j = 0; Jarray != null && j < Jarray.length(); j++) {
                Product product = new Product();
                // The element is cast rather than fetched with getJSONObject, so an element that
                // is not an object raises ClassCastException, which the JSONException handler
                // below does not catch.
                JSONObject obj = (JSONObject) Jarray.get(j);
                product.setLogoUri(obj.getString("logoUri"));
                product.setImage(obj.getString("image"));
                product.setUri(obj.getString("uri"));
                product.setSiteId(obj.getInt("siteId"));
                product.setFullname(obj.getString("fullname"));
                product.setSales(obj.getInt("sales"));
                // price goes through getLong, so 25.5 becomes 25.
                product.setPrice(obj.getLong("price"));
                product.setCollected(obj.getInt("collected"));
                product.setPartProductId(obj.getLong("partProductId"));

                product.setIs_cooperation(obj.getString("is_cooperation"));
                product.setLink_android(obj.getString("link_android"));
                product.setConvert_result(obj.getString("convert_result"));
                product.setShop_logo_uri(obj.getString("shop_logo_uri"));
                product.setType_code(obj.getString("type_code"));

                    list.add(product);
                }
            }
         catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Builds a two-level label tree. Each "dict_label" entry becomes a parent TypeLabel, and every
     * "dict" entry whose propertyId equals the parent's becomes one of its children. Parents keep
     * their "dict_label" order and children keep their "dict" order.
     */
    public static List<TypeLabel> getTypeLabel(String str) {
        List<TypeLabel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // gives an empty list.
            if (!jsonObject.isNull("dict_label")) {
                JSONArray Jarray = jsonObject.optJSONArray("dict_label");

                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    TypeLabel label = JsonUtilComm.jsonToBean(object.toString(), TypeLabel.class);
                    String propertyId = label.getPropertyId();
                    // The whole "dict" array is read and converted again for every parent, so the
                    // work grows as parents times dict entries: 3 parents and 20 dict entries make
                    // 60 conversions.
                    JSONArray array = jsonObject.optJSONArray("dict");
                    List<TypeLabel> lable2s = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        TypeLabel label1 = JsonUtilComm.jsonToBean(array.getJSONObject(j).toString(), TypeLabel.class);
                        // Matching is exact string equality on propertyId. A parent "5" with dict
                        // entries "5", "7" and "5" gets two children, and a dict entry matching no
                        // parent is never attached. If two parents share an id, a matching dict
                        // entry is attached to both.
                        if (propertyId.equals(label1.getPropertyId()))
                            lable2s.add(label1);
                    }
                    label.setTypeLabels(lable2s);
                    list.add(label);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the "brand" array to PartBrand. The isNull guard works as in getTypeLabel, so a missing
     * or null "brand" gives an empty list.
     */
    public static List<PartBrand> getPartBrand(String str) {
        List<PartBrand> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (!jsonObject.isNull("brand")) {
                JSONArray Jarray = jsonObject.optJSONArray("brand");
                for (int i = 0; i < Jarray.length(); i++) {
                    PartBrand part = JsonUtilComm.jsonToBean(Jarray.getJSONObject(i).toString(), PartBrand.class);
                    list.add(part);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Adds fields used only on the client to each site record. isshow starts false and isZY starts
     * with the "not selected" text. ZYsiteName appends the self-operated suffix to siteName, so
     * "A" becomes "A自营". A missing "data" array gives an empty list, and every listed key is required.
     */
    public static List<Product> getSiteProductcount(String str) {
        List<Product> list = new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(str);
            JSONArray Jarray=jsonObject.optJSONArray("data");
            // A response without a "data" array gives an empty list.
            for (int j = 0; Jarray != null && j < Jarray.length(); j++) {
                Product product = new Product();
                JSONObject obj = (JSONObject) Jarray.get(j);
                product.setSiteName(obj.getString("siteName"));
                product.setSiteId(obj.getInt("siteId"));
                product.setSiteCount(obj.getLong("siteCount"));
                product.setProductCount(obj.getLong("productCount"));
                // siteCount and productCount are read as longs, but zyCount is kept as a string
                // through getString.
                product.setZyCount(obj.getString("zyCount"));

                product.setIsshow(false);
                product.setIsZY("未选自营");

                product.setZYsiteName(obj.getString("siteName")+"自营");
                list.add(product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }



    /**
     * Groups commodities by category. Each "data" entry must have a "category" string and a
     * "commodityList" array, and it yields one Commoitys holding that category and its Commoity3
     * items in order. Both keys use get getters, so an entry missing either one ends the parse and
     * returns only the groups before it.
     */
    public static ArrayList<Commoitys> getCommoditys(String result) {
        ArrayList<Commoitys> list = new ArrayList<Commoitys>();
        Commoitys commoitys = new Commoitys();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    // A new group object per entry keeps every list slot distinct; reusing one
                    // object would make all slots point at the last group.
                    commoitys = new Commoitys();
                    JSONObject object = Jarray.getJSONObject(i);
                    JSONArray obj=object.getJSONArray("commodityList");
                    String obja= object.getString("category");
                    ArrayList<Commoity3> arrayList=new ArrayList<Commoity3>();
                    // An empty "commodityList" still produces a group, with an empty item list.
                    for (int j = 0; j < obj.length(); j++) {
                         Commoity3  commoity3 = JsonUtilComm.jsonToBean(obj.getJSONObject(j).toString(), Commoity3.class);
                             arrayList.add(commoity3);
                    }
                    commoitys.setCategory(obja);
                    commoitys.setCommodityList(arrayList);
                    list.add(commoitys);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Converts the "data" object to AutobaseSubjectCommity. A "data" that is an array is treated
     * like a missing one, because optJSONObject gives null for any non-object value.
     */
    public static AutobaseSubjectCommity paseSubjectCommity(String result) {
        AutobaseSubjectCommity AutobaseSubjectCommity = new AutobaseSubjectCommity();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                AutobaseSubjectCommity = JsonUtilComm.jsonToBean(jsonObject1.toString(), AutobaseSubjectCommity.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AutobaseSubjectCommity;
    }

    /**
     * Reads an Order from the "data" object of a payment-related response.
     */
    public static Order paseOrder(String result) {
        Order order = new Order();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                order = JsonUtilComm.jsonToBean(jsonObject1.toString(), Order.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Reads the "mobileData" object rather than "data" and returns it as an OrderWeiXin. pasData
     * reads "data" into OrderWeiXinDate, so the two methods look at different parts of a response.
     */
    public static OrderWeiXin pas(String result) {
        OrderWeiXin orderWeiXin = new OrderWeiXin();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("mobileData");
            if (jsonObject1 != null) {
                orderWeiXin = JsonUtilComm.jsonToBean(jsonObject1.toString(), OrderWeiXin.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderWeiXin;
    }

    /**
     * Converts the "data" object to OrderWeiXinDate.
     */
    public static OrderWeiXinDate pasData(String result) {
        OrderWeiXinDate orderWeiXinDate = new OrderWeiXinDate();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                orderWeiXinDate = JsonUtilComm.jsonToBean(jsonObject1.toString(), OrderWeiXinDate.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderWeiXinDate;
    }


    /**
     * Parses grouped suggestions. "code" must be present and convertible to an int, and "data"
     * must be an array; if either check fails, the parse stops with an empty list.
     */
    public static ArrayList<SuggestCommoitys> getSuggest(String result){
        ArrayList<SuggestCommoitys> list = new ArrayList<SuggestCommoitys>();
        SuggestCommoitys suggestCommoitys = new SuggestCommoitys();
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            JSONArray Jarray = jsonObject.getJSONArray("data");
            if(Jarray.length()>0) {
                for (int i = 0; i < Jarray.length(); i++) {
                    suggestCommoitys = new SuggestCommoitys();
                    // Each group needs a "childlist" array and an "id". A group lacking either
                    // ends the loop, and the earlier groups are kept.
                    JSONArray array = Jarray.getJSONObject(i).getJSONArray("childlist");
                    String id = Jarray.getJSONObject(i).getString("id");
                    ArrayList<SuggestList> arrayList = new ArrayList<SuggestList>();
                    for (int j = 0; j < array.length(); j++) {
                        SuggestList suggestList = JsonUtilComm.jsonToBean(array.getJSONObject(j).toString(), SuggestList.class);
                        arrayList.add(suggestList);
                    }
                    suggestCommoitys.setCommodityList(arrayList);
                    suggestCommoitys.setId(id);
                    list.add(suggestCommoitys);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Converts "data" elements to PaccancyPay, one per element in order.
     */
    public static List<PaccancyPay> getFine(String result) {
        List<PaccancyPay> list = new ArrayList<PaccancyPay>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if (Jarray != null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    PaccancyPay sift = JsonUtilComm.jsonToBean(object.toString(), PaccancyPay.class);
                    list.add(sift);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts "data" elements to RulesOrder. An empty array and a missing key both give an empty
     * list.
     */
    public static List<RulesOrder> getRulesOrder(String result) {
        List<RulesOrder> list = new ArrayList<RulesOrder>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    RulesOrder sift = JsonUtilComm.jsonToBean(object.toString(), RulesOrder.class);
                    list.add(sift);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts the "data" object to OrderInformation.
     */
    public static OrderInformation orinformation(String result) {
        OrderInformation orderInformation = new OrderInformation();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                orderInformation = JsonUtilComm.jsonToBean(jsonObject1.toString(), OrderInformation.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderInformation;
    }

    /**
     * Converts the "data" object to MyOrderPay.
     */
    public static MyOrderPay omyOrder(String result) {
        MyOrderPay myOrderPay = new MyOrderPay();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                myOrderPay = JsonUtilComm.jsonToBean(jsonObject1.toString(), MyOrderPay.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myOrderPay;
    }
    /**
     * Reads the array under the caller-supplied key into PapersInformation and gives each item a
     * local file path built from its index: the external storage directory, a slash, the index and
     * ".png". The third item, at index 2, ends in "/2.png". The path is computed rather than read
     * from the JSON, and no file is created here.
     */
    public static List<PapersInformation> papersInformation(String str, String key) {
        List<PapersInformation> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray(key);
           if(array!=null) {
                for (int i = 0; i < array.length(); i++) {
                    PapersInformation information = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), PapersInformation.class);
                    // Paths depend only on position, so calls on different responses produce the
                    // same names for the same indexes, and any url value that jsonToBean set is
                    // overwritten.
                    information.setUrl(Environment.getExternalStorageDirectory() + "/" + i + ".png");
                    list.add(information);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Does the same as papersInformation with the key fixed to "data", so both methods number
     * their paths from 0.
     */
    public static List<PapersInformation> getInformation(String result) {
        List<PapersInformation> list = new ArrayList<PapersInformation>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    PapersInformation object = JsonUtilComm.jsonToBean(Jarray.getJSONObject(i).toString(), PapersInformation.class);
                    object.setUrl(Environment.getExternalStorageDirectory()+"/"+i+".png");
                    list.add(object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads OrderDetailList items from "illegalList". orderDetailList fills the same type from the
     * differently spelled "illeageLesst" key.
     */
    public static List<OrderDetailList> orderDetail(String result) {
        List<OrderDetailList> lists = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("illegalList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    OrderDetailList orderDetailList = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), OrderDetailList.class);
                    lists.add(orderDetailList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * Converts the "data" object to OrderDetaiTop, the single header record that accompanies the
     * list from orderDetail.
     */
    public static OrderDetaiTop orderDetailTop(String result) {
        OrderDetaiTop orderDetaiTop = new OrderDetaiTop();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                orderDetaiTop = JsonUtilComm.jsonToBean(jsonObject1.toString(), OrderDetaiTop.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderDetaiTop;
    }

    /**
     * Converts the "data" object to PhoneData.
     */
    public static PhoneData phoneData(String result) {
        PhoneData phoneData = new PhoneData();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                phoneData = JsonUtilComm.jsonToBean(jsonObject1.toString(), PhoneData.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneData;
    }
    /**
     * Converts the "data" object to WelcomeImager.
     */
    public static WelcomeImager welcome(String result) {
        WelcomeImager welcomeImager = new WelcomeImager();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                welcomeImager = JsonUtilComm.jsonToBean(jsonObject1.toString(), WelcomeImager.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return welcomeImager;
    }
    /**
     * Builds a Coupon list from a "data" array. stampDetails reads the same key as an object, so
     * handing it a list response returns its empty Coupon, and handing this method a detail
     * response returns an empty list.
     */
    public static List<Coupon> atampList(String result) {
        List<Coupon> lists = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Coupon coupon = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), Coupon.class);
                    lists.add(coupon);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }
    /**
     * Converts the "data" object to a single Coupon.
     */
    public static Coupon stampDetails(String result) {
        Coupon  coupon = new Coupon();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                coupon = JsonUtilComm.jsonToBean(jsonObject1.toString(), Coupon.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return coupon;
    }
    /**
     * Converts "data" elements to MapShop, one per element in order.
     */
    public static List<MapShop> shopMapList(String result) {
        List<MapShop> lists = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    MapShop mapShop = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), MapShop.class);
                    lists.add(mapShop);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }
    /**
     * Converts the "data" object to VersionData.
     */
    public static VersionData version(String result) {
        VersionData versionData = new VersionData();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                versionData = JsonUtilComm.jsonToBean(jsonObject1.toString(), VersionData.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return versionData;
    }

    /**
     * Does the same parse as Information, but the declared return type is List.
     */
    public static List<AutobaseInformation> readInformation(String result) {
        List<AutobaseInformation> list = new ArrayList<AutobaseInformation>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    AutobaseInformation information = JsonUtilComm.jsonToBean(object.toString(), AutobaseInformation.class);
                    list.add(information);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Converts "data" elements to BannerHome. The result is kept apart from getBanners and
     * getcartastedBanner, which read the same key into other types.
     */
    public static List<BannerHome> gethomeBanner(String result) {
        List<BannerHome> list = new ArrayList<BannerHome>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    BannerHome banner = JsonUtilComm.jsonToBean(object.toString(), BannerHome.class);
                    list.add(banner);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts "data" elements to AutoInsuranceBean.
     */
    public static List<AutoInsuranceBean> getAutoInsurancehomeBanner(String result) {
        List<AutoInsuranceBean> list = new ArrayList<AutoInsuranceBean>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    AutoInsuranceBean banner = JsonUtilComm.jsonToBean(object.toString(), AutoInsuranceBean.class);
                    list.add(banner);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts "data" elements to ComCards.
     */
    public static List<ComCards> getAutoInsurancehomeCars(String result) {
        List<ComCards> list = new ArrayList<ComCards>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    ComCards banner = JsonUtilComm.jsonToBean(object.toString(), ComCards.class);
                    list.add(banner);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Converts "data" elements to CILogo.
     */
    public static List<CILogo> getCILogo(String result) {
        List<CILogo> list = new ArrayList<CILogo>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray Jarray = jsonObject.optJSONArray("data");
            if(Jarray!=null) {
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    CILogo banner = JsonUtilComm.jsonToBean(object.toString(), CILogo.class);
                    list.add(banner);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts "data" elements to RimShop.
     */
    public static List<RimShop> RimList(String result) {
        List<RimShop> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    RimShop rim = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), RimShop.class);
                    list.add(rim);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Converts the "data" object to StoreDetails.
     */
    public static StoreDetails getStoreDe(String result) {
        StoreDetails storeDetails = new StoreDetails();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject object = jsonObject.optJSONObject("data");
            if (object != null) {
                storeDetails = JsonUtilComm.jsonToBean(object.toString(), StoreDetails.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return storeDetails;
    }
    /**
     * Converts "data" elements to ShopImage.
     */
    public static List<ShopImage> getShopImage(String str) {
        List<ShopImage> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ShopImage images = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), ShopImage.class);
                    list.add(images);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts "data" elements to ShopComment.
     */
    public static List<ShopComment> getShopComment(String str) {
        List<ShopComment> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ShopComment images = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), ShopComment.class);
                    list.add(images);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Converts "data" elements to ActiveHome.
     */
    public static List<ActiveHome> activeHomeList(String str) {
        List<ActiveHome> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ActiveHome activeHome = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), ActiveHome.class);
                    list.add(activeHome);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts the "data" object to ModelLicenseNo.
     */
    public static ModelLicenseNo inChooserCar(String result) {
        ModelLicenseNo  modelLicenseNo = new ModelLicenseNo();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                modelLicenseNo = JsonUtilComm.jsonToBean(jsonObject1.toString(), ModelLicenseNo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelLicenseNo;
    }


    /**
     * Takes an array the caller has already parsed, so there is no text parsing step. A null array
     * gives an empty list, and an element that is not an object stops conversion with the earlier
     * items kept.
     */
    public static List<Business> inpursePlanCar(JSONArray array) {
        List<Business>  list = new ArrayList<>();
        try {

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Business  business = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), Business.class);
                    list.add(business);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }




    /**
     * Merges two arrays from the first "data" element into one Business list: every "riskParen"
     * item first, then every "riskAttr" item. With 2 and 3 items the result has 5, with indexes 0
     * and 1 from riskParen. "data", its first element and both arrays are all required; if any is
     * missing, or "data" is empty, nothing is added.
     */
    public static List<Business> paseInpursePlan(String str) {
        List<Business>  list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.getJSONArray("data");
            JSONArray array1 = array.getJSONObject(0).getJSONArray("riskParen");
            JSONArray  array2 = array.getJSONObject(0).getJSONArray("riskAttr");
            if (array1 != null) {
                for (int i = 0; i < array1.length(); i++) {
                    Business  business = JsonUtilComm.jsonToBean(array1.getJSONObject(i).toString(), Business.class);
                    list.add(business);
                }
            }
            if (array2 != null) {
                for (int i = 0; i < array2.length(); i++) {
                    Business  business1 = JsonUtilComm.jsonToBean(array2.getJSONObject(i).toString(), Business.class);
                    list.add(business1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Converts the "data" object to GetUserCar.
     */
    public static GetUserCar inGetUserCar(String result) {
        GetUserCar  getUserCar = new GetUserCar();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                getUserCar = JsonUtilComm.jsonToBean(jsonObject1.toString(), GetUserCar.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getUserCar;
    }
    /**
     * Converts "data" elements to RedMessager.
     */
    public static List<RedMessager> getMessagerList(String str) {
        List<RedMessager> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    RedMessager redMessager = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), RedMessager.class);
                    list.add(redMessager);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }




    /**
     * Converts "data" elements to RedPacket.
     */
    public static List<RedPacket> getWalletList(String str) {
        List<RedPacket> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    RedPacket redPacket = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), RedPacket.class);
                    list.add(redPacket);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Converts "data" elements to PurseDetail.
     */
    public static List<PurseDetail> getBillList(String str) {
        List<PurseDetail> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    PurseDetail purseDetail= JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), PurseDetail.class);
                    list.add(purseDetail);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Takes a parsed object and reads its "active_list" array into SeckillCoupon items. The
     * argument must not be null, because optJSONArray is called on it directly and only
     * JSONException is caught.
     */
    public static List<SeckillCoupon> getSeckillList(JSONObject jsonObject) {
        List<SeckillCoupon> list = new ArrayList<>();
        try {
            JSONArray array = jsonObject.optJSONArray("active_list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    SeckillCoupon seckillCoupon = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), SeckillCoupon.class);
                    list.add(seckillCoupon);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts the "data" object to SpikeActive. The local variable is named getUserCar, but it
     * holds a SpikeActive.
     */
    public static SpikeActive miaosha(String result) {
        SpikeActive getUserCar = new SpikeActive();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                getUserCar = JsonUtilComm.jsonToBean(jsonObject1.toString(), SpikeActive.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getUserCar;
    }




    /**
     * Reads the "order_list" array of an already parsed object into SeckillPayList items. As with
     * getSeckillList, the caller must pass a non-null object.
     */
    public static List<SeckillPayList> getSeckillpayList(JSONObject jsonObject) {
        List<SeckillPayList> list = new ArrayList<>();
        try {
            JSONArray array = jsonObject.optJSONArray("order_list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    SeckillPayList seckillPayList = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), SeckillPayList.class);
                    list.add(seckillPayList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Converts "data" elements to PayHistory.
     */
    public static List<PayHistory> getPayHistory(String str) {
        List<PayHistory> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    PayHistory payHistory= JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), PayHistory.class);
                    list.add(payHistory);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Converts "data" elements to CouponHistory.
     */
    public static List<CouponHistory> couponZendList(String str) {
        List<CouponHistory> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    CouponHistory couponHistory= JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), CouponHistory.class);
                    list.add(couponHistory);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts "data" elements to CouponRerund.
     */
    public static List<CouponRerund> couponRerundList(String str) {
        List<CouponRerund> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    CouponRerund couponRerund= JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), CouponRerund.class);
                    list.add(couponRerund);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the empty AskAnswer, with an empty question list, when "data" is missing or not an
     * object.
     */
    public static AskAnswer getmainquestionList(String str) {
        AskAnswer AskAnswer = new AskAnswer();
        // The empty list lives only on the default object. When "data" is present, the bean from
        // jsonToBean replaces the whole object, and its list then comes from the JSON alone.
        AskAnswer.setUserLesst(new ArrayList<UpKeepQA>());
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject object = jsonObject.optJSONObject("data");
            if (object != null)
                AskAnswer = JsonUtilComm.jsonToBean(object.toString(), AskAnswer.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AskAnswer;
    }

    /**
     * Here "data" is required through getJSONArray, unlike most list parsers in this class. A
     * missing key still ends in the catch with an empty list, so callers see the same result
     * either way.
     */
    public static List<UpKeepQA> paseMyQusetions(String json) {
        List<UpKeepQA> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                UpKeepQA messager = JsonUtilComm.jsonToBean(jsonArray.getJSONObject(i).toString(),UpKeepQA.class);
                list.add(messager);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Reads OrderDetailList items from the "illeageLesst" key into the same type that orderDetail
     * fills from "illegalList".
     */
    public static List<OrderDetailList> orderDetailList(String json) {
        List<OrderDetailList> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.optJSONArray("illeageLesst");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    OrderDetailList orderDetailList = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), OrderDetailList.class);
                    list.add(orderDetailList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Like getmainquestionList, this returns the empty HomeImagPath when "data" is missing or not
     * an object.
     */
    public static HomeImagPath getHomeImagePath(String str) {
        HomeImagPath  homeImagPath= new HomeImagPath();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject object = jsonObject.optJSONObject("data");
            if (object != null)
                homeImagPath = JsonUtilComm.jsonToBean(object.toString(), HomeImagPath.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeImagPath;
    }


    /**
     * "data" must be an object, read with getJSONObject, and its "productList" array is optional.
     * A missing "data", or one that is an array, gives an empty list.
     */
    public static List<ProductBean> parseListCardMoney(String str) {
        List<ProductBean>  list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject object = jsonObject.getJSONObject("data");
            JSONArray  array = object.optJSONArray("productList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ProductBean homeImagPath = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), ProductBean.class);
                    list.add(homeImagPath);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Reads the "userAccount" array nested inside a required "data" object into HistoryBean items,
     * with the same rules as parseListCardMoney.
     */
    public static List<HistoryBean> parseListCardAccount(String str) {
        List<HistoryBean>  list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject object = jsonObject.getJSONObject("data");
            JSONArray  array = object.optJSONArray("userAccount");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    HistoryBean homeImagPath = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), HistoryBean.class);
                    list.add(homeImagPath);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts a top-level "data" array to OrderBean items. Here "data" is an array, unlike in the
     * two card parsers above, where it is an object.
     */
    public static List<OrderBean> parseListCard(String str) {
        List<OrderBean>  list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    OrderBean homeImagPath = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), OrderBean.class);
                    list.add(homeImagPath);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }






    /**
     * Converts "data" elements to CardStatus.
     */
    public static List<CardStatus> parseCardStatus(String str) {
        List<CardStatus>  list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    CardStatus homeImagPath = JsonUtilComm.jsonToBean(array.getJSONObject(i).toString(), CardStatus.class);
                    list.add(homeImagPath);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public  Object toJsonParse(JSONObject jsonObject, int code, Activity activity) throws JSONException {
        return null;
    }
}
