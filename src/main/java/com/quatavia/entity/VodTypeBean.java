/*
 * Paging envelope whose result count, page and total pages are ints rather than strings, with the
 * list of VodTypeInfo entries. Unlike the filter envelopes, it is not Serializable.
 */
package com.quatavia.entity;

import java.util.List;

public class VodTypeBean {
	/**
	 * The int counters default to 0 when unset, the same as a real zero value.
	 */
	private int num_results;
	private List<VodTypeInfo> objects;
	private int page;
	private int total_pages;
	public int getNum_results() {
		return num_results;
	}
	public List<VodTypeInfo> getObjects() {
		return objects;
	}
	public int getPage() {
		return page;
	}
	public int getTotal_pages() {
		return total_pages;
	}
	public void setNum_results(int num_results) {
		this.num_results = num_results;
	}
	public void setObjects(List<VodTypeInfo> objects) {
		this.objects = objects;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setTotal_pages(int total_pages) {
		this.total_pages = total_pages;
	}
	
	

}
