/*
 * Static builders that return fixed menu entries and role choices, with a new ArrayList on every
 * call so callers can change the result without affecting later calls. The two menu builders give
 * each entry a numeric id, an icon glyph string and a label from AppConfig. The role builders
 * return shorter lists as the tier narrows: three, two, one and then none.
 */
package com.dorrabex.utils;

import com.dorrabex.config.AppConfig;
import com.dorrabex.model.HistoryBean;
import com.dorrabex.model.MoreModel;
import com.dorrabex.model.RoleTypeBean;

import java.util.ArrayList;
import java.util.List;

public class DummyContent {

    /**
     * The ids run 0 to 6 and then 8 to 13, with 7 skipped, so code that maps an id to an action
     * must not assume ids equal list positions; from the profile entry onward the position is one
     * less than the id.
     */
    public static List<MoreModel> getMoreList() {

        List<MoreModel> more = new ArrayList<>();

        more.add(new MoreModel(0, "\uf1da", AppConfig.MORE_RECHARGE_HISTORY));

        more.add(new MoreModel(1, "\uf002", AppConfig.MORE_TRANSACTION_SEARCH));

        more.add(new MoreModel(2, "\uf0a4", AppConfig.MORE_COMMISSION));

        more.add(new MoreModel(3, "\uf19c", AppConfig.MORE_BANK));

        more.add(new MoreModel(4, "\uf0b1", AppConfig.MORE_PAYMENT_REQUEST));

        more.add(new MoreModel(5, "\uf15d", AppConfig.MORE_ACCOUNT_FILLS));

        more.add(new MoreModel(6, "\uf15d", AppConfig.MORE_DMR_ACCOUNT_FILLS));

        more.add(new MoreModel(8, "\uf21b",AppConfig.MORE_PROFILE));

        more.add(new MoreModel(9, "\uf084",AppConfig.MORE_CHANGE_PASSWORD));

        more.add(new MoreModel(10, "\uf0c0",AppConfig.MORE_CONTACT_US));

        more.add(new MoreModel(11, "\uf05a",AppConfig.MORE_ABOUT_US));

        more.add(new MoreModel(12, "\uf1e0",AppConfig.MORE_SHARE));

        more.add(new MoreModel(13, "\uf08b",AppConfig.MORE_LOGOUT));

        return more;

    }

    /**
     * The vendor menu adds a MORE_VENDOR entry at id 0 and drops MORE_ACCOUNT_FILLS and
     * MORE_DMR_ACCOUNT_FILLS. Its ids skip 6, so its profile entry has id 7 where the other menu
     * uses 8.
     */
    public static List<MoreModel> getMoreVendorList() {

        List<MoreModel> more = new ArrayList<>();

        more.add(new MoreModel(0, "\uf007", AppConfig.MORE_VENDOR));

        more.add(new MoreModel(1, "\uf1da", AppConfig.MORE_RECHARGE_HISTORY));

        more.add(new MoreModel(2, "\uf002", AppConfig.MORE_TRANSACTION_SEARCH));

        more.add(new MoreModel(3, "\uf0a4", AppConfig.MORE_COMMISSION));

        more.add(new MoreModel(4, "\uf19c", AppConfig.MORE_BANK));

        more.add(new MoreModel(5, "\uf0b1", AppConfig.MORE_PAYMENT_REQUEST));

        more.add(new MoreModel(7, "\uf21b",AppConfig.MORE_PROFILE));

        more.add(new MoreModel(8, "\uf084",AppConfig.MORE_CHANGE_PASSWORD));

        more.add(new MoreModel(9, "\uf0c0",AppConfig.MORE_CONTACT_US));

        more.add(new MoreModel(10, "\uf05a",AppConfig.MORE_ABOUT_US));

        more.add(new MoreModel(11, "\uf1e0",AppConfig.MORE_SHARE));

        more.add(new MoreModel(12, "\uf08b",AppConfig.MORE_LOGOUT));

        return more;

    }

    /**
     * Always returns an empty list; nothing is added.
     */
    public static List<HistoryBean> getHistoryList() {

        List<HistoryBean> history = new ArrayList<>();

        return history;

    }

    /**
     * The widest set of choices: MDealer, Dealer and Vendor, each paired with its display text.
     */
    public static List<RoleTypeBean> getRoleSuper() {

        List<RoleTypeBean> roles = new ArrayList<>();

        roles.add(new RoleTypeBean("MDealer", "Master Distributor"));

        roles.add(new RoleTypeBean("Dealer", "Distributor"));

        roles.add(new RoleTypeBean("Vendor", "Retailer"));

        return roles;

    }

    /**
     * Identical to getRoleSuper minus the MDealer entry.
     */
    public static List<RoleTypeBean> getRoleMaster() {

        List<RoleTypeBean> roles = new ArrayList<>();

        roles.add(new RoleTypeBean("Dealer", "Distributor"));

        roles.add(new RoleTypeBean("Vendor", "Retailer"));

        return roles;

    }

    /**
     * Only the Vendor pair remains at this level.
     */
    public static List<RoleTypeBean> getRoleDistributor() {

        List<RoleTypeBean> roles = new ArrayList<>();

        roles.add(new RoleTypeBean("Vendor", "Retailer"));

        return roles;

    }

    /**
     * Returns an empty list, so a caller that picks from it has no role to offer.
     */
    public static List<RoleTypeBean> getRoleVendor() {

        List<RoleTypeBean> roles = new ArrayList<>();

        return roles;

    }

}
