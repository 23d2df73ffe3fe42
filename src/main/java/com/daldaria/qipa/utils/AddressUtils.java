/*
 * Loads province and city rows from GBK-encoded raw text resources into their DAO tables, one line
 * per record. Each method first checks whether its table is empty, so repeated calls insert
 * nothing more. Errors are reported through a long Toast and a stack trace, and the streams are
 * closed in finally.
 */
package com.daldaria.qipa.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.daldaria.qipa.dao.CityDao;
import com.daldaria.qipa.dao.ProvinceDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 
 * @ClassName: AddressUtils
 * @Description: 将raw里的文本文件逐行读出，存入数据库
 * 
 */
public class AddressUtils { 
	/**
	 * 读取省的文件
	 * @param context
	 * @param rawXml		file path ID
	 */
	public static void insertProvince(Context context, int rawXml) {
		Resources resources = context.getResources(); 
		InputStream ins = null;
		BufferedReader br = null;

		try { 
			ins = resources.openRawResource(rawXml);
			// The resource is decoded as GBK; the same file read with another charset would yield
			// garbled Chinese names.
			br = new BufferedReader(new InputStreamReader(ins,"GBK"));
			ProvinceDao provinceDao = new ProvinceDao(context); 
			
			// 表中已有数据时不再重复插入
			if(provinceDao.getAllProvince().size() == 0){
				String str = null;
				// Each raw line is passed unchanged to createProvinceTab, so any parsing of a line
				// into fields happens in the DAO.
				while ((str = br.readLine()) != null) {	
					provinceDao.createProvinceTab(str);
				}
			}
			
		} catch (Resources.NotFoundException e) {
			// Any of these catches stops insertion midway, so lines already inserted stay in the
			// table, and because the table is then non-empty, a later call inserts nothing more.
			Toast.makeText(context, "文本文件不存在", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(context, "文本编码出现异常", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		catch (IOException e) {
			Toast.makeText(context, "文件读取错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			try {
				// Closing ins before br is allowed; br.close then closes the reader chain over the
				// already closed stream.
				if (ins != null)
					ins.close();
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取城市的文件
	 * @param context
	 * @param rawXml		file path ID
	 */
	public static void insertCity(Context context, int rawXml) {
		Resources resources = context.getResources();
		InputStream ins = null;
		BufferedReader br = null;
		try {
			ins = resources.openRawResource(rawXml);
			br = new BufferedReader(new InputStreamReader(ins,"GBK"));
			// Mirrors insertProvince, with the same empty-table check and GBK decoding, but writes
			// rows through CityDao.
			CityDao cityDao = new CityDao(context);
			
			// 表中已有数据时不再重复插入
			if(cityDao.getAllCities().size() == 0){
				String str = null;
				while ((str = br.readLine()) != null) {	
					// Each line becomes one city row; blank lines are passed on as well.
					cityDao.createCityTab(str);
				}
			}
		} catch (Resources.NotFoundException e) {
			Toast.makeText(context, "文本文件不存在", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(context, "文本编码出现异常", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(context, "文件读取错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			try {
				if (ins != null)
					ins.close();
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
