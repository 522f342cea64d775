package org.gartebex.applicationupdate;

/**
 * 升级模块的构建配置
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;
}
