/*
 * Base class storing the PathsEnum constant that each subclass passes to its constructor, read
 * back through getPathsEnum.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class Bean {
    /**
     * transient excludes the tag from default Java serialization.
     */
    private transient PathsEnum pathsEnum = PathsEnum.Other;

    public Bean(PathsEnum pathsEnum) {
        this.pathsEnum = pathsEnum;
    }

    public PathsEnum getPathsEnum() {
        return pathsEnum;
    }
}
