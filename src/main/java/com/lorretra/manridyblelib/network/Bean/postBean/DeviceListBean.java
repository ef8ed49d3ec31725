/*
 * Field-less Bean carrying only the PathsEnum.deviceList tag.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class DeviceListBean extends Bean {
    public DeviceListBean() {
        super(PathsEnum.deviceList);
    }
}
