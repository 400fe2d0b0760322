/*
 * A serializable, mutable holder for one record's values: a mix of long ids and counts, one double
 * price, and String names, prices and URIs. Callers fill it through the setters and read it back
 * through the getters, and toString renders the values as one text line. No method checks,
 * converts or links fields, so the object holds exactly what was last set on it, and primitives
 * stay 0 until a setter runs.
 */
package com.cytetro.bean.bean;

import java.io.Serializable;

/**
 * Instances have no constructor logic, so a new Data starts with every long at 0, minPrice at 0.0
 * and every String at null.
 */
public class Data  implements Serializable {

    /**
     * Java serialization compares this value with the one stored in a serialized stream and throws
     * InvalidClassException on mismatch. Keeping it fixed lets streams written before a field was
     * added still load, with the new field left at its default.
     */
    private static final long serialVersionUID = 1788149527L;

    private long autoTypeId;

    /**
     * bigPrice and smallPrice are Strings while minPrice is a double. No parsing happens here, so
     * whatever text is set, including null or non-numeric text, comes back unchanged.
     */
    private String bigPrice;

    private String brand;

    /**
     * collected is a long here but an Integer in Product, so copying from a Product with a null
     * collected needs a null check before unboxing.
     */
    private long collected;

    private String fullName;

    private long id;

    private String image;

    private String logoUri;

    private long matchCount;

    /**
     * Only minPrice is numeric among the price fields, so it is the one that can be compared or
     * summed without parsing.
     */
    private double minPrice;

    private String model;

    /**
     * parameter1Id to parameter10Id are plain longs. A value of 0 cannot be told apart from a
     * value that was never set.
     */
    private long parameter10Id;

    private long parameter1Id;

    private long parameter2Id;

    private long parameter3Id;

    private long parameter4Id;

    private long parameter5Id;

    private long parameter6Id;

    private long parameter7Id;

    private long parameter8Id;

    private long parameter9Id;

    private long partBrandId;

    private String partBrandName;

    private long partId;

    private String partModel;

    private String partName;

    private long partTypeId;

    private long productCount;

    private String referNumber;

    private long saleCount;
    
    private String seriesName;

    /**
     * siteId is a String here but an Integer in Product, so moving values between the two needs a
     * conversion, and that conversion fails on non-numeric text.
     */
    private String siteId;

    private String siteName;

    private String smallPrice;

    private String uri;
    
	/**
	 * Accessors do no validation. String setters accept null, and the getters return the stored
	 * reference as is.
	 */
	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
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

	public long getMatchCount() {
		return matchCount;
	}

	public void setMatchCount(long matchCount) {
		this.matchCount = matchCount;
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

	public String getSmallPrice() {
		return smallPrice;
	}

	public void setSmallPrice(String smallPrice) {
		this.smallPrice = smallPrice;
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

	public String getBigPrice() {
		return bigPrice;
	}

	public void setBigPrice(String bigPrice) {
		this.bigPrice = bigPrice;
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

	/**
	 * String concatenation prints null String fields as "null" and numbers in decimal. A freshly
	 * built Data gives "id = 0", "image = null" and "minPrice = 0.0". The fields appear in an
	 * order that differs from their declaration order, so anything parsing this text must follow
	 * this method, not the field list.
	 */
	@Override
	public String toString() {
		return "Data [siteName = " + siteName + ", partName = " + partName + ", seriesName = " + seriesName
				+ ", parameter5Id = " + parameter5Id + ", productCount = " + productCount + ", image = " + image
				+ ", id = " + id + ", parameter6Id = " + parameter6Id + ", partModel = " + partModel
				+ ", referNumber = " + referNumber + ", logoUri = " + logoUri + ", uri = " + uri
				+ ", parameter3Id = " + parameter3Id + ", model = " + model + ", partId = " + partId
				+ ", parameter4Id = " + parameter4Id + ", partBrandName = " + partBrandName + ", minPrice = " + minPrice
				+ ", matchCount = " + matchCount + ", fullName = " + fullName + ", autoTypeId = " + autoTypeId
				+ ", partTypeId = " + partTypeId + ", siteId = " + siteId + ", parameter10Id = " + parameter10Id
				+ ", smallPrice = " + smallPrice + ", parameter1Id = " + parameter1Id + ", parameter2Id = "
				+ parameter2Id + ", saleCount = " + saleCount + ", parameter9Id = " + parameter9Id + ", bigPrice = "
				+ bigPrice + ", parameter7Id = " + parameter7Id + ", brand = " + brand + ", collected = " + collected
				+ ", parameter8Id = " + parameter8Id + ", partBrandId = " + partBrandId + ", minPrice = " + minPrice
				+ "]";
	}

	

}
