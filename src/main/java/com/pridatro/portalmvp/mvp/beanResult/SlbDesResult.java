/*
 * Wraps the encrypted payload of a scheduling answer as one string.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 加密的调度结果
 */
public class SlbDesResult {

    /**
     * 加密数据
     */
    private String data;

    public String getData() {
        return data;
    }
}
