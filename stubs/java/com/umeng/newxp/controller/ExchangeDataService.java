// Stand-in for the recommended apps (exchange) SDK: the data source handed to
// ExchangeViewManager; it holds nothing.
package com.umeng.newxp.controller;

public class ExchangeDataService {
	public ExchangeDataService() {
	}
}
