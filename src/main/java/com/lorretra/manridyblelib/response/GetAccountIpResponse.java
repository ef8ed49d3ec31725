package com.lorretra.manridyblelib.response;

/**
 * Answer of select/domain: the account's server as host[:port], or no data.
 */
public class GetAccountIpResponse extends ResultResponse {
    /**
     * Null when the account has no server stored, so check it before calling getDomain.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String domain;

        public String getDomain() {
            return domain;
        }
    }
}
