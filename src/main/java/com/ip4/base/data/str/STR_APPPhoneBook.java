/*
 * Mutable record with an index, name, count and show state, two slots of id, arid, name and
 * number, and country, display-number, prefix and checked fields.
 */
package com.ip4.base.data.str;

public class STR_APPPhoneBook {
	public int app_phonebook_indx = 0;
	public String app_phonebook_name = "";
	public String app_phonebook_cntr_id1 = "";
	public String app_phonebook_cntr_arid1 = "";
	public String app_phonebook_cntr_name1;
	public String app_phonebook_cntr_number1 = "";
	public String app_phonebook_cntr_id2;
	public String app_phonebook_cntr_arid2;
	public String app_phonebook_cntr_name2;
	public String app_phonebook_cntr_number2;
	public int app_phonebook_cnt = 0;
	public int app_phonebook_show_state = 0;
	
	public String CountryName;
	public String CountryNumber;
	public  int CountryFlagPos;
	public  String DisplayNumber;
	public  boolean isChecked;
	public  String GlobalPrefix;
	public  String FullNumber;
	
	/**
	 * Sets both slots to empty strings so none is null; the country and display fields stay null
	 * and isChecked stays false.
	 */
	public STR_APPPhoneBook() {
		app_phonebook_indx = 0;
		app_phonebook_name = "";
		app_phonebook_cntr_id1 = "";
		app_phonebook_cntr_arid1 = "";
		app_phonebook_cntr_name1 = "";
		app_phonebook_cntr_number1 = "";
		app_phonebook_cntr_id2 = "";
		app_phonebook_cntr_arid2 = "";
		app_phonebook_cntr_name2 = "";
		app_phonebook_cntr_number2 = "";
		app_phonebook_show_state = 0;
	}
	
	/**
	 * Fills only slot one and the name; app_phonebook_cntr_name1 and all slot-two fields have no
	 * initializer and stay null.
	 */
	public STR_APPPhoneBook(int _id, int _cnt, String _imgid, String _arid, String _name, String _number) {
		app_phonebook_indx = _id;
		app_phonebook_cnt = _cnt;
		app_phonebook_cntr_id1 = _imgid;
		app_phonebook_cntr_arid1 = _arid;
		app_phonebook_name = _name;
		app_phonebook_cntr_number1 = _number;
		app_phonebook_show_state = 0;
	}
}
