package com.dorrabex.plan.planutils;

import com.dorrabex.plan.model.StateListBean;
import com.dorrabex.plan.model.TariffsDTHOperatorBean;
import com.dorrabex.plan.model.TariffsListBean;
import com.dorrabex.plan.model.TariffsListDTHBean;
import com.dorrabex.plan.model.TariffsOperatorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists shared between the plan screens, like utils.Constant: the plan lists loaded by the plan
 * requests, and the operator and circle tables parsed from the session.
 */
public class PlanConstant {

    /** Mobile plans (simple plans and R-offers) of the last plan request. */
    public static List<TariffsListBean> TARIFFS_MOBILE = new ArrayList<>();

    /** DTH plans of the last DTH plan request. */
    public static List<TariffsListDTHBean> TARIFFS_DTH = new ArrayList<>();

    /** Mobile operators of the plan service (SessionManager.getTariffsMOBILE_OP). */
    public static List<TariffsOperatorBean> TARIFFS_OPERATOR = new ArrayList<>();

    /** DTH operators of the plan service (SessionManager.getTariffsDTH_OP). */
    public static List<TariffsDTHOperatorBean> TARIFFS_DTH_OP = new ArrayList<>();

    /** Telecom circles (SessionManager.getTariffsMPLAN_CIRCLE). */
    public static List<StateListBean> STATE = new ArrayList<>();
}
