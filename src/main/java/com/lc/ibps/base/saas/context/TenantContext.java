/*
 * Keeps per-thread tenant data in a map under fixed key names. Values set on one thread are
 * invisible to other threads and stay until they are overwritten on that thread. Only the typed
 * setters write, and the public get reads any key.
 */
package com.lc.ibps.base.saas.context;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前线程的租户上下文
 */
public class TenantContext {
    /**
     * withInitial gives each thread its own empty HashMap on first use, so get never sees a null
     * map.
     */
    private static final ThreadLocal<Map<String, Object>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    public static Object get(String key) {
        return CONTEXT.get().get(key);
    }

    private static void set(String key, Object value) {
        CONTEXT.get().put(key, value);
    }

    public static String getTenantId() {
        return (String) get("tenantId");
    }

    public static void setTenantId(String tenantId) {
        set("tenantId", tenantId);
    }

    public static void setTenantAdmin(Boolean tenantAdmin) {
        set("tenantAdmin", tenantAdmin);
    }

    public static void setMainTenant(Object mainTenant) {
        set("mainTenant", mainTenant);
    }

    public static void setTenants(Object tenants) {
        set("tenants", tenants);
    }

    public static void setTenant(Map<?, ?> tenant) {
        set("tenant", tenant);
    }
}
