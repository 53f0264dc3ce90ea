/*
 * Wraps a list of StaticKnowledge with status defaults and paging of page 0 and pageSize 20,
 * whereas StaticExams and StaticStudents start page at 1; setStaticCourse replaces the list.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StaticKnowledges implements Serializable{
	public int page = 0;
	public int pageSize = 20;
	public int status = 200;
	public String statusText = "ok";
	ArrayList<StaticKnowledge> data;
	
	public StaticKnowledges(){
		this.data = new ArrayList<StaticKnowledge>();
	}
	
	public ArrayList<StaticKnowledge> getStaticKnowledges() {
		return data;
	}
	
	public void setStaticCourse(ArrayList<StaticKnowledge> students) {
		this.data = students;

	}
}
