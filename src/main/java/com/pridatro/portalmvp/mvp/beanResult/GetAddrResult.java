/*
 * Holds the service addresses the client talks to: Data gives a host, written as host[:port], for
 * the portal core, the DCS, data collection and VOD, with a spare host for each of these except
 * the DCS.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 服务地址结果
 */
public class GetAddrResult {

    /**
     * 返回码, "0" 为成功
     */
    private String returnCode;
    /**
     * 错误信息
     */
    private String errorMessage;
    /**
     * 数据
     */
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetAddrResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 服务地址 (host[:port])
     */
    public static class Data {

        /**
         * Each primary host pairs with the spared host of the same service; dcsHost has no such
         * pair, and per the class comment none of these values carries a scheme.
         */
        private String portalCoreHost;
        private String sparedPortalCoreHost;
        private String dcsHost;
        private String dataCollectHost;
        private String sparedDataCollectHost;
        private String vodHost;
        private String sparedVodHost;

        public String getPortalCoreHost() {
            return portalCoreHost;
        }

        public String getSparedPortalCoreHost() {
            return sparedPortalCoreHost;
        }

        public String getDcsHost() {
            return dcsHost;
        }

        public String getDataCollectHost() {
            return dataCollectHost;
        }

        public String getSparedDataCollectHost() {
            return sparedDataCollectHost;
        }

        public String getVodHost() {
            return vodHost;
        }

        public String getSparedVodHost() {
            return sparedVodHost;
        }
    }
}
