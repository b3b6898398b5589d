/*
 * Role record with public id and name, plus a factory that parses a JSON array into a list of
 * roles.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

import java.util.List;

/**
 * 角色
 */
public class DefaultPartyRolePo {
    public String id;
    public String name;

    public static List<DefaultPartyRolePo> fromJsonArrayString(String json) {
        return JacksonUtil.getDTOList(json, DefaultPartyRolePo.class);
    }
}
