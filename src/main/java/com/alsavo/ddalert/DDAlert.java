/*
 * Builds and shows three kinds of styled Dialog from inflated layouts: a loading indicator, a
 * message box with up to two buttons, and a list menu. Overloads fill in defaults (the loading
 * text, the horizontal type, centered gravity, cancel on outside tap) and delegate to a full
 * method. The full method inflates the layout, sets texts, stretches the window to full width and
 * wrap height, and calls show. Taps reach callers through the three nested listener interfaces,
 * and most of their callbacks receive the Dialog. Each full method returns early when the context
 * is a finishing Activity.
 */
package com.alsavo.ddalert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class DDAlert {

    /**
     * Type codes for the full showAlertProgress: only 1 selects the horizontal layout, and any
     * other value, 2 included, selects the vertical one.
     */
    public static final int DDALERT_PROGRESS_HORIZONTAL = 1;
    public static final int DDALERT_PROGRESS_VERTICAL = 2;

    /**
     * Returns null for a finishing Activity, as the full method does, so every caller of the
     * progress overloads must handle a null result.
     */
    public static Dialog showAlertProgress(Context c) {
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return null;
        }
        return showAlertProgress(c,
                c.getResources().getString(R.string.ddalert_progress_loadding_text), DDALERT_PROGRESS_HORIZONTAL, true);
    }

    public static Dialog showAlertProgress(Context c, boolean outSideAble) {
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return null;
        }
        return showAlertProgress(c,
                c.getResources().getString(R.string.ddalert_progress_loadding_text), DDALERT_PROGRESS_HORIZONTAL, outSideAble);
    }

    /**
     * Needs no finishing check of its own because it reads no resource; the full method performs
     * the check.
     */
    public static Dialog showAlertProgress(Context c, String msg, boolean outSideAble) {
        return showAlertProgress(c, msg, DDALERT_PROGRESS_HORIZONTAL, outSideAble);
    }

    /**
     * A null or empty msg is not rejected; the full method replaces it with the default loading
     * text.
     */
    public static Dialog showAlertProgress(Context c, String msg) {
        return showAlertProgress(c, msg, DDALERT_PROGRESS_HORIZONTAL, true);
    }

    /**
     * The message id is resolved here, so the finishing check has to come before getResources is
     * used.
     */
    public static Dialog showAlertProgress(Context c, int msgResId) {
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return null;
        }
        return showAlertProgress(c, c.getResources().getString(msgResId), DDALERT_PROGRESS_HORIZONTAL, true);
    }

    public static Dialog showAlertProgress(Context c, int msgResId, boolean outSideAble) {
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return null;
        }
        return showAlertProgress(c, c.getResources().getString(msgResId), DDALERT_PROGRESS_HORIZONTAL, outSideAble);
    }

    public static Dialog showAlertProgress(Context c, String msg, int type) {
        return showAlertProgress(c, msg, type, true);
    }

    /**
     * Picks the layout by type, fills the message and shows a full-width, wrap-height dialog in
     * the library's dialog style. Returns the shown Dialog so the caller can dismiss it when
     * loading ends, or null when c is a finishing Activity.
     */
    public static Dialog showAlertProgress(Context c, String msg, int type, boolean outSideAble) {
        int layoutId;
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return null;
        }
        if (type == DDALERT_PROGRESS_HORIZONTAL) {
            layoutId = R.layout.ddalert_progress_h_layout;
        } else {
            layoutId = R.layout.ddalert_progress_v_layout;
        }

        // get ProgressLayout
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root LinearLayout's own layout params, so the
        // width comes from the params passed to setContentView below.
        LinearLayout view = (LinearLayout) inflater.inflate(layoutId, null);
        TextView msgTv = (TextView) view.findViewById(R.id.ddalert_progress_msg_tv);
        // Example: null or "" shows the ddalert_progress_loadding_text string, while "Saving" is
        // shown as given.
        msgTv.setText(TextUtils.isEmpty(msg) ? c.getResources().getString(R.string.ddalert_progress_loadding_text) : msg);

        // show dialog
        Dialog dialog = new Dialog(c, R.style.ddalert_dialog_windowstyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width and height are written into the window's attributes and pushed back through
        // onWindowAttributesChanged, so the window spans the screen width and fits the content
        // height.
        wl.width = LayoutParams.FILL_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // tapping outside cancels the dialog only when outSideAble is set
        dialog.setCanceledOnTouchOutside(outSideAble);
        dialog.setContentView(view);
        dialog.show();

        return dialog;
    }

    public static void showAlertDialog(Context c, String title, String msg, String cancleText, String okText,
            OnAlertDialogCancelListener lCancel, OnAlertDialogOkListener lOk) {
        showAlertDialog(c, title, msg, cancleText, okText, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, lCancel, lOk);
    }

    /**
     * Empty button texts fall back to the default cancel and ok strings. Which buttons appear
     * depends only on which listeners are non-null, not on the texts.
     */
    public static void showAlertDialog(Context c, String title, String msg, String cancleText, String okText, int gravity,
            OnAlertDialogCancelListener lCancel, OnAlertDialogOkListener lOk) {

        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return;
        }

        String cancelText = TextUtils.isEmpty(cancleText) ? c.getResources().getString(R.string.ddalert_dialog_cancel_text)
                : cancleText;
        String okButtonText = TextUtils.isEmpty(okText) ? c.getResources().getString(R.string.ddalert_dialog_ok_text) : okText;

        // get DialogLayout
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.ddalert_dialog_layout, null);
        TextView titleTv = (TextView) view.findViewById(R.id.ddalert_dialog_title_tv);
        TextView msgTv = (TextView) view.findViewById(R.id.ddalert_dialog_msg_tv);
        Button cancelBtn = (Button) view.findViewById(R.id.ddalert_dialog_cancel_btn);
        cancelBtn.setText(cancelText);
        Button okBtn = (Button) view.findViewById(R.id.ddalert_dialog_ok_btn);
        View cancelOkDivider = view.findViewById(R.id.ddalert_dialog_cancel_ok_divider);
        okBtn.setText(okButtonText);

        View dialogContentLayout = view.findViewById(R.id.ddalert_dialog_content_layout);
        View bottomActionLayout = view.findViewById(R.id.ddalert_dialog_bottom_action_layout);
        // getDialog
        final Dialog dialog = new Dialog(c, R.style.ddalert_dialog_windowstyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // init Dialog content
        titleTv.setText(title);
        msgTv.setText(msg);
        msgTv.setGravity(gravity); // gravity 内容显示样式

        // Both listeners null hides the whole action bar and gives the content a background
        // rounded on all corners. Only lOk hides cancel and the divider and gives ok the
        // bottom-rounded background. Only lCancel is the mirror case, and with both set the
        // layout's own backgrounds stay.
        if (lCancel == null && lOk == null) {
            bottomActionLayout.setVisibility(View.GONE);
            dialogContentLayout.setBackgroundResource(R.drawable.ddalert_corners_circle_normal);
        } else if (lCancel == null && lOk != null) {
            cancelBtn.setVisibility(View.GONE);
            cancelOkDivider.setVisibility(View.GONE);
            okBtn.setBackgroundResource(R.drawable.ddalert_corners_blr_selector);
        } else if (lCancel != null && lOk == null) {
            okBtn.setVisibility(View.GONE);
            cancelOkDivider.setVisibility(View.GONE);
            cancelBtn.setBackgroundResource(R.drawable.ddalert_corners_blr_selector);
        }

        // 取消按钮点击事件
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before lCancel runs, so the listener receives a dialog
                // that is already closed.
                dialog.dismiss();
                if (lCancel != null) {
                    lCancel.onCancel(dialog);
                }
            }
        });
        // 确认按钮点击事件
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The OK button does not dismiss; lOk receives the dialog and decides whether to
                // close it.
                if (lOk != null) {
                    lOk.onOK(dialog);
                }
            }
        });
        // show dialog
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = LayoutParams.FILL_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // tap dialog outside of dialog will invisible
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Passes a null cancel listener, so only the OK button is shown. If lOk is also null, no
     * buttons appear and the box closes by an outside tap.
     */
    public static void showAlertDialog(Context c, String title, String msg, OnAlertDialogOkListener lOk) {
        showAlertDialog(c, title, msg, null, lOk);
    }

    public static void showAlertDialog(Context c, String title, String msg, OnAlertDialogCancelListener lCancel,
            OnAlertDialogOkListener lOk) {
        // The empty strings make the full method use the default button texts.
        showAlertDialog(c, title, msg, "", "", lCancel, lOk);
    }

    /**
     * Both ids are resolved before delegating; an id that is not a string resource makes getString
     * throw here.
     */
    public static void showAlertDialog(Context c, String title, String msg, int cancelTextId, int okTextId,
            OnAlertDialogCancelListener lCancel, OnAlertDialogOkListener lOk) {
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return;
        }
        showAlertDialog(c, title, msg, c.getResources().getString(cancelTextId), c
                .getResources().getString(okTextId), lCancel, lOk);
    }

    /**
     * Shows a two-row menu: row 0 shows msg in grey and does not respond to taps, and row 1 shows
     * okText in red. A tap on row 1 reports position 1 and dismisses. c must be an Activity,
     * because the window position is read through an Activity cast.
     */
    public static void showAlertMenuDialog(final Context c, String msg, String okText, final OnAlertMenuSelect oams) {
        String[] items = new String[] {
                msg, okText
        };
        if (items == null || items.length <= 0
                || (c instanceof Activity && ((Activity) c).isFinishing())) {
            return;
        }
        // get MenuLayout
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.ddalert_menu_layout, null);
        Button cancelBtn = (Button) view.findViewById(R.id.ddalert_menu_cancel_btn);
        ListView alertMenuListView = (ListView) view.findViewById(R.id.ddalert_menu_list);
        // get Dialog
        final Dialog dialog = new Dialog(c, R.style.ddalert_menu_windowstyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        int[] colors = new int[] {
                Color.parseColor("#787878"),
                Color.parseColor("#ff0000")
        };
        // A new boolean array starts all false, so only index 1 is marked clickable: row 0 gets
        // the plain background and row 1 the selector.
        boolean[] itsClickable = new boolean[2];
        itsClickable[1] = true;
        DDAlertAdapter adapter = new DDAlertAdapter(c, items, colors, itsClickable);
        alertMenuListView.setAdapter(adapter);
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal sits inside the null check, so with a null oams the cancel button
                // leaves the dialog open.
                if (oams != null) {
                    oams.onCancel(dialog);
                    dialog.dismiss();
                }
            }
        });
        alertMenuListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the message row, so taps on it neither notify nor dismiss.
                if (oams != null && position != 0) {
                    oams.onClickMenu(position);
                    dialog.dismiss();
                }
            }
        });

        // show dialog
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Sets x to 0 and y to the display height in pixels; how these offsets place the window
        // depends on its gravity, which this code does not set.
        wl.y = ((Activity) c).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.FILL_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // tap dialog outside of dialog will invisible
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * A resItems of zero or less shows nothing. A context that is not an Activity passes the
     * finishing test.
     */
    public static void showAlertMenu(Context c, int resItems, OnAlertMenuSelect oams) {
        if (resItems > 0
                && (!(c instanceof Activity) || !((Activity) c).isFinishing())) {
            showAlertMenu(c, c.getResources().getStringArray(resItems), oams);
        }
    }

    public static void showAlertMenu(Context c, int resItems, int[] colors, boolean[] itsClickable, OnAlertMenuSelect oams) {
        if (resItems > 0
                && (!(c instanceof Activity) || !((Activity) c).isFinishing())) {
            showAlertMenu(c, c.getResources().getStringArray(resItems), colors, itsClickable, oams);
        }
    }

    /**
     * Null colors and clickable flags make the adapter use the default item color and the selector
     * background on every row.
     */
    public static void showAlertMenu(Context c, String[] items, OnAlertMenuSelect oams) {
        showAlertMenu(c, items, null, null, oams);
    }

    /**
     * Unlike showAlertMenuDialog, neither the cancel button nor an item tap dismisses here:
     * onCancel receives the dialog and onClickMenu only the index. When colors or itsClickable is
     * non-null, it needs one entry per item, and the window position again requires c to be an
     * Activity.
     */
    public static void showAlertMenu(final Context c, String[] items, int[] colors, boolean[] itsClickable, final OnAlertMenuSelect oams) {
        if (items == null || items.length <= 0
                || (c instanceof Activity && ((Activity) c).isFinishing())) {
            return;
        }

        // get MenuLayout
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.ddalert_menu_layout, null);
        Button cancelBtn = (Button) view.findViewById(R.id.ddalert_menu_cancel_btn);
        ListView alertMenuListView = (ListView) view.findViewById(R.id.ddalert_menu_list);
        // get Dialog
        final Dialog dialog = new Dialog(c, R.style.ddalert_menu_windowstyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        DDAlertAdapter adapter = new DDAlertAdapter(c, items, colors, itsClickable);
        alertMenuListView.setAdapter(adapter);
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (oams != null) {
                    oams.onCancel(dialog);
                }
            }
        });
        alertMenuListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (oams != null) {
                    oams.onClickMenu(position);
                }
            }
        });

        // show dialog
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((Activity) c).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.FILL_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // tap dialog outside of dialog will invisible
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Menu callbacks: onClickMenu gets the tapped row index, and onCancel gets the dialog so the
     * caller can dismiss it.
     */
    public interface OnAlertMenuSelect {

        public abstract void onClickMenu(int position);

        public abstract void onCancel(Dialog dialog);

    }

    /**
     * Called from the message box's OK button, which leaves the dialog open for this callback to
     * handle.
     */
    public interface OnAlertDialogOkListener {

        public abstract void onOK(Dialog alertDialog);

    }

    /**
     * Called from the message box's cancel button after the dialog has already been dismissed.
     */
    public interface OnAlertDialogCancelListener {

        public abstract void onCancel(Dialog dialog);

    }

}
