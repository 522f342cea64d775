/*
 * Paging envelope for one page of CategoryObjects: page number, page count and result count, all
 * held as strings, plus the list of objects. Nothing here parses or checks the counters.
 */
package com.quatavia.entity;

import java.util.List;

public class CategoryBean {
	private String num_results;
	/**
	 * Null until setObjects runs; getObjects returns the same list reference, not a copy.
	 */
	private List<CategoryObjects> objects;
	private String page;
	private String total_pages;

	public String getNum_results() {
		return num_results;
	}

	public List<CategoryObjects> getObjects() {
		return objects;
	}

	public String getPage() {
		return page;
	}

	public String getTotal_pages() {
		return total_pages;
	}

	public void setNum_results(String num_results) {
		this.num_results = num_results;
	}

	public void setObjects(List<CategoryObjects> objects) {
		this.objects = objects;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setTotal_pages(String total_pages) {
		this.total_pages = total_pages;
	}

}
