/*
 * Pairs two key-value lists, one named type and one content.
 */
package com.elroro.erp.common;

import java.util.List;

/**
 * 申请类型和个人信息的反馈注的keyvalue对象
 */
public class QJTypeContentBean {

	public List<KeyValueBean> type;
	public List<KeyValueBean> content;
}
