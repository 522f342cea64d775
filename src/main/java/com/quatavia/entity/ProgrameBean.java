/*
 * One page of program results: page counters kept as strings, and the list of ProgrameObjectBean
 * entries. toString builds a one-line debug summary of the counters and each entry's title.
 */
package com.quatavia.entity;

import java.util.Iterator;
import java.util.List;

public class ProgrameBean {
    private String total_pages;
    private String page;
    private String num_results;
    private List<ProgrameObjectBean> objects;
    
    public String getNum_results() {
        return num_results;
    }
    public List<ProgrameObjectBean> getObjects() {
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
    public void setObjects(List<ProgrameObjectBean> objects) {
        this.objects = objects;
    }
    public void setPage(String page) {
        this.page = page;
    }
    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }
    @Override
    public String toString() {
        // Result shape, e.g. total_pages "3", page "1", num_results "2" and titles A and B gives
        // "total_pages=3 page=1 num_results=2{title  A}{title  B}   objectsize = 2".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("total_pages=").append(total_pages).append(" page=")
                .append(page).append(" num_results=").append(num_results);
        // x counts entries while they are walked, so it ends equal to the list size; objects must
        // already be set, because its iterator is taken directly.
        int x = 0;
        ProgrameObjectBean programeObjectBean;
        for (Iterator<ProgrameObjectBean> iterator = objects.iterator(); iterator
                .hasNext();) {
            programeObjectBean = iterator.next();
            stringBuilder.append("{").append("title  ")
                    .append(programeObjectBean.getTitle()).append("}");
            x++;
        }
        stringBuilder.append("   objectsize = ").append(x);
        return stringBuilder.toString();
    }

}
