/*
 * Extends MemberUserInfoEntity with a login string, and nests a data class holding a serializable
 * P_InfoEntity that carries only a name.
 */
package com.solrirex.cps.bean;

import java.io.Serializable;

public class UserInfoEntity extends MemberUserInfoEntity {
    private String login;

    public String getLogin() {
        return login;
    }

    public static class DatasEntity extends MemberUserInfoEntity.DatasEntity {
        public static class P_InfoEntity implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
