/*
 * Login screen fragment that checks a typed user name or email and a password against the
 * registration record loaded from SharedPreferencesManager. On creation it reads the stored
 * logged-in flag and, when that flag is 1, jumps straight to EditImageActivity. Every click goes
 * through one onClick switch. The OK button checks that both fields are filled and then runs
 * Login, and the sign-up link asks LoginActivity to swap fragments. A successful Login stores the
 * flag as 1 and saves a token.
 */
package com.allebex.foodcameraapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allebex.foodcameraapp.R;
import com.allebex.foodcameraapp.SharedPreferencesManager;
import com.allebex.foodcameraapp.activities.EditImageActivity;
import com.allebex.foodcameraapp.activities.LoginActivity;
import com.allebex.foodcameraapp.models.UsersLogin;
import com.allebex.foodcameraapp.models.UsersRegister;
import com.allebex.foodcameraapp.network.FacadServices;
import com.allebex.foodcameraapp.utils.OnClick;
import com.allebex.foodcameraapp.utils.Utils;

public class LoginFragment extends Fragment implements View.OnClickListener {

    private FacadServices facadServices;
    private View view;
    private EditText edtUserName, edtPassword;
    private Button btnOK;
    private TextView txtForget, txtRegister;
    private String username, password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Login writes 1 through userLogin(1), so a returning logged-in user skips this screen,
        // but the view below is still inflated and returned afterwards.
        if (SharedPreferencesManager.getInstance(getActivity()).isLoggedIn() == 1) {

            getActivity().finish();
            startActivity(new Intent(getActivity(), EditImageActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            getActivity().finish();
        }

        view = inflater.inflate(R.layout.fragment_login, container, false);
        edtUserName = view.findViewById(R.id.edt_login_user_name);
        edtPassword = view.findViewById(R.id.edt_login_password);
        btnOK = view.findViewById(R.id.login_ok);
        txtForget = view.findViewById(R.id.txt_forget_password);
        txtRegister = view.findViewById(R.id.txt_signup);
        Init();
        return view;
    }

    /**
     * Must run after the views are found in onCreateView, because it dereferences them; all three
     * clickable views share this fragment as their listener.
     */
    void Init() {

        btnOK.requestFocus();
        btnOK.setOnClickListener(this);
        txtForget.setOnClickListener(this);
        txtRegister.setOnClickListener(this);

        facadServices = new FacadServices();
    }

    @Override
    public void onClick(View view) {

        // The branch is chosen by the clicked view's id, and any other id does nothing.
        switch (view.getId()) {

            case R.id.login_ok:

                // Only an exactly empty field is rejected, so a name made of spaces passes on to
                // Login.
                if (edtUserName.getText().toString().equals("")) {
                    Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter UserName", R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else if (edtPassword.getText().toString().equals("")) {
                    Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter Password", R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else {
                    username = edtUserName.getText().toString();
                    password = edtPassword.getText().toString();
                    Login();
                }
                break;
            case R.id.txt_forget_password:
                Toast.makeText(getContext(), "Forget Password Clicked!!!", Toast.LENGTH_LONG).show();

                break;
            case R.id.txt_signup:

                Bundle bundle = new Bundle();
                ((LoginActivity)getActivity()).switchFragment(bundle, LoginActivity.LoginFragments.SIGNUP, this);
                break;
        }
    }
    void Login() {

        UsersRegister usersRegister = SharedPreferencesManager.getInstance(getContext()).loadUserRegistrationInfo();

        // Without a saved registration there is nothing to compare against, so the login fails.
        if (usersRegister != null) {

            if (edtUserName.getText().toString().equals(usersRegister.getEmail()) || edtUserName.getText().toString().equals(usersRegister.getUsername())) {

                if (edtPassword.getText().toString().equals(usersRegister.getPassword())) {

                    UsersLogin user = new UsersLogin();
                    user.setApiKey("YOUR_API_KEY");
                    user.setUsername(usersRegister.getUsername());
                    user.setEmail(usersRegister.getEmail());
                    user.setPassword(usersRegister.getPassword());
                    // These two writes come before the activity switch, so the flag read in
                    // onCreateView and the token are already set when the editor starts.
                    SharedPreferencesManager.getInstance(getContext()).userLogin(1);
                    SharedPreferencesManager.saveToken(user.getApiKey());

                    startActivity(new Intent(getContext(), EditImageActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    // Finishing removes the login activity, so pressing Back in the editor does
                    // not return here.
                    getActivity().finish();

                } else {
                    // All three failure branches show the same message, so the user is not told
                    // which field was wrong.
                    Utils.MessageBox(getContext(), "OK", "Warning", getResources().getString(R.string.incorrect_user_name_password), R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }

            } else {
                Utils.MessageBox(getContext(), "OK", "Warning", getResources().getString(R.string.incorrect_user_name_password), R.drawable.ic_login_logo, null, new OnClick() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }

        } else {
            Utils.MessageBox(getContext(), "OK", "Warning", getResources().getString(R.string.incorrect_user_name_password), R.drawable.ic_login_logo, null, new OnClick() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
