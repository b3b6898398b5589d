/*
 * Position record with id and name; fromJsonString parses a JSON object and ignores unknown
 * properties.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

/**
 * 岗位
 */
public class PartyPositionPo {
    public String id;
    public String name;

    public static PartyPositionPo fromJsonString(String json) {
        return JacksonUtil.getDTO(json, PartyPositionPo.class);
    }
}
