/*
 * Declares an enum type with no constants.
 */
package com.lorretra.healthmeter.view.ecg;

public enum EcgEnum {
}
