/*
 * Describes one item inside a recommendation slot, with its id, name, type, program type, update
 * count and posters.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐位内容; updateCount is text here, unlike AssetList
 */
public class RecommendContent implements Serializable {

    /**
     * 节目编码
     */
    private String contentId;
    /**
     * 节目名称
     */
    private String name;
    /**
     * 节目类型
     */
    private String type;
    /**
     * 节目分类
     */
    private String programType;
    /**
     * 更新集数, 可以为空
     */
    private String updateCount;
    /**
     * 海报列表
     */
    private List<PosterList> posterList;

    public String getContentId() {
        return contentId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getProgramType() {
        return programType;
    }

    /**
     * Returns text that can be null or empty, so a caller shows or parses it only after a check;
     * AssetList keeps the same value as an int instead.
     */
    public String getUpdateCount() {
        return updateCount;
    }

    public List<PosterList> getPosterList() {
        return posterList;
    }
}
