/*
 * Describes one poster by its type and URL; AssetList, ChildColumnList and RecommendContent each
 * hold a list of these, and being Serializable keeps those holders serializable.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.io.Serializable;

/**
 * 海报
 */
public class PosterList implements Serializable {

    /**
     * 海报类型: icon, banner, background, special_topic ...
     */
    private String fileType;
    /**
     * 海报地址
     */
    private String fileUrl;

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
