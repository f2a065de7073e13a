/*
 * Callback the adapters fire when a list row is tapped.
 */
package com.elroro.erp.exlistview;

import android.view.View;

public interface ItemClickedListener
{
    public void onItemClick(View view, int position);
}
