package com.quatavia.entity;

import java.io.Serializable;

/**
 * VodFilterInfo 列表项（无字段被使用）
 */
public class VodFilterInfo implements Serializable {
}
