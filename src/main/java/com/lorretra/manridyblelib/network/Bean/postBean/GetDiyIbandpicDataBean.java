/*
 * Bean tagged PathsEnum.getDiyIbandpicData carrying two strings, goods_firmware_id and
 * edition_name, each set independently through its own setter.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class GetDiyIbandpicDataBean extends Bean {

    /**
     * Both fields start null, and nothing here requires either to be set before the bean is used.
     */
    private String goods_firmware_id;
    private String edition_name;

    public GetDiyIbandpicDataBean() {
        super(PathsEnum.getDiyIbandpicData);
    }

    public String getGoods_firmware_id() {
        return goods_firmware_id;
    }

    public void setGoods_firmware_id(String goods_firmware_id) {
        this.goods_firmware_id = goods_firmware_id;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public void setEdition_name(String edition_name) {
        this.edition_name = edition_name;
    }
}
