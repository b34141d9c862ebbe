package com.dorrabex.model;

/**
 * A role that may be created: role is the value sent to the server (e.g. "Dealer"), rolename the
 * label shown.
 */
public class RoleTypeBean {

    private String role;

    private String rolename;

    /**
     * Both fields are set only here. Compare by role, since rolename is only the label.
     */
    public RoleTypeBean(String role, String rolename) {
        this.role = role;
        this.rolename = rolename;
    }

    public String getRole() {
        return role;
    }

    public String getRolename() {
        return rolename;
    }
}
