/*
 * Represents one property label of a part type, pairing property and value ids with their names
 * and the type's id and name, all as Strings. Each label can hold a list of further TypeLabel
 * objects, so instances nest into a tree of any depth. The no-argument constructor leaves every
 * field null, while the seven-argument one fills the scalar fields but not the child list.
 * toString prints only the scalar fields.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.List;

public class TypeLabel implements Serializable{
	/**
	 * A self-typed list: serializing a label also writes its children, so any list object placed
	 * here, and each element in it, must itself be serializable.
	 */
	private List<TypeLabel> typeLabels;
	private String propertyName;//属性尺寸名称
	private String propertyId;//属性id
	private String partTypeId;//类型id
	private String propertyValueId;//属性尺寸值
	private String propertyLabelId;//sql号的id
	private String propertyValueName;//属性名
	private String partTypeName;//类型名称 
	

	
	public List<TypeLabel> getTypeLabels() {
		return typeLabels;
	}

	public void setTypeLabels(List<TypeLabel> typeLabels) {
		this.typeLabels = typeLabels;
	}

	/**
	 * Leaving typeLabels out keeps the output to one line per label, whatever the depth of the
	 * tree below it.
	 */
	@Override
	public String toString() {
		return "TypeLabel [propertyName=" + propertyName + ", propertyId="
				+ propertyId + ", partTypeId=" + partTypeId
				+ ", propertyValueId=" + propertyValueId + ", propertyLabelId="
				+ propertyLabelId + ", propertyValueName=" + propertyValueName
				+ ", partTypeName=" + partTypeName + "]";
	}

	public TypeLabel() {
		super();
	}

	/**
	 * Arguments bind to fields by position and are all Strings, so swapping two ids in a call
	 * still compiles. typeLabels stays null until setTypeLabels is called.
	 */
	public TypeLabel(String propertyName, String propertyId, String partTypeId,
			String propertyValueId, String propertyLabelId,
			String propertyValueName, String partTypeName) {
		super();
		this.propertyName = propertyName;
		this.propertyId = propertyId;
		this.partTypeId = partTypeId;
		this.propertyValueId = propertyValueId;
		this.propertyLabelId = propertyLabelId;
		this.propertyValueName = propertyValueName;
		this.partTypeName = partTypeName;
	}

	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public String getPropertyId() {
		return propertyId;
	}
	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}
	public String getPartTypeId() {
		return partTypeId;
	}
	public void setPartTypeId(String partTypeId) {
		this.partTypeId = partTypeId;
	}
	public String getPropertyValueId() {
		return propertyValueId;
	}
	public void setPropertyValueId(String propertyValueId) {
		this.propertyValueId = propertyValueId;
	}
	public String getPropertyLabelId() {
		return propertyLabelId;
	}
	public void setPropertyLabelId(String propertyLabelId) {
		this.propertyLabelId = propertyLabelId;
	}
	public String getPropertyValueName() {
		return propertyValueName;
	}
	public void setPropertyValueName(String propertyValueName) {
		this.propertyValueName = propertyValueName;
	}
	public String getPartTypeName() {
		return partTypeName;
	}
	public void setPartTypeName(String partTypeName) {
		this.partTypeName = partTypeName;
	}
	
	
}
