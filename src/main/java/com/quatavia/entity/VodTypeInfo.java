package com.quatavia.entity;

/**
 * VodTypeInfo 列表项（无字段被使用）
 */
public class VodTypeInfo {
}
