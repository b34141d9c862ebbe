/*
 * Fetches commission rates from the server and shows them as an animated expandable list, with one
 * group per provider type and one child row per provider showing its rate and, where slabs exist,
 * a spinner of slab ranges. onCreate sets up the toolbar and a progress dialog, then
 * commissionLoad posts the session's API token. The reply arrives in onStatus, which on "COMM"
 * calls setAdapter. setAdapter builds its rows with fillData from the shared Constant.COMMISSION
 * list, so that list must already be filled when "COMM" arrives. fillData keeps its running
 * offsets in the instance fields newsize, oldsize, newslab and oldslab.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.CommissionRequest;
import com.dorrabex.utils.Constant;
import com.dorrabex.view.AnimatedExpandableListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Registers itself as the RequestListener, so CommissionRequest reports its result back through
 * onStatus on this activity.
 */
public class ExpandableSocialListViewActivity extends AppCompatActivity implements RequestListener{

    public static final String TAG = ExpandableSocialListViewActivity.class.getSimpleName();

    public ProgressDialog pDialog;
    public SessionManager session;
    public Context CONTEXT;

    public RequestListener requestListener;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public TextView mName, mPlace;
    public ImageView mImage;
    public Snackbar snackbar;

    public ExampleAdapter adapter;
    public AnimatedExpandableListView listView;

    /**
     * Caches a group row's views in the row's tag, so a recycled row skips findViewById;
     * getGroupView fills it.
     */
    public static class GroupHolder {
        public TextView title;
        public AppCompatImageView icon;
    }

    /**
     * Caches a child row's views in the row's tag in the same way; getRealChildView fills it.
     */
    public static  class ChildHolder {
        public LinearLayout linearLayout;
        public AppCompatImageView provider_icon;
        public TextView provider_text,ispercent_text;
        public Spinner slab_text;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expandable_list_view_social);

        // A throwaway SessionManager built on the activity calls ApplyDisplayCutouts on the window
        // and its decor view; the session field below uses the application context instead.
        new SessionManager(ExpandableSocialListViewActivity.this).ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());

        CONTEXT = ExpandableSocialListViewActivity.this;

        requestListener = ExpandableSocialListViewActivity.this;
        session = new SessionManager(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.recharge_commision));
        ((AppCompatActivity) ExpandableSocialListViewActivity.this).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Hides the soft keyboard before leaving, so it does not stay up over the previous
              // screen.
              getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                ExpandableSocialListViewActivity.this.onBackPressed();

            }
        });

        // Not cancelable, so the user cannot dismiss it while the request is in flight; onStatus
        // dismisses it through hideDialog.
        pDialog = new ProgressDialog(ExpandableSocialListViewActivity.this);
        pDialog.setCancelable(false);

        try {
            commissionLoad();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Appends one Commission group per entry of Constant.COMMISSION to the given list and returns
     * that same list. If the shared list is null or empty, the list comes back unchanged. On any
     * exception the error goes to Crashlytics and the partly filled list is still returned.
     */
    public final List<Commission> fillData(List<Commission> Commission) {

        try{

            if (Constant.COMMISSION!=null && Constant.COMMISSION.size()>0) {

                for (int i = 0; i < Constant.COMMISSION.size(); i++) {

                    // Provider indexes run cumulatively across groups. With provider counts 3 and
                    // 2, group 0 reads data entries 0 to 2 and group 1 reads entries 3 to 4 of its
                    // own getData() list, so each group's data list must hold at least newsize
                    // entries.
                    if (i == 0) {
                        oldsize = 0;
                        newsize = Constant.COMMISSION.get(i).getProviderscount();
                    } else {
                        oldsize = newsize;
                        newsize = newsize + Constant.COMMISSION.get(i).getProviderscount();
                    }

                    Commission group = new Commission();

                    group.title = Constant.COMMISSION.get(i).getProvidertype();
                    group.icon = Constant.COMMISSION.get(i).getIcon();
                    if (AppConfig.LOG)
                        Log.e(TAG, "Commission  :: " + Constant.COMMISSION.get(i).getProvidertype());
                    if (AppConfig.LOG)
                        Log.e(TAG, "size  :: " + Constant.COMMISSION.get(i).getIcon());
                    if (AppConfig.LOG)
                        Log.e(TAG, "old  :: " + oldsize);
                    if (AppConfig.LOG)
                        Log.e(TAG, "new  :: " + newsize);
                    for (int j = oldsize; j < newsize; j++) {
                        DataChild child = new DataChild();
                        child.providername = Constant.COMMISSION.get(i).getData().get(j).getProvidername();
                        // ispercent receives a display label rather than a flag: a percent rate of
                        // 2.5 becomes " % 2.5", and a flat rate of 10 becomes " ₹ 10".
                        if(  Constant.COMMISSION.get(i).getData().get(j).ispercent())
                        child.ispercent =  " % "+Constant.COMMISSION.get(i).getData().get(j).getCommission();
                        else
                            child.ispercent =  " \u20B9 "+Constant.COMMISSION.get(i).getData().get(j).getCommission();

                        if (Constant.COMMISSION.get(i).getData().get(j).isslab()){


                            // Only slab providers get a filled list; the others keep the empty
                            // default, and getRealChildView relies on that empty list to hide the
                            // spinner.
                            child.slablist = new ArrayList<String>();


                            // Slab indexes are cumulative too, and the reset runs only when j is
                            // 0. Because j carries on from the earlier groups, that happens only
                            // in the first group. newslab advances only for providers whose isslab
                            // is true. With slab counts 2 then 3, slabs 0 to 1 and then 2 to 4 are
                            // read.
                            if (j == 0) {
                                oldslab = 0;
                                newslab = Constant.COMMISSION.get(i).getData().get(j).getSlabcount();
                            } else {
                                oldslab = newslab;
                                newslab = newslab + Constant.COMMISSION.get(i).getData().get(j).getSlabcount();
                            }
                            String Slab="";
                            // Index 0 holds the literal "slab", so the spinner shows it first as a
                            // header; the ranges follow from index 1 on.
                            child.slablist.add(0,"slab");
                            int n=1;
                            for (int k=oldslab;k<newslab;k++){
                                if(Constant.COMMISSION.get(i).getData().get(j).getSlab().get(k).getIspercent())
                                    Slab=" % ";
                                else
                                    Slab=" \u20B9 ";
                                // Slab first holds the unit symbol and is then overwritten by the
                                // full label that embeds it. For example, min 100, max 500,
                                // percent and commission 1 give "100 to 500 =  % 1".
                                Slab = Constant.COMMISSION.get(i).getData().get(j).getSlab().get(k).getMin() +
                                        " to " + Constant.COMMISSION.get(i).getData().get(j).getSlab().get(k).getMax() +
                                        " = " + Slab +  Constant.COMMISSION.get(i).getData().get(j).getSlab().get(k).getCommission();

                                child.slablist.add(n,Slab);
                                n++;
                            }
                        }

                        // Every provider in the range is added, whether or not it has slabs.
                        group.items.add(child);
                    }

                    Commission.add(group);
                }
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return Commission;
    }


    /**
     * When the connectivity check fails, only a warning alert appears: no request is made and the
     * progress dialog is never shown.
     */
    public final void commissionLoad()
    {
       try {
           if ((CommonsObjects.networkCheck.checkNow(getApplicationContext()))) {


               pDialog.setMessage(AppConfig.PLEASEWAIT);
               showDialog();

               Map<String, String> params = new HashMap<String, String>();
               params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
               params.put(AppConfig.FORMAT, AppConfig.JSON);

               // The result comes back through requestListener, which is this activity, into
               // onStatus.
               CommissionRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.COMMISSION_URL, params);

           } else {
               new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                       .setTitleText(getString(R.string.oops))
                       .setContentText(getString(R.string.network_conn))
                       .show();
           }
       }catch (Exception e){
           FirebaseCrashlytics.getInstance().log(TAG);
           FirebaseCrashlytics.getInstance().recordException(e);
           e.printStackTrace();
       }
    }

    /**
     * Hides the progress dialog first in every case. "COMM" builds the list, and "ERROR" shows the
     * server's message. Any other status shows the generic server string and ignores the message.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();

            if (status.equals("COMM")) {
              setAdapter();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard stops a second show call on a dialog that is already visible.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The isShowing guard makes the dismiss call a no-op when no dialog is up.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /*=========Adapter===========*/

    private void setAdapter()
    {
        try {

            // A fresh list is filled on each call, so a repeated "COMM" status rebuilds every
            // group rather than adding to the old ones.
            final List<Commission> social = fillData(new ArrayList<Commission>());

            adapter = new ExampleAdapter(this);
            adapter.setData(social);

            listView = (AnimatedExpandableListView) findViewById(R.id.expandable_lv_social_list_view);
            listView.setAdapter(adapter);

            // Returning true consumes the click, so the list's default expand and collapse is
            // skipped and only the animated versions run.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // We call collapseGroupWithAnimation(int) and
                    // expandGroupWithAnimation(int) to animate group
                    // expansion/collapse.
                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroupWithAnimation(groupPosition);
                    } else {
                        listView.expandGroupWithAnimation(groupPosition);
                    }
                    return true;
                }

            });

            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View view, final int groupPosition, final int childPosition, long id) {
                    // Returning false leaves child clicks to the list's default handling.
                    return false;
                }

            });

            // The expand indicator is placed in the rightmost 50dp of the screen. At a width of
            // 1080 px and a density of 3, the indicator is 150 px wide and its bounds run from 930
            // to 1080.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;
            // convert 50dp to pixels
            int indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F, getResources().getDisplayMetrics());
            listView.setIndicatorBoundsRelative(screenWidth - indicatorWidth, screenWidth);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Running offsets shared by the loops in fillData. Nothing resets them between calls except
     * the i == 0 and j == 0 branches.
     */
    public int newsize = 0, oldsize=0,newslab = 0, oldslab=0;

    /**
     * One provider row. ispercent holds the formatted rate label, and slablist stays empty unless
     * the provider has slabs.
     */
    public static class DataChild {
        public String providername;
        public String ispercent;
        public ArrayList<String> slablist = new ArrayList<>();
    }

    /**
     * One group. title is the provider type, which getGroupView both shows and passes to
     * session.povdertypeicon to choose the icon.
     */
    public static class  Commission {
        public String title;
        public String icon;
        public List<DataChild> items = new ArrayList<DataChild>();
    }

    /**
     * setData must be called before the adapter is attached, because every getter indexes items
     * directly.
     */
    public class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener{

        public LayoutInflater inflater;
        public List<Commission> items;



        public ExampleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData (List<Commission> schamodel){
            items = schamodel;
        }

        @Override
        public DataChild getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The child id is its position within the group.
            return childPosition;
        }

        @Override
        public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                     ViewGroup parent) {
           ChildHolder holder;
           DataChild child = getChild(groupPosition, childPosition);
           getGroup(groupPosition);
           if (convertView == null) {
               holder = new ChildHolder();
               convertView = inflater.inflate(R.layout.list_item_expandable_social_child, parent, false);
               holder.linearLayout=(LinearLayout) convertView.findViewById(R.id.expandable_item_social_child_Linear);
               holder.provider_icon= (AppCompatImageView) convertView.findViewById(R.id.expandable_item_social_icon);
               holder.provider_text= (TextView) convertView.findViewById(R.id.list_provider);
               holder.ispercent_text=(TextView) convertView.findViewById(R.id.list_percent);
               holder.slab_text=(Spinner) convertView.findViewById(R.id.list_slab);
               convertView.setTag(holder);

           } else {
               holder = (ChildHolder) convertView.getTag();
           }

           String img = null;
           // The icon URL joins the files domain, the icon path, the provider name and the icon
           // format suffix. Picasso loads it asynchronously into the holder's view.
           img = session.filesdomain()+ session.getIconPath() + child.providername + AppConfig.ICON_FORMAT;
           Picasso.get().load(img).into(holder.provider_icon);

           holder.provider_text.setText(child.providername);
           holder.ispercent_text.setText(child.ispercent);
           // Visibility is set in both branches, so a recycled row never keeps a stale state.
           // INVISIBLE keeps the spinner's space in the layout.
           if (child.slablist.size()>0) {
               holder.slab_text.setVisibility(View.VISIBLE);

               // A new ArrayAdapter over the row's slab labels is built on every bind.
               ArrayAdapter<String> sAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, child.slablist);

               sAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
               holder.slab_text.setAdapter(sAdapter);
           }else {
               holder.slab_text.setVisibility(View.INVISIBLE);
           }
           return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            return items.get(groupPosition).items.size();
        }

        @Override
        public Commission getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            Commission item = getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupHolder();

                convertView = inflater.inflate(R.layout.list_item_expandable_social, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.expandable_item_social_name);
                holder.icon =(AppCompatImageView) convertView.findViewById(R.id.expandable_item_social_icon);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            holder.title.setText(item.title);
            // The group icon is a local resource chosen from the provider type title.
            holder.icon.setImageResource(session.povdertypeicon(item.title));


            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        @Override
        public void onClick(View view) {

        }

    }
}
