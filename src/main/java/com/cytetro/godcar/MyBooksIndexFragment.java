/*
 * Lists entries for a single day, chosen with arrows or a date picker. The day shown in dateText
 * is converted into startTime and endTime in seconds, and then loadData runs an IndexLoadTask for
 * this fragment on a new thread. The fragment reloads when it resumes, when setSelectedDate
 * changes the day, and when any started activity returns a result.
 */
package com.cytetro.godcar;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.util.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyBooksIndexFragment extends Fragment {
	TextView dateText;
	TextView titleText;
	ListView listView;
	private ImageView prevArrow;
	private ImageView nextArrow;
	/**
	 * Seconds, not milliseconds: each bound is divided by 1000 after parsing.
	 */
	long startTime;
	long endTime;
	int year;
	int month;
	int day;

	MyBooksIndexAdapter adapter;
	AppRequestInfo appInfo;
	/**
	 * Raw list of loaded entries, shared with the load task and adapter through this fragment.
	 */
	ArrayList items=new ArrayList();
	SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	Date selectedDate=null;
	
	int mode=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		appInfo=(AppRequestInfo)getActivity().getApplicationContext();
		appInfo.activityList.add(this.getActivity());
		selectedDate=new DateHelper().now();
		View view=inflater.inflate(R.layout.bookstab_index, container, false); 
		bindViews(view);
		return view;
	}
	private void bindViews(View view) {
		dateText=(TextView) view.findViewById(R.id.btnSelectDate);
		titleText=(TextView) view.findViewById(R.id.title1);
		listView=(ListView) view.findViewById(R.id.list);
		prevArrow=(ImageView) view.findViewById(R.id.arrow_left1);
		nextArrow=(ImageView) view.findViewById(R.id.arrow_right1);
		prevArrow.setOnClickListener(new IndexClickListener(this));
		nextArrow.setOnClickListener(new IndexClickListener(this));
		dateText.setOnClickListener(new IndexClickListener(this));
		
		dateText.setText(dateFormat.format(selectedDate));
		// The bounds come from the text just displayed, so the label and the query range always
		// name the same day.
		startTime=new DateHelper().parseDateTime(dateText.getText().toString()+" 00:00:00").getTime()/1000;
		endTime=new DateHelper().parseDate(dateText.getText().toString()+" 23:59:59").getTime()/1000;
		listView.setOnItemClickListener(new IndexItemClickListener(this));
	}
	/**
	 * Builds a zero-padded yyyy-MM-dd label from the zero-based month, recomputes the day bounds
	 * from it and resets mode to 0 before reloading.
	 */
	final void setSelectedDate()
	{
		dateText.setText(new StringBuilder(String.valueOf(year))
		// Month is 0 based so add 1
		.append("-")
		.append((month + 1) < 10 ? "0" + (month + 1) : (month + 1))
		.append("-").append(day < 10 ? "0" + day : day));
		
		
		startTime=new DateHelper().parseDateTime(dateText.getText().toString()+" 00:00:00").getTime()/1000;
		endTime=new DateHelper().parseDate(dateText.getText().toString()+" 23:59:59").getTime()/1000;
		mode=0;
		loadData();
	}
	
	
	Handler handler=new Handler(new IndexHandlerCallback(this));
	final void loadData(){
		new Thread(new IndexLoadTask(this)).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads whatever the request or result code, so any return from a started activity
		// refreshes the list.
		loadData();
	}
	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}
	
	DatePickerDialog.OnDateSetListener dateSetListener=new IndexDateSetListener(this);
}
