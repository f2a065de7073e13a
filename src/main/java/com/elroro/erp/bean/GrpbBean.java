/*
 * Plain record of three strings: date, clazz and attendance flag.
 */
package com.elroro.erp.bean;

/**
 * 申请的类型日历
 */
public class GrpbBean {
	public String date;// 09:20
	public String clazz;// 第一节课
	public String attFlg;// 1：迟到；10：早退；11：旷工；2：缺卡；3：请假；4：公出；5：外勤
}
