/*
 * Single process-wide, mutable update mode value; it is 0 until code assigns it.
 */
package org.gartebex.util;

/**
 * 升级方式：1 = 静默安装时显示下载进度
 */
public class UpdateConfig {

    public static int updateMode;
}
