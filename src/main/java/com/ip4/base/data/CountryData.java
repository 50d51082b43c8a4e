/*
 * Mutable record of public string fields about a country, plus an integer order field that starts
 * at zero.
 */
package com.ip4.base.data;

public class CountryData {
	public String ST_COUNTRY_ID;
	public String ST_COUNTRY_AVAILABLE;
	public String ST_COUNTRY_FUNC;
	public String ST_COUNTRY_CODE;
	public String ST_COUNTRY_NAME;
	public String ST_MIN_DIAL_NUM;
	public String ST_COUNTRY_TIME;
	public String ST_NOT_ALLOWED;
	public int ST_COUNTRY_ORDER = 0;
}
