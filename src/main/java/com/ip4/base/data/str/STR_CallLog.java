/*
 * Mutable record of one call-log entry: index, two numeric ids, name, number, phonebook_stime and
 * phonebook_dtime strings, and save and show flags.
 */
package com.ip4.base.data.str;

public class STR_CallLog {
	public int phonebook_indx = 0;
	public int phonebook_cntr_id = 0;
	public int phonebook_cntr_code = 0;
	public String phonebook_name = "";
	public String phonebook_number = "";
	public String phonebook_stime = "";
	public String phonebook_dtime = "";
	public int phonebook_issave = 0;
	public int phonebook_isshow = 0;
	
	public STR_CallLog() {
		phonebook_indx = 0;
		phonebook_name = "";
		phonebook_cntr_id = 0;
		phonebook_cntr_code = 0;
		phonebook_stime = "";
		phonebook_dtime = "";
		phonebook_issave = 0;
		phonebook_number = "";
		phonebook_isshow = 0;
	}
	
	/**
	 * _isst sets phonebook_issave; phonebook_cntr_code and phonebook_isshow are not passed and
	 * keep their initial 0.
	 */
	public STR_CallLog(int _id, int _cntrid, String _name, String _number, String _stime, String _dtime, int _isst) {
		phonebook_indx = _id;
		phonebook_cntr_id = _cntrid;
		phonebook_name = _name;
		phonebook_number = _number;
		phonebook_stime = _stime;
		phonebook_dtime = _dtime;
		phonebook_issave = _isst;
	}
}
