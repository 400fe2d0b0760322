/*
 * Holds the full detail of one service package at a shop: category and sub-category, serve type,
 * prices, shelf and validity times, group-buy stock and audit fields, refund and reservation
 * flags, merchant info, rating and map coordinates. Most values, including prices, flags, counts
 * and times, are Strings stored exactly as set. Only the id, distance, serve time and coordinates
 * are numeric. Every field has a plain getter and setter with no validation or cross-field check,
 * so, for example, nothing stops timeUseEnd from preceding timeUseBegin.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class WaresDetail implements Serializable {
	/**
	 * Only this id is an int; the category, serve type, merchant and city ids are Strings.
	 */
	private int id;// int 服务地址id
	/**
	 * A primitive double, so an unset distance reads 0.0 and cannot be told apart from a distance
	 * of zero.
	 */
	private double distance;// double 类型描述 门店距离
	private String logoPath;// string 图片路径 服务地址门店logo
	private String category;// string 服务类型id
	private String categoryName;// string 服务类型名称
	private String categorySub;// string 服务子类id
	private String categorySubName;// string 服务子类名称
	/**
	 * Stored as a String even though its values are integers, so checks against 1 or 2 are text
	 * comparisons.
	 */
	private String serveCarType;// string int型 1-普通轿车 2-SUV
	private String serveType;// 服务项id string
	private String serveTypeName;// 服务项名称 string
	private String merchantId;// string
	private String name;// 服务项套餐名称 string
	private String detail;// 服务项套餐详情 string
	private String cityId;// 城市Id string
	/**
	 * price, platPrice and priceGroup are all text. A value such as "5000" must be parsed before
	 * any sum or comparison, and an unset price is null.
	 */
	private String price;// 5000
	private String platPrice;// 5000
	/**
	 * Like the other flags, this one is a String, so a flag that is never set reads null, which
	 * differs from "0".
	 */
	private String flagServeStatus;// 是否上下架 1-上架 0-下架
	/**
	 * Shelf and validity times are free-form Strings; no date parsing or ordering check happens
	 * here.
	 */
	private String timeShelves;// 上架时间 date-time
	private String timeOffShelves;// 下架时间 date-time
	private String flagServeType;// string 服务套餐类型 0-普通服务项 1-增值服务项
	/**
	 * A double, so setServeTime(100) stores 100.0 and getServeTime returns 100.0.
	 */
	private double serveTime;// int 服务时间1-100分钟以内 100-100分钟以外
	private String flagUp;// string 是否置顶 0-否 1-是
	private String flagGroup;// 类型描述 int 0-非团购 1-团购
	private String priceGroup;// 5000
	private String shopName;
	private String addr;
	private String merchantType;// string 商家类型，0-服务中心，1-3s，2-供应商
	private String shopLogo;// string 商家logo
	/**
	 * Unlike the int in ShopInfo, this collected state is a String, so an unset value reads null
	 * rather than 0.
	 */
	private String collected;// int 收藏状态 0未收藏 1已收藏
	private String evaluationCount;// string 评论数量
	/**
	 * Score and evaluation count are text and must be parsed before they are averaged or sorted.
	 */
	private String score;// string 商家评分
	private String flagAnyBack;// string 是否支持随时退款 0-不支持 1-支持
	private String flagExpiredBack;// string 是否支持过期退款 0-不支持 1-支持
	private String flagNoReserve;// string 是否免预约 1-免预约 2-提前预约
	private String reserveInfo;// string 使用提醒 商品有效期内可使用
	private String useRule;// string 使用规则 1.提前交费成功后，方即可正常消费；2.商家须提前购买防疫物资并做好消毒工
													// 作，如顾客有感冒，发烧等症状请酌情考虑（为了您的健康请谨慎考虑）
	private String timeUseBegin;// date-time 有效期开始时间
	private String timeUseEnd;// date-time 有效期结束时间
	/**
	 * Stock, sold count and purchase limit are Strings, so any remaining-quantity arithmetic needs
	 * parsing first.
	 */
	private String groupStock;// int 团购库存 团购手机端显示剩余数量时使用该字段
	private String sellOut;// int 团购商品已售数量 团购showdoc上架商品时使用该字段
	private String groupUseCount;// int 购买上限 无需传参 团购手机端显示(限购)时使用该字段
	/**
	 * Because the status is text, the negative case is the two-character string "-1".
	 */
	private String groupStatus;// int 团购状态 0-待审核 1-待发布 2-已发布 -1审核中断 无需传参
	private String groupAuditUserId;// string 团购审核人 无需传参
	private String groupAuditInfo;// string 团购审核描述 无需传参
	private String groupAuditTime;// date-time 团购审核时间 无需传参
	private String flagDelete;// string 是否删除 0-未删除 1-已删除
	/**
	 * Primitive coordinates cannot be null; an unset location reads 0.0, 0.0 and looks like a real
	 * point at the origin.
	 */
	private double locationX;// double X 轴坐标
	private double locationY;// double Y 轴坐标

	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategorySub() {
		return categorySub;
	}

	public void setCategorySub(String categorySub) {
		this.categorySub = categorySub;
	}

	public String getCategorySubName() {
		return categorySubName;
	}

	public void setCategorySubName(String categorySubName) {
		this.categorySubName = categorySubName;
	}

	public String getServeCarType() {
		return serveCarType;
	}

	public void setServeCarType(String serveCarType) {
		this.serveCarType = serveCarType;
	}

	public String getServeType() {
		return serveType;
	}

	public void setServeType(String serveType) {
		this.serveType = serveType;
	}

	public String getServeTypeName() {
		return serveTypeName;
	}

	public void setServeTypeName(String serveTypeName) {
		this.serveTypeName = serveTypeName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPlatPrice() {
		return platPrice;
	}

	public void setPlatPrice(String platPrice) {
		this.platPrice = platPrice;
	}

	public String getFlagServeStatus() {
		return flagServeStatus;
	}

	public void setFlagServeStatus(String flagServeStatus) {
		this.flagServeStatus = flagServeStatus;
	}

	public String getTimeShelves() {
		return timeShelves;
	}

	public void setTimeShelves(String timeShelves) {
		this.timeShelves = timeShelves;
	}
	
	public String getTimeOffShelves() {
		return timeOffShelves;
	}

	public void setTimeOffShelves(String timeOffShelves) {
		this.timeOffShelves = timeOffShelves;
	}

	public String getFlagServeType() {
		return flagServeType;
	}

	public void setFlagServeType(String flagServeType) {
		this.flagServeType = flagServeType;
	}

	public double getServeTime() {
		return serveTime;
	}

	public void setServeTime(double serveTime) {
		this.serveTime = serveTime;
	}

	public String getFlagUp() {
		return flagUp;
	}

	public void setFlagUp(String flagUp) {
		this.flagUp = flagUp;
	}

	public String getFlagGroup() {
		return flagGroup;
	}

	public void setFlagGroup(String flagGroup) {
		this.flagGroup = flagGroup;
	}

	public String getPriceGroup() {
		return priceGroup;
	}

	public void setPriceGroup(String priceGroup) {
		this.priceGroup = priceGroup;
	}

	public String getFlagAnyBack() {
		return flagAnyBack;
	}

	public void setFlagAnyBack(String flagAnyBack) {
		this.flagAnyBack = flagAnyBack;
	}

	public String getFlagExpiredBack() {
		return flagExpiredBack;
	}

	public void setFlagExpiredBack(String flagExpiredBack) {
		this.flagExpiredBack = flagExpiredBack;
	}

	public String getFlagNoReserve() {
		return flagNoReserve;
	}

	public void setFlagNoReserve(String flagNoReserve) {
		this.flagNoReserve = flagNoReserve;
	}

	public String getReserveInfo() {
		return reserveInfo;
	}

	public void setReserveInfo(String reserveInfo) {
		this.reserveInfo = reserveInfo;
	}

	public String getUseRule() {
		return useRule;
	}

	public void setUseRule(String useRule) {
		this.useRule = useRule;
	}

	public String getTimeUseBegin() {
		return timeUseBegin;
	}

	public void setTimeUseBegin(String timeUseBegin) {
		this.timeUseBegin = timeUseBegin;
	}

	public String getTimeUseEnd() {
		return timeUseEnd;
	}

	public void setTimeUseEnd(String timeUseEnd) {
		this.timeUseEnd = timeUseEnd;
	}

	public String getGroupStock() {
		return groupStock;
	}

	public void setGroupStock(String groupStock) {
		this.groupStock = groupStock;
	}

	public String getSellOut() {
		return sellOut;
	}

	public void setSellOut(String sellOut) {
		this.sellOut = sellOut;
	}

	public String getGroupUseCount() {
		return groupUseCount;
	}

	public void setGroupUseCount(String groupUseCount) {
		this.groupUseCount = groupUseCount;
	}

	public String getGroupStatus() {
		return groupStatus;
	}

	public void setGroupStatus(String groupStatus) {
		this.groupStatus = groupStatus;
	}

	public String getGroupAuditUserId() {
		return groupAuditUserId;
	}

	public void setGroupAuditUserId(String groupAuditUserId) {
		this.groupAuditUserId = groupAuditUserId;
	}

	public String getGroupAuditInfo() {
		return groupAuditInfo;
	}

	public void setGroupAuditInfo(String groupAuditInfo) {
		this.groupAuditInfo = groupAuditInfo;
	}

	public String getGroupAuditTime() {
		return groupAuditTime;
	}

	public void setGroupAuditTime(String groupAuditTime) {
		this.groupAuditTime = groupAuditTime;
	}

	public String getFlagDelete() {
		return flagDelete;
	}

	public void setFlagDelete(String flagDelete) {
		this.flagDelete = flagDelete;
	}

	public double getLocationX() {
		return locationX;
	}

	public void setLocationX(double locationX) {
		this.locationX = locationX;
	}

	public double getLocationY() {
		return locationY;
	}

	public void setLocationY(double locationY) {
		this.locationY = locationY;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getEvaluationCount() {
		return evaluationCount;
	}

	public void setEvaluationCount(String evaluationCount) {
		this.evaluationCount = evaluationCount;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getMerchantType() {
		return merchantType;
	}

	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	/**
	 * Declared after the accessors but still an ordinary instance field: it starts as null and is
	 * written out by serialization like the others.
	 */
	private String serveSequences;// 服务项分钟数 string 60 数值型的字符串

	public String getServeSequences() {
		return serveSequences;
	}

	public void setServeSequences(String serveSequences) {
		this.serveSequences = serveSequences;
	}

	/**
	 * No other constructor exists, so every instance starts with default values and is filled
	 * through the setters.
	 */
	public WaresDetail() {
		super();
	}

}
