/*
 * Callback for a tap on a group header, passing position and the group's header id.
 */
package com.elroro.erp.exlistview;

import android.view.View;

public interface ItemHeaderClickedListener
{
    //position是第一个可见的item在listview的位置，headerId是那个组对应的ID,根据这个headerId，你就可以设置这个headerId代表的Item的头的值
	public void onItemHeaderClick(View view, int position,long headerId);
}
