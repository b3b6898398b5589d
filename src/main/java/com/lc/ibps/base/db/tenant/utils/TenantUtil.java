/*
 * Reads the tenant.enabled system property; if it is absent or not "true", tenancy is off.
 */
package com.lc.ibps.base.db.tenant.utils;

/**
 * 多租户开关，未设时关闭
 */
public class TenantUtil {
    public static boolean isTenantEnabled() {
        return Boolean.getBoolean("tenant.enabled");
    }
}
