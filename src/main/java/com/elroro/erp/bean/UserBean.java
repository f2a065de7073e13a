package com.elroro.erp.bean;

/**
 * 用户的对象
 * 员工对象
 */

public class UserBean  {
	/**
	 * No defaults; fields not filled in, including moduAuth, stay null.
	 */
	public String access_token;// 凭证
	public String name; //名字
	public String no; //工号
	public String department;//部门
	public ModuAuth moduAuth;// 功能模块权限
}
