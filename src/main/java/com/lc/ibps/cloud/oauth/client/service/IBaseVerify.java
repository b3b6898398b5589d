package com.lc.ibps.cloud.oauth.client.service;

/**
 * 校验接口的基类
 */
public interface IBaseVerify {
}
