/*
 * Holds one item record as twelve public string fields and lets Android pass it between components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR rebuilds an
 * instance through the private Parcel constructor, which must read them back in that same order.
 * The public constructors build an instance directly, either empty or with every field given.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Templet  implements Parcelable {
	public String id;
	public String title;
	public String cat_id;
	public String img_path;
	public String add_time;
	public String excerpt;

	public String user_id;
	public String price;
	public String broadcast_url;
	public String cat_name;
	public String cat_explain;
	public String source_path;

	@Override
	public int describeContents() {
	    return 0 ;
	} 
   @Override
	public void writeToParcel(Parcel parcel, int flag) {
	    parcel.writeString(id) ;
	    parcel.writeString(title) ;
	    parcel.writeString(cat_id) ;
	    parcel.writeString(img_path) ;
	    parcel.writeString(add_time) ;
	    parcel.writeString(excerpt) ;
        parcel.writeString(user_id) ;
	    parcel.writeString(price) ;
	    parcel.writeString(broadcast_url) ;
	    parcel.writeString(cat_name) ;
	    parcel.writeString(cat_explain) ;
	    parcel.writeString(source_path) ;
	}
	
	/**
	 * Android looks up this static field by the name CREATOR when unparceling, so it must stay
	 * public, static and named exactly this way.
	 */
	public static final Parcelable.Creator<Templet> CREATOR = new Parcelable.Creator<Templet>() {

		public Templet createFromParcel(Parcel parcel) {
		    return new Templet(parcel);
		}
		
		public Templet[] newArray(int size) {
		    return new Templet[size];
		}
    };

	
	/**
	 * Reads in the same sequence that writeToParcel writes, so adding or moving a field in only
	 * one of the two places shifts every later value into the wrong field.
	 */
	private Templet(Parcel parcel)
	{
		id=parcel.readString() ;
		title=parcel.readString() ;
		cat_id=parcel.readString() ;
		img_path=parcel.readString() ;
		add_time=parcel.readString() ;
		excerpt=parcel.readString() ;	
		user_id=parcel.readString() ;
		price=parcel.readString() ;
		broadcast_url=parcel.readString() ;
		cat_name=parcel.readString() ;
		cat_explain=parcel.readString() ;
		source_path=parcel.readString() ;
	}
	
	public Templet()
	{
		
	}
	
	public Templet(String id,String title,String cat_id,
			String img_path,String add_time,	String excerpt,	String user_id,
					  String price	,String broadcast_url, String cat_name, String cat_explain,
					  String source_path						
			)
	{
		this.id=id;
		this.title=title;
		this.cat_id=cat_id;
		this.img_path=img_path;
		this.add_time=add_time;
		this.excerpt=excerpt;
		this.user_id=user_id;
		this.price=price;
		this.broadcast_url=broadcast_url;
		this.cat_name=cat_name;
		this.cat_explain=cat_explain;
		this.source_path=source_path;
	}

}
