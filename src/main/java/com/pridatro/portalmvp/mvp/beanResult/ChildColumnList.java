/*
 * Describes one child column of GetColumnContentsResultData, with its id, code, name, alias, type
 * and poster list, and is Serializable together with its posters.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目
 */
public class ChildColumnList implements Serializable {

    /**
     * 栏目id
     */
    private int id;
    /**
     * 栏目编码
     */
    private String code;
    /**
     * 栏目名称
     */
    private String name;
    /**
     * 别名
     */
    private String alias;
    /**
     * 栏目类型
     */
    private String type;
    /**
     * 海报列表
     */
    private List<PosterList> posterList;

    /**
     * Only id, name and alias are set.
     */
    public ChildColumnList(int id, String name, String alias) {
        // Declaring this constructor removes the implicit no-argument one, so instances built from
        // an answer are created without running it; code, type and posterList stay null on
        // instances made here.
        this.id = id;
        this.name = name;
        this.alias = alias;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getType() {
        return type;
    }

    public List<PosterList> getPosterList() {
        return posterList;
    }
}
