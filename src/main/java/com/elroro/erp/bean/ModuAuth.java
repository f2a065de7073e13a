/*
 * Holds six string fields, one per feature module permission.
 */
package com.elroro.erp.bean;

/**
 *         功能模块权限
 */
public class ModuAuth {
	public String px;
	public String jx;
	public String kq;
	public String gz;
	public String my;
	public String xf;
}
