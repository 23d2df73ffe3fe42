/*
 * Formats dates for display, either as fixed patterns or as Chinese relative phrases such as
 * "3天前". The relative methods treat Date.getTime() as a Unix time in seconds, not in milliseconds,
 * and compare it with the current clock.
 */
package com.daldaria.qipa.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * @ClassName: DateUtils
 * @Description: 日期处理工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date){
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(date);		
	}
	

	public static String formatDate(Date date,DateFormat dateFormat){
		return dateFormat.format(date);		
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String formatDateL(Date date){
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);		
	}
	
	
	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(Date date){
		
		// Numbers are not padded, so 9:05 gives "9:5".
		return date.getHours() + ":" + date.getMinutes();		
	}
	
	public static String formatDateCN(Date date){
		DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		return dateFormat.format(date);		
	}
	
	// date 中保存的是秒级时间戳
	public static String formatDateDifference(Date date){
		long difference = (System.currentTimeMillis()/1000)- date.getTime();
		// For example, a difference of 90061 seconds gives days 1, so the result is "1天前"; for
		// 5400 seconds, days is 0 and hours is 1, so the result is "1小时前".
		long days = difference / 86400L;
		long hours = (difference % 86400L)/3600L;
		// Using % 3600 keeps only the minutes within the current hour.
		long minutes = (difference % 3600L)/60L;
		String time = (days > 0L) ? days + "天前"			
				: (hours > 0L)? hours + "小时前"
				: minutes + "分钟前";
				
		return time;			
	}
	
	public static String formatDateN(Date date){
		long difference = (System.currentTimeMillis()/1000)- date.getTime();
		long days = difference / 86400L;
		long hours = (difference % 86400L)/3600L;
		long minutes = (difference % 3600L)/60L;
		
		String time = null;
		// Past one year shows the full date, from 3 to 365 days shows month and day, and 1 to 2
		// days shows "天前"; multiplying by 1000L turns the seconds back into milliseconds for Date.
		if(days>365){
			DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");  
			time = dateFormat.format(new Date(date.getTime()*1000L));
			
		}
		
		else if((days>2) && days<=365){
			DateFormat dateFormat = new SimpleDateFormat("MM月dd日");  
			time = dateFormat.format(new Date(date.getTime()*1000L));
		}else if(days>0 && days<=2){
			time = days + "天前";			
		}else if(hours>= 1L){
			time = hours + "小时前";
		}else{
			// Under one minute, including future times, this gives "0分钟前" or a negative count.
			time = minutes + "分钟前";
		}
		return time;			
	}
	
	/**
	 * 返回xx年xx月xx日格式的时间
	 * @param timestampString
	 * @return
	 */
	public static String TimeStamp2Date(Long timestampString) {
		// The input is in seconds; for example, 86400 becomes 86400000 ms, which is 1970-01-02 in
		// UTC, shown in the device time zone.
		Long timestamp = timestampString * 1000;
		return new SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date(timestamp));
	}

}
