/*
 * Request object fixed to the DeviceBin endpoint; id and file have only getters, so no code in
 * this class sets them.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * Firmware file to download: getUrl()/id/file.
 */
public class DeviceBinBean extends Bean {
    private String id;
    private String file;

    public DeviceBinBean() {
        super(PathsEnum.DeviceBin);
    }

    public String getId() {
        return id;
    }

    public String getFile() {
        return file;
    }
}
