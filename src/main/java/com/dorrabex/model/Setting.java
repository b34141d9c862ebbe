/*
 * Holds the app-wide configuration sent by the server as JSON, which Gson maps onto private fields
 * through their @SerializedName keys, with plain getters as the only way other code reads the
 * values. The flat fields carry switches for KYC document steps, PIN prompts, GST checks and the
 * app update prompt. They also carry strings for payment channels, with matching desc_ texts, and
 * support contact details. Nested static classes hold per-provider transfer limits and messages,
 * plus payment-gateway charge labels. Every type here implements Serializable, so a parsed Setting
 * can be passed or stored whole, and with no setters the values are filled by deserialization
 * rather than by calls in this code.
 */
package com.dorrabex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No field has an initializer, so a key missing from the JSON leaves a boolean false, a double or
 * int at 0, and a String or nested object null. Gson also skips a JSON null aimed at a primitive
 * field, so the same defaults hold there. Any getter below may therefore return null. A false
 * switch cannot tell an explicit false from an absent key.
 */
public class Setting implements Serializable {


    @Expose
    @SerializedName("androidforceupdate")
    private boolean androidforceupdate;


    /**
     * Text label held beside the enablekycaadhaarcopy switch. It is null when the server omits it,
     * so a caller that shows it needs a fallback.
     */
    @Expose
    @SerializedName("kycaadhaarcopyname")
    private String kycaadhaarcopyname;


    @Expose
    @SerializedName("kycbusinessproofname")
    private String kycbusinessproofname;





    @Expose
    @SerializedName("enablekycaadhaarcopy")
    private boolean enablekycaadhaarcopy;


    /**
     * The JSON key repeats kyc, and the field and its getter isEnablekyckycbusinessproof keep that
     * spelling. The key must stay exactly as written, or Gson silently leaves this false.
     */
    @Expose
    @SerializedName("enablekyckycbusinessproof")
    private boolean enablekyckycbusinessproof;


    @Expose
    @SerializedName("enablekycpancardcopy")
    private boolean enablekycpancardcopy;


    @Expose
    @SerializedName("enablekycselfie")
    private boolean enablekycselfie;


    @Expose
    @SerializedName("enablekycphotoatshop")
    private boolean enablekycphotoatshop;


    @Expose
    @SerializedName("enablekycpassportphoto")
    private boolean enablekycpassportphoto;


    @Expose
    @SerializedName("enablekycgstcertificate")
    private boolean enablekycgstcertificate;



    /**
     * The verify switches from here through enablekycmobileverify are independent booleans. Gson
     * sets each one from its own key, so enabling one never implies another.
     */
    @Expose
    @SerializedName("enablekycvoteridverify")
    private boolean enablekycvoteridverify;


    @Expose
    @SerializedName("enablekycbankacverify")
    private boolean enablekycbankacverify;


    @Expose
    @SerializedName("enablekycgstinverify")
    private boolean enablekycgstinverify;


    @Expose
    @SerializedName("enablekycpanverify")
    private boolean enablekycpanverify;


    @Expose
    @SerializedName("enablekycaadhaarverify")
    private boolean enablekycaadhaarverify;


    @Expose
    @SerializedName("enablekycemailverify")
    private boolean enablekycemailverify;


    @Expose
    @SerializedName("enablekycmobileverify")
    private boolean enablekycmobileverify;


    /**
     * A plain boolean like the switches above, read through isKycfilesshowgallery. It is false
     * when absent.
     */
    @Expose
    @SerializedName("kycfilesshowgallery")
    private boolean kycfilesshowgallery;



    /**
     * The payment channel strings from here through razorpay are stored exactly as sent; nothing
     * in this class parses or checks them. Each has a desc_ counterpart further down with its own
     * getter.
     */
    @Expose
    @SerializedName("worldlinepg")
    private String worldlinepg;


    @Expose
    @SerializedName("yesbank")
    private String yesbank;


    @Expose
    @SerializedName("cc5")
    private String cc5;


    @Expose
    @SerializedName("cc4")
    private String cc4;


    @Expose
    @SerializedName("cc3")
    private String cc3;


    @Expose
    @SerializedName("cc2")
    private String cc2;


    @Expose
    @SerializedName("cc1")
    private String cc1;


    @Expose
    @SerializedName("cashfreepg")
    private String cashfreepg;


    @Expose
    @SerializedName("phonepepg")
    private String phonepepg;


    @Expose
    @SerializedName("payumoneypg")
    private String payumoneypg;


    @Expose
    @SerializedName("paytmpg")
    private String paytmpg;


    @Expose
    @SerializedName("razorpaypg")
    private String razorpaypg;


    @Expose
    @SerializedName("instamojopg")
    private String instamojopg;


    @Expose
    @SerializedName("icicipg")
    private String icicipg;


    @Expose
    @SerializedName("roundpayupi")
    private String roundpayupi;


    @Expose
    @SerializedName("mrobo2")
    private String mrobo2;


    @Expose
    @SerializedName("mrobo")
    private String mrobo;


    @Expose
    @SerializedName("cashfree")
    private String cashfree;


    @Expose
    @SerializedName("clareinfotech")
    private String clareinfotech;


    @Expose
    @SerializedName("paytm")
    private String paytm;


    @Expose
    @SerializedName("native")
    private String nativeupi;


    @Expose
    @SerializedName("phonepe")
    private String phonepe;


    @Expose
    @SerializedName("payumoney")
    private String payumoney;


    @Expose
    @SerializedName("hdfc")
    private String hdfc;


    @Expose
    @SerializedName("icici")
    private String icici;


    @Expose
    @SerializedName("razorpay")
    private String razorpay;


    /**
     * Parsed into the nested Pgcharges class. It is null when the key is absent or JSON null, so
     * getPgcharges callers must check for null before reading any charge.
     */
    @Expose
    @SerializedName("pgcharges")
    private Pgcharges pgcharges;



    /**
     * Held as a double, so a version sent as 1.10 reads back as 1.1 and equals it. These versions
     * compare numerically, not as text, and a missing key reads as 0.0.
     */
    @Expose
    @SerializedName("androidversionnew")
    private double androidversionnew;


    /**
     * Kept apart from androidversionnew, and Gson fills each from its own key. Nothing here orders
     * one against the other.
     */
    @Expose
    @SerializedName("androidversion")
    private double androidversion;


    @Expose
    @SerializedName("showbirthdaywish")
    private boolean showbirthdaywish;


    /**
     * enablepin, enablepinforlogin and enablepinforfundtransfer are stored separately. Nothing in
     * this class links them, so a per-action flag can arrive true while enablepin is false.
     */
    @Expose
    @SerializedName("enablepinforlogin")
    private boolean enablepinforlogin;


    @Expose
    @SerializedName("enablepinforfundtransfer")
    private boolean enablepinforfundtransfer;


    @Expose
    @SerializedName("enablepin")
    private boolean enablepin;


    /**
     * Text values for the eko, fingpay and ipay providers, returned unchanged and null when
     * absent.
     */
    @Expose
    @SerializedName("ekoftype")
    private String ekoftype;


    @Expose
    @SerializedName("fingpayftype")
    private String fingpayftype;


    @Expose
    @SerializedName("ipayftype")
    private String ipayftype;


    @Expose
    @SerializedName("enablebankpassbook")
    private boolean enablebankpassbook;


    /**
     * allowgstskip, gstfieldsreadonly, forcegst and checkgst are separate booleans. This class
     * enforces no rule about how they combine.
     */
    @Expose
    @SerializedName("allowgstskip")
    private boolean allowgstskip;


    @Expose
    @SerializedName("showbalanceinaccountreport")
    private boolean showbalanceinaccountreport;


    @Expose
    @SerializedName("gstfieldsreadonly")
    private boolean gstfieldsreadonly;



    @Expose
    @SerializedName("forcegst")
    private boolean forcegst;



    @Expose
    @SerializedName("checkgst")
    private boolean checkgst;


    /**
     * Each provider block from here to ekodmr is parsed into its own nested class. The classes
     * share keys such as minamt and maxamt but differ in which extra keys they read, so a field
     * added to one class is not seen by the others.
     */
    @Expose
    @SerializedName("paysprintdmr")
    private Paysprintdmr paysprintdmr;


    @Expose
    @SerializedName("dmr6")
    private Dmr6 dmr6;


    @Expose
    @SerializedName("fingpaydmr")
    private Fingpaydmr fingpaydmr;


    @Expose
    @SerializedName("ipaydmr")
    private Ipaydmr ipaydmr;


    @Expose
    @SerializedName("claredmr")
    private Claredmr claredmr;


    @Expose
    @SerializedName("rbldmr")
    private Rbldmr rbldmr;


    @Expose
    @SerializedName("spaisadmr")
    private Spaisadmr spaisadmr;


    @Expose
    @SerializedName("ekodmr")
    private Ekodmr ekodmr;


    /**
     * A field name starting with is gets the JavaBeans is prefix again, which produces
     * isIsusernamemobilenumber below.
     */
    @Expose
    @SerializedName("isusernamemobilenumber")
    private boolean isusernamemobilenumber;


    /**
     * Support contact values are plain strings passed through unchanged. No format check happens
     * here, so a number or address is exactly what the server sent.
     */
    @Expose
    @SerializedName("supportcallbuttonnumber")
    private String supportcallbuttonnumber;


    @Expose
    @SerializedName("supportemail")
    private String supportemail;


    @Expose
    @SerializedName("supportcontact")
    private String supportcontact;


    @Expose
    @SerializedName("whatsappnumber")
    private String whatsappnumber;


    /**
     * The path is kept as sent; whether it is used at all is read separately from showbackground.
     */
    @Expose
    @SerializedName("backgroundimagepath")
    private String backgroundimagepath;


    @Expose
    @SerializedName("showbackground")
    private boolean showbackground;


    /**
     * Title and description for the update window are independent keys, and either may be null
     * while the other is set.
     */
    @Expose
    @SerializedName("appupdatewindowtitle")
    private String appupdatewindowtitle;


    @Expose
    @SerializedName("appupdatewindowdescription")
    private String appupdatewindowdescription;


    @Expose
    @SerializedName("supporthrs")
    private String supporthrs;


    @Expose
    @SerializedName("supportaddress")
    private String supportaddress;


    @Expose
    @SerializedName("websitename")
    private String websitename;

    /**
     * Held as a double, so sums of such charges can carry binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004, so shown amounts need rounding.
     */
    @Expose
    @SerializedName("newidpurchasecharge")
    private double newidpurchasecharge;




    /**
     * Parsed as an int, so Gson rejects a fractional value such as 2.5, or one above 2147483647,
     * with a JsonSyntaxException. That exception fails the whole Setting parse, not just this
     * field.
     */
    @Expose
    @SerializedName("newidpurchasemaxids")
    private int newidpurchasemaxids;

    /**
     * Read through getNewidpurchasechargemax next to getNewidpurchasecharge. Nothing here checks
     * how the two compare.
     */
    @Expose
    @SerializedName("newidpurchasechargemax")
    private double newidpurchasechargemax;



    /**
     * Stored as sent and null when absent; no check is made on its form.
     */
    @Expose
    @SerializedName("apkurl")
    private String apkurl;

    /**
     * This getter sits ahead of the field it returns. Java allows that order, and Gson binds by
     * field, so position in the class has no effect.
     */
    public String getDesc_cashfreepg() {
        return desc_cashfreepg;
    }

    /**
     * Each desc_ field pairs by key suffix with a channel string above, for example desc_yesbank
     * with yesbank. Gson fills each independently, so either one may be null while its partner is
     * set.
     */
    @Expose
    @SerializedName("desc_cashfreepg")
    private String desc_cashfreepg;




    @Expose
    @SerializedName("desc_yesbank")
    private String desc_yesbank;



    @Expose
    @SerializedName("desc_worldlinepg")
    private String desc_worldlinepg;



    @Expose
    @SerializedName("desc_phonepepg")
    private String desc_phonepepg;



    @Expose
    @SerializedName("desc_payumoneypg")
    private String desc_payumoneypg;

    @Expose
    @SerializedName("desc_paytmpg")
    private String desc_paytmpg;


    @Expose
    @SerializedName("desc_razorpaypg")
    private String desc_razorpaypg;




    @Expose
    @SerializedName("desc_instamojopg")
    private String desc_instamojopg;


    @Expose
    @SerializedName("desc_icicipg")
    private String desc_icicipg;






    @Expose
    @SerializedName("desc_roundpayupi")
    private String desc_roundpayupi;



    @Expose
    @SerializedName("desc_mrobo2")
    private String desc_mrobo2;


    @Expose
    @SerializedName("desc_mrobo")
    private String desc_mrobo;

    @Expose
    @SerializedName("desc_cashfree")
    private String desc_cashfree;

    @Expose
    @SerializedName("desc_clareinfotech")
    private String desc_clareinfotech;


    @Expose
    @SerializedName("desc_paytm")
    private String desc_paytm;


    /**
     * Unlike nativeupi, this field keeps the JSON key desc_native as its Java name, because that
     * is not a reserved word.
     */
    @Expose
    @SerializedName("desc_native")
    private String desc_native;


    @Expose
    @SerializedName("desc_phonepe")
    private String desc_phonepe;

    @Expose
    @SerializedName("desc_payumoney")
    private String desc_payumoney;

    @Expose
    @SerializedName("desc_hdfc")
    private String desc_hdfc;


    @Expose
    @SerializedName("desc_icici")
    private String desc_icici;


    @Expose
    @SerializedName("desc_razorpay")
    private String desc_razorpay;






    /**
     * The getters return the stored references directly. String is immutable, so callers cannot
     * change the held text through them.
     */
    public String getCashfreepg() {
        return cashfreepg;
    }

    public String getDesc_yesbank() {
        return desc_yesbank;
    }

    public String getYesbank() {
        return yesbank;
    }

    public String getDesc_worldlinepg() {
        return desc_worldlinepg;
    }

    public String getWorldlinepg() {
        return worldlinepg;
    }

    public String getDesc_phonepepg() {
        return desc_phonepepg;
    }

    public String getPhonepepg() {
        return phonepepg;
    }

    public String getDesc_payumoneypg() {
        return desc_payumoneypg;
    }

    public String getPayumoneypg() {
        return payumoneypg;
    }

    public String getDesc_paytmpg() {
        return desc_paytmpg;
    }

    public String getPaytmpg() {
        return paytmpg;
    }

    public String getDesc_razorpaypg() {
        return desc_razorpaypg;
    }

    public String getRazorpaypg() {
        return razorpaypg;
    }

    public String getDesc_instamojopg() {
        return desc_instamojopg;
    }

    public String getInstamojopg() {
        return instamojopg;
    }

    public String getDesc_icicipg() {
        return desc_icicipg;
    }

    public String getIcicipg() {
        return icicipg;
    }

    public String getDesc_roundpayupi() {
        return desc_roundpayupi;
    }

    public String getRoundpayupi() {
        return roundpayupi;
    }

    public String getDesc_mrobo2() {
        return desc_mrobo2;
    }

    public String getMrobo2() {
        return mrobo2;
    }

    public String getDesc_mrobo() {
        return desc_mrobo;
    }

    public String getMrobo() {
        return mrobo;
    }

    public String getDesc_cashfree() {
        return desc_cashfree;
    }

    public String getCashfree() {
        return cashfree;
    }

    public String getDesc_clareinfotech() {
        return desc_clareinfotech;
    }

    public String getClareinfotech() {
        return clareinfotech;
    }

    public String getDesc_paytm() {
        return desc_paytm;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getDesc_native() {
        return desc_native;
    }

    /**
     * Returns what Gson placed from the JSON key native, which the field name does not show.
     */
    public String getNativeupi() {
        return nativeupi;
    }

    public String getDesc_phonepe() {
        return desc_phonepe;
    }

    public String getPhonepe() {
        return phonepe;
    }

    public String getDesc_payumoney() {
        return desc_payumoney;
    }

    public String getPayumoney() {
        return payumoney;
    }

    public String getDesc_hdfc() {
        return desc_hdfc;
    }

    public String getHdfc() {
        return hdfc;
    }

    public String getDesc_icici() {
        return desc_icici;
    }

    public String getIcici() {
        return icici;
    }

    public String getDesc_razorpay() {
        return desc_razorpay;
    }

    public String getRazorpay() {
        return razorpay;
    }


    /**
     * Returns the same nested instance on every call, or null as described at the field.
     */
    public Pgcharges getPgcharges() {
        return pgcharges;
    }

    public boolean isKycfilesshowgallery() {
        return kycfilesshowgallery;
    }

    public boolean isEnablekycmobileverify() {
        return enablekycmobileverify;
    }

    public boolean isEnablekycemailverify() {
        return enablekycemailverify;
    }

    public boolean isEnablekycaadhaarverify() {
        return enablekycaadhaarverify;
    }

    public boolean isEnablekycpanverify() {
        return enablekycpanverify;
    }

    public boolean isEnablekycgstinverify() {
        return enablekycgstinverify;
    }

    public boolean isEnablekycbankacverify() {
        return enablekycbankacverify;
    }

    public boolean isEnablekycvoteridverify() {
        return enablekycvoteridverify;
    }

    public String getAppupdatewindowdescription() {
        return appupdatewindowdescription;
    }

    public String getAppupdatewindowtitle() {
        return appupdatewindowtitle;
    }

    public double getAndroidversionnew() {
        return androidversionnew;
    }

    /**
     * Returns 0.0 when the key was absent, which is lower than any real version value.
     */
    public double getAndroidversion() {
        return androidversion;
    }

    public boolean isAndroidforceupdate() {
        return androidforceupdate;
    }

    public boolean isShowbirthdaywish() {
        return showbirthdaywish;
    }

    public boolean isEnablepinforlogin() {
        return enablepinforlogin;
    }

    public boolean isEnablepinforfundtransfer() {
        return enablepinforfundtransfer;
    }

    public boolean isEnablepin() {
        return enablepin;
    }

    public String getEkoftype() {
        return ekoftype;
    }

    public String getFingpayftype() {
        return fingpayftype;
    }

    public String getIpayftype() {
        return ipayftype;
    }

    public String getCc5() {
        return cc5;
    }

    public String getCc4() {
        return cc4;
    }

    public String getCc3() {
        return cc3;
    }

    public String getCc2() {
        return cc2;
    }

    public String getCc1() {
        return cc1;
    }

    public boolean isEnablebankpassbook() {
        return enablebankpassbook;
    }

    public boolean isEnablekycgstcertificate() {
        return enablekycgstcertificate;
    }

    public boolean isEnablekycpassportphoto() {
        return enablekycpassportphoto;
    }

    public boolean isEnablekycphotoatshop() {
        return enablekycphotoatshop;
    }

    public boolean isEnablekycselfie() {
        return enablekycselfie;
    }

    public boolean isEnablekycpancardcopy() {
        return enablekycpancardcopy;
    }

    public boolean isEnablekyckycbusinessproof() {
        return enablekyckycbusinessproof;
    }

    public String getKycbusinessproofname() {
        return kycbusinessproofname;
    }

    public boolean isEnablekycaadhaarcopy() {
        return enablekycaadhaarcopy;
    }

    public String getKycaadhaarcopyname() {
        return kycaadhaarcopyname;
    }

    public boolean isAllowgstskip() {
        return allowgstskip;
    }

    public boolean isShowbalanceinaccountreport() {
        return showbalanceinaccountreport;
    }

    public boolean isGstfieldsreadonly() {
        return gstfieldsreadonly;
    }

    public boolean isForcegst() {
        return forcegst;
    }

    public boolean isCheckgst() {
        return checkgst;
    }

    public Paysprintdmr getPaysprintdmr() {
        return paysprintdmr;
    }

    public Dmr6 getDmr6() {
        return dmr6;
    }

    public Fingpaydmr getFingpaydmr() {
        return fingpaydmr;
    }

    public Ipaydmr getIpaydmr() {
        return ipaydmr;
    }

    public Claredmr getClaredmr() {
        return claredmr;
    }

    public Rbldmr getRbldmr() {
        return rbldmr;
    }

    public Spaisadmr getSpaisadmr() {
        return spaisadmr;
    }

    public Ekodmr getEkodmr() {
        return ekodmr;
    }

    /**
     * Returns false when the key is absent.
     */
    public boolean isIsusernamemobilenumber() {
        return isusernamemobilenumber;
    }

    public String getSupportcallbuttonnumber() {
        return supportcallbuttonnumber;
    }

    public String getSupportemail() {
        return supportemail;
    }

    public String getSupportcontact() {
        return supportcontact;
    }

    public String getWhatsappnumber() {
        return whatsappnumber;
    }

    public String getBackgroundimagepath() {
        return backgroundimagepath;
    }

    public boolean isShowbackground() {
        return showbackground;
    }

    public String getSupporthrs() {
        return supporthrs;
    }

    public String getSupportaddress() {
        return supportaddress;
    }

    public String getWebsitename() {
        return websitename;
    }

    public double getNewidpurchasecharge() {
        return newidpurchasecharge;
    }

    public double getNewidpurchasechargemax() {
        return newidpurchasechargemax;
    }

    /**
     * Returns 0 when the key is absent, since int has no null.
     */
    public int getNewidpurchasemaxids() {
        return newidpurchasemaxids;
    }

    public String getApkurl() {
        return apkurl;
    }

    /**
     * Implements Serializable because Setting holds an instance of it. Java serialization of a
     * Setting throws NotSerializableException if any non-null field refers to an object that is
     * not serializable. minamt and maxamt are strings, so comparing an amount needs parsing, and
     * Double.parseDouble throws NullPointerException on null or NumberFormatException on
     * non-numeric text.
     */
    public static class Ekodmr implements Serializable {


        @Expose
        @SerializedName("name")
        private String name;


        @Expose
        @SerializedName("minamt")
        private String minamt;


        @Expose
        @SerializedName("maxamt")
        private String maxamt;


        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;


        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        /**
         * Returns the raw transfermodes text; this class does not split or check it.
         */
        public String getTransfermodes() {
            return transfermodes;
        }

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;


        /**
         * Ekodmr, Ipaydmr, Fingpaydmr, Dmr6 and Paysprintdmr read enablekyc. Spaisadmr, Rbldmr and
         * Claredmr declare no such field, so Gson ignores that key for them.
         */
        @Expose
        @SerializedName("enablekyc")
        private boolean enablekyc;

        public String getKycname() {
            return kycname;
        }

        @Expose
        @SerializedName("kycname")
        private String kycname;



        /**
         * Uses a get prefix for a boolean, unlike the is getters in Setting. Gson reads fields,
         * not getters, so the prefix does not affect parsing.
         */
        public boolean getEnablekyc() {
            return enablekyc;
        }

        public String getAepsname() {
            return aepsname;
        }

        public String getValidationmessage() {
            return validationmessage;
        }

        public String getDisplaymessage() {
            return displaymessage;
        }

        public String getMaxamt() {
            return maxamt;
        }

        public String getMinamt() {
            return minamt;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Reads the same keys as Ekodmr except enablekyc, so there is no KYC switch to read from a
     * Spaisadmr.
     */
    public static class Spaisadmr implements Serializable {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;


        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        public String getTransfermodes() {
            return transfermodes;
        }

        public String getKycname() {
            return kycname;
        }

        @Expose
        @SerializedName("kycname")
        private String kycname;


        public String getAepsname() {
            return aepsname;
        }

        public String getValidationmessage() {
            return validationmessage;
        }

        public String getDisplaymessage() {
            return displaymessage;
        }

        public String getMaxamt() {
            return maxamt;
        }

        public String getMinamt() {
            return minamt;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Same key set as Spaisadmr, field for field, but a distinct type. A value of one cannot be
     * passed where the other is expected without copying.
     */
    public static class Rbldmr implements Serializable {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;


        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        public String getTransfermodes() {
            return transfermodes;
        }

        public String getKycname() {
            return kycname;
        }

        @Expose
        @SerializedName("kycname")
        private String kycname;


        public String getAepsname() {
            return aepsname;
        }

        public String getValidationmessage() {
            return validationmessage;
        }

        public String getDisplaymessage() {
            return displaymessage;
        }

        public String getMaxamt() {
            return maxamt;
        }

        public String getMinamt() {
            return minamt;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Besides the shared limit and message keys, this class carries a notice made of
     * enablepayoutnotice with title, content and contentpath. It reads no enablekyc.
     */
    public static class Claredmr implements Serializable {


        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("contentpath")
        private String contentpath;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("content")
        private String content;

        public String getContentpath() {
            return contentpath;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns false when the key is absent. Title, content and contentpath are filled
         * independently and may be null even when this is true.
         */
        public boolean getEnablepayoutnotice() {
            return enablepayoutnotice;
        }

        @Expose
        @SerializedName("enablepayoutnotice")
        private boolean enablepayoutnotice;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;


        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;


        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        public String getTransfermodes() {
            return transfermodes;
        }

        public String getKycname() {
            return kycname;
        }

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;


        public String getAepsname() {
            return aepsname;
        }

        public String getValidationmessage() {
            return validationmessage;
        }

        public String getDisplaymessage() {
            return displaymessage;
        }

        public String getMaxamt() {
            return maxamt;
        }

        public String getMinamt() {
            return minamt;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Holds the same nine keys as Ekodmr, Fingpaydmr, Dmr6 and Paysprintdmr, in a different field
     * order, which Gson ignores.
     */
    public static class Ipaydmr implements Serializable {


        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;


        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        public String getTransfermodes() {
            return transfermodes;
        }

        public String getKycname() {
            return kycname;
        }

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;



        public boolean getEnablekyc() {
            return enablekyc;
        }

        @Expose
        @SerializedName("enablekyc")
        private boolean enablekyc;

        public String getAepsname() {
            return aepsname;
        }

        public String getValidationmessage() {
            return validationmessage;
        }

        public String getDisplaymessage() {
            return displaymessage;
        }

        public String getMaxamt() {
            return maxamt;
        }

        public String getMinamt() {
            return minamt;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Key set identical to Ipaydmr. Field order differs only in declaration and does not change
     * parsing.
     */
    public static class Fingpaydmr implements Serializable {


        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;

        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        public String getTransfermodes() {
            return transfermodes;
        }

        public String getKycname() {
            return kycname;
        }

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;



        public boolean getEnablekyc() {
            return enablekyc;
        }

        @Expose
        @SerializedName("enablekyc")
        private boolean enablekyc;

        public String getAepsname() {
            return aepsname;
        }

        public String getValidationmessage() {
            return validationmessage;
        }

        public String getDisplaymessage() {
            return displaymessage;
        }

        public String getMaxamt() {
            return maxamt;
        }

        public String getMinamt() {
            return minamt;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Same keys as Ipaydmr. minamt and maxamt stay text, so the parsing rules noted for Ekodmr
     * apply here too.
     */
    public static class Dmr6 implements Serializable {




        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;


        @Expose
        @SerializedName("enablekyc")
        private boolean enablekyc;


        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;


        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        public String getTransfermodes() {
            return transfermodes;
        }

        public String getKycname() {
            return kycname;
        }

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;


        public boolean getEnablekyc() {
            return enablekyc;
        }


        public String getAepsname() {
            return aepsname;
        }

        public String getValidationmessage() {
            return validationmessage;
        }

        public String getDisplaymessage() {
            return displaymessage;
        }

        public String getMaxamt() {
            return maxamt;
        }

        public String getMinamt() {
            return minamt;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Same key set as Dmr6. Each provider class has its own Setting field, so a missing
     * paysprintdmr object leaves only this one null.
     */
    public static class Paysprintdmr implements Serializable {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;


        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;


        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;


        @Expose
        @SerializedName("enablekyc")
        private boolean enablekyc;


        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        public String getTransfermodes() {
            return transfermodes;
        }

        public String getKycname() {
            return kycname;
        }

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;


        public boolean getEnablekyc() {
            return enablekyc;
        }


        public String getAepsname() {
            return aepsname;
        }

        public String getValidationmessage() {
            return validationmessage;
        }

        public String getDisplaymessage() {
            return displaymessage;
        }

        public String getMaxamt() {
            return maxamt;
        }

        public String getMinamt() {
            return minamt;
        }

        public String getName() {
            return name;
        }
    }




    /**
     * Charge values and display titles for payment methods, all stored as strings and returned as
     * sent. Most charge keys pair with a title key, for example pgchargeupi with pgchargeupititle.
     * It implements Serializable because Setting holds it as a field.
     */
    public static class Pgcharges implements Serializable {


        @Expose
        @SerializedName("pgchargeothers")
        private String pgchargeothers;

        @Expose
        @SerializedName("pgchargeotherstitle")
        private String pgchargeotherstitle;

        @Expose
        @SerializedName("pgchargewallets")
        private String pgchargewallets;

        @Expose
        @SerializedName("pgchargewalletstitle")
        private String pgchargewalletstitle;

        @Expose
        @SerializedName("pgchargenetbanking")
        private String pgchargenetbanking;

        @Expose
        @SerializedName("pgchargenetbankingtitle")
        private String pgchargenetbankingtitle;

        /**
         * Has no matching title key in this class, unlike pgchargeupi just below.
         */
        @Expose
        @SerializedName("pgchargeupidirect")
        private String pgchargeupidirect;

        @Expose
        @SerializedName("pgchargeupi")
        private String pgchargeupi;

        @Expose
        @SerializedName("pgchargeupititle")
        private String pgchargeupititle;

        @Expose
        @SerializedName("pgchargedc")
        private String pgchargedc;

        @Expose
        @SerializedName("pgchargedctitle")
        private String pgchargedctitle;

        @Expose
        @SerializedName("pgchargecctitle")
        private String pgchargecctitle;


        /**
         * Like every getter here, this returns null when the key was absent, so display code needs
         * its own fallback text.
         */
        public String getPgchargeothers() {
            return pgchargeothers;
        }

        public String getPgchargeotherstitle() {
            return pgchargeotherstitle;
        }

        public String getPgchargewallets() {
            return pgchargewallets;
        }

        public String getPgchargewalletstitle() {
            return pgchargewalletstitle;
        }

        public String getPgchargenetbanking() {
            return pgchargenetbanking;
        }

        public String getPgchargenetbankingtitle() {
            return pgchargenetbankingtitle;
        }

        public String getPgchargeupidirect() {
            return pgchargeupidirect;
        }

        public String getPgchargeupi() {
            return pgchargeupi;
        }

        public String getPgchargeupititle() {
            return pgchargeupititle;
        }

        public String getPgchargedc() {
            return pgchargedc;
        }

        public String getPgchargedctitle() {
            return pgchargedctitle;
        }



        public String getPgchargecctitle() {
            return pgchargecctitle;
        }



    }




}
