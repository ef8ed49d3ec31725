/*
 * Adds no members, so all behaviour comes from the inherited FileProvider.
 */
package com.lorretra.healthmeter.activity.base;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
    //等效于官方的FileProvider
}
