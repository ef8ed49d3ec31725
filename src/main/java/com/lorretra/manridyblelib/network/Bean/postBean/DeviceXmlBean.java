/*
 * Field-less Bean carrying only the PathsEnum.DeviceXml tag.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class DeviceXmlBean extends Bean {
    public DeviceXmlBean() {
        super(PathsEnum.DeviceXml);
    }
}
