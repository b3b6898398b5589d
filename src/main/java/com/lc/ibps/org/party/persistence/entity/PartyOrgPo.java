/*
 * Organization record with id and name, built from a JSON object; unknown properties are ignored.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

/**
 * 组织
 */
public class PartyOrgPo {
    public String id;
    public String name;

    public static PartyOrgPo fromJsonString(String json) {
        return JacksonUtil.getDTO(json, PartyOrgPo.class);
    }
}
