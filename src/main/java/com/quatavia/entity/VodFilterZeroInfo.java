package com.quatavia.entity;

import java.io.Serializable;

/**
 * VodFilterZeroInfo 列表项（无字段被使用）
 */
public class VodFilterZeroInfo implements Serializable {
}
