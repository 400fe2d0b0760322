/*
 * Describes one part listing as a serializable bean. The numeric ids are long primitives that read
 * 0 when unset, names, links and codes are strings that read null, and minPrice is a double. Each
 * field has a plain getter and setter with no validation. The fixed serialVersionUID keeps
 * serialized instances readable across recompiles as long as the field layout stays compatible,
 * and toString renders the values as one line for logging.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Part implements Serializable{


	/**
	 * Changing this number makes previously serialized Part objects fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 82478212L;
	/**
	 * Long ids here can never be null, so a value missing from the source reads the same as a real
	 * id of 0.
	 */
	private long autoTypeId;//汽车品牌id
	private long id;
	/**
	 * Held as text in whatever form the source uses, so compare it by string content.
	 */
	private String is_cooperation;//是否为合作店铺

	public String getIs_cooperation() {
		return is_cooperation;
	}

	public void setIs_cooperation(String is_cooperation) {
		this.is_cooperation = is_cooperation;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * Declared below its accessors, which Java allows; siteName is also the first value toString
	 * prints.
	 */
	private String siteName;

	/**
	 * parameter1Id through parameter10Id are ten independent long slots, each with its own
	 * accessor pair, and each is printed by toString.
	 */
	private long parameter5Id;
	private String seriesName;//汽车品牌名称
	private long parameter10Id;
	private String partName;//配件类型名称
	private String image;
	/**
	 * siteId is a String while the other ids are long, so it can be null and may hold non-numeric
	 * text.
	 */
	private String siteId;
	/**
	 * productCount, saleCount and collected are counts held as long, reading 0 rather than null
	 * when never set.
	 */
	private long productCount;
	private String logoUri;
	private long partBrandId;//配件品牌id
	private long parameter6Id;
	private long parameter2Id;
	private long partTypeId;
	private String model;
	/**
	 * As a double, minPrice stores values like 0.1 only approximately; toString prints it twice,
	 * once mid-line and once at the end.
	 */
	private double minPrice;
	private String partBrandName;//配件品牌名称
	private String partModel;
	private long partId;
	private String referNumber;
	private long parameter4Id;
	private long parameter3Id;
	private long saleCount;
	private String fullName;//汽车的全称
	private long parameter9Id;
	private String brand;//配件的名称
	private long parameter7Id;
	private long collected;
	private long parameter8Id;
	private long parameter1Id;
	/**
	 * image, logoUri and uri are plain strings; nothing here checks that they form valid
	 * addresses.
	 */
	private String uri;
	public long getParameter5Id() {
		return parameter5Id;
	}

	public void setParameter5Id(long parameter5Id) {
		this.parameter5Id = parameter5Id;
	}

	public long getProductCount() {
		return productCount;
	}

	public void setProductCount(long productCount) {
		this.productCount = productCount;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getParameter6Id() {
		return parameter6Id;
	}

	public void setParameter6Id(long parameter6Id) {
		this.parameter6Id = parameter6Id;
	}

	public String getPartModel() {
		return partModel;
	}

	public void setPartModel(String partModel) {
		this.partModel = partModel;
	}

	public String getReferNumber() {
		return referNumber;
	}

	public void setReferNumber(String referNumber) {
		this.referNumber = referNumber;
	}

	public String getLogoUri() {
		return logoUri;
	}

	public void setLogoUri(String logoUri) {
		this.logoUri = logoUri;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public long getParameter3Id() {
		return parameter3Id;
	}

	public void setParameter3Id(long parameter3Id) {
		this.parameter3Id = parameter3Id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public long getPartId() {
		return partId;
	}

	public void setPartId(long partId) {
		this.partId = partId;
	}

	public long getParameter4Id() {
		return parameter4Id;
	}

	public void setParameter4Id(long parameter4Id) {
		this.parameter4Id = parameter4Id;
	}

	public String getPartBrandName() {
		return partBrandName;
	}

	public void setPartBrandName(String partBrandName) {
		this.partBrandName = partBrandName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public long getAutoTypeId() {
		return autoTypeId;
	}

	public void setAutoTypeId(long autoTypeId) {
		this.autoTypeId = autoTypeId;
	}

	public long getPartTypeId() {
		return partTypeId;
	}

	public void setPartTypeId(long partTypeId) {
		this.partTypeId = partTypeId;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public long getParameter10Id() {
		return parameter10Id;
	}

	public void setParameter10Id(long parameter10Id) {
		this.parameter10Id = parameter10Id;
	}

	public long getParameter1Id() {
		return parameter1Id;
	}

	public void setParameter1Id(long parameter1Id) {
		this.parameter1Id = parameter1Id;
	}

	public long getParameter2Id() {
		return parameter2Id;
	}

	public void setParameter2Id(long parameter2Id) {
		this.parameter2Id = parameter2Id;
	}

	public long getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(long saleCount) {
		this.saleCount = saleCount;
	}

	public long getParameter9Id() {
		return parameter9Id;
	}

	public void setParameter9Id(long parameter9Id) {
		this.parameter9Id = parameter9Id;
	}

	public long getParameter7Id() {
		return parameter7Id;
	}

	public void setParameter7Id(long parameter7Id) {
		this.parameter7Id = parameter7Id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public long getCollected() {
		return collected;
	}

	public void setCollected(long collected) {
		this.collected = collected;
	}

	public long getParameter8Id() {
		return parameter8Id;
	}

	public void setParameter8Id(long parameter8Id) {
		this.parameter8Id = parameter8Id;
	}


	public long getPartBrandId() {
		return partBrandId;
	}

	public void setPartBrandId(long partBrandId) {
		this.partBrandId = partBrandId;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	@Override
	public String toString() {
		// Concatenates fields in a fixed order starting with siteName; longs and doubles print in
		// decimal, so an unset minPrice shows as 0.0 and a set one of 12.5 as 12.5, while unset
		// strings show as null. is_cooperation is not printed.
		return "Data [siteName = " + siteName + ", partName = " + partName + ", seriesName = " + seriesName + ", parameter5Id = " + parameter5Id + ", productCount = " + productCount
				+ ", image = " + image + ", id = " + id + ", parameter6Id = " + parameter6Id + ", partModel = " + partModel + ", referNumber = " + referNumber + ", logoUri = " + logoUri
				+ ", uri = " + uri + ", parameter3Id = " + parameter3Id + ", model = " + model + ", partId = " + partId + ", parameter4Id = " + parameter4Id + ", partBrandName = " + partBrandName
				+ ", minPrice = " + minPrice + ", fullName = " + fullName + ", autoTypeId = " + autoTypeId + ", partTypeId = " + partTypeId + ", siteId = " + siteId + ", parameter10Id = "
				+ parameter10Id + ", smallPrice = " + ", parameter1Id = " + parameter1Id + ", parameter2Id = " + parameter2Id + ", saleCount = " + saleCount + ", parameter9Id = " + parameter9Id
				+ ", bigPrice = " + ", parameter7Id = " + parameter7Id + ", brand = " + brand + ", collected = " + collected + ", parameter8Id = " + parameter8Id + ", partBrandId = " + partBrandId
				+ ", minPrice = " + minPrice + "]";
	}
}
