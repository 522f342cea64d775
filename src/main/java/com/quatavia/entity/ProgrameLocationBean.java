package com.quatavia.entity;

import java.io.Serializable;

/**
 * ProgrameLocationBean 列表项（无字段被使用）
 */
public class ProgrameLocationBean implements Serializable {
}
