/*
 * Holds one key and one value, both strings.
 */
package com.elroro.erp.common;

/**
 * 一般的key,value
 */
public class KeyValueBean  {

	public String key;
	public String value;

}
