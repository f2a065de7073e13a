/*
 * Activity that only runs the base setup and adds no views of its own.
 */
package com.elroro.erp.views;

import android.os.Bundle;

import com.elroro.erp.base.BaseActivity;

/**
 * 学习成长
 */
public class StudyGrowActivity extends BaseActivity {
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	
}
