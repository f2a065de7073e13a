/*
 * Singleton uncaught-exception handler that logs a crash with the thread's name and then passes it
 * on to the handler that was the default when init last ran. init only records that earlier
 * handler and never changes the current default.
 */
package com.elroro.erp.base;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常的处理：记录到日志后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static final CrashHandler INSTANCE = new CrashHandler();

	/** 安装前的默认处理器 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/** 每个界面都会调用；已安装时保留最初的处理器，不把自己当作下一个 */
	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// The comparison keeps the remembered handler from ever pointing at this instance, which
		// would make uncaughtException call itself without end.
		if (current != this) {
			mDefaultHandler = current;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		// When there was no earlier handler, the exception is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
