package com.dorrabex.plan.model;

/**
 * A telecom circle of the plan lookup: title shown, code sent in the plan URL.
 */
public class StateListBean {

    private String id;

    /**
     * Code, not id or title, goes into the plan URL; the title is only shown.
     */
    private String code;

    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
