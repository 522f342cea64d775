package com.quatavia.entity;

import java.io.Serializable;

/**
 * ProgrameGenreBean 列表项（无字段被使用）
 */
public class ProgrameGenreBean implements Serializable {
}
