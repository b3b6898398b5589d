/*
 * Defines a token-checking contract whose default methods fill the per-request context after a
 * check: client IP, request URI without the context path, access token and client ID, then user,
 * main position, org, roles and tenant data. setContextOne fetches that data through
 * requestContext, while setContextOnce takes a map already in hand; both end in
 * setContextAllInner. The tenant id comes from the X-Authorization-tenantid header, falling back
 * to the tenantId parameter. A failed state or empty data raises a RuntimeException carrying the
 * cause.
 */
package com.lc.ibps.cloud.oauth.client.service;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.entity.TokenEntity;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 判断登录用户的token有效性
 *
 */
public interface ITokenVerify extends IBaseVerify {
    /**
     * Interface fields are implicitly static and final, so every implementation shares this one
     * logger.
     */
    Logger LOGGER = LoggerFactory.getLogger(ITokenVerify.class);

    APIResult<TokenEntity> accessToken(String grantType, String clientId, String clientSecret, String username, String password, String tenantId, String scope, String extra);

    APIResult<String> verify(String accessToken);

    APIResult<String> verify(String accessToken, boolean checkIp, boolean checkUrl, String grantType);

    default void setContextOne(HttpServletRequest req, String accessToken, String clientId, String username) {
        // IP, URI, token and client ID are stored before the context lookup, so they stay set even
        // if that lookup throws.
        setContextIp(req);
        setContextUri(req);
        setContextAccessToken(accessToken);
        setContextClientId(clientId);
        //重新设置当前租户
        String currentTenantId = Optional.ofNullable(req.getHeader("X-Authorization-tenantid")).orElse(req.getParameter("tenantId"));
        LOGGER.debug("currentTenantId ==> {}", currentTenantId);
        // The parameter is read only when the header is absent (null). An empty header value is
        // kept, and setContextAllInner then treats it as blank and uses the tenant id from the
        // data.
        setContextAll(accessToken, username, currentTenantId);
    }

    default void setContextOnce(HttpServletRequest request, String accessToken, String clientId, Map<String, Object> data) {
        setContextIp(request);
        setContextUri(request);
        setContextAccessToken(accessToken);
        setContextClientId(clientId);
        //重新设置当前租户
        String currentTenantId = Optional.ofNullable(request.getHeader("X-Authorization-tenantid")).orElse(request.getParameter("tenantId"));
        // With SUCCESS passed and a null cause, only empty data reaches the exception branch,
        // whose message is then null.
        setContextAllInner(StateEnum.SUCCESS.getCode(), null, currentTenantId, data);
    }

    default void setContextAllInner(int state, String cause, String currentTenantId, Map<String, Object> data) {
        // A success state with empty data also ends in the exception below.
        if (StateEnum.SUCCESS.getCode() == state && BeanUtils.isNotEmpty(data)) {
            LOGGER.debug("set current data {}", data);
            // Each map entry is written back to JSON and parsed into its typed entity, since the
            // map holds generic deserialized values rather than these classes.
            PartyUserPo user = PartyUserPo.fromJsonString(JacksonUtil.toJsonString(data.get("user")));
            ContextUtil.setCurrentUser(user);

            PartyPositionPo position = PartyPositionPo.fromJsonString(JacksonUtil.toJsonString(data.get("mainPosition")));
            ContextUtil.setCurrentPosition(position);

            PartyOrgPo org = PartyOrgPo.fromJsonString(JacksonUtil.toJsonString(data.get("org")));
            ContextUtil.setCurrentOrg(org);

            // The "role" entry holds a JSON array and is parsed into a list.
            List<DefaultPartyRolePo> roles = DefaultPartyRolePo.fromJsonArrayString(JacksonUtil.toJsonString(data.get("role")));
            ContextUtil.setCurrentRole(roles);

            // tenant start
            if (TenantUtil.isTenantEnabled()) {
                // For example, a blank current tenant id with data tenantId 5 stores "5". A
                // non-blank current id overrides the data.
                if (StringUtil.isBlank(currentTenantId)) {
                    Object tenantId = data.get("tenantId");
                    TenantContext.setTenantId(BeanUtils.isEmpty(tenantId) ? null : tenantId.toString());
                } else {
                    TenantContext.setTenantId(currentTenantId);
                }
                Object isTenantAdmin = data.get("isTenantAdmin");
                // A missing value gives false. Boolean.valueOf yields true only for the text
                // "true", in any letter case.
                TenantContext.setTenantAdmin(Boolean.valueOf(BeanUtils.isEmpty(isTenantAdmin) ? "false" : isTenantAdmin.toString()));
                Object mainTenant = data.get("mainTenant");
                TenantContext.setMainTenant(BeanUtils.isEmpty(mainTenant) ? null : mainTenant);
                Object tenants = data.get("tenants");
                TenantContext.setTenants(BeanUtils.isEmpty(tenants) ? null : tenants);
                if (JacksonUtil.isNotEmpty(tenants)) {
                    List<Map> list = JacksonUtil.getDTOList(JacksonUtil.toJsonString(tenants), Map.class);
                    for (Map ten : list) {
                        // The first tenant whose "id" equals the current tenant id becomes the
                        // current tenant. equals is type-sensitive, so the id in the map must be a
                        // String with the same text.
                        if (null != TenantContext.getTenantId() && TenantContext.getTenantId().equals(ten.get("id"))) {
                            TenantContext.setTenant(ten);
                            break;
                        }
                    }
                }
            }
            // tenant end
        } else {
            // The message is the cause supplied by the caller, which may be null.
            throw new RuntimeException(cause);
        }
    }

    APIResult<Map<String, Object>> requestContext(String accessToken, String username, String tenantId);

    /**
     * 设置上下文
     *
     * @param accessToken
     * @param username
     */
    default void setContextAll(String accessToken, String username, String currentTenantId) {
        // A null result means no response and is rejected at once. A non-null result with a
        // failure state is left for setContextAllInner to reject.
        APIResult<Map<String, Object>> contextResult = requestContext(accessToken, username, currentTenantId);
        if (null == contextResult) {
            throw new RuntimeException("response is empty.");
        }
        setContextAllInner(contextResult.getState(), contextResult.getCause(), currentTenantId, contextResult.getData());
    }

    /**
     * 设置IP
     *
     * @param req
     */
    default void setContextIp(final HttpServletRequest req) {
        String ip = RequestUtil.getIpAddr(req);
        ContextUtil.setCurrentUserIp(ip);
    }

    /**
     * 设置url
     *
     * @param req
     */
    default void setContextUri(final HttpServletRequest req) {
        // 去掉上下文路径前缀
        String ctx = req.getContextPath();
        // With context path "/app" and URI "/app/api/user" this yields "api/user". With no context
        // path the separator is empty and the whole URI is kept. A URI that does not contain the
        // path plus "/" yields an empty string.
        String href = StringUtils.substringAfter(req.getRequestURI(), StringUtil.isNotBlank(ctx) ? ctx + "/" : "");
        ContextUtil.setCurrentUri(href);
    }

    /**
     * 设置accessToken
     *
     * @param accessToken
     */
    default void setContextAccessToken(String accessToken) {
        ContextUtil.setCurrentAccessToken(accessToken);
    }

    /**
     * 设置client ID
     *
     * @param clientId
     */
    default void setContextClientId(String clientId) {
        ContextUtil.setCurrentClientId(clientId);
    }
}
