/*
 * Works out the client IP of a request from a proxy header or from the socket peer.
 */
package com.lc.ibps.cloud.utils;

import com.lc.ibps.base.core.util.string.StringUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求工具
 */
public class RequestUtil {
    // 经代理时取 X-Forwarded-For 的第一个地址
    public static String getIpAddr(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        return StringUtil.isBlank(ip) ? request.getRemoteAddr() : ip.split(",")[0].trim();
    }
}
