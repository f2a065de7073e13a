/*
 * Row data: three column texts plus section name, value and id.
 */
package com.elroro.erp.bean;

/**
 * 考勤周历数据列的数据
 *
 */
public class ColiBean {

	public String col1;
	public String col2;
	public String col3;

	public String columnName;
	public String columnValue;

	public int groupId;

}
