/*
 * Describes one episode by its own content id and name; AssetData holds a list of these as the
 * episodes of a series.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.io.Serializable;

/**
 * 分集
 */
public class SimpleProgramList implements Serializable {

    /**
     * 分集编码
     */
    private String contentId;
    /**
     * 分集名称
     */
    private String name;

    public String getContentId() {
        return contentId;
    }

    public String getName() {
        return name;
    }
}
