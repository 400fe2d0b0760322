/*
 * Describes one service package offered by a merchant as a mutable bean. Its fields cover identity
 * and category, serve type, pricing, sale and shelf times, group-buy stock and audit data, refund
 * and reservation flags, map position, and shop details such as name, address, score and logo.
 * Four fields are ints (id, price, platPrice, score), and the rest are Strings stored as given, so
 * nothing is parsed, checked or derived here. The class has no toString, equals or hashCode, so
 * printing shows Object's default text, and two instances with the same id are still unequal.
 */
package com.cytetro.bean;

/**
 * 保养套餐
 */
public class ServicePackage {

	/**
	 * id is an int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
	 */
	private int id;
	/**
	 * distance is a String, and this class does not compute it from locationX and locationY.
	 */
	private String distance;
	private String category;
	private String categoryName;
	private String categorySub;
	private String categorySubName;
	/**
	 * Also a String, so callers match it by string equality, for example
	 * "1".equals(getServeCarType()).
	 */
	private String serveCarType;//款式传1
	/**
	 * serveType is a String, so checking it against the codes in the trailing comment needs
	 * "100".equals(serveType) rather than a numeric comparison.
	 */
	private String serveType;//csfw保养为100，othfw汽车美容为300
	private String serveTypeName;
	private String merchantId;
	private String name;
	private String detail;
	private String cityId;
	/**
	 * price and platPrice are ints while priceGroup below is a String, so a group-buy price has to
	 * be parsed before it can be compared with price. The class never adds platPrice to price
	 * itself.
	 */
	private int price;
	private int platPrice;// 平台费
	
	/**
	 * Every flag* field is a String with no default, so null, empty and any code value all pass
	 * through unchanged, and this class gives none of them a meaning.
	 */
	private String flagServeStatus ;//活动状态
	/**
	 * Shelf times, serve time and the use window are Strings, so their ordering (on shelf before
	 * off shelf, begin before end) is not enforced here.
	 */
	private String timeShelves;
	private String timeOffShelves;
	private String flagServeType;//10持卡人专享
	private String serveTime;
	private String flagUp;//订单超出时间是否可以返
	private String flagGroup;
	private String priceGroup;//团购价格
	
	/**
	 * flagAnyBack and flagExpiredBack are separate Strings, and this class does not combine them
	 * with flagUp to decide any refund.
	 */
	private String flagAnyBack;//订单是否可以二次购买
	private String flagExpiredBack;//订单是否可返
	private String flagNoReserve;
	private String reserveInfo;//使用需提前描述
	private String useRule;
	private String timeUseBegin;
	private String timeUseEnd;//group结束时间
	
	/**
	 * The stock, on-sale and used counts are Strings, and nothing here lowers groupStock when
	 * groupUseCount grows, so callers keep the two in step.
	 */
	private String groupStock;//线上库存
	private String sellOut;//在售
	private String groupUseCount;//已团购
	private String groupStatus;
	private String groupAuditUserId;
	private String groupAuditInfo;
	private String groupAuditTime;
	private String flagDelete;//是否删除
	
	/**
	 * Coordinates are Strings, so they must be parsed into numbers before any distance or map use.
	 */
	private String locationX;
	private String locationY;
	
	private String logoPath;
	
	
	/**
	 * score is an int that defaults to 0, while evaluationCount and collected are Strings, so a
	 * missing score looks the same as a score of 0.
	 */
	private int score ;
	private String evaluationCount;
	private String shopName;
	private String addr;
	private String merchantType;
	private String collected;
	
	private String shopLogo;
	
	private String serveSequences;//进店里程
	
	/**
	 * shoppingCartId and serviceLogoUri stay null until set, and logoPath, shopLogo and
	 * serviceLogoUri are separate fields that nothing here copies into one another.
	 */
	private String shoppingCartId;
	private String serviceLogoUri;
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * The accessors follow field order, except that the logoPath pair sits right after distance.
	 */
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

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getPlatPrice() {
		return platPrice;
	}

	public void setPlatPrice(int platPrice) {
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

	public String getServeTime() {
		return serveTime;
	}

	public void setServeTime(String serveTime) {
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

	public String getLocationX() {
		return locationX;
	}

	public void setLocationX(String locationX) {
		this.locationX = locationX;
	}

	public String getLocationY() {
		return locationY;
	}

	public void setLocationY(String locationY) {
		this.locationY = locationY;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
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

	public String getServeSequences() {
		return serveSequences;
	}

	public void setServeSequences(String serveSequences) {
		this.serveSequences = serveSequences;
	}

	public String getShoppingCartId() {
		return shoppingCartId;
	}

	public void setShoppingCartId(String shoppingCartId) {
		this.shoppingCartId = shoppingCartId;
	}

	/**
	 * Like every accessor in this class, this only returns or stores the reference, with no copy
	 * or check.
	 */
	public String getServiceLogoUri() {
		return serviceLogoUri;
	}

	public void setServiceLogoUri(String serviceLogoUri) {
		this.serviceLogoUri = serviceLogoUri;
	}
	
	
	
	
	
}
