/*
 * Phone-list entry; the no-arg constructor marks phonebook_indx as -1 until it is filled, while
 * the three-argument one leaves it 0 and phonebook_id null.
 */
package com.ip4.base.data.str;

public class STR_PhoneBook {
	public int phonebook_indx = 0;
	public String phonebook_id;
	public String phonebook_name = "";
	public String phonebook_number = "";
	public int phonebook_cnt = 0;
	
	public STR_PhoneBook() {
		phonebook_indx = -1;
		phonebook_id = "";
		phonebook_name = "";
		phonebook_number = "";
	}
	
	public STR_PhoneBook(int _cnt, String _name, String _number) {
		phonebook_cnt = _cnt;
		phonebook_name= _name;
		phonebook_number = _number; 
	}
}
