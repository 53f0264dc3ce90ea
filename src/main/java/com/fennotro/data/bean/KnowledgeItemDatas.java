/*
 * Holds a page of knowledge points, with page starting at 0 and pageSize at 20, and flattens the
 * two-level data into one list.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class KnowledgeItemDatas implements Serializable{
	public int page = 0;
	public int pageSize = 20;
	public int status = 200;
	public String statusText = "ok";
	ArrayList<KnowledgeItemData> data = new ArrayList<KnowledgeItemData>();
	
	public ArrayList<KnowledgeItemData> getStaticKnowledges() {
		return data;
	}

	public void setStaticCourse(ArrayList<KnowledgeItemData> data) {
		this.data = data;
	}
	
	/**
	 * Copies each top-level entry into a new KnowledgeItem and appends its children right after
	 * it: parent A with children a1, a2, then parent B, gives A, a1, a2, B. A null data or
	 * children list is skipped, so the result can be empty but is never null.
	 */
	public ArrayList<KnowledgeItem> getKnowledgeItems(){
		ArrayList<KnowledgeItem> items = new ArrayList<KnowledgeItem>();
		if(data!=null){
			for (KnowledgeItemData itemdata : data) {
				KnowledgeItem item = new KnowledgeItem();
				item.id = itemdata.id;
				item.isparent = itemdata.isparent;
				item.name = itemdata.name;
				item.tstatis = itemdata.tstatis;
				items.add(item);
				if(itemdata.children!=null){
					for (KnowledgeItem it : itemdata.children) {
						items.add(it);
					}
				}
			}
		}
		
		return items;
	}
}
