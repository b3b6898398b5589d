package com.lc.ibps.cloud.oauth.entity;

/**
 * 令牌
 */
public class TokenEntity {
}
