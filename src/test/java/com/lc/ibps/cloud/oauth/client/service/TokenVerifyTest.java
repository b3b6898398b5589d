/*
 * Tests the context-setting methods the class gets by implementing ITokenVerify, with
 * requestContext stubbed to return a mutable result field so each test scripts the response.
 * Assertions then read ContextUtil and TenantContext to check the stored user, roles, org, client
 * id, URI, IP and tenant. The static block turns multi-tenancy on before any test runs. Because
 * both contexts are thread-local, values stored in one call remain visible to later calls on the
 * same thread.
 */
package com.lc.ibps.cloud.oauth.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.entity.TokenEntity;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class TokenVerifyTest implements ITokenVerify {
    static {
        // Set in a static initializer so that TenantUtil.isTenantEnabled already reads true when
        // the first test method runs.
        System.setProperty("tenant.enabled", "true");
    }

    /**
     * Returned by requestContext; tests replace it, set it to null, or change its state to control
     * the response.
     */
    private APIResult<Map<String, Object>> result = new APIResult<>();

    public APIResult<TokenEntity> accessToken(String grantType, String clientId, String clientSecret, String username, String password, String tenantId, String scope, String extra) {
        return null;
    }

    public APIResult<String> verify(String accessToken) {
        return null;
    }

    public APIResult<String> verify(String accessToken, boolean checkIp, boolean checkUrl, String grantType) {
        return null;
    }

    public APIResult<Map<String, Object>> requestContext(String accessToken, String username, String tenantId) {
        return result;
    }

    /**
     * Lets JSON be written with single quotes: each ' becomes " before the text is parsed into a
     * Map.
     */
    private static Map<String, Object> data(String json) {
        return JacksonUtil.getDTO(json.replace('\'', '"'), Map.class);
    }

    @Test
    public void setContextOneSetsRequestUserRolesAndHeaderTenant() {
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/app/api/users");
        req.setContextPath("/app");
        req.addHeader("X-Forwarded-For", "10.0.0.1, 10.0.0.2");
        req.addHeader("X-Authorization-tenantid", "t2");
        // The data names tenant t1 but the header carries t2; the assertions expect t2 and the
        // tenants entry whose id is t2, which has name B.
        result.setData(data("{'user':{'id':'u1','name':'Ann','age':3},'role':[{'id':'r1'}],'tenantId':'t1',"
                + "'tenants':[{'id':'t1'},{'id':'t2','name':'B'}]}"));
        setContextOne(req, "tok", "c1", "ann");
        // The expected URI drops the context path and the slash after it, so /app/api/users
        // becomes api/users.
        assertEquals("api/users", ContextUtil.get("uri"));
        // Only the first X-Forwarded-For entry is expected as the IP.
        assertEquals("10.0.0.1", ContextUtil.get("ip"));
        // The extra age property must not break user parsing.
        assertEquals("Ann", ((PartyUserPo) ContextUtil.get("user")).name);
        assertEquals("r1", ((List<DefaultPartyRolePo>) ContextUtil.get("roles")).get(0).id);
        assertEquals("t2", TenantContext.getTenantId());
        assertEquals("B", ((Map<?, ?>) TenantContext.get("tenant")).get("name"));
    }

    @Test
    public void setContextOnceTakesTenantFromData() {
        setContextOnce(new MockHttpServletRequest(), "tok", "c2", data("{'org':{'id':'o1'},'tenantId':'t1'}"));
        assertEquals("o1", ((PartyOrgPo) ContextUtil.get("org")).id);
        assertEquals("c2", ContextUtil.get("clientId"));
        assertEquals("t1", TenantContext.getTenantId());
        // This response has no tenantId, and the tenant id is expected to be cleared to null
        // rather than left as t1.
        setContextOnce(new MockHttpServletRequest(), "tok", "c2", data("{'tenants':[{'id':'t1'}]}"));
        assertNull(TenantContext.getTenantId());
    }

    @Test
    public void setContextAllFailsOnEmptyOrFailedResponse() {
        // A null response should raise a RuntimeException with the message "response is empty.".
        result = null;
        assertEquals("response is empty.", assertThrows(RuntimeException.class, () -> setContextAll("tok", "ann", null)).getMessage());
        result = new APIResult<>();
        // 401 replaces the default 200, so the response counts as failed and its cause is expected
        // as the exception message.
        result.setState(401);
        result.setCause("token expired");
        assertEquals("token expired", assertThrows(RuntimeException.class, () -> setContextAll("tok", "ann", null)).getMessage());
    }
}
