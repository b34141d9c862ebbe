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
import com.dorrabex.secure.PinListener;
import com.dorrabex.utils.Constant;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts up to five searchable pick lists, numbered 1 to 5. Each list N is fed from Constant.ONE …
 * Constant.FIVE, filtered by opCode. A pick writes its name into showfieldN_dropdown and its value
 * into dropN. All five dialogs share the same layout and the same view fields.
 */
public class DyanmicActivity extends AppCompatActivity implements RequestListener, RechargeListener, View.OnClickListener, PinListener {

    public View view;
    public ListView list_1, list_2, list_3, list_4, list_5;
    public EditText SEARCH_FIELD,showfield1_dropdown, showfield2_dropdown,showfield3_dropdown, showfield4_dropdown, showfield5_dropdown;
    public AlertDialog.Builder builder;
    public Context CONTEXT;
    public ArrayList<String> _array_1, _array_2, _array_3, _array_4, _array_5;
    public ArrayAdapter<String> arrayAdapter_1, arrayAdapter_2 , arrayAdapter_3, arrayAdapter_4, arrayAdapter_5;
    public TextView select_value;
    public String drop1, drop2, drop3, drop4, drop5;
    public String opCode = "";
    public String select_drop1 = "", select_drop2 = "", select_drop3 = "", select_drop4 = "", select_drop5 = "";
    public static final String TAG;

    public void createCustomDialog1(Context c) {
        try {
            View v2 = View.inflate(c, R.layout.abc_unit, null);
            // The list must be built before the adapter below wraps _array_1. The adapter holds
            // that list instance, not a copy of the field.
            getArray1();
            // select_value and SEARCH_FIELD are shared by all five dialogs. The most recently
            // opened dialog owns them.
            select_value = v2.findViewById(R.id_2.ifsc_select);
            list_1 = (ListView) v2.findViewById(R.id_2.banklist);
            arrayAdapter_1 = new ArrayAdapter<>(c,
                    android.R.layout.simple_list_item_1,
                    _array_1);
            SEARCH_FIELD = v2.findViewById(R.id_2.search_field);
            // The hint shows select_drop1, which defaults to an empty string when nothing has set
            // it.
            SEARCH_FIELD.setHint(select_drop1);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    // onTextChanged runs after each edit, including deletions, so the list always
                    // reflects the full current text.
                    if (cs.length() == 0) {
                        getArray1();
                        // Empty search text restores every entry for the current opCode. CONTEXT
                        // must already be set before the user types, because both search branches
                        // build their adapters from it.
                        list_1.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_1));
                    } else {
                        // Every keystroke rebuilds the full opCode list before filtering. Deleting
                        // characters therefore widens the results again instead of narrowing an
                        // already-filtered list.
                        getArray1();
                        List<String> searchFrom_list = new ArrayList<>(_array_1.size());

                        for (int i = 0; i < _array_1.size(); i++) {
                            String beerStr = _array_1.get(i);

                            // Matching is a case-insensitive substring test. For example, "ank"
                            // matches both "Bank" and "BANKING".
                            if (beerStr.toLowerCase().contains(cs.toString().toLowerCase())) {
                                searchFrom_list.add(beerStr);
                            }
                        }
                        _array_1.clear();
                        // _array_1 is replaced with the filtered copy, so the click listener sees
                        // the same list that is on screen.
                        _array_1 = new ArrayList<>(searchFrom_list);
                        list_1.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_1));
                    }
                    arrayAdapter_1.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_1.setAdapter(arrayAdapter_1);
            list_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes _array_1 as it is now, which is the filtered list after a
                    // search. Because of that, the tap is resolved by name lookup and not by index
                    // into Constant.ONE.
                    if (Constant.ONE != null && Constant.ONE.size() > 0) {
                        for (int i = 0; i < Constant.ONE.size(); i++) {
                            // Entries are matched by name, not by position or id. The first entry
                            // in Constant.ONE with an equal name wins, even if its id differs from
                            // opCode. With duplicate names, later entries can never be picked.
                            if (Constant.ONE.get(i).getName().equals(_array_1.get(position))) {
                                // showfield1_dropdown must already be assigned by the activity. A
                                // tap only updates the fields; it does not close the dialog.
                                showfield1_dropdown.setText(Constant.ONE.get(i).getName());
                                drop1 = Constant.ONE.get(i).getValue();
                                select_value.setText(Constant.ONE.get(i).getValue());

                                break;
                            }
                        }
                    }
                }
            });

            // Neither button runs any code of its own. The choice is already stored on the item
            // tap, and AlertDialog dismisses itself when either button is pressed.
            builder = new AlertDialog.Builder(c).setView(v2).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    // Collects the names of the entries that belong to the current operator code
    public final void getArray2() {
        _array_2 = new ArrayList<>();
        int l = 0;
        if (Constant.TWO != null && Constant.TWO.size() > 0) {

            for (int i = 0; i < Constant.TWO.size(); i++) {
                if (Constant.TWO.get(i).getId().equals(opCode)) {
                    // l always equals the current size, so this appends and keeps the order of
                    // Constant.TWO.
                    _array_2.add(l, Constant.TWO.get(i).getName());
                    l++;
                }
            }

        }
    }

    /**
     * Same flow as list 1, but over Constant.TWO. Picks land in showfield2_dropdown and drop2.
     */
    public void createCustomDialog2(Context c) {
        try {
            View v2 = View.inflate(c, R.layout.abc_unit, null);
            getArray2();
            select_value = v2.findViewById(R.id_2.ifsc_select);
            list_2 = (ListView) v2.findViewById(R.id_2.banklist);
            arrayAdapter_2 = new ArrayAdapter<>(c,
                    android.R.layout.simple_list_item_1,
                    _array_2);
            SEARCH_FIELD = v2.findViewById(R.id_2.search_field);
            SEARCH_FIELD.setHint(select_drop2);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    if (cs.length() == 0) {
                        getArray2();
                        list_2.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_2));
                    } else {
                        // Like list 1, each keystroke refilters from the full list for opCode,
                        // case-insensitively.
                        getArray2();
                        List<String> searchFrom_list = new ArrayList<>(_array_2.size());

                        for (int i = 0; i < _array_2.size(); i++) {
                            String beerStr = _array_2.get(i);

                            if (beerStr.toLowerCase().contains(cs.toString().toLowerCase())) {
                                searchFrom_list.add(beerStr);
                            }
                        }
                        _array_2.clear();
                        _array_2 = new ArrayList<>(searchFrom_list);
                        list_2.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_2));
                    }
                    arrayAdapter_2.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_2.setAdapter(arrayAdapter_2);
            list_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.TWO != null && Constant.TWO.size() > 0) {
                        for (int i = 0; i < Constant.TWO.size(); i++) {
                            // The first name match in Constant.TWO wins, whatever its id. position
                            // refers to the filtered list on screen.
                            if (Constant.TWO.get(i).getName().equals(_array_2.get(position))) {
                                showfield2_dropdown.setText(Constant.TWO.get(i).getName());
                                drop2 = Constant.TWO.get(i).getValue();
                                select_value.setText(Constant.TWO.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(c).setView(v2).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    /**
     * Builds the names from Constant.THREE whose id equals opCode, in source order. The result is
     * empty when nothing matches or the source is null.
     */
    public final void getArray3() {
        _array_3 = new ArrayList<>();
        int l = 0;
        if (Constant.THREE != null && Constant.THREE.size() > 0) {
            for (int i = 0; i < Constant.THREE.size(); i++) {
                if (Constant.THREE.get(i).getId().equals(opCode)) {
                    _array_3.add(l, Constant.THREE.get(i).getName());
                    l++;
                }
            }

        }
    }

    /**
     * Same flow as list 1, over Constant.THREE. Picks set showfield3_dropdown and drop3.
     */
    public void createCustomDialog3(Context c) {
        try {
            View v2 = View.inflate(c, R.layout.abc_unit, null);
            getArray3();
            select_value = v2.findViewById(R.id_2.ifsc_select);
            list_3 = (ListView) v2.findViewById(R.id_2.banklist);
            arrayAdapter_3 = new ArrayAdapter<>(c,
                    android.R.layout.simple_list_item_1,
                    _array_3);
            SEARCH_FIELD = v2.findViewById(R.id_2.search_field);
            SEARCH_FIELD.setHint(select_drop3);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    if (cs.length() == 0) {
                        getArray3();
                        list_3.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_3));
                    } else {
                        getArray3();
                        List<String> searchFrom_list = new ArrayList<>(_array_3.size());

                        for (int i = 0; i < _array_3.size(); i++) {
                            String beerStr = _array_3.get(i);

                            if (beerStr.toLowerCase().contains(cs.toString().toLowerCase())) {
                                searchFrom_list.add(beerStr);
                            }
                        }
                        _array_3.clear();
                        _array_3 = new ArrayList<>(searchFrom_list);
                        list_3.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_3));
                    }
                    arrayAdapter_3.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_3.setAdapter(arrayAdapter_3);
            list_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.THREE != null && Constant.THREE.size() > 0) {
                        for (int i = 0; i < Constant.THREE.size(); i++) {
                            // Lookup is by name against Constant.THREE, and the first match wins.
                            if (Constant.THREE.get(i).getName().equals(_array_3.get(position))) {
                                showfield3_dropdown.setText(Constant.THREE.get(i).getName());
                                drop3 = Constant.THREE.get(i).getValue();
                                select_value.setText(Constant.THREE.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(c).setView(v2).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    /**
     * Builds the names from Constant.FOUR whose id equals opCode, in source order. The result is
     * empty when nothing matches or the source is null.
     */
    public final void getArray4() {
        _array_4 = new ArrayList<>();
        int l = 0;
        if (Constant.FOUR != null && Constant.FOUR.size() > 0) {
            for (int i = 0; i < Constant.FOUR.size(); i++) {
                if (Constant.FOUR.get(i).getId().equals(opCode)) {
                    _array_4.add(l, Constant.FOUR.get(i).getName());
                    l++;
                }
            }

        }
    }

    /**
     * Same flow as list 1, over Constant.FOUR. Picks set showfield4_dropdown and drop4.
     */
    public void createCustomDialog4(Context c) {
        try {
            View v2 = View.inflate(c, R.layout.abc_unit, null);
            getArray4();
            select_value = v2.findViewById(R.id_2.ifsc_select);
            list_4 = (ListView) v2.findViewById(R.id_2.banklist);
            arrayAdapter_4 = new ArrayAdapter<>(c,
                    android.R.layout.simple_list_item_1,
                    _array_4);
            SEARCH_FIELD = v2.findViewById(R.id_2.search_field);
            SEARCH_FIELD.setHint(select_drop4);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    if (cs.length() == 0) {
                        getArray4();
                        list_4.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_4));
                    } else {
                        getArray4();
                        List<String> searchFrom_list = new ArrayList<>(_array_4.size());

                        for (int i = 0; i < _array_4.size(); i++) {
                            String beerStr = _array_4.get(i);

                            if (beerStr.toLowerCase().contains(cs.toString().toLowerCase())) {
                                searchFrom_list.add(beerStr);
                            }
                        }
                        _array_4.clear();
                        _array_4 = new ArrayList<>(searchFrom_list);
                        list_4.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_4));
                    }
                    arrayAdapter_4.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_4.setAdapter(arrayAdapter_4);
            list_4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.FOUR != null && Constant.FOUR.size() > 0) {
                        for (int i = 0; i < Constant.FOUR.size(); i++) {
                            // Lookup is by name against Constant.FOUR, and the first match wins.
                            if (Constant.FOUR.get(i).getName().equals(_array_4.get(position))) {
                                showfield4_dropdown.setText(Constant.FOUR.get(i).getName());
                                drop4 = Constant.FOUR.get(i).getValue();
                                select_value.setText(Constant.FOUR.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(c).setView(v2).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }



    /**
     * Builds the names from Constant.FIVE whose id equals opCode, in source order. The result is
     * empty when nothing matches or the source is null.
     */
    public final void getArray5() {
        _array_5 = new ArrayList<>();
        int l = 0;
        if (Constant.FIVE != null && Constant.FIVE.size() > 0) {
            for (int i = 0; i < Constant.FIVE.size(); i++) {
                if (Constant.FIVE.get(i).getId().equals(opCode)) {
                    _array_5.add(l, Constant.FIVE.get(i).getName());
                    l++;
                }
            }

        }
    }

    /**
     * Same flow as list 1, over Constant.FIVE. Picks set showfield5_dropdown and drop5.
     */
    public void createCustomDialog5(Context c) {
        try {
            View v2 = View.inflate(c, R.layout.abc_unit, null);
            getArray5();
            select_value = v2.findViewById(R.id_2.ifsc_select);
            list_5 = (ListView) v2.findViewById(R.id_2.banklist);
            arrayAdapter_5 = new ArrayAdapter<>(c,
                    android.R.layout.simple_list_item_1,
                    _array_5);
            SEARCH_FIELD = v2.findViewById(R.id_2.search_field);
            SEARCH_FIELD.setHint(select_drop5);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    if (cs.length() == 0) {
                        getArray5();
                        list_5.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_5));
                    } else {
                        getArray5();
                        List<String> searchFrom_list = new ArrayList<>(_array_5.size());

                        for (int i = 0; i < _array_5.size(); i++) {
                            String beerStr = _array_5.get(i);

                            if (beerStr.toLowerCase().contains(cs.toString().toLowerCase())) {
                                searchFrom_list.add(beerStr);
                            }
                        }
                        _array_5.clear();
                        _array_5 = new ArrayList<>(searchFrom_list);
                        list_5.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_5));
                    }
                    arrayAdapter_5.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_5.setAdapter(arrayAdapter_5);
            list_5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.FIVE != null && Constant.FIVE.size() > 0) {
                        for (int i = 0; i < Constant.FIVE.size(); i++) {
                            // Lookup is by name against Constant.FIVE, and the first match wins.
                            if (Constant.FIVE.get(i).getName().equals(_array_5.get(position))) {
                                showfield5_dropdown.setText(Constant.FIVE.get(i).getName());
                                drop5 = Constant.FIVE.get(i).getValue();
                                select_value.setText(Constant.FIVE.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(c).setView(v2).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

}
