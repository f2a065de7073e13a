/*
 * Supplies the rows of the list menu. Each row is a TextView from the item layout showing one
 * string, colored from a per-row array or a default color resource. Its background's rounded
 * corners depend on the row's place in the list, and its per-row flag picks a pressed-state
 * selector or a plain drawable. Rows are recycled through convertView, and getAdapterView caches
 * child lookups in a SparseArray stored as the view tag.
 */
package com.alsavo.ddalert;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class DDAlertAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mItems;
    private int[] mItsColors;
    /**
     * Per-row background flags; null treats every row as clickable. When set, it must be at least
     * as long as mItems.
     */
    private boolean[] mItsClickable;

    /**
     * Leaves mItsClickable null, so every row gets the selector background.
     */
    public DDAlertAdapter(Context c, String[] items, int[] itsColors) {
        this.mContext = c;
        this.mItems = items;
        this.mItsColors = itsColors;
    }

    public DDAlertAdapter(Context c, String[] items, int[] itsColors, boolean[] itsClickables) {
        this.mContext = c;
        this.mItems = items;
        this.mItsColors = itsColors;
        this.mItsClickable = itsClickables;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are 0 to count minus 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ddalert_menu_item_layout, parent, false);
        }
        TextView menuTv = getAdapterView(convertView, R.id.ddalert_menu_list_item_tv);
        menuTv.setText(mItems[position]);
        // mItsColors holds color values, not resource ids, and must have an entry at every
        // position shown.
        menuTv.setTextColor(mItsColors == null ? mContext.getResources().getColor(R.color.ddalert_menu_list_item_color)
                : mItsColors[position]);
        // Example with three items: row 0 gets the top-rounded drawables, row 1 the square ones,
        // and row 2 the bottom-rounded ones. A single item takes the row 0 branch, so its bottom
        // corners use the top-rounded drawable.
        if (position == 0) {
            setBackgroundResource(position, mItsClickable, menuTv, R.drawable.ddalert_corners_tlr_selector, R.drawable.ddalert_corners_tlr_normal);
        } else if (position == mItems.length - 1) {
            setBackgroundResource(position, mItsClickable, menuTv, R.drawable.ddalert_corners_blr_selector, R.drawable.ddalert_corners_blr_normal);
        } else {
            setBackgroundResource(position, mItsClickable, menuTv, R.drawable.ddalert_corners_null_selector, R.drawable.ddalert_corners_null_normal);
        }
        return convertView;
    }

    /**
     * A false flag picks the normal drawable instead of the selector; a null array picks the
     * selector for every row.
     */
    private void setBackgroundResource(int position, boolean[] itsClickable, View view, int selectorBg, int normalBg) {
        if (itsClickable == null || itsClickable[position]) {
            view.setBackgroundResource(selectorBg);
        } else {
            view.setBackgroundResource(normalBg);
        }
    }

    // 自定义ListView的Holder
    @SuppressWarnings("unchecked")
    public static <T extends View> T getAdapterView(View convertView, int id) {
        // The tag must be unset or this SparseArray, since any other tag object fails this cast.
        // Child views are cached by id, so only the first lookup on a row calls findViewById, and
        // an id not found is stored as null and searched again next time.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

}
