/*
 * Serializable holder for time-limit settings, reached only through getters and setters, several
 * of which clamp or default a value instead of returning it raw.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Timesetting implements Serializable {
	   int online_time;

	   String kids_password;
	   int online_hour;
	   String turn_off_begin;
	   String turn_off_end;
	   String turn_off_at;
	   Map<String,List<Integer>> usetimes;
	   
	public int getOnline_time() {
		return online_time;
	}
	public void setOnline_time(int online_time) {
		this.online_time = online_time;
	}
	public String getKids_password() {
		return kids_password;
	}
	public void setKids_password(String kids_password) {
		this.kids_password = kids_password;
	}
	public int getOnline_hour() {
		// A negative stored hour reads as 0, so a stored -3 returns 0 while the field itself keeps
		// -3.
		if(online_hour<0) return 0;
		return online_hour;
	}
	public void setOnline_hour(int online_hour) {
		this.online_hour = online_hour;
	}
	public String getTurn_off_begin() {
		// Unlike the two getters below, this one writes "" back into the field, so after the first
		// call the stored value is no longer null.
		if(turn_off_begin==null) turn_off_begin="";
		return turn_off_begin;
	}
	public void setTurn_off_begin(String turn_off_begin) {
		this.turn_off_begin = turn_off_begin;
	}
	public String getTurn_off_end() {
		if(turn_off_end==null) return "";
		return turn_off_end;
	}
	public void setTurn_off_end(String turn_off_end) {
		this.turn_off_end = turn_off_end;
	}
	public String getTurn_off_at() {
		if(turn_off_at==null) return "";
		return turn_off_at;
	}
	public void setTurn_off_at(String turn_off_at) {
		this.turn_off_at = turn_off_at;
	}
	/**
	 * Returns the map object itself, so a caller that changes it also changes this object's state.
	 */
	public Map<String, List<Integer>> getUsetimes() {
		return usetimes;
	}
	public void setUsetimes(Map<String, List<Integer>> map) {
		this.usetimes = map;
	}
	
}
