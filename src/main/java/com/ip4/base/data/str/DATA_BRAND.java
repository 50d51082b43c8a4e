/*
 * Parcelable holder for six strings, all empty by default, so a brand record can pass between
 * Android components. writeToParcel writes the fields in a fixed order and ReadParcel reads them
 * back in that same order, because a Parcel has no field names. Adding or moving a field means
 * changing both methods.
 */
package com.ip4.base.data.str;

import android.os.Parcel;
import android.os.Parcelable;

public class DATA_BRAND implements Parcelable {
	public String CompName1 = "";
	public String CompName2 = "";
	public String BrandName = "";
	public String TelNumber = "";
	public String Homepage = "";
	public String CallcenterNumber = "";
	
	public DATA_BRAND(String compName1, String compName2, String brandName, String telNum, String homePage, String callCenter){
		this.CompName1 = compName1;
		this.CompName2 = compName2;
		this.BrandName = brandName;
		this.TelNumber = telNum;
		this.Homepage = homePage;
		this.CallcenterNumber = callCenter;
	}
	
	public DATA_BRAND(Parcel in){
		ReadParcel(in);
	}
	
	private void ReadParcel(Parcel in){
		CompName1 = in.readString();
		CompName2 = in.readString();
		BrandName = in.readString();
		TelNumber = in.readString();
		Homepage = in.readString();
		CallcenterNumber = in.readString();		
	}

    /**
     * Android rebuilds instances through CREATOR; createFromParcel goes through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DATA_BRAND> CREATOR = new Parcelable.Creator<DATA_BRAND>(){
    	
        @Override
        public DATA_BRAND createFromParcel(Parcel in) {
            return new DATA_BRAND(in);
        }

		@Override
		public DATA_BRAND[] newArray(int size) {
			return new DATA_BRAND[size];
		}
    };

	@Override
	public int describeContents() {
		// No file descriptors are carried, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CompName1);
		dest.writeString(CompName2);
		dest.writeString(BrandName);
		dest.writeString(TelNumber);
		dest.writeString(Homepage);
		dest.writeString(CallcenterNumber);
	}
}
