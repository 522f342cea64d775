/*
 * Carries the child columns of a column answer as a list of ChildColumnList.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 栏目数据
 */
public class GetColumnContentsResultData {

    /**
     * 子栏目
     */
    private List<ChildColumnList> childColumnList;

    public List<ChildColumnList> getChildColumnList() {
        return childColumnList;
    }
}
