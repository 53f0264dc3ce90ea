/*
 * Groups BookSubject entries into three sets, KeMu, BanBen and NianJi, each kept both as a map and
 * as a list, plus one chosen entry per set and a Tag_Map of string arrays.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BookTag
{
	
	/**
	 * Every map and list starts empty, never null; the three single entries start null.
	 */
	public Map<String,String[]> Tag_Map=new HashMap<String,String[]>();
	public Map<String, BookSubject> KeMu_Map = new HashMap<String,BookSubject>();
	public ArrayList<BookSubject> KeMu_List = new ArrayList<BookSubject>();
	public Map<String, BookSubject> BanBen_Map = new HashMap<String,BookSubject>();
	public ArrayList<BookSubject> BanBen_List = new ArrayList<BookSubject>();
	public Map<String, BookSubject> NianJi_Map = new HashMap<String,BookSubject>();
	public ArrayList<BookSubject> NianJi_List = new ArrayList<BookSubject>();
	public BookSubject KeMu;
	public BookSubject BanBen;
	public BookSubject NianJi;
}
