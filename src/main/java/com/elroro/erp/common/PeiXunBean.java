/*
 * Serializable holder for a title, content and data string.
 */
package com.elroro.erp.common;

import java.io.Serializable;

/**
 * 培训集合的实体 
 */
public class PeiXunBean implements Serializable {

	public String title;
	public String content;
	public String data;

}
