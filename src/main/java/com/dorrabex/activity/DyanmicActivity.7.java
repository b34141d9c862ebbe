package com.dorrabex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.FieldEightContent;
import com.dorrabex.model.FieldNineContent;
import com.dorrabex.model.FieldSevenContent;
import com.dorrabex.model.FieldSixContent;
import com.dorrabex.model.FieldTenContent;
import com.dorrabex.secure.PinListener;
import com.dorrabex.utils.Constant;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity with five searchable pickers, for fields six to ten. Each picker lists the names whose
 * id matches opCode and stores the chosen entry's value in the drop field with the same number.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener, PinListener {

    public static final String TAG;

    //Initialize Variables
    public Context CONTEXT;
    public View view;

    /**
     * Each list holds the names now shown in its picker. After a search it holds only the matches.
     */
    public ArrayList<String> _array_6, _array_7, _array_8, _array_9, _array_10;
    public ArrayAdapter<String> arrayAdapter_6, arrayAdapter_7, arrayAdapter_8, arrayAdapter_9, arrayAdapter_10;
    public EditText SEARCH_FIELD, showfield10_dropdown, showfield7_dropdown, showfield8_dropdown, showfield9_dropdown, showfield6_dropdown;
    public ListView list_6, list_7, list_8, list_9, list_10;
    public TextView select_value;
    public AlertDialog.Builder builder;
    /**
     * drop6 to drop10 stay null until an item is tapped in the matching picker. opCode decides
     * which entries each picker lists.
     */
    public String drop6, drop7, drop8, drop9, drop10, opCode = "";
    public String select_drop6 = "", select_drop7 = "", select_drop8 = "", select_drop9 = "", select_drop10 = "";



    /**
     * Builds the names shown in the field-six picker. It always replaces _array_6 with a new list,
     * so callers holding the old list keep their old contents. If Constant.SIX is null or empty,
     * the result is an empty list.
     */
    public final void getArray6() {
        _array_6 = new ArrayList<>();
        List<FieldSixContent> list = Constant.SIX;
        if (list != null && list.size() > 0) {

            int k = 0;
            for (int i = 0; i < Constant.SIX.size(); i++) {
                // Only entries whose id equals opCode are kept, compared with equals. If opCode is
                // left at its default "", only entries with an empty id pass. A null id in any
                // entry throws here.
                if (Constant.SIX.get(i).getId().equals(opCode)) {
                    // Because k counts only the entries that were kept, add(k, ...) always
                    // appends. The names keep their order from Constant.SIX.
                    _array_6.add(k, Constant.SIX.get(i).getName());
                    k++;
                }
            }
        }
    }
    /**
     * Shows a searchable picker for field six, filled from getArray6. A tap sets
     * showfield6_dropdown, drop6 and select_value. The dialog buttons do nothing beyond closing
     * the dialog. Any exception while building the dialog is printed and sent to Crashlytics with
     * TAG, and no dialog is shown.
     */
    public void createCustomDialog6(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray6();
            // select_value, list_6 and SEARCH_FIELD are fields, so each new dialog of any field
            // number points them at its own views. The last dialog built owns them.
            select_value = view.findViewById(R.id_2.ifsc_select);

            // Initialize Variables
            list_6 = (ListView) view.findViewById(R.id_2.banklist);
            arrayAdapter_6 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_6);
            SEARCH_FIELD = (EditText) view.findViewById(R.id_2.search_field);

            // The hint shows select_drop6, which starts as "".
            SEARCH_FIELD.setHint(select_drop6);

            // Set Up search in listview
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence filterText, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                    if (filterText.length() == 0) {
                        // Every keystroke first rebuilds _array_6 from Constant.SIX, so each
                        // filter starts from the full set for opCode rather than narrowing an
                        // earlier result. Deleting characters therefore widens the list again.
                        DyanmicActivity._$$Nest$mgetArray6(DyanmicActivity.this);
                        // Adding extracted item to listview.
                        list_6.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_6));
                    } else {
                        DyanmicActivity._$$Nest$mgetArray6(DyanmicActivity.this);
                        String query = filterText.toString().toLowerCase();
                        // Matching is a case-insensitive substring test. For example, the query
                        // "st" keeps "State Bank" and "Trust", and an empty query never reaches
                        // this branch.
                        ArrayList<String> ArrayListBank = new ArrayList<>(_array_6.size());
                        for (int j = 0; j < _array_6.size(); j++) {
                            String items = _array_6.get(j);
                            if (items.toLowerCase().contains(query)) {
                                ArrayListBank.add(items);
                            }
                        }
                        _array_6.clear();
                        // From here on _array_6 holds only the matches. The click handler reads
                        // from this list, so it must be the same list the new adapter below shows.
                        _array_6 = ArrayListBank;
                        // Adding extracted item to listview.
                        list_6.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_6));
                    }
                    // Notify adapter that data have been changed.
                    arrayAdapter_6.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Abstract Method of TextWatcher Interface.
                }
            });

            //Set adapter to our listview
            list_6.setAdapter(arrayAdapter_6);

            //add click listener to get the text of certain position of listview items.
            list_6.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<FieldSixContent> list = Constant.SIX;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < Constant.SIX.size(); i++) {
                            // arg2 is a position in the list as it is shown. It is read from
                            // _array_6, which the search field last replaced with the filtered
                            // list, so the position and the name stay in step. The loop then looks
                            // the name up again in Constant.SIX. If two entries share a name, the
                            // first one in Constant.SIX wins, even when its id is not opCode.
                            if (Constant.SIX.get(i).getName().equals(_array_6.get(arg2))) {
                                showfield6_dropdown.setText(Constant.SIX.get(i).getName());
                                // drop6 keeps the value of the chosen entry, not its name. The
                                // name goes only to showfield6_dropdown.
                                drop6 = Constant.SIX.get(i).getValue();
                                select_value.setText(Constant.SIX.get(i).getValue());
                                break;
                            }

                        }

                    }
                }
            });

            // Create AlertDialog for selecting a value
            builder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // A new dialog is built on each call. Only builder is kept, which holds the latest
            // one.
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            // TAG is logged first, so the recorded exception comes with this class's tag.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same as getArray6, for Constant.SEVEN into _array_7. An empty or null source gives an empty
     * list.
     */
    public final void getArray7() {
        _array_7 = new ArrayList<>();
        List<FieldSevenContent> list = Constant.SEVEN;
        if (list != null && list.size() > 0) {

            int k = 0;
            for (int i = 0; i < Constant.SEVEN.size(); i++) {
                if (Constant.SEVEN.get(i).getId().equals(opCode)) {
                    _array_7.add(k, Constant.SEVEN.get(i).getName());
                    k++;
                }
            }
        }
    }
    /**
     * Same picker as field six, for field seven. A tap sets showfield7_dropdown, drop7 and
     * select_value.
     */
    public void createCustomDialog7(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray7();
            select_value = view.findViewById(R.id_2.ifsc_select);

            // Initialize Variables
            list_7 = (ListView) view.findViewById(R.id_2.banklist);
            arrayAdapter_7 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_7);
            SEARCH_FIELD = (EditText) view.findViewById(R.id_2.search_field);

            SEARCH_FIELD.setHint(select_drop7);

            // Set Up search in listview
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence filterText, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                    if (filterText.length() == 0) {
                        // Rebuild from the full set for opCode before filtering, as for field six.
                        DyanmicActivity._$$Nest$mgetArray7(DyanmicActivity.this);
                        // Adding extracted item to listview.
                        list_7.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_7));
                    } else {
                        DyanmicActivity._$$Nest$mgetArray7(DyanmicActivity.this);
                        String query = filterText.toString().toLowerCase();
                        ArrayList<String> ArrayListBank = new ArrayList<>(_array_7.size());
                        for (int j = 0; j < _array_7.size(); j++) {
                            String items = _array_7.get(j);
                            if (items.toLowerCase().contains(query)) {
                                ArrayListBank.add(items);
                            }
                        }
                        _array_7.clear();
                        // The click handler reads positions from this replaced list, so it must
                        // match what the new adapter shows.
                        _array_7 = ArrayListBank;
                        // Adding extracted item to listview.
                        list_7.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_7));
                    }
                    // Notify adapter that data have been changed.
                    arrayAdapter_7.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Abstract Method of TextWatcher Interface.
                }
            });

            //Set adapter to our listview
            list_7.setAdapter(arrayAdapter_7);

            //add click listener to get the text of certain position of listview items.
            list_7.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<FieldSevenContent> list = Constant.SEVEN;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < Constant.SEVEN.size(); i++) {
                            // The first entry in Constant.SEVEN with the tapped name is used. Its
                            // id is not checked against opCode.
                            if (Constant.SEVEN.get(i).getName().equals(_array_7.get(arg2))) {
                                showfield7_dropdown.setText(Constant.SEVEN.get(i).getName());
                                drop7 = Constant.SEVEN.get(i).getValue();
                                select_value.setText(Constant.SEVEN.get(i).getValue());
                                break;
                            }

                        }

                    }
                }
            });

            // Create AlertDialog for selecting a value
            builder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same as getArray6, for Constant.EIGHT into _array_8. An empty or null source gives an empty
     * list.
     */
    public final void getArray8() {
        _array_8 = new ArrayList<>();
        List<FieldEightContent> list = Constant.EIGHT;
        if (list != null && list.size() > 0) {

            int k = 0;
            for (int i = 0; i < Constant.EIGHT.size(); i++) {
                if (Constant.EIGHT.get(i).getId().equals(opCode)) {
                    _array_8.add(k, Constant.EIGHT.get(i).getName());
                    k++;
                }
            }
        }
    }
    /**
     * Same picker as field six, for field eight. A tap sets showfield8_dropdown, drop8 and
     * select_value.
     */
    public void createCustomDialog8(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray8();
            select_value = view.findViewById(R.id_2.ifsc_select);

            // Initialize Variables
            list_8 = (ListView) view.findViewById(R.id_2.banklist);
            arrayAdapter_8 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_8);
            SEARCH_FIELD = (EditText) view.findViewById(R.id_2.search_field);

            SEARCH_FIELD.setHint(select_drop8);

            // Set Up search in listview
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence filterText, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                    if (filterText.length() == 0) {
                        // Rebuild from the full set for opCode before filtering, as for field six.
                        DyanmicActivity._$$Nest$mgetArray8(DyanmicActivity.this);
                        // Adding extracted item to listview.
                        list_8.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_8));
                    } else {
                        DyanmicActivity._$$Nest$mgetArray8(DyanmicActivity.this);
                        String query = filterText.toString().toLowerCase();
                        ArrayList<String> ArrayListBank = new ArrayList<>(_array_8.size());
                        for (int j = 0; j < _array_8.size(); j++) {
                            String items = _array_8.get(j);
                            if (items.toLowerCase().contains(query)) {
                                ArrayListBank.add(items);
                            }
                        }
                        _array_8.clear();
                        // The click handler reads positions from this replaced list, so it must
                        // match what the new adapter shows.
                        _array_8 = ArrayListBank;
                        // Adding extracted item to listview.
                        list_8.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_8));
                    }
                    // Notify adapter that data have been changed.
                    arrayAdapter_8.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Abstract Method of TextWatcher Interface.
                }
            });

            //Set adapter to our listview
            list_8.setAdapter(arrayAdapter_8);

            //add click listener to get the text of certain position of listview items.
            list_8.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<FieldEightContent> list = Constant.EIGHT;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < Constant.EIGHT.size(); i++) {
                            // The first entry in Constant.EIGHT with the tapped name is used. Its
                            // id is not checked against opCode.
                            if (Constant.EIGHT.get(i).getName().equals(_array_8.get(arg2))) {
                                showfield8_dropdown.setText(Constant.EIGHT.get(i).getName());
                                drop8 = Constant.EIGHT.get(i).getValue();
                                select_value.setText(Constant.EIGHT.get(i).getValue());
                                break;
                            }

                        }

                    }
                }
            });

            // Create AlertDialog for selecting a value
            builder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same as getArray6, for Constant.NINE into _array_9. An empty or null source gives an empty
     * list.
     */
    public final void getArray9() {
        _array_9 = new ArrayList<>();
        List<FieldNineContent> list = Constant.NINE;
        if (list != null && list.size() > 0) {

            int k = 0;
            for (int i = 0; i < Constant.NINE.size(); i++) {
                if (Constant.NINE.get(i).getId().equals(opCode)) {
                    _array_9.add(k, Constant.NINE.get(i).getName());
                    k++;
                }
            }

        }
    }
    /**
     * Same picker as field six, for field nine. A tap sets showfield9_dropdown, drop9 and
     * select_value.
     */
    public void createCustomDialog9(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray9();
            select_value = view.findViewById(R.id_2.ifsc_select);

            // Initialize Variables
            list_9 = (ListView) view.findViewById(R.id_2.banklist);
            arrayAdapter_9 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_9);
            SEARCH_FIELD = (EditText) view.findViewById(R.id_2.search_field);

            SEARCH_FIELD.setHint(select_drop9);

            // Set Up search in listview
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence filterText, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                    if (filterText.length() == 0) {
                        // Rebuild from the full set for opCode before filtering, as for field six.
                        DyanmicActivity._$$Nest$mgetArray9(DyanmicActivity.this);
                        // Adding extracted item to listview.
                        list_9.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_9));
                    } else {
                        DyanmicActivity._$$Nest$mgetArray9(DyanmicActivity.this);
                        String query = filterText.toString().toLowerCase();
                        ArrayList<String> ArrayListBank = new ArrayList<>(_array_9.size());
                        for (int j = 0; j < _array_9.size(); j++) {
                            String items = _array_9.get(j);
                            if (items.toLowerCase().contains(query)) {
                                ArrayListBank.add(items);
                            }
                        }
                        _array_9.clear();
                        // The click handler reads positions from this replaced list, so it must
                        // match what the new adapter shows.
                        _array_9 = ArrayListBank;
                        // Adding extracted item to listview.
                        list_9.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_9));
                    }
                    // Notify adapter that data have been changed.
                    arrayAdapter_9.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Abstract Method of TextWatcher Interface.
                }
            });

            //Set adapter to our listview
            list_9.setAdapter(arrayAdapter_9);

            //add click listener to get the text of certain position of listview items.
            list_9.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<FieldNineContent> list = Constant.NINE;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < Constant.NINE.size(); i++) {
                            // The first entry in Constant.NINE with the tapped name is used. Its
                            // id is not checked against opCode.
                            if (Constant.NINE.get(i).getName().equals(_array_9.get(arg2))) {
                                showfield9_dropdown.setText(Constant.NINE.get(i).getName());
                                drop9 = Constant.NINE.get(i).getValue();
                                select_value.setText(Constant.NINE.get(i).getValue());
                                break;
                            }

                        }

                    }
                }
            });

            // Create AlertDialog for selecting a value
            builder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same as getArray6, for Constant.TEN into _array_10. An empty or null source gives an empty
     * list.
     */
    public final void getArray10() {
        _array_10 = new ArrayList<>();
        List<FieldTenContent> list = Constant.TEN;
        if (list != null && list.size() > 0) {

            int k = 0;
            for (int i = 0; i < Constant.TEN.size(); i++) {
                if (Constant.TEN.get(i).getId().equals(opCode)) {
                    _array_10.add(k, Constant.TEN.get(i).getName());
                    k++;
                }
            }
        }
    }
    /**
     * Same picker as field six, for field ten. A tap sets showfield10_dropdown, drop10 and
     * select_value.
     */
    public void createCustomDialog10(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray10();
            select_value = view.findViewById(R.id_2.ifsc_select);

            // Initialize Variables
            list_10 = (ListView) view.findViewById(R.id_2.banklist);
            arrayAdapter_10 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_10);
            SEARCH_FIELD = (EditText) view.findViewById(R.id_2.search_field);

            SEARCH_FIELD.setHint(select_drop10);

            // Set Up search in listview
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence filterText, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                    if (filterText.length() == 0) {
                        // Rebuild from the full set for opCode before filtering, as for field six.
                        DyanmicActivity._$$Nest$mgetArray10(DyanmicActivity.this);
                        // Adding extracted item to listview.
                        list_10.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_10));
                    } else {
                        DyanmicActivity._$$Nest$mgetArray10(DyanmicActivity.this);
                        String query = filterText.toString().toLowerCase();
                        ArrayList<String> ArrayListBank = new ArrayList<>(_array_10.size());
                        for (int j = 0; j < _array_10.size(); j++) {
                            String items = _array_10.get(j);
                            if (items.toLowerCase().contains(query)) {
                                ArrayListBank.add(items);
                            }
                        }
                        _array_10.clear();
                        // The click handler reads positions from this replaced list, so it must
                        // match what the new adapter shows.
                        _array_10 = ArrayListBank;
                        // Adding extracted item to listview.
                        list_10.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_10));
                    }
                     // Notify adapter that data have been changed.
                    arrayAdapter_10.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                   // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Abstract Method of TextWatcher Interface.
                }
            });

            //Set adapter to our listview
            list_10.setAdapter(arrayAdapter_10);

            //add click listener to get the text of certain position of listview items.
            list_10.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<FieldTenContent> list = Constant.TEN;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < Constant.TEN.size(); i++) {
                            // The first entry in Constant.TEN with the tapped name is used. Its id
                            // is not checked against opCode.
                            if (Constant.TEN.get(i).getName().equals(_array_10.get(arg2))) {
                                showfield10_dropdown.setText(Constant.TEN.get(i).getName());
                                drop10 = Constant.TEN.get(i).getValue();
                                select_value.setText(Constant.TEN.get(i).getValue());
                                break;
                            }

                        }

                    }
                }
            });

            // Create AlertDialog for selecting a value
            builder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
