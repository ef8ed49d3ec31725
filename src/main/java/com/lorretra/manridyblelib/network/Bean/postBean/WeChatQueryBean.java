/*
 * Request bean carrying a single MAC id for the WeChatQuery path.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * Description : Mac地址：macId
 */

public class WeChatQueryBean extends Bean {

    public WeChatQueryBean() {
        super(PathsEnum.WeChatQuery);
    }

    /**
     * Starts as "", so getMacId returns null only after setMacId(null) is called.
     */
    private String macId = "";

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }
}
