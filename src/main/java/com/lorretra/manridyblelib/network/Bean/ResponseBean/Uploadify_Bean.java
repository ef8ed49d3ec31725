package com.lorretra.manridyblelib.network.Bean.ResponseBean;

/**
 * Answer of its path; only the status header is read.
 */
public class Uploadify_Bean extends DATABean {
}
