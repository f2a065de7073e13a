/*
 * Holds app-wide settings: constant key names, remote addresses for feature pages, and mutable
 * static fields with defaults for device, version and signed-in user data. The non-final fields
 * can be reassigned at runtime, so their initial values hold only until something writes them.
 */
package com.elroro.erp.common;

/**
 * 全局变量
 *
 */
public class Constants {
	public static final String API_HOST ="";
	public static String DATABASE_NAME = "advisory.db";// 数据库的名称
	public static int DATABASE_VERSION = 1;// 数据库的版本

	/**
	 * These start as defaults (zero width and height, density 1.0) and, being non-final, can be
	 * replaced.
	 */
	public static int SDK_VERSION = 0;// sdk版本号
	public static boolean IS_DEBUG = true;// debug模式
	public static String DEFAULT_LOG_TAG = "data";// 打印日志的标识
	public static String APP_VERSION_NAME = "0.0.0";// 版本名
	public static String APP_VERSION_CODE = "0";// 版本号
	public static String FILE_PATH = "";// 跟文件存放路径
	public static final String LOG_PATH = "/erp/log/";// log日志存放路径
	public static float DESITY = 1.0f;// 手机分辨率
	public static int WIDTH = 0;// 手机宽度
	public static int HEIGHT = 0;// 手机高度
	public static boolean IS_FIRST_OPEN = true;// true时跳转到引导，false直接显示
	public static String AD_PATH = null;// 广告图片路径

	
	/**
	 * Each key constant in this class uses its own name as its text, so no two keys collide.
	 */
	public static String FEEDBACK_KEY = "FEEDBACK_KEY";// 反馈的key

	/**
	 * 个人信息的数据
	 */
	public static String USER_ACCESSTOKEN_VALUE = "";// 用户的唯一ID access_token,
														//用户登录后就需要存储到本地，以后其他接口传递access_token过来
    public static final String USER_ACCESSTOKEN_KEY = "USER_ACCESSTOKEN_KEY";
	
	/**
	 * Each user field is paired with a final key string of the same stem, for example
	 * USER_NO_VALUE with USER_NO_KEY, and every value starts empty.
	 */
	public static String USER_USERNAME_VALUE = "";// 用户名,
	public static final String USER_USERNAME_KEY = "USER_USERNAME_KEY";
	
	public static String USER_NO_VALUE = "";// 工号,
	public static final String USER_NO_KEY = "USER_NO_KEY";
	
	public static String USER_BUMEN_VALUE = "";// 部门,
	public static final String USER_BUMEN_KEY = "USER_BUMEN_KEY";
	
	
	/**
	 * Module permission strings start empty, which is neither the shown value 100 nor the hidden
	 * value 0.
	 */
	public static String USER_MODU_PX = "";// 功能模块权限的菜单权限:100为显示，0为不显示
	public static final String USER_MODU_PX_KEY = "USER_MODU_PX_KEY";
	
	public static String USER_MODU_JX = "";// 功能模块权限的菜单权限:100为显示，0为不显示
	public static final String USER_MODU_JX_KEY = "USER_MODU_JX_KEY";
	
	public static String USER_MODU_KQ = "";// 功能模块权限的菜单权限:100为显示，0为不显示
	public static final String USER_MODU_KQ_KEY = "USER_MODU_KQ_KEY";
	
	public static String USER_MODU_GZ = "";// 功能模块权限的菜单权限:100为显示，0为不显示
	public static final String USER_MODU_GZ_KEY = "USER_MODU_GZ_KEY";
	
	public static String USER_MODU_MY = "";// 功能模块权限的菜单权限:100为显示，0为不显示
	public static final String USER_MODU_MY_KEY = "USER_MODU_MY_KEY";

	/**
	 * items对应的url接口
	 */
	//培训
	public static final String URL_PEIXUN = "http://203.0.113.1:900/customize/nwc_user_enterprise/login/login.html";
	//考勤
	public static final String URL_KAOQIN = "http://cdn.example/advisory/erp/kaoqin.txt";
	//绩效
	public static final String URL_JIXIAO = "http://cdn.example/advisory/erp/jixiao.txt";
	//个薪
	public static final String URL_GONGZI = "http://cdn.example/advisory/erp/gongzi.txt";
	//我的通知
	public static final String URL_TONGZHI = "http://cdn.example/advisory/erp/tongzhi.txt";
	//我的学习进步
	public static final String URL_STUDYGROW = "http://cdn.example/advisory/erp/studygrow.txt";
	/** 反馈界面的key */
	public static final String FB_KQ_KEY = "FB_KQ_KEY";//当为考勤，用来判断是否显示申请考勤月份,和用来区别是周日月
	/**
	 * The FB_*_KEY and FB_*_VALUE pairs are names only, one pair each for attendance, performance
	 * and salary feedback.
	 */
	public final static String FB_KQ_VALUE = "FB_KQ_VALUE";//当为考勤，前置显示申请考勤月份
	/** 反馈界面的key */
	public static final String FB_JX_KEY = "FB_JX_KEY";//当为绩效，用来判断是否显示绩效考核的过程，如果显示绩效未反馈的列表
	public final static String FB_JX_VALUE = "FB_JX_VALUE";//当为绩效，显示绩效未反馈的列表
	/** 反馈界面的key */
	public static final String FB_GZ_KEY = "FB_GZ_KEY";//当为个薪，用来判断是否显示功薪问题反馈的过程,显示反馈信息
	public final static String FB_GZ_VALUE = "FB_GZ_VALUE";//显示反馈信息

	/**
	 * 申请类型的列表成功后，再跳转申请页面，需要的数据
	 */
	public static final String QINGJIA_TYPE_KEY = "QINGJIA_TYPE_KEY";
	/**
	 * QINGJIA_TYPE_KEY and QINGJIA_TYPE_VALUE name the two pieces handed to the apply screen.
	 */
	public static final String QINGJIA_TYPE_VALUE = "QINGJIA_TYPE_VALUE";


	/**
	 * 该界面的title的头文字，data数据的值，地址的值
	 */
	public static final String DETAIL_TITLE_KEY = "DETAIL_TITLE_KEY";
	public static final String DETAIL_DATA_KEY = "DETAIL_DATA_KEY";
	public static final String DETAIL_URL_KEY = "DETAIL_URL_KEY";
	
	/**
	 * Name under which a PeiXunBean, which is Serializable, can be stored.
	 */
	public static final String PEIXUN_BEAN_KEY = "PEIXUN_BEAN_KEY";

}
