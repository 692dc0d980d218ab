/*
 * Collects the payer's billing profile before payment, and optionally company details. onCreate
 * starts loading the country list, the state list and the user's profile through the view model,
 * then observes four LiveData streams. The country and state streams fill the autocomplete
 * pickers. The user stream prefills the form and closes the loading dialog. On Next, onClick
 * checks the required fields and sends one update. A String result shows a toast and returns to
 * SubscribeActivity. A SigninModel result opens PaymentGSTActivity with the same order_id.
 */
package com.mivedex.ui.activity.epaper.epaperpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mivedex.Adapter.CountryAdapter;
import com.mivedex.Adapter.StateAdapter;
import com.mivedex.R;
import com.mivedex.model.epapermodel.CountryList;
import com.mivedex.model.epapermodel.StateList;
import com.mivedex.model.epapermodel.SubscriptionOption;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PaymentProfileActivity extends BaseActivity implements View.OnClickListener {
    CountryAdapter countryAdapter;
    StateAdapter stateAdapter;
    private TextView txtemail;
    private EditText username, userphone, usercountry, usercity, userzip, companyname, companyaddress, companygst, companymobile, companyemail;
    AutoCompleteTextView userstate, countryPicker;
    private CheckBox checkBox;
    private LinearLayout companylayout;
    private PaymentProfileViewModel paymentProfileViewModel;
    /**
     * Stays null until the profile observer receives a non-empty list; the update then sends empty
     * picture and age values.
     */
    User user;
    private ImageView btnback;

    private TextView nextButton;
    Intent mainIntent;
    private ProgressDialog progress;
    /**
     * Both lists belong to the activity and are only appended to by their observers, so a second
     * emission adds to the entries already held.
     */
    List<CountryList> countryLists = new ArrayList<>();
    List<StateList> stateLists = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.paymentprofile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is kept so that order_id can be read again when the update is sent and when
        // the success observer forwards it.
        mainIntent = getIntent();

        // ViewModelProviders ties the view model to this activity, so it outlives configuration
        // changes such as rotation.
        paymentProfileViewModel = ViewModelProviders.of(this).get(PaymentProfileViewModel.class);
        paymentProfileViewModel.cuntrylist();
        paymentProfileViewModel.statelist();


        Log.d("orderiddd", "onCreate: "+mainIntent.getStringExtra("order_id")+"+  "+ MyApplication.getInstance().getSubscriptionOption().get(0).getId());

        checkBox = (CheckBox) findViewById(R.id.checkBox);
        companylayout = (LinearLayout) findViewById(R.id.company_layout);
        txtemail = (TextView) findViewById(R.id.txtemail);
        username = (EditText) findViewById(R.id.edit_username);
        userphone = (EditText) findViewById(R.id.edit_moblie);
        usercountry = (EditText) findViewById(R.id.edit_country);
        usercity = (EditText) findViewById(R.id.edit_city);
        userstate = (AutoCompleteTextView) findViewById(R.id.edit_state);
        userzip = (EditText) findViewById(R.id.edit_zipcode);

        companyname = (EditText) findViewById(R.id.edit_cname);
        companyaddress = (EditText) findViewById(R.id.caddress);
        companygst = (EditText) findViewById(R.id.cgst);
        companymobile = (EditText) findViewById(R.id.edit_cmobile);
        companyemail = (EditText) findViewById(R.id.edit_cemail);
        nextButton = (TextView) findViewById(R.id.nextButton);
        btnback = findViewById(R.id.btn_back);
        countryPicker = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);

        setclick();
        // intialize progress
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        // The dialog cannot be cancelled, so the form stays blocked until the profile observer or
        // the message observer dismisses it.
        progress.show();
        paymentProfileViewModel.profileapi(userid);


        // Registered after the requests start; LiveData still passes its latest value to an
        // observer once the activity is active.
        paymentProfileViewModel.getCountryMutableLiveData().observe(this, new Observer<List<CountryList>>() {
            @Override
            public void onChanged(List<CountryList> countryLists1) {
                // New items are appended, not replaced, and a fresh adapter is built over the
                // whole shared list each time.
                countryLists.addAll(countryLists1);
                countryAdapter = new CountryAdapter(PaymentProfileActivity.this, R.layout.custom_row, countryLists);
                // A threshold of 1 shows suggestions as soon as one character is typed.
                countryPicker.setThreshold(1);
                countryPicker.setAdapter(countryAdapter);
                // Typing a country name without picking a suggestion leaves usercountry as it was.
                countryPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        CountryList countryList = (CountryList) adapterView.getItemAtPosition(position);
                        // usercountry receives the chosen country's ID as text, not its name.
                        // Validation checks usercountry, not what was typed into countryPicker.
                        usercountry.setText(String.valueOf(countryList.getCountryID()));
                        Log.d("hjkh", "onItemSelected: " + countryList.getCountryID() + "   " + countryList.getCountryName());

                    }
                });
            }
        });

        paymentProfileViewModel.getStateMutableLiveData().observe(this, new Observer<List<StateList>>() {
            @Override
            public void onChanged(List<StateList> stateLists1) {
                // As with countries, repeated emissions accumulate in stateLists.
                stateLists.addAll(stateLists1);
                stateAdapter = new StateAdapter(PaymentProfileActivity.this, R.layout.custom_row, stateLists);
                userstate.setThreshold(1);
                userstate.setAdapter(stateAdapter);
                // Picking a state is only logged; the update sends whatever text userstate holds,
                // whether picked or typed.
                userstate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


                        StateList stateList = (StateList) adapterView.getItemAtPosition(position);
                        Log.d("hjkh", "onItemSelected: " + stateList.getStateName());


                    }
                });
            }
        });

        paymentProfileViewModel.getUserMutableLiveData().observe(this, new Observer<ArrayList<User>>() {
            @Override
            public void onChanged(ArrayList<User> users) {
                // On a null or empty list the form stays blank, but the dialog is still dismissed
                // below.
                if (users != null && users.size() != 0) {
                    // Only the first user is used. When user is set, the update reads its picture
                    // and age.
                    user = users.get(0);
                    txtemail.setText(user.getEmail());
                    username.setText(user.getFullName());
                    userphone.setText(user.getPhoneNumber());
                    usercity.setText(user.getCity());
                    userstate.setText(user.getState());
                    if (countryLists != null && countryLists.size() != 0) {
                        for (int i = 0; i < countryLists.size(); i++) {
                        }
                    }

                }
                progress.dismiss();
            }
        });

        // Any String from the view model is treated as a message. It closes the dialog, shows a
        // toast and leaves for SubscribeActivity, and finish removes this screen from the back
        // stack.
        paymentProfileViewModel.getStringMutableLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (progress != null) {
                    progress.dismiss();
                }
                showToastShort(s);
                startActivity(new Intent(PaymentProfileActivity.this, SubscribeActivity.class));
                finish();
            }
        });

        // A SigninModel emission is handled as success; its contents are not read, only the
        // order_id from the starting intent is passed on.
        paymentProfileViewModel.getModelMutableLiveData().observe(this, new Observer<SigninModel>() {
            @Override
            public void onChanged(SigninModel signinModel) {
                if (progress != null) {
                    progress.dismiss();
                }
                Intent intent = new Intent(context, PaymentGSTActivity.class);
                intent.putExtra("order_id", mainIntent.getStringExtra("order_id"));
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Only Next and Back are routed to onClick; the checkbox is handled by onCheckboxClicked.
     */
    private void setclick() {
        nextButton.setOnClickListener(this);
        btnback.setOnClickListener(this);
    }

    /**
     * Hiding the company layout with GONE does not clear its fields, so any text already typed
     * there is still sent by the update.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Show the company fields only when the checkbox is checked
        if (checked) {
            companylayout.setVisibility(View.VISIBLE);
            companyname.requestFocus();
        } else {
            companylayout.setVisibility(View.GONE);
            username.requestFocus();
        }


    }


    @Override
    public void onClick(View v) {
        // The checks do not stop at the first failure. Each empty field gets a "*" error, and each
        // requestFocus overrides the one before it, so focus ends on the last empty field.
        // Example: with username and zip empty, both are marked and focus lands on zip.
        if (v == nextButton) {

            boolean invalid = false;
            if (username.getText().toString() == null || username.getText().toString().isEmpty()) {
                Log.d("user", "onClick: username1");
                username.setError("*");
                username.requestFocus();
                invalid =  true;
            }


            if (userphone.getText().toString() == null || userphone.getText().toString().isEmpty()) {
                Log.d("user", "onClick: userphone");

                userphone.setError("*");
                userphone.requestFocus();
                invalid =  true;
            }

            // The check is on usercountry, which holds a country ID and is filled only by picking
            // a suggestion. Text typed into countryPicker alone does not pass.
            if (usercountry.getText().toString() == null || usercountry.getText().toString().isEmpty()) {
                Log.d("user", "onClick: usercountry");

                // The error is shown on countryPicker, where the country is typed. usercountry is filled
                // only by picking a suggestion.
                countryPicker.setError("*");
                countryPicker.requestFocus();
                invalid =  true;
            }
            if (userstate.getText().toString() == null || userstate.getText().toString().isEmpty()) {
                Log.d("user", "onClick: userstate");

                userstate.setError("*");
                userstate.requestFocus();
                invalid =  true;
            }
            if (usercity.getText().toString() == null || usercity.getText().toString().isEmpty()) {
                Log.d("user", "onClick: usercity");

                usercity.setError("*");
                usercity.requestFocus();
                invalid =  true;
            }
            if (userzip.getText().toString() == null || userzip.getText().toString().isEmpty()) {
                Log.d("user", "onClick: userzip");

                userzip.setError("*");
                userzip.requestFocus();
                invalid =  true;
            }

            // When the box is unchecked the company fields are skipped, and their current text,
            // possibly empty, is sent unchanged.
            if(checkBox.isChecked())
            {

                if (companyname.getText().toString() == null || companyname.getText().toString().isEmpty()) {
                    Log.d("user", "onClick: companyname");

                    companyname.setError("*");
                    companyname.requestFocus();
                    invalid =  true;
                }

                if (companyaddress.getText().toString() == null || companyaddress.getText().toString().isEmpty()) {
                    Log.d("user", "onClick: companyaddress");

                    companyaddress.setError("*");
                    companyaddress.requestFocus();
                    invalid =  true;
                }

                if (companygst.getText().toString() == null || companygst.getText().toString().isEmpty()) {
                    Log.d("user", "onClick: companygst");

                    companygst.setError("*");
                    companygst.requestFocus();
                    invalid =  true;
                }

                if (companymobile.getText().toString() == null || companymobile.getText().toString().isEmpty()) {
                    Log.d("user", "onClick: companymobile");

                    companymobile.setError("*");
                    companymobile.requestFocus();
                    invalid =  true;
                }

                if (companyemail.getText().toString() == null || companyemail.getText().toString().isEmpty()) {
                    Log.d("user", "onClick: companyemail");

                    companyemail.setError("*");
                    companyemail.requestFocus();
                    invalid =  true;
                }

            }


            // The update is sent only when every check above passed; otherwise the marked errors
            // stay on screen and nothing is sent.
            if (!invalid) {

                // The message observer dismisses this dialog. On success the model observer
                // dismisses it before the screen finishes.
                progress.show();

                // The first argument is an empty string and userid is the second. The company
                // values go in the order gst, email, mobile, address, not the order of the fields
                // on screen. The profile's picture and age are sent as-is, or as empty strings
                // when no profile arrived, and order_id comes from the intent that opened this
                // screen.
                paymentProfileViewModel.updateprofile("", userid, username.getText().toString(),
                        userphone.getText().toString(), usercountry.getText().toString(), userstate.getText().toString(),
                        usercity.getText().toString(), userzip.getText().toString(), companyname.getText().toString(),
                        companygst.getText().toString(), companyemail.getText().toString(), companymobile.getText().toString(),
                        companyaddress.getText().toString(), user != null ? user.getProfilePicture() : "", txtemail.getText().toString(),
                        user != null ? String.valueOf(user.getAge()) : "", mainIntent.getStringExtra("order_id"));
            }


        }
        // A separate if, not an else, so a click on Next never reaches this branch. Back returns
        // to SubscribeActivity and finishes this screen, the same way the message observer leaves.
        if (btnback == v) {
            startActivity(new Intent(PaymentProfileActivity.this, SubscribeActivity.class));
            finish();
        }

    }
}
