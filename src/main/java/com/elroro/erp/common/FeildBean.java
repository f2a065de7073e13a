package com.elroro.erp.common;

/**
 * item对应的字段
 *
 */
public class FeildBean {

	public int groupId;
	public String key; // 字段的中文
	public String value;// 字段的值
	public String columnName;// 属于哪一个分列
	public String columnValue;// 该列的值
}
