package com.alsavo.ddalert;

/**
 * 提示框
 */
public final class R {
    public static final class anim {
        /**
         * 进入动画
         */
        public static final int ddalert_in_anim=0x7f040000;
        /**
         * 退出动画
         */
        public static final int ddalert_out_anim=0x7f040001;
    }
    public static final class color {
        /**
         * Window默认背景
         */
        public static final int ddalert_default_nomal_bg=0x7f060000;
        /**
         * Window默认按下背景
         */
        public static final int ddalert_default_pressed_bg=0x7f060001;
        /**
         * 菜单列表颜色
         */
        public static final int ddalert_menu_list_item_color=0x7f060002;
        /**
         * 取消按钮的颜色
         */
        public static final int ddalert_cancel_color=0x7f060003;
        /**
         * 菜单列表分割线颜色
         */
        public static final int ddalert_menu_list_divider_color=0x7f060004;
        /**
         * 窗体整体背景色
         */
        public static final int ddalert_window_color=0x7f060005;
        /**
         * Dialog标题的颜色
         */
        public static final int ddalert_dialog_title_textColor=0x7f060006;
        /**
         * Dialog消息内容的颜色
         */
        public static final int ddalert_dialog_msg_textColor=0x7f060007;
        /**
         * Dialog取消，确定按钮的颜色
         */
        public static final int ddalert_dialog_okcancel_textColor=0x7f060008;
        /**
         * loadding中progress背景颜色
         */
        public static final int ddalert_progress_layout_color=0x7f060009;
    }
    public static final class dimen {
        /**
         * 菜单风格Item的Padding
         */
        public static final int ddalert_menu_list_item_padding=0x7f050003;
        /**
         * 菜单风格取消按钮的上边距
         */
        public static final int ddalert_menu_cancel_marginTop=0x7f050004;
        /**
         * 菜单风格布局的padding
         */
        public static final int ddalert_menu_layout_padding=0x7f050005;
        /**
         * 标题与内容布局的纵向距离
         */
        public static final int ddalert_dialog_title_msg_margin=0x7f050007;
        /**
         * Dialog布局到窗口的padding
         */
        public static final int ddalert_dialog_layout_padding=0x7f050006;
        /**
         * 菜单列表项目文本大小
         */
        public static final int ddalert_menu_list_item_textSize=0x7f050008;
        /**
         * 菜单风格取消按钮文本大小
         */
        public static final int ddalert_menu_cancel_textSize=0x7f050009;
        /**
         * Dialog标题的大小
         */
        public static final int ddalert_dialog_title_textSize=0x7f05000a;
        /**
         * Dialog消息内容的大小
         */
        public static final int ddalert_dialog_msg_textSize=0x7f05000b;
        /**
         * Dialog取消，确定按钮的textSize
         */
        public static final int ddalert_dialog_okcancel_textSize=0x7f05000c;
        /**
         * Dialog文本内容布局的纵向padding
         */

        public static final int ddalert_dialog_content_padding_topbottom=0x7f05000d;
        /**
         * Dialog文本内容布局的横向padding
         */
        public static final int ddalert_dialog_content_padding_leftright=0x7f05000e;
        /**
         * 水平提示框的padding
         */
        public static final int ddalert_progress_h_layout_paddding=0x7f05000f;
        /**
         * 垂直提示框的padding
         */
        public static final int ddalert_progress_v_layout_paddding=0x7f050010;
        /**
         * ProgressDialog中Progress内容部分中padding
         */
        public static final int ddalert_progress_content_paddding=0x7f050011;
        /**
         * ProgressDialog中Progress内容部分中textSize
         */
        public static final int ddalert_progress_msg_textSize=0x7f050012;
    }
    public static final class drawable {
        /**
         * 背景
         */
        public static final int ddalert_bg=0x7f020006;
        /**
         * Window整体圆角
         */
        public static final int ddalert_corners_circle_normal=0x7f020010;
        public static final int ddalert_corners_circle_pressed=0x7f020011;
        public static final int ddalert_corners_circle_selector=0x7f020012;
        /**
         * Window底部左圆角
         */
        public static final int ddalert_corners_bl_normal=0x7f020007;
        public static final int ddalert_corners_bl_pressed=0x7f020008;
        public static final int ddalert_corners_bl_selector=0x7f020009;
        /**
         * Window底部右圆角
         */
        public static final int ddalert_corners_br_normal=0x7f02000d;
        public static final int ddalert_corners_br_pressed=0x7f02000e;
        public static final int ddalert_corners_br_selector=0x7f02000f;
        /**
         * Window底部左右圆角
         */
        public static final int ddalert_corners_blr_normal=0x7f02000a;
        public static final int ddalert_corners_blr_pressed=0x7f02000b;
        public static final int ddalert_corners_blr_selector=0x7f02000c;
        /**
         * Window顶部左右圆角
         */
        public static final int ddalert_corners_tlr_normal=0x7f020016;
        public static final int ddalert_corners_tlr_pressed=0x7f020017;
        public static final int ddalert_corners_tlr_selector=0x7f020018;
        /**
         * Window没有圆角
         */
        public static final int ddalert_corners_null_normal=0x7f020013;
        public static final int ddalert_corners_null_pressed=0x7f020014;
        public static final int ddalert_corners_null_selector=0x7f020015;
        /**
         * Progress布局背景
         */
        public static final int ddalert_progress_layout_bg=0x7f02001a;
        /**
         * Progress加载指示器
         */
        public static final int ddalert_progress_indeterminate=0x7f020019;
        public static final int ic_launcher=0x7f020020;
        /**
         * ProgressBar指示器
         */
        public static final int spinner_76_inner_holo=0x7f020037;
        public static final int spinner_76_outer_holo=0x7f020038;
    }
    public static final class id {
        /**
         * 圈圈
         */
        public static final int ddalert_progress_pb=0x7f09001c;
        /**
         * 标题
         */
        public static final int ddalert_dialog_title_tv=0x7f090013;
        /**
         * 消息内容
         */
        public static final int ddalert_dialog_msg_tv=0x7f090014;
        /**
         * 取消
         */
        public static final int ddalert_dialog_cancel_btn=0x7f090016;
        /**
         * 取消确定间分割线
         */
        public static final int ddalert_dialog_cancel_ok_divider=0x7f090017;
        /**
         * 确定
         */
        public static final int ddalert_dialog_ok_btn=0x7f090018;
        /**
         * Progress消息内容
         */
        public static final int ddalert_progress_msg_tv=0x7f09001d;
        /**
         * 菜单风格中ListView中的每一个Item
         */
        public static final int ddalert_menu_list_item_tv=0x7f090019;
        /**
         * 菜单风格中Dialog布局中的ListView
         */
        public static final int ddalert_menu_list=0x7f09001a;
        /**
         * 菜单风格中Dialog布局中的"取消"Button
         */
        public static final int ddalert_menu_cancel_btn=0x7f09001b;
        /**
         * Dialog消息体内容布局
         */
        public static final int ddalert_dialog_content_layout=0x7f090012;
        /**
         * Dialog内容底部操作器布局
         */
        public static final int ddalert_dialog_bottom_action_layout=0x7f090015;
    }
    public static final class layout {
        /**
         * layout_alert_dialog_layout
         */
        public static final int ddalert_dialog_layout=0x7f030006;
        /**
         * 菜单风格中ListView中的每个Item
         */
        public static final int ddalert_menu_item_layout=0x7f030007;
        /**
         * PopMenu(菜单格式的Dialog布局)
         */
        public static final int ddalert_menu_layout=0x7f030008;
        /**
         * 水平的加载中样式
         */
        public static final int ddalert_progress_h_layout=0x7f030009;
        /**
         * 垂直的加载中样式
         */
        public static final int ddalert_progress_v_layout=0x7f03000a;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        /**
         * 上下文菜单中取消按钮的显示内容
         */
        public static final int ddalert_menu_cancel_text=0x7f070001;
        /**
         * AlertDialog中默认的取消按钮的显示内容
         */
        public static final int ddalert_dialog_cancel_text=0x7f070002;
        /**
         * AlertDialog中默认的确定按钮的显示内容
         */
        public static final int ddalert_dialog_ok_text=0x7f070003;
        /**
         * ProgressDialog中显示内容
         */
        public static final int ddalert_progress_loadding_text=0x7f070004;
    }
    public static final class style {
        /**
         * Application theme.
         */
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        /**
         * 带菜单项的Dialog风格
         */
        public static final int ddalert_menu_windowstyle=0x7f080002;
        /**
         * 动画效果
         */
        public static final int ddalert_menu_animstyle=0x7f080004;
        /**
         * Dialog显示风格
         */
        public static final int ddalert_dialog_windowstyle=0x7f080003;
    }
}
