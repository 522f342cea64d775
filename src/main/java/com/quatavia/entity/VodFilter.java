/*
 * Serializable paging envelope holding page number, total pages and result count as strings, plus
 * the list of VodFilterInfo entries on that page, with accessors only.
 */
package com.quatavia.entity;

import java.io.Serializable;
import java.util.List;

public class VodFilter implements Serializable {

    /**
     * An explicit serial id 1 ties serialized forms to this constant instead of a hash computed
     * from the class.
     */
    private static final long serialVersionUID = 1L;
    private String total_pages;
    private String page;
    private String num_results;
    /**
     * Null until set, and the setter keeps the caller's list reference rather than a copy.
     */
    private List<VodFilterInfo> objects;
    
    public String getNum_results() {
        return num_results;
    }
    public List<VodFilterInfo> getObjects() {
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
    public void setObjects(List<VodFilterInfo> objects) {
        this.objects = objects;
    }
    public void setPage(String page) {
        this.page = page;
    }
    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

}
