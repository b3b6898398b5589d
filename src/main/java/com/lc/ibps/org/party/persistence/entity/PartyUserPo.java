/*
 * User record holding id and name; fromJsonString parses a JSON object and skips unknown fields.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

/**
 * 用户
 */
public class PartyUserPo {
    public String id;
    public String name;

    public static PartyUserPo fromJsonString(String json) {
        return JacksonUtil.getDTO(json, PartyUserPo.class);
    }
}
