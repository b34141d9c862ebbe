/*
 * Process-wide shared state: public static lists and objects that any part of the app can read,
 * fill, clear or replace. Every list starts as an empty ArrayList and every single object starts
 * as a new default instance, so no field is null until a caller assigns null. The fields are
 * public and not final, so a caller may either mutate a list in place or swap in a new one. A
 * reader that cached the old reference will not see a swap, so code that shares a list between
 * screens has to agree on one of the two styles. Nothing here synchronizes access.
 */
package com.dorrabex.utils;

import com.dorrabex.dthconnmodel.PackageModel;
import com.dorrabex.micro.AepsReportBean;
import com.dorrabex.micro.MicroATMModel;
import com.dorrabex.model.AddInfo;
import com.dorrabex.model.AmtContent;
import com.dorrabex.model.AmtInfo;
import com.dorrabex.model.BankBean;
import com.dorrabex.model.BankListBean;
import com.dorrabex.model.Banner2Model;
import com.dorrabex.model.BannerModel;
import com.dorrabex.model.Commission;
import com.dorrabex.model.DMRHistoryBean;
import com.dorrabex.model.DataOuter;
import com.dorrabex.model.DownLineBean;
import com.dorrabex.model.DownLineUserBean;
import com.dorrabex.model.EkoModel;
import com.dorrabex.model.FieldEightContent;
import com.dorrabex.model.FieldFiveContent;
import com.dorrabex.model.FieldFourContent;
import com.dorrabex.model.FieldNineContent;
import com.dorrabex.model.FieldOneContent;
import com.dorrabex.model.FieldSevenContent;
import com.dorrabex.model.FieldSixContent;
import com.dorrabex.model.FieldTenContent;
import com.dorrabex.model.FieldThreeContent;
import com.dorrabex.model.FieldTwoContent;
import com.dorrabex.model.FundReceivedBean;
import com.dorrabex.model.FundTransferBean;
import com.dorrabex.model.GetOperatorBean;
import com.dorrabex.model.HistoryBean;
import com.dorrabex.model.LastTenBean;
import com.dorrabex.model.MoreModel;
import com.dorrabex.model.MyRequestsListBean;
import com.dorrabex.model.NoticeBean;
import com.dorrabex.model.OTPBean;
import com.dorrabex.model.PackageBean;
import com.dorrabex.model.ParentsBean;
import com.dorrabex.model.PaymentBean;
import com.dorrabex.model.PaymentModeBean;
import com.dorrabex.model.ProviderTypes;
import com.dorrabex.model.ReferClick;
import com.dorrabex.model.ReportDmrBean;
import com.dorrabex.model.ReportMainBean;
import com.dorrabex.model.RequestsListBean;
import com.dorrabex.model.RoleTypeBean;
import com.dorrabex.model.Slab;
import com.dorrabex.model.TransactionBean;
import com.dorrabex.model.UserListBean;
import com.dorrabex.model.ViewBillBean;
import com.dorrabex.model.WinnerBean;
import com.dorrabex.model.profit.OPNameModel;
import com.dorrabex.model.profit.ProfitModel;
import com.dorrabex.notificationModel.NotificationsMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only fields and no methods; its contents live for as long as the class stays loaded, so
 * data put here outlives the screen that stored it.
 */
public class Constant {

    /**
     * The element type matches what DummyContent.getMoreList and getMoreVendorList return, so
     * either result can be stored here.
     */
    public static List<MoreModel> MORE = new ArrayList<>();

    public static List<HistoryBean> HISTORY = new ArrayList<>();

    public static List<DMRHistoryBean> DMRHISTORY = new ArrayList<>();

    public static List<GetOperatorBean> OP = new ArrayList<>();

    public static List<ViewBillBean> BILL = new ArrayList<>();

    public static List<AddInfo> ADDINFO = new ArrayList<>();

    public static List<AmtInfo> AMTINFO = new ArrayList<>();

    public static List<TransactionBean> TRANS = new ArrayList<>();

    public static List<NoticeBean> NOTICES = new ArrayList<>();

    public static List<BankBean> BANK = new ArrayList<>();

    public static List<Commission> COMMISSION = new ArrayList<>();

    public static List<DataOuter> DATAOUTER = new ArrayList<>();

    public static List<Slab> SLAB = new ArrayList<>();

    public static List<BankListBean> BANKIFSC = new ArrayList<>();

    public static List<PaymentModeBean> PAYMENTMODE = new ArrayList<>();

    /**
     * USELIST and FOSLIST share the element type UserListBean but are separate lists, so filling
     * one leaves the other unchanged.
     */
    public static List<UserListBean> USELIST = new ArrayList<>();

    public static List<UserListBean> FOSLIST = new ArrayList<>();

    public static List<MyRequestsListBean> MYREQUESTS = new ArrayList<>();

    public static List<RequestsListBean> REQUESTS = new ArrayList<>();

    public static List<PaymentBean> PAYMENT = new ArrayList<>();

    /**
     * A single shared object rather than a list, so one caller's field changes are seen by every
     * other reader.
     */
    public static OTPBean OTP = new OTPBean();

    public static List<DownLineUserBean> DOWNLINE_USER = new ArrayList<>();

    public static List<DownLineBean> DOWNLINE = new ArrayList<>();

    /**
     * ONE through TEN are ten separate lists, each with its own element type, so entries cannot be
     * moved between them without conversion.
     */
    public static List<FieldOneContent> ONE = new ArrayList<>();

    public static List<FieldTwoContent> TWO = new ArrayList<>();

    public static List<FieldThreeContent> THREE = new ArrayList<>();

    public static List<FieldFourContent> FOUR = new ArrayList<>();

    public static List<FieldFiveContent> FIVE = new ArrayList<>();

    public static List<FieldSixContent> SIX = new ArrayList<>();

    public static List<FieldSevenContent> SEVEN = new ArrayList<>();

    public static List<FieldEightContent> EIGHT = new ArrayList<>();

    public static List<FieldNineContent> NINE = new ArrayList<>();

    public static List<FieldTenContent> TEN = new ArrayList<>();

    public static List<NotificationsMsg> NOTIFICATIONS = new ArrayList<>();

    /**
     * REPORT and REPORTDMR are single objects, replaced or mutated as a whole rather than appended
     * to.
     */
    public static ReportMainBean REPORT = new ReportMainBean();

    public static ReportDmrBean REPORTDMR= new ReportDmrBean();

    public static List<RoleTypeBean> ROLE = new ArrayList<>();
    public static List<PackageBean> PACKAGE = new ArrayList<>();
    public static List<FundTransferBean> FUND_TRANSFER = new ArrayList<>();
    public static List<FundReceivedBean> FUND_RECEIVED = new ArrayList<>();
    public static List<PackageModel> DTHPACKAGE = new ArrayList<>();
    /**
     * BANNER and BANNER3 hold the same element type, while BANNER2 uses Banner2Model, so only the
     * first two can share an adapter typed to BannerModel.
     */
    public static List<BannerModel> BANNER = new ArrayList<>();
    public static List<Banner2Model> BANNER2 = new ArrayList<>();
    public static List<BannerModel> BANNER3 = new ArrayList<>();

    public static List<LastTenBean> LASTTEN = new ArrayList<>();
    public static EkoModel EKOMSG = new EkoModel();
    public static List<WinnerBean> WINNER = new ArrayList<>();

    public static List<AmtContent> AMT_CONT = new ArrayList<>();
    public static List<ProviderTypes> PROVIDER_TYPES = new ArrayList<>();
    public static List<MicroATMModel> MICRO_ATM_MODEL = new ArrayList<>();
    public static List<AepsReportBean> AEPS_REPORT= new ArrayList<>();
    public static List<ParentsBean> PARENTSBEAN= new ArrayList<>();
    public static List<ReferClick> REFER_CLICK = new ArrayList<>();
    /**
     * PROFIT and PROFIT_FINAL share the ProfitModel type but are distinct lists, so moving entries
     * from one to the other needs an explicit copy.
     */
    public static List<ProfitModel> PROFIT= new ArrayList<>();
    public static List<ProfitModel> PROFIT_FINAL= new ArrayList<>();
    public static List<OPNameModel> OP_NAME= new ArrayList<>();


}
