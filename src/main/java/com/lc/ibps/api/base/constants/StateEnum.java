/*
 * Status codes for results; SUCCESS carries the numeric code 200.
 */
package com.lc.ibps.api.base.constants;

/**
 * 返回状态
 */
public enum StateEnum {
    SUCCESS(200);

    private final int code;

    StateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
