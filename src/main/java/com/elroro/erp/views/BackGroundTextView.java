/*
 * A TextView whose constructor applies the list-item selector drawable as its background and
 * centres its text, so layouts using it get both without setting them.
 */
package com.elroro.erp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.elroro.erp.R;

public class BackGroundTextView extends TextView{
	public BackGroundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.selector_list_item_view);
		setGravity(Gravity.CENTER);
	}
}
