/*
 * Adds no fields; the request is defined only by the getGoodsData path constant passed to Bean.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * Description :系统获取商品
 */

public class getGoodsDataBean extends Bean {
    public getGoodsDataBean() {
        super(PathsEnum.getGoodsData);
    }
}
