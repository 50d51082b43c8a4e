/*
 * Parcelable bundle of two boolean flags and two string arrays. Both writing and reading use one
 * fixed order: the two flags, then the config array, then the connect-info array.
 */
package com.ip4.base.data.str;

import android.os.Parcel;
import android.os.Parcelable;

public class DATA_OPTIONS implements Parcelable {
	public boolean isTikerNotice = false;
	public boolean isAgreementAgree = false;
	public String[] ConfigArrayList;
	public String[] ConnectInfoArrayList;
	
	public DATA_OPTIONS(boolean TikerNotice, boolean AgreementAgree, String[] ConfigArray, String[] ConnectArray) {
		this.isTikerNotice = TikerNotice;
		this.isAgreementAgree = AgreementAgree;
		this.ConfigArrayList = ConfigArray;
		this.ConnectInfoArrayList = ConnectArray;
	}
		
	public DATA_OPTIONS(Parcel in) {
		ReadParcel(in);
	}
	
	private void ReadParcel(Parcel in) {
		// Flags travel as ints written as 1 or 0; on reading, any value other than 1 becomes
		// false.
		isTikerNotice = (in.readInt() == 1);
		isAgreementAgree = (in.readInt() == 1);
		ConfigArrayList = in.createStringArray();
		ConnectInfoArrayList =  in.createStringArray();
	} 
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeInt(isTikerNotice ? 1 : 0);  
		dest.writeInt(isAgreementAgree ? 1 : 0); 
		dest.writeStringArray(ConfigArrayList);
		dest.writeStringArray(ConnectInfoArrayList);
	}
	
    /**
     * CREATOR rebuilds an instance through the Parcel constructor; newArray only allocates empty
     * slots.
     */
    public static final Parcelable.Creator<DATA_OPTIONS> CREATOR = new Parcelable.Creator<DATA_OPTIONS>(){
    	
        @Override
        public DATA_OPTIONS createFromParcel(Parcel in) {
            return new DATA_OPTIONS(in);
        }

		@Override
		public DATA_OPTIONS[] newArray(int size) {
			return new DATA_OPTIONS[size];
		}
    };

}
