/*
 * Generic response envelope holding a numeric state, a failure cause and a typed payload.
 */
package com.lc.ibps.cloud.entity;

import com.lc.ibps.api.base.constants.StateEnum;

/**
 * 接口返回结果
 */
public class APIResult<T> {
    /**
     * Defaults to the success code 200, so a new result reads as successful until setState changes
     * it.
     */
    private int state = StateEnum.SUCCESS.getCode();
    private String cause;
    private T data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
