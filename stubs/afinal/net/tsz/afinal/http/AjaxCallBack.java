/*
 * Stand-in for the afinal library's AjaxCallBack: the reply callbacks that the app overrides.
 * FinalHttp calls onSuccess(t, url), which by default hands on to onSuccess(t).
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onSuccess(T t, String url) {
		onSuccess(t);
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
