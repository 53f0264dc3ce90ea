/*
 * Eleven int fields bundled as a Parcelable and Serializable object. writeToParcel writes them in
 * declaration order, and the private Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class module implements Parcelable, Serializable {
	 public int  gkfx;
	 public int  zkfx;
	 public int  xyd;
	 public int  mdsc;
	 public int  zkyz ;
	 public int  gkyz ;
	 public int  bbtf ;
	 public int  ttxs ;
	 public int  bpbtx ;
	 public int  zstfjl ;
	 public int  wdbj ;
	 
		@Override
		public int describeContents() {
		    return 0 ;
		} 
	   @Override
		public void writeToParcel(Parcel parcel, int flag) {
		    // Writes one int per field; the blank lines only group the calls and have no effect on
		    // the parcel layout.
		    parcel.writeInt(gkfx) ;	
			parcel.writeInt(zkfx) ;
			parcel.writeInt(xyd) ;
			parcel.writeInt(mdsc) ;
			parcel.writeInt(zkyz) ;
			
			parcel.writeInt(gkyz) ;
			parcel.writeInt(bbtf) ;
			parcel.writeInt(ttxs) ;
			parcel.writeInt(bpbtx) ;
			parcel.writeInt(zstfjl) ;
			
			parcel.writeInt(wdbj) ;
		}
		
		public static final Parcelable.Creator<module> CREATOR = new Parcelable.Creator<module>() {

			public module createFromParcel(Parcel parcel) {
			    return new module(parcel);
			}
			
			public module[] newArray(int size) {
			    return new module[size];
			}
	    };

		
		/**
		 * Each readInt takes the next slot, so this list must match writeToParcel exactly; the
		 * public constructor leaves every field at 0.
		 */
		private module(Parcel parcel)
		{
		    gkfx=parcel.readInt();
		    zkfx= parcel.readInt() ;
		    xyd=parcel.readInt() ;
		    mdsc=parcel.readInt() ;
		    zkyz= parcel.readInt() ;
		    
			gkyz=parcel.readInt();
		    bbtf= parcel.readInt() ;
		    ttxs=parcel.readInt() ;
		    bpbtx=parcel.readInt() ;
		    zstfjl= parcel.readInt() ;
		    wdbj=parcel.readInt();
			
		}
		
		public module()
		{
			
		}
	 
}
