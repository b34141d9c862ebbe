/*
 * Builds the home screen of a wallet and recharge app: a scrolling notice, two remote banner
 * sliders, an offers strip, role-gated grids of service tiles, a strip of recent transactions and
 * a slide-up menu of account actions. Each grid is filled from a list built from session flags.
 * Its tap handler rebuilds the same list to map the tapped position back to an item id, and that
 * id picks the activity to start. Server calls go out through request singletons that report back
 * to onStatus with a status string. onStatus then fills banners, redraws the recent strip,
 * re-verifies the login, logs out or shows alerts. The fragment also registers itself in AppConfig
 * as the balance listener, so other code can trigger re-verification, logout or a recent-list
 * redraw through onUpdate.
 */
package com.dorrabex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bannerslider.banners.Banner;
import bannerslider.banners.DrawableBanner;
import bannerslider.banners.RemoteBanner;
import bannerslider.events.OnBannerClickListener;
import bannerslider.views.BannerSlider;

import com.airbnb.lottie.LottieAnimationView;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dorrabex.R;
import com.dorrabex.activity.AboutUsActivity;
import com.dorrabex.activity.BankDetailsActivity;
import com.dorrabex.activity.ChangePasswordActivity;
import com.dorrabex.activity.ContactUsActivity;
import com.dorrabex.activity.CreateUserActivity;
import com.dorrabex.activity.CreditAndDebitActivity;
import com.dorrabex.activity.DownActivity;
import com.dorrabex.activity.DthTollfreeActivity;
import com.dorrabex.activity.DyanmicActivity;
import com.dorrabex.activity.ExpandableSocialListViewActivity;
import com.dorrabex.activity.JioBookingActivity;
import com.dorrabex.activity.KycActivity;
import com.dorrabex.activity.LoadMoneyActivity;
import com.dorrabex.activity.LoginActivity;
import com.dorrabex.activity.OperatorsSelectActivity;
import com.dorrabex.activity.PaymentRequestActivity;
import com.dorrabex.activity.PolicyActivity;
import com.dorrabex.activity.ProfitReportActivity;
import com.dorrabex.activity.ReferActivity;
import com.dorrabex.activity.ReportServicesActivity;
import com.dorrabex.activity.ScanPayActivity;
import com.dorrabex.activity.SettingsActivity;
import com.dorrabex.activity.TransactionActivity;
import com.dorrabex.activity.UserListActivity;
import com.dorrabex.activity.UserPaymentRequestActivity;
import com.dorrabex.adapter.HomeTabAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.BalUpdateListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.HomeTabBean;
import com.dorrabex.model.LastTenBean;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.popupdialoglib.PopupDialog;
import com.dorrabex.popupdialoglib.Styles;
import com.dorrabex.popupdialoglib.listener.OnDialogButtonClickListener;
import com.dorrabex.requestmanager.CallMeRequest;
import com.dorrabex.requestmanager.LastTenListRequest;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.requestmanager.LogoutRequest;
import com.dorrabex.requestmanager.MoveRequest;
import com.dorrabex.requestmanager.OffersRequest;
import com.dorrabex.requestmanager.SliderImage2Request;
import com.dorrabex.requestmanager.SliderImageRequest;
import com.dorrabex.secure.ForgotMpinActivity;
import com.dorrabex.usingupi.activity.UsingMobRobUPIActivity;
import com.dorrabex.usingupi.activity.UsingUPIActivity;
import com.dorrabex.usingupi.activity.UsingUPIPayuActivity;
import com.dorrabex.utilities.DateTimeHelper;
import com.dorrabex.utils.Constant;
import com.dorrabex.utils.ImageUtil;

import id.rizmaulana.floatingslideupsheet.view.FloatingSlideUpBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts in three roles. It is the click listener for every row of the slide-up menu. It is the
 * RequestListener handed to each server request, so replies arrive in onStatus. It is the
 * BalUpdateListener that onCreate stores in AppConfig, so other code can push updates into
 * onUpdate. Most public fields are views and adapters that onCreateView finds or creates. They are
 * null until that method runs, so request callbacks that touch them rely on the view already
 * existing.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, RequestListener, BalUpdateListener {

    /**
     * Passed to Crashlytics as a breadcrumb in the catch blocks, and used as the log tag for the
     * AEPS result line in onActivityResult.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Root of the inflated layout. The panel builders and onStatus look up further views through
     * it after onCreateView, so it must be set before they run.
     */
    public View view;

    /**
     * Session store read throughout for the API token, user role, feature flags, notice text and
     * domains. It is created in onCreate from the host activity.
     */
    public SessionManager session;
    public Common common;
    /**
     * Top and bottom sliders. setBannerSlider and setBannerSliderBottom fill them once the replies
     * for status 899 and 900 arrive.
     */
    public BannerSlider bannerSlider, bannerSlider2;
    public Snackbar snackbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * The offers strip gets its adapter once in onCreateView. The recent-transactions strip gets
     * its adapter only when a LAST status or a LAST_10 update arrives.
     */
    public RecyclerView offers_horizontal_recycler_view, lastten_horizontal_recycler_view;
    public FloatingActionButton fab;
    /**
     * One grid per service section. Grids in role-gated sections are only looked up when the role
     * qualifies, so the grid of a hidden section stays null.
     */
    public GridView gridviewtab_addmoney, gridviewtab_rech, gridviewtab_bill, gridviewtab_dmt, gridviewtab_social, gridviewtab_aeps,
            gridviewtab_Utility, gridviewtab_Booking, gridviewtab_panel;
    /**
     * Shared by every grid: each PanelIcon method overwrites it with a new adapter. For dealer
     * roles it ends up holding the dashboard adapter, and for other roles the social adapter,
     * which is built after the role-gated ones.
     */
    public HomeTabAdapter adapter;
    public LinearLayout banner1, banner2;
    public Toolbar toolbar;
    public static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Slide-up menu controller built in onCreateView. onClick expands or collapses it, and it is
     * collapsed before either logout request is sent.
     */
    public FloatingSlideUpBuilder floatingSlideUpSheet;

    public ProgressDialog pDialog;
    public RequestListener requestListener;
    /**
     * balUpdateListener points back at this fragment. custom_balUpdateListener is copied from
     * AppConfig.BALUPDATELISTENER_CUSTOMTAB once, in onCreate, so the SUCCESS branch of onStatus
     * does not see a listener stored there later. The LOGOUT branch reads the static field each
     * time.
     */
    public BalUpdateListener balUpdateListener, custom_balUpdateListener;
    public TextView text_panel, textView1;
    /**
     * Pull-to-refresh container. A refresh calls userLogin, and onStatus turns the spinner off on
     * any reply.
     */
    public SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Request code that onActivityResult compares against before reading the result extra and
     * re-verifying the login. Results under any other code are ignored.
     */
    public int AEPS_REQUEST_CODE = 10923;
    public String RESPONSE = "0";
    public String environment = "";
    public String product = "";
    public String secret_key_timestamp = "";
    public String secret_key = "";
    public String developer_key = "";
    public String initiator_id = "";
    public String callback_url = "";
    public String user_code = "";
    public String initiator_logo_url = "";
    public String partner_name = "";

    public int BOTTOMSHEET = 0;

    /**
     * Takes no arguments because all state comes from the session in onCreate, so nothing has to
     * be put into a Bundle.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * Public no-argument constructor that the fragment framework needs when it recreates the
     * fragment after a configuration change or a restore.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the window opens. getActivity() is non-null here
        // because onCreate only runs after the fragment is attached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        common = new Common(getActivity());
        // requestListener is this same object. Every request below is handed this field, so all
        // replies are routed into onStatus.
        requestListener = this;
        balUpdateListener = this;
        // Publishes this instance as the app-wide balance listener. A later HomeFragment replaces
        // it, so code reaching the listener through AppConfig calls onUpdate on whichever instance
        // registered last.
        AppConfig.BALUPDATELISTENER=this;
        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;

        // One non-cancelable progress dialog is reused by callMe and both move-wallet requests.
        // The user cannot close it, so it stays up until onStatus hides it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
        // The image loader is a process-wide singleton that must be initialised only once. The
        // isInited check lets this run on every fragment creation without initialising it twice,
        // and onUpdate repeats the same guard.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
    }

    /**
     * Inflates the home layout and fills it top to bottom. The order is: notice, top banner,
     * offers strip, add-money grid, the six grids gated on Vendor or Member, the social grid for
     * everyone, the dashboard for the three dealer roles, the bottom banner, the recent strip and
     * the slide-up menu. Banner and recent-list requests are sent from here, so their replies may
     * reach onStatus after this method returns. Both banner containers start hidden for that
     * reason.
     */
    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home, container, false);

        coordinatorLayout = view.findViewById(R.id.coordinatorhome);

        // SwipeRefreshLayout
        swipeRefreshLayout = view.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        // Pull-to-refresh re-verifies the login only while the session looks signed in: the token
        // is non-null, it is not the value 00, and the login state is not logout. In any other
        // state it shows the generic error toast instead and never starts the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                    if (session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("00")
                            && !session.getUSER_LOGIN().equals("logout")) {

                        // onStatus stops the spinner on any reply. When userLogin finds no network
                        // it only shows an alert, so the spinner stays on until some later reply
                        // reaches onStatus.
                        swipeRefreshLayout.setRefreshing(true);

                        userLogin();

                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }

            }
        });

        textView1 = view.findViewById(R.id.marqueetext);

        // A notice longer than one character is rendered as HTML on a single line. Selecting the
        // view lets it scroll when the layout sets marquee ellipsizing, because Android only
        // animates a marquee on a selected or focused view. An empty or one-character notice hides
        // the whole notice strip.
        if(session.getUSER_APP_NOTICE().length()>1) {
            view.findViewById(R.id.notice).setVisibility(View.VISIBLE);
            textView1.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
            textView1.setSingleLine(true);
            textView1.setSelected(true);
        } else{
            view.findViewById(R.id.notice).setVisibility(View.GONE);
        }

        bannerSlider = view.findViewById(R.id.banner_slider1);
        banner1 = view.findViewById(R.id.banner);
        // The top banner container stays hidden until setBannerSlider finds at least one banner in
        // Constant.BANNER.
        banner1.setVisibility(View.GONE);
        getsliderimages();

        offers_horizontal_recycler_view = view.findViewById(R.id.offers_horizontal_recycler_view);
        // The offers list is built only here, so a change to the offers flag in the session shows
        // only after the view is recreated.
        List<HomeTabBean> horizontalList = getOffersList();
        offershorizontaladapter = new OffersHorizontalAdapter(horizontalList);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        offers_horizontal_recycler_view.setHasFixedSize(true);
        offers_horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        offers_horizontal_recycler_view.setAdapter(offershorizontaladapter);

        // The add-money section shows when either the notice text or the add-money list is
        // non-empty. getAddMoneyList always ends with item 904 unless a session read throws first,
        // so the section is normally visible. PanelIconAddMoney separately hides its inner tab
        // when the list is empty.
        if (!session.getUSER_APP_NOTICE().isEmpty() ||  !getAddMoneyList().isEmpty()) {
            view.findViewById(R.id.add_money).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.add_money).setVisibility(View.GONE);
        }

        gridviewtab_addmoney = view.findViewById(R.id.gridviewtab_addmoney);
        PanelIconAddMoney();

        // AEPS //
        if (session.getUSER_ROLE().equals("Vendor") || session.getUSER_ROLE().equals("Member")) {
            gridviewtab_aeps = view.findViewById(R.id.gridviewtab_aeps);
            // getAepsList returns an empty list, so PanelIconAeps hides this section even for
            // Vendor and Member.
            PanelIconAeps();
        } else {
            view.findViewById(R.id.services_tab_aeps).setVisibility(View.GONE);
        }

        // RECHARGE //
        if (session.getUSER_ROLE().equals("Vendor") || session.getUSER_ROLE().equals("Member")) {
            gridviewtab_rech = view.findViewById(R.id.gridviewtab_rech);
            PanelIconRecharges();
        } else {
            view.findViewById(R.id.services_tab_rech).setVisibility(View.GONE);
        }
        // BILL //
        if (session.getUSER_ROLE().equals("Vendor") || session.getUSER_ROLE().equals("Member")) {
            gridviewtab_bill = view.findViewById(R.id.gridviewtab_bill);
            PanelIconBills();
        } else {
            view.findViewById(R.id.services_tab_bill).setVisibility(View.GONE);
        }
        // UTILITY //
        if (session.getUSER_ROLE().equals("Vendor") || session.getUSER_ROLE().equals("Member")) {
            gridviewtab_Utility = view.findViewById(R.id.gridviewtab_Utility);
            PanelIconUtility();
        } else {
            view.findViewById(R.id.services_tab_Utility).setVisibility(View.GONE);
        }
        // Booking //
        if (session.getUSER_ROLE().equals("Vendor") || session.getUSER_ROLE().equals("Member")) {
            gridviewtab_Booking = view.findViewById(R.id.gridviewtab_Booking);
            // getBookingList and getDMTList also return empty lists, so PanelIconBooking and
            // PanelIconDMT hide these two sections for every role.
            PanelIconBooking();
        } else {
            view.findViewById(R.id.services_tab_Booking).setVisibility(View.GONE);
        }
        // DMT
        if (session.getUSER_ROLE().equals("Vendor") || session.getUSER_ROLE().equals("Member")) {
            gridviewtab_dmt = view.findViewById(R.id.gridviewtab_dmt);
            PanelIconDMT();
        } else {
            view.findViewById(R.id.services_tab_dmt).setVisibility(View.GONE);
        }



        // SOCIAL

        gridviewtab_social = view.findViewById(R.id.gridviewtab_social);
        // The social grid has no role gate and its list reads no session flags, so every user sees
        // it.
        PanelIconSocialMedia();


        // Only the SDealer, MDealer and Dealer roles get the dashboard grid. Its heading is set to
        // Dashboard here, and getPanelList chooses which tiles that role may use.
        if (session.getUSER_ROLE().equals("SDealer") || session.getUSER_ROLE().equals("MDealer") || session.getUSER_ROLE().equals("Dealer")) {
            text_panel = view.findViewById(R.id.text_panel);
            text_panel.setText("Dashboard");
            gridviewtab_panel = view.findViewById(R.id.gridviewtab_panel);
            PanelIconPanel();
        } else {
            view.findViewById(R.id.services_tab_panel).setVisibility(View.GONE);
        }

        bannerSlider2 = view.findViewById(R.id.banner_slider2);
        banner2 = view.findViewById(R.id.banner2);
        banner2.setVisibility(View.GONE);
        // The bottom banner is requested after the grids are built. setBannerSliderBottom handles
        // its reply under status 900 and decides whether banner2 becomes visible.
        getsliderimages2();

        lastten_horizontal_recycler_view = view.findViewById(R.id.lastten_horizontal_recycler_view);
        // The layout manager is set now so the strip can lay out before any data arrives. onStatus
        // and onUpdate later replace it, together with a new adapter over Constant.LASTTEN.
        LinearLayoutManager horizontalLayoutManagaer2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        lastten_horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer2);
        loadLastTen();


        // Corner radius, in dp, that the slide-up builder uses for the floating menu.
        int fixRadiusMenu = 32;    // floating menu radius in dp

        // The slide-up sheet needs the content, floating menu and expandable panel views from this
        // layout. It is collapsed right after build so the menu starts closed. The up, menu, down
        // and menu2 handlers in onClick then expand or collapse it.
        floatingSlideUpSheet = new FloatingSlideUpBuilder(requireActivity(), view.findViewById(R.id.slide_conten))
                .setFloatingMenuRadiusInDp(fixRadiusMenu)
                .setFloatingMenu(view.findViewById(R.id.container_floating_menu))
                .setPanel(view.findViewById(R.id.expand_container))
                .build();
        floatingSlideUpSheet.collapseBottomSheet();

        view.findViewById(R.id.slide_conten).setVisibility(View.VISIBLE);

        // Menu rows, the balance and report shortcuts and the sheet toggles all share onClick,
        // which tells them apart by view id. The second set (menu2, report2, balance2, settings2)
        // maps to the same actions as the first, except that menu2 collapses the sheet while menu
        // expands it.
        view.findViewById(R.id.up).setOnClickListener(this);
        view.findViewById(R.id.down).setOnClickListener(this);
        view.findViewById(R.id.menu).setOnClickListener(this);
        view.findViewById(R.id.report).setOnClickListener(this);
        view.findViewById(R.id.balance).setOnClickListener(this);
        view.findViewById(R.id.settings).setOnClickListener(this);

        view.findViewById(R.id.menu2).setOnClickListener(this);
        view.findViewById(R.id.report2).setOnClickListener(this);
        view.findViewById(R.id.balance2).setOnClickListener(this);
        view.findViewById(R.id.settings2).setOnClickListener(this);


        view.findViewById(R.id.download).setOnClickListener(this);
        view.findViewById(R.id.search_trans).setOnClickListener(this);

        view.findViewById(R.id.recharge_comm).setOnClickListener(this);
        view.findViewById(R.id.recharge_comm).setVisibility(View.VISIBLE);
        view.findViewById(R.id.comm_line).setVisibility(View.VISIBLE);

        view.findViewById(R.id.kyc).setOnClickListener(this);
        // The KYC row and its divider show only when KYC is enabled for the session. The approved
        // badge shows only when the stored status is exactly APPROVED. With KYC disabled all three
        // views are hidden whatever the status.
        if (session.getKycEnable().equals("true")) {
            view.findViewById(R.id.kyc).setVisibility(View.VISIBLE);
            view.findViewById(R.id.kyc_line).setVisibility(View.VISIBLE);


            if (session.getKycStatus().equals("APPROVED")) {
                view.findViewById(R.id.kyc_status).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.kyc_status).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.kyc).setVisibility(View.GONE);
            view.findViewById(R.id.kyc_line).setVisibility(View.GONE);
            view.findViewById(R.id.kyc_status).setVisibility(View.GONE);
        }

        view.findViewById(R.id.payment_req).setOnClickListener(this);

        // Payment requests, like the PIN-change row below, are toggled by a session flag compared
        // with the exact string true. Any other value, including a different letter case, hides
        // the row and its divider.
        if (session.getAllowPaymentRequest().equals("true")) {
            view.findViewById(R.id.payment_req).setVisibility(View.VISIBLE);
            view.findViewById(R.id.payment_req_line).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.payment_req).setVisibility(View.GONE);
            view.findViewById(R.id.payment_req_line).setVisibility(View.GONE);
        }

        view.findViewById(R.id.refer).setOnClickListener(this);

        view.findViewById(R.id.bank).setOnClickListener(this);
        view.findViewById(R.id.bank).setVisibility(View.VISIBLE);
        view.findViewById(R.id.comm_line_bank).setVisibility(View.VISIBLE);

        view.findViewById(R.id.dth_tollfree).setOnClickListener(this);
        view.findViewById(R.id.change_pass).setOnClickListener(this);
        view.findViewById(R.id.change_pin).setOnClickListener(this);

        if (session.getEnablePinCode().equals("true")) {
            view.findViewById(R.id.change_pin).setVisibility(View.VISIBLE);
            view.findViewById(R.id.change_pin_line).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.change_pin).setVisibility(View.GONE);
            view.findViewById(R.id.change_pin_line).setVisibility(View.GONE);
        }


        view.findViewById(R.id.about_us).setOnClickListener(this);
        view.findViewById(R.id.contact_us).setOnClickListener(this);
        view.findViewById(R.id.terms).setOnClickListener(this);
        view.findViewById(R.id.privacy_pol).setOnClickListener(this);
        view.findViewById(R.id.refund_pol).setOnClickListener(this);
        view.findViewById(R.id.delete_pol).setOnClickListener(this);
        view.findViewById(R.id.delete_account).setOnClickListener(this);
        view.findViewById(R.id.logout).setOnClickListener(this);
        view.findViewById(R.id.logoutall).setOnClickListener(this);

        return view;
    }

    /**
     * Shows a short toast with the host activity as context, so the fragment must be attached when
     * it is called.
     */
    public final void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches menu and shortcut taps by view id. Switching on R.id values needs the lint
     * suppression because those ids are not always compile-time constants. An exception while
     * handling a tap is sent to Crashlytics and swallowed, so a failed tap leaves the screen as it
     * was.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.about_us:
                    Intent aboutus = new Intent(getActivity(), AboutUsActivity.class);
                    requireActivity().startActivity(aboutus);
                    break;
                case R.id.balance:
                case R.id.balance2:
                    session.viewBalance(getActivity());
                    break;
                case R.id.bank:
                    Intent bank_upi = new Intent(getActivity(), BankDetailsActivity.class);
                    requireActivity().startActivity(bank_upi);
                    break;
                case R.id.change_pass:
                    Intent changePass = new Intent(getActivity(), ChangePasswordActivity.class);
                    requireActivity().startActivity(changePass);
                    break;
                case R.id.change_pin:
                    Intent changePin = new Intent(getActivity(), ForgotMpinActivity.class);
                    requireActivity().startActivity(changePin);
                    break;
                case R.id.contact_us:
                    Intent contact = new Intent(getActivity(), ContactUsActivity.class);
                    requireActivity().startActivity(contact);
                    break;
                case R.id.delete_account:
                    // Deleting the account needs a confirmation first. Only the positive button
                    // calls DeleteAccount, and the dialog is not cancelable, so the user must
                    // choose one of the buttons.
                    PopupDialog.getInstance(getActivity())
                            .setStyle(Styles.STANDARD)
                            .setHeading(getString(R.string.delete_ac_title))
                            .setDescription(getString(R.string.delete_ac_msg))
                            .setPopupDialogIcon(R.drawable.delete_profile)
                            .setCancelable(false)
                            .showDialog(new OnDialogButtonClickListener() {
                                @Override
                                public void onPositiveClicked(Dialog dialog) {
                                    super.onPositiveClicked(dialog);
                                    DeleteAccount();
                                }

                                @Override
                                public void onNegativeClicked(Dialog dialog) {
                                    super.onNegativeClicked(dialog);
                                }
                            });
                    break;
                case R.id.delete_pol:
                    Intent del_pol = new Intent(getActivity(), PolicyActivity.class);
                    del_pol.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_delete_policy));
                    // Each policy entry passes PolicyActivity a title and a path appended to the
                    // session's files domain. For a files domain D this entry opens
                    // D/deletemyaccount, and the privacy, refund and terms entries follow the same
                    // pattern.
                    del_pol.putExtra(AppConfig.TYPE, session.filesdomain() + "/deletemyaccount");
                    getActivity().startActivity(del_pol);
                    break;

                // down and menu2 collapse the slide-up sheet, while menu and up further down
                // expand it.
                case R.id.down:
                case R.id.menu2:
                    floatingSlideUpSheet.collapseBottomSheet();
                    break;
                case R.id.download:
                    try {
                        // The settings response may carry a download URL for the app package. When
                        // that URL is null or empty, the fallback opens the market link from
                        // AppConfig.MARKET_PLAY_STORE followed by this app's package name. An
                        // exception, such as no app being able to handle the view intent, is
                        // printed and the tap has no effect.
                        if (session.SETTINGS_RESPONSE().getApkurl() != null && !session.SETTINGS_RESPONSE().getApkurl().isEmpty()) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            myIntent.setData(Uri.parse(session.SETTINGS_RESPONSE().getApkurl()));
                            requireActivity().startActivity(myIntent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppConfig.MARKET_PLAY_STORE + getActivity().getPackageName()));
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.dth_tollfree:
                    Intent dth = new Intent(getActivity(), DthTollfreeActivity.class);
                    requireActivity().startActivity(dth);
                    break;
                case R.id.kyc:
                    Intent kyc = new Intent(getActivity(), KycActivity.class);
                    // From the menu, KycActivity gets the select type true. The 876 reply in
                    // onStatus opens it with false.
                    kyc.putExtra(AppConfig.SELECTTYPE, "true");
                    getActivity().startActivity(kyc);
                    break;
                case R.id.logout:
                    // The sheet is collapsed before the logout request goes out. The stored token
                    // is only replaced when the LOGOUT reply reaches onStatus.
                    floatingSlideUpSheet.collapseBottomSheet();
                    Logout(false);
                    break;
                case R.id.logoutall:
                    floatingSlideUpSheet.collapseBottomSheet();
                    Logout(true);
                    break;
                case R.id.menu:
                case R.id.up:
                    floatingSlideUpSheet.expandBottomSheet();
                    break;
                case R.id.payment_req:
                    Intent req = new Intent(getActivity(), PaymentRequestActivity.class);
                    requireActivity().startActivity(req);
                    break;
                case R.id.privacy_pol:
                    Intent pri_pol = new Intent(getActivity(), PolicyActivity.class);
                    pri_pol.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_privacy_policy));
                    pri_pol.putExtra(AppConfig.TYPE, session.filesdomain() + "/privacy-policy");
                    getActivity().startActivity(pri_pol);
                    break;
                case R.id.recharge_comm:
                    Intent allcomm = new Intent(getActivity(), ExpandableSocialListViewActivity.class);
                    requireActivity().startActivity(allcomm);
                    break;
                case R.id.refer:
                    Intent refer = new Intent(getActivity(), ReferActivity.class);
                    startActivity(refer);
                    break;
                case R.id.refund_pol:
                    Intent ref_pol = new Intent(getActivity(), PolicyActivity.class);
                    ref_pol.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_refund_policy));
                    ref_pol.putExtra(AppConfig.TYPE, session.filesdomain() + "/refund-policy");
                    getActivity().startActivity(ref_pol);
                    break;
                case R.id.report:
                case R.id.report2:
                    Intent report = new Intent(getActivity(), ReportServicesActivity.class);
                    getActivity().startActivity(report);
                    break;
                case R.id.search_trans:
                    Intent trans = new Intent(getActivity(), TransactionActivity.class);
                    requireActivity().startActivity(trans);
                    break;
                case R.id.settings:
                case R.id.settings2:
                    // Settings replaces this screen: the host activity is finished right after
                    // SettingsActivity starts, so going back from settings does not return to this
                    // activity instance.
                    Intent setting = new Intent(getActivity(), SettingsActivity.class);
                    startActivity(setting);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.terms:
                    Intent term = new Intent(getActivity(), PolicyActivity.class);
                    term.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.title_nav_term));
                    term.putExtra(AppConfig.TYPE, session.filesdomain() + "/terms-conditions");
                    getActivity().startActivity(term);
                    break;
            }
        } catch (Exception e) {
            // The tag is logged as a breadcrumb before the exception itself, so the Crashlytics
            // report shows which screen failed.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the offers strip. It is created once in onCreateView from getOffersList and is
     * not rebuilt afterwards.
     */
    public OffersHorizontalAdapter offershorizontaladapter;

    /**
     * Binds the offers list to Lottie animation tiles. Each icon is a raw animation resource
     * rather than a drawable, and taps are routed by the item's id rather than its position.
     */
    public class OffersHorizontalAdapter extends RecyclerView.Adapter<OffersHorizontalAdapter.MyViewHolder> {

        public List<HomeTabBean> OFFERS_HORIZONTAL_LIST;

        public OffersHorizontalAdapter(List<HomeTabBean> horizontalList) {
            this.OFFERS_HORIZONTAL_LIST = horizontalList;
        }

        /**
         * Holds one offers tile. Clicks on its ok area come back to this holder, which finds the
         * tapped item by adapter position.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public LottieAnimationView offers_image;
            public TextView offers_text;
            public LinearLayout ok;

            public MyViewHolder(View view) {
                super(view);
                offers_image = view.findViewById(R.id.offers_image);
                offers_text = view.findViewById(R.id.offers_text);
                ok = view.findViewById(R.id.ok);
                view.findViewById(R.id.ok).setOnClickListener(this);
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {

                try {

                    switch (v.getId()) {
                        case R.id.ok:

                            // The tapped item is read through getAdapterPosition, which is
                            // NO_POSITION (-1) while the adapter is being updated. get(-1) then
                            // throws, and the catch below records it. Id 1 opens the profit report
                            // and id 3 the referral screen.
                            if (OFFERS_HORIZONTAL_LIST.get(getAdapterPosition()).getId() == 1) {
                                Intent cashback = new Intent(getActivity(), ProfitReportActivity.class);
                                startActivity(cashback);
                            } else if (OFFERS_HORIZONTAL_LIST.get(getAdapterPosition()).getId() == 2) {
                                // Id 2 takes two steps. userOffers sends the request for offer
                                // data, and OffersDialog then opens at once. The dialog fills
                                // itself from the title and content the session holds at that
                                // moment.
                                userOffers();
                                OffersDialog();
                            } else if (OFFERS_HORIZONTAL_LIST.get(getAdapterPosition()).getId() == 3) {
                                Intent share = new Intent(getActivity(), ReferActivity.class);
                                startActivity(share);
                            }
                            break;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }

        /**
         * Each tile is inflated from hori_view_offers without being attached to the parent,
         * because RecyclerView adds it itself.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_offers, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            try {
                // RecyclerView only binds positions below getItemCount, which reads this same
                // list, so once the size check passes the position is in range.
                if (OFFERS_HORIZONTAL_LIST.size() > 0) {
                    // setAnimation takes a raw resource id, which matches the R.raw ids that
                    // getOffersList stores as icons.
                    holder.offers_image.setAnimation(OFFERS_HORIZONTAL_LIST.get(position).getIcon());
                    holder.offers_text.setText(OFFERS_HORIZONTAL_LIST.get(position).getName());
                    holder.ok.setTag(position);
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        @Override
        public int getItemCount() {
            return OFFERS_HORIZONTAL_LIST.size();
        }
    }


    /**
     * Builds the add-money tiles in a fixed order. 901, 902 and 903 each need the native UPI flag
     * to be the string true and upinativeapi to accept the provider key named in that condition.
     * 904 is always added last. For example, with the flag true and only the native key accepted,
     * the list is [902, 904]. If a session call throws, the list keeps whatever was added before
     * the failure.
     */
    public List<HomeTabBean> getAddMoneyList() {
        List<HomeTabBean> data = new ArrayList<>();

        try {
            if (session.enableupinative().equals("true") && session.upinativeapi("icici")) {
                data.add(new HomeTabBean(901, R.drawable.ic_rupees, getResources().getString(R.string.using_upi), "901"));
            }
            if (session.enableupinative().equals("true") && session.upinativeapi("native")) {
                data.add(new HomeTabBean(902, R.drawable.ic_bhim_upi, getResources().getString(R.string.ADD_MONEY), "902"));
            }
            if (session.enableupinative().equals("true") && session.upinativeapi("mrobo")) {
                data.add(new HomeTabBean(903, R.drawable.ic_mobrob, getResources().getString(R.string.mob_robo), "903"));
            }
            data.add(new HomeTabBean(904, R.drawable.qr_code_pay_without_bd, getResources().getString(R.string.wallet_to_wallet), "904"));


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;

    }


    /**
     * Fills the add-money grid and maps taps to activities by item id; an empty list hides the
     * add-money tab. The list is rebuilt for the emptiness check, for the adapter and again on
     * every tap. The tapped position therefore matches the right tile only while the session flags
     * the list reads are unchanged since the grid was filled.
     */
    public final void PanelIconAddMoney() {

        try {
            if (getAddMoneyList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getAddMoneyList(), "");
                gridviewtab_addmoney.setAdapter(adapter);
                gridviewtab_addmoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        // The id picks the screen. 901 and 902 slide in with the custom
                        // transition, while 903 and 904 start with the default one.
                        int id1 = getAddMoneyList().get(position).getId();
                        String name = getAddMoneyList().get(position).getName();

                        if (id1 == 901) {
                            Intent usingupi = new Intent(getActivity(), UsingUPIActivity.class);
                            startActivity(usingupi);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                        } else if (id1 == 902) {
                            Intent loadmon = new Intent(getActivity(), LoadMoneyActivity.class);
                            startActivity(loadmon);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id1 == 903) {
                            Intent usingupi = new Intent(getActivity(), UsingMobRobUPIActivity.class);
                            getActivity().startActivity(usingupi);
                        } else if (id1 == 904) {
                            Intent scanpay = new Intent(getActivity(), ScanPayActivity.class);
                            getActivity().startActivity(scanpay);

                        } else if (id1 == 905) {
                            Intent usingupi = new Intent(getActivity(), UsingUPIPayuActivity.class);
                            getActivity().startActivity(usingupi);
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_addmoney).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns a new empty list on every call, so PanelIconAeps always takes its hide branch.
     */
    public List<HomeTabBean> getAepsList() {
        List<HomeTabBean> data = new ArrayList<>();
        return data;

    }

    /**
     * Same shape as the other panel builders: fill the grid and set the tap handler when the list
     * has items, otherwise hide the AEPS tab. With an empty list no tap listener is ever
     * installed.
     */
    public final void PanelIconAeps() {

        try {
            if (getAepsList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getAepsList(), "");
                gridviewtab_aeps.setAdapter(adapter);
                gridviewtab_aeps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        int id1 = getAepsList().get(position).getId();
                        String name = getAepsList().get(position).getName();


                    }
                });
            } else {
                view.findViewById(R.id.services_tab_aeps).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the recharge tiles. 100 and 101 both depend on the prepaid flag, 102 to 106 each on
     * their own flag, and 107 is added with no flag. For example, with only prepaid and DTH
     * enabled, the list is [100, 101, 102, 107].
     */
    public List<HomeTabBean> getRechargesList() {
        List<HomeTabBean> data = new ArrayList<>();
        try {
            if (session.getEnablePrepaid().equals("true")) {
                data.add(new HomeTabBean(100, R.drawable.ic_roffer, getResources().getString(R.string.CashBack_HOME), "100"));
            }

            if (session.getEnablePrepaid().equals("true")) {
                data.add(new HomeTabBean(101, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "101"));
            }
            if (session.getEnableDth().equals("true")) {
                data.add(new HomeTabBean(102, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "102"));
            }
            if (session.getEnableDatacard().equals("true")) {
                data.add(new HomeTabBean(103, R.drawable.ic_datacard_icon, getResources().getString(R.string.DATACARD_HOME), "103"));
            }
            if (session.enablefastag().equals("true")) {
                data.add(new HomeTabBean(104, R.drawable.ic_fastag, getResources().getString(R.string.fastag_HOME), "104"));
            }
            if (session.enablecabletv().equals("true")) {
                data.add(new HomeTabBean(105, R.drawable.ic_cabletv, getResources().getString(R.string.cabletv_HOME), "105"));
            }

            if (session.getEnableWalletrecharge().equals("true")) {
                data.add(new HomeTabBean(106, R.drawable.ic_wallet, getResources().getString(R.string.WALLET_HOME), "106"));
            }

            // 107 has no flag and takes its label from AppConfig instead of a string resource. The
            // recharge list is therefore never empty unless a session read throws first.
            data.add(new HomeTabBean(107, R.drawable.play_store, AppConfig.GOOGLE_PLAY_STORE_HOME, "107"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;

    }

    /**
     * Installs the recharge grid. Each tap rebuilds getRechargesList, reads the item at the tapped
     * position, and starts OperatorsSelectActivity with a title and a select type. Items 102 to
     * 106 also pass an empty FIELD1. Item 107 instead goes straight to DyanmicActivity with a
     * fixed operator code, name and icon URL taken from AppConfig.
     */
    public final void PanelIconRecharges() {

        try {
            if (getRechargesList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getRechargesList(), "");
                gridviewtab_rech.setAdapter(adapter);
                gridviewtab_rech.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        int id1 = getRechargesList().get(position).getId();
                        String name = getRechargesList().get(position).getName();


                        if (id1 == 100) {
                            // The 100 tile uses the AppConfig cashback title and the R_OFFER
                            // select type, and it slides in from the right. 101 to 103 pass the
                            // tile's own label as title, while 104 to 106 load a dedicated title
                            // resource.
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, AppConfig.CASHBACK);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.R_OFFER);
                            getActivity().startActivity(rchIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (id1 == 101) {
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, name);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Prepaid);
                            requireActivity().startActivity(rchIntent);
                        } else if (id1 == 102) {
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, name);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTH);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            requireActivity().startActivity(rchIntent);
                        } else if (id1 == 103) {
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, name);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Data_Card);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);
                        } else if (id1 == 104) {

                            String title = getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.FASTag);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 105) {
                            String title = getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Cable_TV);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);
                        } else if (id1 == 106) {
                            String title = getActivity().getResources().getString(R.string.TITLE_WALLET_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.WALLET_RECHARGE);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 107) {

                            Intent bundleintent = new Intent(getActivity(), DyanmicActivity.class);
                            bundleintent.putExtra(AppConfig.SELECTTYPE, AppConfig.WALLET_RECHARGE);
                            bundleintent.putExtra(AppConfig.OPCODE, "999");
                            // The icon URL joins the image host, the session icon path, the
                            // operator name and the icon extension with no separators. Any slashes
                            // must already be part of those values.
                            bundleintent.putExtra(AppConfig.OPICON, AppConfig.IMG_URL + session.getIconPath() + AppConfig.GOOGLE_PLAY_STORE + AppConfig.ICON_FORMAT);
                            bundleintent.putExtra(AppConfig.OPNAME, AppConfig.GOOGLE_PLAY_STORE);
                            bundleintent.putExtra(AppConfig.TITLE, AppConfig.GOOGLE_PLAY_STORE);
                            getActivity().startActivity(bundleintent);
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_rech).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the bill tiles 201 to 206, then 299 and 301, each only when its session flag is the
     * string true. For example, with postpaid, electricity and loan on, the list is [201, 204,
     * 301]. With every flag off the list is empty and PanelIconBills hides the bill tab.
     */
    public List<HomeTabBean> getBillList() {
        List<HomeTabBean> data = new ArrayList<>();
        try {

            if (session.getEnablePostpaid().equals("true")) {
                data.add(new HomeTabBean(201, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME), "201"));
            }
            if (session.getEnableLandline().equals("true")) {
                data.add(new HomeTabBean(202, R.drawable.ic_telephone, getResources().getString(R.string.LANDLINE_HOME), "202"));
            }
            if (session.getEnableBroadband().equals("true")) {
                data.add(new HomeTabBean(203, R.drawable.ic_router, getResources().getString(R.string.BROADBAND_HOME), "203"));
            }
            if (session.getEnableElectricity().equals("true")) {
                data.add(new HomeTabBean(204, R.drawable.ic_elect, getResources().getString(R.string.ELECTRICITY_HOME), "204"));
            }

            if (session.getEnableGas().equals("true")) {
                data.add(new HomeTabBean(205, R.drawable.ic_gas_icon, getResources().getString(R.string.GAS_HOME), "205"));
            }
            if (session.getEnableWaterbill().equals("true")) {
                data.add(new HomeTabBean(206, R.drawable.ic_water, getResources().getString(R.string.WATER_HOME), "206"));
            }

            if (session.getEnableInsurence().equals("true")) {
                data.add(new HomeTabBean(299, R.drawable.ic_umbrella, getResources().getString(R.string.PREMIUM_HOME), "299"));
            }

            if (session.enableloan().equals("true")) {
                data.add(new HomeTabBean(301, R.drawable.ic_loan, getResources().getString(R.string.LOAN_HOME), "301"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;

    }

    /**
     * Installs the bill grid. Each id it handles opens OperatorsSelectActivity with its own title
     * resource, select type and an empty FIELD1. A tap whose id matches no branch does nothing.
     */
    public final void PanelIconBills() {

        try {
            if (!getBillList().isEmpty()) {
                adapter = new HomeTabAdapter(getActivity(), getBillList(), "");
                gridviewtab_bill.setAdapter(adapter);
                gridviewtab_bill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        int id1 = getBillList().get(position).getId();
                        String name = getBillList().get(position).getName();

                        if (id1 == 201) {
                            String title = getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Postpaid);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 202) {
                            String title = getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Landline);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 203) {
                            String title = getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Broadband);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 204) {
                            String title = getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Electricity);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 205) {
                            String title = getActivity().getResources().getString(R.string.TITLE_GAS_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Gas);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 206) {
                            String title = getActivity().getResources().getString(R.string.TITLE_WATER_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Water);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 26) {
                            String title = getActivity().getResources().getString(R.string.TITLE_WALLET_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.WALLET_RECHARGE);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 299) {
                            String title = getActivity().getResources().getString(R.string.TITLE_PREMIUM_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Insurance);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 301) {
                            String title = getActivity().getResources().getString(R.string.TITLE_LOAN_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.LOAN);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_bill).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the utility tiles 296, 297, 300 and 303. 296 reads a boolean straight from the login
     * response, and 300 takes its label from AppConfig rather than a string resource. If
     * LOGIN_RESPONSE() returns null, that first check throws, the catch records it, and the empty
     * list hides the utility tab.
     */
    public List<HomeTabBean> getUtilityList() {
        List<HomeTabBean> data = new ArrayList<>();
        try {

            if (session.LOGIN_RESPONSE().isEnableutilities()) {
                data.add(new HomeTabBean(296, R.drawable.ic_utilities, getResources().getString(R.string.UTILITIES_HOME), "296"));
            }
            if (session.getEnableDthconnection().equals("true")) {
                data.add(new HomeTabBean(297, R.drawable.ic_dish_conn, getResources().getString(R.string.DTH_CONN_HOME), "297"));
            }
            if (session.getEnableTrafficchallan().equals("true")) {
                data.add(new HomeTabBean(300, R.drawable.ic_challan, AppConfig.CHALLAN_HOME, "300"));
            }
            if (session.enablecreditcard().equals("true")) {
                data.add(new HomeTabBean(303, R.drawable.ic_crdr, getResources().getString(R.string.creditcard_HOME), "303"));
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;

    }

    /**
     * Installs the utility grid and maps each id to an OperatorsSelectActivity select type. The
     * chain covers ids 296 to 313, each with its own title resource and an empty FIELD1. 300 uses
     * AppConfig.TRAFFIC_CHALLAN as both its title and its select type.
     */
    public final void PanelIconUtility() {

        try {
            if (getUtilityList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getUtilityList(), "");
                gridviewtab_Utility.setAdapter(adapter);
                gridviewtab_Utility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        int id1 = getUtilityList().get(position).getId();
                        String name = getUtilityList().get(position).getName();

                        if (id1 == 296) {
                            String title = getActivity().getResources().getString(R.string.TITLE_UTILITIES_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Utilities);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);


                        } else if (id1 == 297) {
                            String title = getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTHCONNS);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 298) {

                            String title = getActivity().getResources().getString(R.string.TITLE_GAS_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Gas);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);


                        } else if (id1 == 299) {
                            String title = getActivity().getResources().getString(R.string.TITLE_PREMIUM_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Insurance);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 300) {

                            String title = AppConfig.TRAFFIC_CHALLAN;
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.TRAFFIC_CHALLAN);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 301) {
                            String title = getActivity().getResources().getString(R.string.TITLE_LOAN_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.LOAN);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);


                        } else if (id1 == 302) {

                            String title = getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Clubs_and_Associations);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 303) {

                            String title = getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Credit_Card);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 304) {

                            String title = getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Education_Fees);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 305) {

                            String title = getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Health_Insurance);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 306) {

                            String title = getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Hospital);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 307) {

                            String title = getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Housing_Society);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 308) {

                            String title = getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Life_Insurance);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 309) {

                            String title = getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.LPG_Gas);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 310) {

                            String title = getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Municipal_Services);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 311) {

                            String title = getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Municipal_Taxes);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 312) {

                            String title = getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Mutual_Fund);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        } else if (id1 == 313) {

                            String title = getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME);
                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.Subscription_Fees);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);

                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_Utility).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns a new empty list, so PanelIconBooking hides the booking tab.
     */
    public List<HomeTabBean> getBookingList() {
        List<HomeTabBean> data = new ArrayList<>();
        return data;

    }

    public final void PanelIconBooking() {

        try {
            if (getBookingList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getBookingList(), "");
                gridviewtab_Booking.setAdapter(adapter);
                gridviewtab_Booking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        int id1 = getBookingList().get(position).getId();
                        String name = getBookingList().get(position).getName();


                        // Routes booking taps: 401 opens operator selection with the DTHCONNS
                        // type, 404 opens JioBookingActivity, and any other id shows a coming-soon
                        // toast.
                        if (id1 == 401) {
                            String title = getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME);

                            Intent rchIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            rchIntent.putExtra(AppConfig.TITLE, title);
                            rchIntent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTHCONNS);
                            rchIntent.putExtra(AppConfig.FIELD1, "");
                            getActivity().startActivity(rchIntent);
                        } else if (id1 == 404) {
                            Intent jiobooking = new Intent(getActivity(), JioBookingActivity.class);
                            getActivity().startActivity(jiobooking);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_Booking).setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns a new empty list, so PanelIconDMT hides the DMT tab.
     */
    public List<HomeTabBean> getDMTList() {
        List<HomeTabBean> data = new ArrayList<>();
        return data;

    }

    public final void PanelIconDMT() {

        try {

            if (getDMTList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getDMTList(), "");
                gridviewtab_dmt.setAdapter(adapter);
                gridviewtab_dmt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        int id1 = getDMTList().get(position).getId();
                        String name = getDMTList().get(position).getName();


                    }
                });
            } else {
                view.findViewById(R.id.services_tab_dmt).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A fixed list of four social tiles, ids 1201 to 1204 in that order. It reads no session
     * flags, so it comes out the same for every user.
     */
    public List<HomeTabBean> getSocialMediaList() {
        List<HomeTabBean> data = new ArrayList<>();

        try {

            data.add(new HomeTabBean(1201, R.drawable.ic_youtube_round, getResources().getString(R.string.youtube), "1201"));
            data.add(new HomeTabBean(1202, R.drawable.ic_telegram_round, getResources().getString(R.string.telegram), "1202"));
            data.add(new HomeTabBean(1203, R.drawable.ic_instagram_round, getResources().getString(R.string.instagram), "1203"));
            data.add(new HomeTabBean(1204, R.drawable.ic_facebook_round, getResources().getString(R.string.facebook), "1204"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;

    }

    public final void PanelIconSocialMedia() {

        try {
            // The list is built twice during setup and again on every tap, the same pattern as the
            // other grids. Because the list is fixed, a position always maps to the same tile.
            if (getSocialMediaList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getSocialMediaList(), "");
                gridviewtab_social.setAdapter(adapter);
                gridviewtab_social.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        int id1 = getSocialMediaList().get(position).getId();
                        String name = getSocialMediaList().get(position).getName();


                        // Each social id opens its AppConfig URL with an ACTION_VIEW intent, so
                        // the system chooses the app or browser. startActivity throws
                        // ActivityNotFoundException when nothing can handle the URL.
                        if (id1 == 1201) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            myIntent.setData(Uri.parse(AppConfig.YOUTUBE));
                            startActivity(myIntent);
                        } else if (id1 == 1202) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            myIntent.setData(Uri.parse(AppConfig.TELEGRAM));
                            startActivity(myIntent);
                        } else if (id1 == 1204) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            myIntent.setData(Uri.parse(AppConfig.FB));
                            startActivity(myIntent);
                        } else if (id1 == 1203) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            myIntent.setData(Uri.parse(AppConfig.INSTA));
                            startActivity(myIntent);
                        } else if (id1 == 1010) {

                            callMe();
                        }

                    }
                });
            } else {
                view.findViewById(R.id.services_tab_social).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the dealer dashboard. Each of the three roles gets 1701, then 1702 when adding
     * balance is allowed, labelled CR_DR if reversal is also allowed and CR otherwise. Next come
     * the user-list tiles the role may create, 1706 when payment request lists are allowed, and
     * 1707. 1005 is appended for every role. For example, an MDealer with add on, reverse off,
     * dealer creation off, vendor creation on and payment list off gets [1701, 1702, 1705, 1707,
     * 1005].
     */
    public List<HomeTabBean> getPanelList() {
        List<HomeTabBean> data = new ArrayList<>();
        try {

            if (session.getUSER_ROLE().equals("SDealer")) {
                data.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "1701"));
                if (session.getAllowAdd().equals("true")) {
                    if (session.getAllowReverse().equals("true")) {
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "1702"));
                    } else {
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "1702"));

                    }
                }
                // Only SDealer can get the MDealer list (1703). MDealer can get the Dealer and
                // Vendor lists, and Dealer only the Vendor list.
                if (session.getPrefAllowCreateMDealer().equals("true")) {
                    data.add(new HomeTabBean(1703, R.drawable.team, getResources().getString(R.string.MDEALER_LIST), "1703"));
                }
                if (session.getPrefAllowCreateDealer().equals("true")) {
                    data.add(new HomeTabBean(1704, R.drawable.team, getResources().getString(R.string.DEALER_LIST), "1704"));
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    data.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "1705"));
                }
                if (session.getAllowUserPaymentrequestlist().equals("true")) {
                    data.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "1706"));
                }
                data.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "1707"));
            }
            if (session.getUSER_ROLE().equals("MDealer")) {
                data.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "1701"));
                if (session.getAllowAdd().equals("true")) {
                    if (session.getAllowReverse().equals("true")) {
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "1702"));
                    } else {
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "1702"));

                    }
                }
                if (session.getPrefAllowCreateDealer().equals("true")) {
                    data.add(new HomeTabBean(1704, R.drawable.team, getResources().getString(R.string.DEALER_LIST), "1704"));
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    data.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "1705"));
                }
                if (session.getAllowUserPaymentrequestlist().equals("true")) {
                    data.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "1706"));
                }
                data.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "1707"));
            }
            if (session.getUSER_ROLE().equals("Dealer")) {
                data.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "1701"));
                if (session.getAllowAdd().equals("true")) {
                    if (session.getAllowReverse().equals("true")) {
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "1702"));
                    } else {
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "1702"));

                    }
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    data.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "1705"));
                }
                if (session.getAllowUserPaymentrequestlist().equals("true")) {
                    data.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "1706"));
                }
                data.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "1707"));
            }

            // 1005 is added after the role blocks, so it is always the last dashboard tile.
            data.add(new HomeTabBean(1005, R.drawable.ic_withdraw_loan, getResources().getString(R.string.withdraw_loan_amt), "1005"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;

    }

    /**
     * Installs the dashboard grid. The list tiles open UserListActivity with the role to list
     * (MDealer, Dealer or Vendor) and the slide transition. 1005 opens the MoveWallet amount
     * dialog instead of an activity.
     */
    public final void PanelIconPanel() {

        try {
            if (getPanelList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getPanelList(), "");
                gridviewtab_panel.setAdapter(adapter);
                gridviewtab_panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        int id1 = getPanelList().get(position).getId();
                        String name = getPanelList().get(position).getName();

                        if (id1 == 1701) {
                            Intent adduser = new Intent(getActivity(), CreateUserActivity.class);
                            getActivity().startActivity(adduser);
                        } else if (id1 == 1702) {
                            Intent crdr = new Intent(getActivity(), CreditAndDebitActivity.class);
                            getActivity().startActivity(crdr);
                        } else if (id1 == 1703) {
                            Intent alluser = new Intent(getActivity(), UserListActivity.class);
                            alluser.putExtra(AppConfig.ROLE, "MDealer");
                            startActivity(alluser);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id1 == 1704) {
                            Intent alluser = new Intent(getActivity(), UserListActivity.class);
                            alluser.putExtra(AppConfig.ROLE, "Dealer");
                            startActivity(alluser);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id1 == 1705) {
                            Intent alluser = new Intent(getActivity(), UserListActivity.class);
                            alluser.putExtra(AppConfig.ROLE, "Vendor");
                            startActivity(alluser);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id1 == 1706) {
                            Intent i = new Intent(getActivity(), UserPaymentRequestActivity.class);
                            getActivity().startActivity(i);
                        } else if (id1 == 1707) {
                            Intent down = new Intent(getActivity(), DownActivity.class);
                            getActivity().startActivity(down);
                        } else if (id1 == 1005) {
                            MoveWallet();

                        }
                    }
                });
            } else {
                view.findViewById(R.id.services_tab_panel).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows a two-button add-money chooser that cannot be cancelled by tapping outside. Both
     * buttons close the dialog first. The UPI button opens UsingUPIActivity when the native UPI
     * flag and its provider key are set. Otherwise it shows coming soon, unless the intent flag
     * and its own key are both set, in which case nothing more happens. The add-money button shows
     * coming soon only when the payment gateway flag is not true.
     */
    public final void MoneyDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.pay_alert);

            dialog.findViewById(R.id.icici_upi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (session.enableupinative().equals("true") && session.upinativeapi("icici")) {
                        Intent usingupi = new Intent(getActivity(), UsingUPIActivity.class);
                        startActivity(usingupi);
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (!session.enablerazorpayupiintent().equals("true") || !session.upinativeapi("razorpay")) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.findViewById(R.id.addmoney).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (!session.getPrefenablepg().equals("true")) {
                        Toast.makeText(getActivity(), getResources().getText(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Binds recent transactions from the shared Constant.LASTTEN list. onStatus and onUpdate
     * refresh the strip by creating a fresh adapter over that list.
     */
    public class LastHorizontalAdapter extends RecyclerView.Adapter<LastHorizontalAdapter.MyViewHolder> {

        public List<LastTenBean> horizontalList;

        public LastHorizontalAdapter(List<LastTenBean> horizontalList) {
            this.horizontalList = horizontalList;
        }

        /**
         * Caches the views of one recent-transaction card so that binding does not search the
         * layout each time.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ProgressBar loading;
            public TextView mn;
            public TextView amt;
            public TextView status_first;
            public ImageView provider_icon;
            public TextView provider;
            public TextView time;

            public MyViewHolder(View view) {
                super(view);
                loading = view.findViewById(R.id.loading);
                mn = view.findViewById(R.id.mn);
                amt = view.findViewById(R.id.amt);
                status_first = view.findViewById(R.id.status_first);
                provider_icon = view.findViewById(R.id.provider_icon);
                provider = view.findViewById(R.id.provider);
                time = view.findViewById(R.id.time);


            }
        }


        /**
         * Cards are inflated from hori_view_last without being attached, so RecyclerView can add
         * them itself.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_last, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            // Every status branch sets all the text views, the spinner's visibility and the icon,
            // so a recycled holder never keeps values from its previous row. The branches differ
            // only in the status colour and the spinner. An unrecognised status is drawn in black.
            try {

                if (horizontalList.size() > 0) {
                    if (horizontalList != null) {

                        // The status is compared with AppConfig's text constants exactly,
                        // including case. A null status throws here, and the outer catch leaves
                        // this row's views as they were.
                        if (horizontalList.get(position).getStatus().equals(AppConfig.SUCCESS_TEXT)) {
                            holder.loading.setVisibility(View.GONE);

                            // The amount goes through Double.valueOf and is printed in Java's
                            // default form, so 50 shows as 50.0 and 12.5 stays 12.5.
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                            holder.provider.setText(horizontalList.get(position).getProvidername());

                            // The icon URL joins the files domain, the session icon path, the
                            // provider name and the icon extension directly. A provider name
                            // containing a space goes into the URL unchanged.
                            String path = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, path, null);
                            try {
                                // A timestamp equal to AppConfig.NULL is shown as it is. Anything
                                // else is parsed and reformatted by DateTimeHelper. If parsing
                                // throws, the raw timestamp is shown instead, so the time view is
                                // always rewritten for this row.
                                if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {

                                    Date d = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());

                                    String mDate = DateTimeHelper.toPostDateTime(d);
                                    holder.time.setText(mDate);
                                } else {
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else if (horizontalList.get(position).getStatus().equals(AppConfig.PENDING_TEXT)) {
                            // Only the pending branch makes the spinner visible; every other
                            // branch hides it.
                            holder.loading.setVisibility(View.VISIBLE);

                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.PENDING));
                            holder.provider.setText(horizontalList.get(position).getProvidername());

                            String path = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, path, null);
                            try {
                                if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {

                                    Date d = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());

                                    String mDate = DateTimeHelper.toPostDateTime(d);
                                    holder.time.setText(mDate);
                                } else {
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else if (horizontalList.get(position).getStatus().equals(AppConfig.FAILED_TEXT)) {
                            holder.loading.setVisibility(View.GONE);

                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.FAILED));
                            holder.provider.setText(horizontalList.get(position).getProvidername());

                            String path = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, path, null);
                            try {
                                if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {

                                    Date d = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());

                                    String mDate = DateTimeHelper.toPostDateTime(d);
                                    holder.time.setText(mDate);
                                } else {
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else if (horizontalList.get(position).getStatus().equals(AppConfig.REFUND_TEXT)) {
                            holder.loading.setVisibility(View.GONE);

                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.REFUND));
                            holder.provider.setText(horizontalList.get(position).getProvidername());

                            String path = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, path, null);

                            try {
                                if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    Date d = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());

                                    String mDate = DateTimeHelper.toPostDateTime(d);
                                    holder.time.setText(mDate);
                                } else {
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                        } else {
                            holder.loading.setVisibility(View.GONE);

                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.BLACK);
                            holder.provider.setText(horizontalList.get(position).getProvidername());

                            String path = session.filesdomain() + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, path, null);
                            try {
                                if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {

                                    Date d = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());

                                    String mDate = DateTimeHelper.toPostDateTime(d);
                                    holder.time.setText(mDate);
                                } else {
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        /**
         * The count is read from the shared list on every call, and binding indexes that same
         * list.
         */
        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    /**
     * Opens a dialog with the offer title from the session and its HTML content in a WebView. An
     * initial scale of 1 together with a wide viewport makes the page start zoomed out to fit, and
     * the built-in zoom controls let the user enlarge it. The content is loaded with a null base
     * URL, so relative links and images inside it have nothing to resolve against.
     */
    private void OffersDialog() {

        try {

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);


            TextView txdth = (TextView) dialog.findViewById(R.id.title);

            // Both the title and the content come from the session, so the dialog shows whatever
            // the session holds for them when it opens.
            txdth.setText(session.getPrefTitle());

            WebView message = dialog.findViewById(R.id.content);
            message.setInitialScale(1);
            message.getSettings().setUseWideViewPort(true);
            message.setScrollbarFadingEnabled(true);
            message.setVerticalScrollBarEnabled(true);
            message.setHorizontalScrollBarEnabled(true);
            message.getSettings().setBuiltInZoomControls(true);

            // loadDataWithBaseURL takes the stored HTML as it is, without the escaping that
            // loadData needs for characters such as # and %.
            message.loadDataWithBaseURL(null, session.getPrefContent(), "text/html", "utf-8", null);
            dialog.show();


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Requests the recent-transactions list with the API token and JSON format. The reply reaches
     * onStatus, whose LAST branch builds the adapter from Constant.LASTTEN.
     */
    public final void loadLastTen() {

        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The request singleton is created with the activity as context and reports back
                // through requestListener, which is this fragment.
                LastTenListRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.LASTTEN_URL, params);

            } else {

                // With no connection no request is sent and a warning alert appears instead; the
                // strip keeps whatever adapter it already had.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    public LastHorizontalAdapter lasthorizontaladapter;

    /**
     * Requests the top banner images, which onStatus handles under status 899. Each request method
     * checks the network on its own. With no connection, opening the screen therefore stacks three
     * warnings: one from each banner call and one from loadLastTen.
     */
    public void getsliderimages() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                SliderImageRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_GETSLIDER_URL, params);

            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Same as getsliderimages, but for the bottom slider, whose reply onStatus handles under
     * status 900.
     */
    public void getsliderimages2() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                SliderImage2Request.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_GETSLIDER2_URL, params);

            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Re-verifies the session by sending the stored user name, a literal 1, the value true and an
     * empty parameter map to the token-verify URL. onStatus acts on whatever status comes back.
     * For example, SUCCESS redraws the notice and reloads recent transactions, while LOGINOTP or
     * FAILED returns to the login screen.
     */
    private void userLogin() {

        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                HashMap<String, String> params = new HashMap<>();

                LoginRequest.getInstance(getActivity()).serverRequest(requestListener,
                        session.getUSER_NAME(), "1",
                        true, AppConfig.VERIFYTOKE_URL, params);

            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a call-back request while the progress dialog shows. The message is set before
     * showDialog so the dialog never displays stale text. onStatus hides the dialog on any reply
     * and shows a CALL reply in a success alert.
     */
    public final void callMe() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                pDialog.setMessage(getActivity().getString(R.string.please_wait));
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                CallMeRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.CALLME_URL, params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Logs out either this device or, when allDevices is true, every device, using the same
     * request class with a different URL. Both the slide-up menu and the log and logall actions of
     * onUpdate come here.
     */
    public void Logout(boolean allDevices) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                if (allDevices) {
                    LogoutRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_LOGOUT_ALL_DEVICES_URL, params);
                } else {
                    LogoutRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_LOGOUT_URL, params);
                }

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Deletion reuses LogoutRequest with the delete-account URL, so its reply goes through the
     * same onStatus dispatch. Unlike the other request methods, this one checks the network
     * through SessionManager's checker and reports no network with the session's alert helper and
     * the no_network text. It also logs exceptions with Log.e.
     */
    public void DeleteAccount() {
        try {
            if (SessionManager.networkCheck.checkNow(getActivity())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LogoutRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.DELETEACCOUNT_URL, params);

            } else {
                session.SHOW_ALERT(getActivity(), Styles.ALERT, getString(R.string.oops), getString(R.string.no_network));
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }


    /**
     * Central callback for every request this fragment sends. For any status it first stops the
     * refresh spinner and hides the progress dialog, so anything that showed them relies on some
     * reply arriving. Statuses are compared as exact strings, and anything not listed gets a
     * generic server-error alert.
     */
    @Override
    public void onStatus(String status, String response) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            hideDialog();

            // LAST rebuilds the recent strip with a new layout manager and a new adapter over
            // Constant.LASTTEN.
            if (status.equals("LAST")) {
                lasthorizontaladapter = new LastHorizontalAdapter(Constant.LASTTEN);
                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                lastten_horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
                lastten_horizontal_recycler_view.setAdapter(lasthorizontaladapter);

            }   else if (status.equals("SUCCESS")) {

                // SUCCESS rewrites the notice text from the session. It hides the strip only when
                // the notice is short and does not itself make a hidden strip visible, because
                // that visibility was set in onCreateView.
                if(session.getUSER_APP_NOTICE().length()>1) {
                    textView1.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
                    textView1.setSingleLine(true);
                    textView1.setSelected(true);
                } else{
                    view.findViewById(R.id.notice).setVisibility(View.GONE);
                }

                // The custom-tab listener is optional. The null check skips it when none was
                // stored in AppConfig before onCreate copied the field.
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }

                // After the notice and listener updates, recent transactions are requested again.
                loadLastTen();

            } else if (status.equals("LOGINOTP")) {
                // LOGINOTP and FAILED both start LoginActivity and finish the host activity, so
                // this screen does not stay on the back stack.
                Intent i = new Intent(getActivity(), LoginActivity.class);
                startActivity(i);
                getActivity().finish();
            } else if (status.equals("MOVE")) {
                // MOVE follows a wallet move: the server message is shown in a success alert and
                // userLogin is called again.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(response)
                        .show();
                userLogin();
            } else if (status.equals("899")) {
                // 899 fills the top slider from Constant.BANNER, and 900 fills the bottom one from
                // Constant.BANNER2.
                setBannerSlider();
            } else if (status.equals("900")) {
                setBannerSliderBottom();
            } else if (status.equals("CALL")) {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(status)
                        .setContentText(response)
                        .show();
            } else if (status.equals("LOGOUT")) {

                // LOGOUT replaces the stored API token with AppConfig.USER_TOKEN and tells the
                // custom-tab listener, read from AppConfig at this point, with the key logout. The
                // server message is shown as a long toast.
                session.setApiToken(AppConfig.USER_TOKEN);
                if (AppConfig.BALUPDATELISTENER_CUSTOMTAB != null) {
                    AppConfig.BALUPDATELISTENER_CUSTOMTAB.onUpdate(session, null, "", "logout");
                }

                Toast.makeText(getActivity(), "" + response, Toast.LENGTH_LONG).show();
            } else if (status.equals("101")) {
                // 101 and ERROR both show the server message in a warning alert, while 1317 shows
                // it as a success.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            } else if (status.equals("1317")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(response)
                        .show();
            } else if (status.equals("876")) {
                // 876 shows the message as a centred toast and then opens KycActivity with the
                // select type false.
                Toast toast = Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                Intent kyc = new Intent(getActivity(), KycActivity.class);
                kyc.putExtra(AppConfig.SELECTTYPE, "false");
                getActivity().startActivity(kyc);

            } else if (status.equals("FAILED")) {
                Intent i = new Intent(getActivity(), LoginActivity.class);
                startActivity(i);
                getActivity().finish();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            }
            else {

                // An unlisted status shows the generic server string rather than the reply text.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Entry point for updates pushed from other code. A non-null session and bean together
     * re-verify the login. The action log or logall logs out, and LAST_10 redraws the recent
     * strip. The checks are separate ifs, so one call can trigger several. A null action throws at
     * the first equals, after the login check has already run, and the catch records it.
     */
    @Override
    public void onUpdate(SessionManager sessionManager, RechargeBean bean, String action, String key) {

        try {
            if (sessionManager != null && bean != null) {
                userLogin();
            }

            // log logs out this device and logall logs out every device, the same choice the
            // slide-up menu offers.
            if(action.equals("log")){
                Logout(false);
            }
            if(action.equals("logall")){
                Logout(true);
            }

            if (action.equals("LAST_10")) {
                lasthorizontaladapter = new LastHorizontalAdapter(Constant.LASTTEN);
                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                lastten_horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
                lastten_horizontal_recycler_view.setAdapter(lasthorizontaladapter);
            }

            // Repeats onCreate's guard, so init only runs if no loader has been initialised yet.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }


    /**
     * Turns Constant.BANNER into slider entries. Spaces in each URL become %20, so a name like
     * summer sale.png is requested as summer%20sale.png. With no banners the slider still gets one
     * transparent drawable and the container is hidden, so the slider always holds at least one
     * entry.
     */
    public final void setBannerSlider() {
        try {
            List<Banner> banners = new ArrayList<>();

            //add banner using image url

            if (Constant.BANNER.size() > 0) {

                for (int i = 0; i < Constant.BANNER.size(); i++) {
                    banners.add(new RemoteBanner(Constant.BANNER.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
                banner1.setVisibility(View.VISIBLE);
            } else {

                banners.add(new DrawableBanner(R.drawable.ic_transparent));

                banner1.setVisibility(View.GONE);
            }
            // The click listener is replaced each time the slider is refilled, and it ignores the
            // tapped position.
            bannerSlider.setBanners(banners);
            bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {
                }
            });


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Bottom-slider counterpart of setBannerSlider, built from Constant.BANNER2. When that list is
     * empty the placeholder is the logo drawable and banner2 is hidden.
     */
    public final void setBannerSliderBottom() {
        try {
            List<Banner> banners = new ArrayList<>();

            //add banner using image url

            if (Constant.BANNER2.size() > 0) {

                for (int i = 0; i < Constant.BANNER2.size(); i++) {
                    banners.add(new RemoteBanner(Constant.BANNER2.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
                banner2.setVisibility(View.VISIBLE);
            } else {

                banners.add(new DrawableBanner(R.drawable.logo));
                banner2.setVisibility(View.GONE);
            }
            bannerSlider2.setBanners(banners);
            bannerSlider2.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {
                }
            });


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Requests offer data for the tile with id 2, sending the API token and JSON format like the
     * other simple requests. Its reply goes through onStatus like every other request.
     */
    private void userOffers() {

        try {


            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                OffersRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.OFFERDATA_URL, params);

            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Handles results from the activity started with AEPS_REQUEST_CODE. On RESULT_OK the result
     * extra is logged when AppConfig.LOG is set. A cancelled result reads the extra only when data
     * is present. The login is then re-verified for any result code, except when RESULT_OK comes
     * with null data: getStringExtra throws, and the catch skips userLogin.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            if (requestCode == AEPS_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (AppConfig.LOG)
                        Log.e(TAG, result.toString());
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (data != null) {
                        String result = data.getStringExtra("result");
                    }

                }

                userLogin();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }


    /**
     * Only shows the shared progress dialog when it is not already showing. hideDialog likewise
     * only dismisses a showing dialog, so onStatus can call it for replies whose requests never
     * showed one.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Offer tiles in display order: 1 always, 2 only when the offers flag is the string true, and
     * 3 always. The icons are raw Lottie resources, and the adapter's tap handler routes by these
     * ids.
     */
    public List<HomeTabBean> getOffersList() {
        List<HomeTabBean> data = new ArrayList<>();

        try {

            data.add(new HomeTabBean(1, R.raw.cashback, getResources().getString(R.string.offers_cashback), "1"));
            if (session.getPrefEnableOffers().equals("true")) {
                data.add(new HomeTabBean(2, R.raw.gift, getResources().getString(R.string.offers_today), "2"));
            }
            data.add(new HomeTabBean(3, R.raw.referearn, getResources().getString(R.string.offers_Refer), "3"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;

    }


    /**
     * Launches another installed app through its launch intent, or shows a toast when
     * isAppInstalled reports the app missing.
     */
    public final void openApp(String packageName) {
        try {
            boolean isAppInstalled = isAppInstalled(getActivity(), packageName);

            if (isAppInstalled) {

                // getLaunchIntentForPackage returns null for a package with no launcher entry,
                // even when that package is installed.
                Intent myIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(myIntent);
            } else {
                Toast.makeText(getActivity(), "App not installed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks PackageManager for the package info and treats NameNotFoundException as not installed.
     * GET_ACTIVITIES only adds activity details to the info, so only whether the call succeeds
     * matters. On newer Android releases the answer also depends on the app's package visibility
     * declarations.
     */
    public static boolean isAppInstalled(Activity activity, String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        boolean isAppInstalled;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        return isAppInstalled;
    }


    /**
     * Shows the amount dialog for the 1005 tile, titled with dmr_main. An empty or blank amount
     * shows the error text and keeps the dialog open. Otherwise the dialog closes and the trimmed
     * text goes to MoveWallet(String). Only emptiness is checked, so values such as 0 or 1.5 are
     * sent as typed.
     */
    public final void MoveWallet() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.move_wallet);

            ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.loan_repay));

            TextView title = dialog.findViewById(R.id.title);
            title.setText(getString(R.string.dmr_main));
            EditText amt = dialog.findViewById(R.id.amt);
            TextView erroramt = dialog.findViewById(R.id.erroramt);
            Button cancel = dialog.findViewById(R.id.cancel);
            // Cancel only closes the dialog and sends no request.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Button btn_submit = dialog.findViewById(R.id.btn_submit);
            // The error label is hidden again only on a valid submit, just before the dialog
            // closes.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (amt.getText().toString().trim().length() < 1) {
                        erroramt.setVisibility(View.VISIBLE);
                    } else {
                        dialog.dismiss();
                        erroramt.setVisibility(View.GONE);

                        MoveWallet(amt.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * Same dialog with the wallet icon and the main_dmr title. Submitting calls
     * MoveWallet_Main_DMR(String), which posts to a different URL.
     */
    public final void MoveWallet_Main_DMR() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.move_wallet);

            ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_wallet_s));

            TextView title = dialog.findViewById(R.id.title);
            title.setText(getString(R.string.main_dmr));
            EditText amt = dialog.findViewById(R.id.amt);
            TextView erroramt = dialog.findViewById(R.id.erroramt);
            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Button btn_submit = dialog.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (amt.getText().toString().trim().length() < 1) {
                        erroramt.setVisibility(View.VISIBLE);
                    } else {
                        dialog.dismiss();
                        erroramt.setVisibility(View.GONE);

                        MoveWallet_Main_DMR(amt.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }


    /**
     * Posts the amount and API token to the move-wallet URL while the progress dialog shows. The
     * reply comes back through onStatus, where MOVE shows a success alert and re-verifies the
     * login. The catch here records to Crashlytics without printing a stack trace.
     */
    public void MoveWallet(String amt) {

        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage("Please wait...");
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                MoveRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.MOVE_WALLET_URL, params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getString(R.string.oops))
                        .setContentText(getActivity().getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same request as MoveWallet(String), sent to AppConfig.MOVE_WALLET_MAIN_DMR_URL.
     */
    public void MoveWallet_Main_DMR(String amt) {

        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage("Please wait...");
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                MoveRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.MOVE_WALLET_MAIN_DMR_URL, params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getString(R.string.oops))
                        .setContentText(getActivity().getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Save and get image
     *
     * @param b Bitmap
     * @return Uri
     */
    public final Uri getmageToShare(Bitmap b) {
        // Writes the bitmap to images/shared_image.png in the app cache, replacing the previous
        // file each time, and returns a content URI from FileProvider. PNG is lossless, so the
        // quality value of 90 has no effect. The authority must match a provider declared in the
        // manifest whose paths cover this cache folder. Otherwise getUriForFile throws, a toast
        // shows the message and null is returned.
        File imagefolder = new File(getActivity().getCacheDir(), "images");
        Uri uri = null;
        try {
            imagefolder.mkdirs();
            File files = new File(imagefolder, "shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(files);
            //image output type PNG
            b.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            uri = FileProvider.getUriForFile(getActivity(), "com.anni.shareimage.fileprovider", files);

        } catch (Exception e) {
            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return uri;
    }

    /**
     * Get and return captured bitmap
     *
     * @param root View
     * @return Bitmap
     */
    private Bitmap getBitmapFromView(View root) {
        // Renders a view into a new ARGB bitmap of its current size. The background drawable is
        // drawn first, or white when there is none, and then the view itself. A view that has not
        // been laid out has zero width or height, so createBitmap throws and the method returns
        // null.
        Bitmap returnedBitmap = null;
        try {
            returnedBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = root.getBackground();
            if (bgDrawable != null) bgDrawable.draw(canvas);
            else canvas.drawColor(Color.WHITE);
            root.draw(canvas);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return returnedBitmap;
    }
}
