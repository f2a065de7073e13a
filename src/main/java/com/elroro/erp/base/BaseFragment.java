/*
 * Shared base for query screens built on date pickers. onCreate reads "title" and "id" from the
 * arguments. A subclass then sets mContentView and calls initCalendar, initPickerView1 or
 * initPickerView2, optionally setDataPickerType, and finally initPickerData, which writes the
 * starting date onto each picker button. Choosing a date updates mYear, mMonth and mDay and
 * relabels the button in the format given by dataPickerType. initBaseViews hooks the query button
 * to a ChaxunListener, and onChaXunAction opens DetailActivity with a title and URL.
 */
package com.elroro.erp.base;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elroro.erp.R;
import com.elroro.erp.utils.CustomToast;
import com.elroro.erp.utils.Utils;
import com.elroro.erp.views.DetailActivity;

import java.util.Calendar;

public class BaseFragment extends Fragment {
	
	public View mContentView;
	public Context mContext;
	
	public static final int DATA_PICKER_YEAR = 1;
	public static final int DATA_PICKER_YEARMONTH = 2;
	public static final int DATA_PICKER_YEARMONTHDAY = 3;
	
	
	public int mYear;
	public int mMonth;
	public int mDay;
	
	public LinearLayout data_picker_layout1;
	public LinearLayout data_picker_layout2;
	public Button data_picker_btn1;
	public Button data_picker_btn2;
	public TextView data_picker_tv1;
	public TextView data_picker_tv2;
	
	public String data_picker_text1;
	public String data_picker_text2;
	
	public int data_picker_year1;
	public int data_picker_month1;
	public int data_picker_day1;
	
	public int data_picker_year2;
	public int data_picker_month2;
	public int data_picker_day2;
	
	public Calendar mCalendar;
	int dataPickerType = DATA_PICKER_YEAR;

	public String mTitle;
	public int mId;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.i(this.getClass().toString());
		mContext = getActivity();
		Bundle argBundle = getArguments();
		// Without arguments, mTitle stays null and mId stays 0.
		if(argBundle!=null){
			mTitle = argBundle.getString("title");
			mId = argBundle.getInt("id");
		}
}
	
	public void initCalendar(){
		// The calendar is created once and kept, so later calls reread the same instant rather
		// than the current time.
		if(mCalendar == null){
			mCalendar = Calendar.getInstance();
		}
		mYear = mCalendar.get(Calendar.YEAR);
		// mMonth keeps Calendar's zero-based month; getYearMonthDay adds one only when printing.
		mMonth = mCalendar.get(Calendar.MONTH);
		mDay = mCalendar.get(Calendar.DATE);
	}
	
	public String getYearMonthDay(int year,int month,int day){
		String result = "";
		//month为-1、year有效时只显示年
		if(month == -1&& year!=-1){
			result = year+"年";
		}else
		//day为-1、year和month有效时显示年月
		if(day == -1&&month!=-1&&year!=-1){
			result = year+"年"+(month+1)+"月";
		}else{
			// Every other combination gets the full form. For example, month 0 and day 5 print as
			// month 1, day 5.
			result = year+"年"+(month+1)+"月"+day+"日";
		}
		return result;
	}
	
	public String getYearMonthDay(){
		return getYearMonthDay(mYear, mMonth, mDay);
	}
	

	public void showToast(Context context,String text){
		CustomToast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(Context context,String text, int duration){
		CustomToast.makeText(context, text, duration).show();
	}

	public void showToast(Context context,int resid){
		CustomToast.makeText(context, resid, Toast.LENGTH_SHORT).show();
	}

	public void showToast(Context context,int resid, int duration){
		CustomToast.makeText(context, resid, duration).show();
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The fragment must be attached here, because getActivity() supplies the transition.
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * 底部查询按钮
	 */
	public Button chaxun_btn;
	
	public void onChaXunAction(String title,String url){
		Intent intent = new Intent(mContext,DetailActivity.class);
		intent.putExtra("DETAIL_TITLE_KEY", title);
		intent.putExtra("DETAIL_URL_KEY", url);
		startActivity(intent);
	}
	
	public void initChaXunBtnText(int year,int month,int day,Button chongzhi_btn){
		// The chosen date becomes the shared mYear, mMonth and mDay, so whichever picker opens
		// next starts from it. Picking in the first picker therefore also moves the second
		// picker's starting date.
		mYear = year;
		mMonth = month;
		mDay = day;
		// A type other than the three constants leaves the button text unchanged.
		if(dataPickerType == DATA_PICKER_YEAR){
			chongzhi_btn.setText(getYearMonthDay(year, -1, -1));
		}else if(dataPickerType == DATA_PICKER_YEARMONTH){
			chongzhi_btn.setText(getYearMonthDay(year, month, -1));
		}else if(dataPickerType == DATA_PICKER_YEARMONTHDAY){
			chongzhi_btn.setText(getYearMonthDay(year, month, day));
		}
	}
	
	public void initPickerView1(){
		data_picker_layout1 = (LinearLayout) mContentView.findViewById(R.id.data_picker_layout1);
		data_picker_btn1 = (Button) mContentView.findViewById(R.id.data_picker_btn1);
		data_picker_tv1 = (TextView)mContentView.findViewById(R.id.data_picker_tv1);
		
		data_picker_btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog starts at mYear, mMonth and mDay and receives dataPickerType. The
				// per-picker fields below are set only when a date is actually picked.
				Utils.showDatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

					@Override
	                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	                	data_picker_year1 = year;
	                	data_picker_month1 = monthOfYear;
	                	data_picker_day1 = dayOfMonth;
	                	initChaXunBtnText(year, monthOfYear, dayOfMonth, data_picker_btn1);
	                }
				}, mYear, mMonth, mDay,dataPickerType);
			}
		});
	}
	
	public void initPickerView2(){
		data_picker_layout2 = (LinearLayout) mContentView.findViewById(R.id.data_picker_layout2);
		data_picker_btn2 = (Button) mContentView.findViewById(R.id.data_picker_btn2);
		data_picker_tv2 = (TextView)mContentView.findViewById(R.id.data_picker_tv2);
		
		data_picker_btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.showDatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

					@Override
	                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	                	data_picker_year2 = year;
	                	data_picker_month2 = monthOfYear;
	                	data_picker_day2 = dayOfMonth;
	                	initChaXunBtnText(year, monthOfYear, dayOfMonth, data_picker_btn2);
	                }
				}, mYear, mMonth, mDay,dataPickerType);
			}
		});
	}
	
	public ChaxunListener mCxListener;
	/**
	 * 类别选择和查询按钮
	 */
	public void initBaseViews(ChaxunListener mChaxunListener){
		this.mCxListener = mChaxunListener;
		//类别选择
		chaxun_leibie_layout = (LinearLayout) mContentView.findViewById(R.id.chaxun_leibie_layout);
		//查询按钮
		chaxun_btn = (Button) mContentView.findViewById(R.id.chaxun_btn);
		
		chaxun_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mCxListener is read on each click, so passing null to initBaseViews makes the
				// query button throw when tapped.
				mCxListener.onChaXunAction();
			}
		});
	}
	
	public LinearLayout chaxun_leibie_layout;
	
	/**
	 * 查询回调函数
	 *
	 */
	public interface ChaxunListener{
		public void onChaXunAction();
	}

	/**
	 * 不调用该函数则默认为DATA_PICKER_YEAR
	 */
	public void setDataPickerType(int type){
		// Call this before initPickerData so the initial labels use this format; a later change
		// affects only labels written afterward.
		this.dataPickerType = type;
	}
	
	/**
	 * 确保第一步和第二步都设置完毕的情况下调用
	 */
	public void initPickerData(){
		// A non-null layout field means the matching initPickerView ran. Both buttons get the same
		// starting date, and data_picker_year1, data_picker_year2 and the related fields stay 0
		// until the user picks a date.
		if(data_picker_layout1!=null){
			initChaXunBtnText(mYear, mMonth, mDay, data_picker_btn1);
		}
		if(data_picker_layout2!=null){
			initChaXunBtnText(mYear, mMonth, mDay, data_picker_btn2);
		}
	}

}
