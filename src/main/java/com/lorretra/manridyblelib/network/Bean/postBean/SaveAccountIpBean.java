package com.lorretra.manridyblelib.network.Bean.postBean;

/**
 * JSON body of record/domain (ApiService.saveUserIp); nothing builds it.
 */
public class SaveAccountIpBean {
}
