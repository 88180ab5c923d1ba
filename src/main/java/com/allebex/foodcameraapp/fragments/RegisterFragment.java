/*
 * Collects registration details from a form, checks the required fields in order and, when they
 * pass, stores them through SharedPreferencesManager, clears the form and navigates back.
 * onCreateView finds the views, ties the business switch to bIsBusiness and calls Init to wire the
 * OK button. onClick validates the form and copies the text into fields, and Register reads only
 * those fields. Company name is required only while the switch is on, and name and memorable place
 * are never checked.
 */
package com.allebex.foodcameraapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.allebex.foodcameraapp.R;
import com.allebex.foodcameraapp.SharedPreferencesManager;
import com.allebex.foodcameraapp.models.UsersRegister;
import com.allebex.foodcameraapp.network.FacadServices;
import com.allebex.foodcameraapp.utils.OnClick;
import com.allebex.foodcameraapp.utils.Utils;

public class RegisterFragment extends Fragment implements View.OnClickListener {
    private View view;
    private EditText edtName, edtEmail, edtBackupEmail, edtUserName, edtPassword, edtMemorablePlace, edtCompanyName;
    private SwitchCompat switchIsBusiness;
    private Button btnOK;
    private FacadServices facadServices;
    /**
     * Snapshots of the form text, filled by onClick just before Register, which reads these fields
     * instead of the views.
     */
    private String name, userName, password, email, backupEmail, memorablePlace, companyName;
    /**
     * 1 while the business switch is checked and 0 otherwise; it is sent as an int in
     * UsersRegister.
     */
    private int bIsBusiness;

    public RegisterFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_register, container, false);

        edtName = view.findViewById(R.id.edt_register_name);
        edtUserName = view.findViewById(R.id.edt_register_user_name);
        edtEmail = view.findViewById(R.id.edt_register_email);
        edtBackupEmail = view.findViewById(R.id.edt_register_back_up_email);
        edtPassword = view.findViewById(R.id.edt_register_password);
        edtMemorablePlace = view.findViewById(R.id.edt_register_memorable_place);
        edtCompanyName = view.findViewById(R.id.edt_register_company_name);

        switchIsBusiness = view.findViewById(R.id.switch_is_business);
        btnOK = view.findViewById(R.id.register_ok);
        // Reset to 0 each time the view is built; after that, only the switch listener changes it.
        bIsBusiness = 0;
        switchIsBusiness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    bIsBusiness = 1;
                }else{
                    bIsBusiness = 0;
                }
            }
        });

        // Must run after btnOK is found above, because Init uses it.
        Init();
        return view;
    }

    void Init(){
        // Gives the button initial focus so focus starts on it rather than on a text field.
        btnOK.requestFocus();
        btnOK.setOnClickListener(this);

        facadServices = new FacadServices();
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is handled; other ids do nothing.
        int id = v.getId();

        switch (id){
            case R.id.register_ok:
                // Each check shows a warning and returns, so only the first missing field is
                // reported, in this order: user name, password, email, backup email, then company
                // name. Only a completely empty field fails; a field of spaces passes.
                if(edtUserName.getText().toString().equals("")){
                    Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter UserName", R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return;
                }
                if(edtPassword.getText().toString().equals("")){
                    Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter Password", R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return;
                }
                if(edtEmail.getText().toString().equals("")){
                    Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter Email", R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return;
                }
                if(edtBackupEmail.getText().toString().equals("")){
                    Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter Backup Email", R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return;
                }
                // Company name is checked only when the switch is on, but it is copied and stored
                // either way.
                if(bIsBusiness == 1){
                    if(edtCompanyName.getText().toString().equals("")){
                        Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter Company Name", R.drawable.ic_login_logo, null, new OnClick() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        return;
                    }
                }
                // Text is copied only after every check passes; Register depends on these fields
                // being set first.
                name = edtName.getText().toString();
                userName = edtUserName.getText().toString();
                password = edtPassword.getText().toString();
                email = edtEmail.getText().toString();
                backupEmail = edtBackupEmail.getText().toString();
                memorablePlace = edtMemorablePlace.getText().toString();
                companyName = edtCompanyName.getText().toString();
                Register();
                break;
        }
    }

    /**
     * Builds a UsersRegister from the snapshot fields, saves it locally and leaves the screen;
     * nothing in this method sends it over the network.
     */
    void Register(){
        UsersRegister usersRegister = new UsersRegister();
        usersRegister.setApiKey("YOUR_API_KEY");
        usersRegister.setName(name);
        usersRegister.setUsername(userName);
        usersRegister.setPassword(password);
        usersRegister.setEmail(email);
        usersRegister.setBackupEmail(backupEmail);
        usersRegister.setMemorablePlace(memorablePlace);
        usersRegister.setCompanyName(companyName);
        usersRegister.setIsBusiness(bIsBusiness);

        // save register info to local storage for login
        SharedPreferencesManager.getInstance(getContext()).saveRegistrationInfo(usersRegister);

        Toast.makeText(getContext(), "Thanks, Your registration completed!!!", Toast.LENGTH_LONG).show();

        // The text fields are cleared only after saving; the switch and bIsBusiness keep their
        // state.
        edtName.setText("");
        edtUserName.setText("");
        edtEmail.setText("");
        edtBackupEmail.setText("");
        edtPassword.setText("");
        edtMemorablePlace.setText("");
        edtCompanyName.setText("");

        // Leaves the screen as if Back were pressed.
        getActivity().onBackPressed();
    }
}
