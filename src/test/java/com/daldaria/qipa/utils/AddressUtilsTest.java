/*
 * Imports the province and city lists from raw resources into their DAOs, twice, and checks that
 * the second import adds nothing. It also checks that Chinese names are read correctly and that a
 * city can be found by its province.
 */
package com.daldaria.qipa.utils;

import static org.junit.Assert.*;

import android.content.Context;

import com.daldaria.qipa.R;
import com.daldaria.qipa.dao.CityDao;
import com.daldaria.qipa.dao.ProvinceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressUtilsTest {

	@Test
	public void importsOnceDecodingGbk() {
		Context ctx = RuntimeEnvironment.getApplication();
		ProvinceDao provinces = new ProvinceDao(ctx);
		CityDao cities = new CityDao(ctx);
		AddressUtils.insertProvince(ctx, R.raw.province);
		AddressUtils.insertCity(ctx, R.raw.city);
		// The counts after the first import are the baseline the repeated import must keep.
		int p = provinces.getAllProvince().size(), c = cities.getAllCities().size();
		AddressUtils.insertProvince(ctx, R.raw.province);
		AddressUtils.insertCity(ctx, R.raw.city);
		assertEquals(p, provinces.getAllProvince().size());
		assertEquals(c, cities.getAllCities().size());
		// Lookups by Chinese name only match when the raw files were decoded correctly.
		assertTrue(provinces.getAllProvince().contains("广东"));
		assertTrue(cities.getCitiesOfProvince("广东").contains("广州"));
	}
}
