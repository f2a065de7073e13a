package com.elroro.erp.common;

/**
 * 分组角标的对象
 *
 */
public class ColumnBean  {

	
	public   int firstPositionInList;// 为分组的title在总list里的位置
    public   String columnName;//  分组的名字
    public   String columnValue;// 分组的值
    /**
     * Flipped by header clicks; false hides every row of the group.
     */
    public   boolean isShown;//  是否显示

}
