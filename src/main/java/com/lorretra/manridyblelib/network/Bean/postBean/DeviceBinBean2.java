package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * Firmware file to download from a full URL.
 */
public class DeviceBinBean2 extends Bean {
    /**
     * Holds the whole URL, not only a file name as in DeviceBinBean.
     */
    private String file;

    public DeviceBinBean2() {
        super(PathsEnum.DeviceBin2);
    }

    public String getFile() {
        return file;
    }
}
