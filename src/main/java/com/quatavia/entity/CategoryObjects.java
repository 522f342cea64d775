package com.quatavia.entity;

/**
 * CategoryObjects 列表项（无字段被使用）
 */
public class CategoryObjects {
}
