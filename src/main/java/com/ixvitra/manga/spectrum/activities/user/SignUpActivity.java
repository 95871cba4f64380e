/*
 * Registers a new account. onClick validates the four text fields locally and marks each with a
 * warning icon or its normal end drawable. It sends username, email, password and cpassword
 * through the viewModel's ApiLoader only when every check passes and the terms switch is on.
 * onDataReceived maps the server's per-field flags back onto warning icons and toasts. On success
 * it shows the dialog built in prepare, makes the returned dpts global and calls App's logout.
 */
package com.ixvitra.manga.spectrum.activities.user;

import android.content.Context;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ExtraLayoutActivity;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.RegisterRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.SignUpResponse;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public class SignUpActivity extends ExtraLayoutActivity<RegisterRequest, SignUpResponse> implements View.OnClickListener {

    private EditText usernameField, emailField, passwordField, repeatPasswordField;
    private SwitchCompat termsCheckBox;
    private AlertDialog.Builder dialog;

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, SignUpActivity.class));
    }

    @Override
    public Class<RegisterRequest> getModelClass() {
        return RegisterRequest.class;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.extra_activity_sign_up;
    }

    @Override
    protected void resetPaging() {
        usernameField = findViewById(R.id.username);
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        repeatPasswordField = findViewById(R.id.repeat_password);
        termsCheckBox = findViewById(R.id.terms);
        findViewById(R.id.sign_up).setOnClickListener(this);
    }

    @Override
    public boolean hasOptionsMenu() {
        return false;
    }

    @Override
    public void onDataReceived(SignUpResponse response) {
        hideLoading();
        // When registered is false, the username and email flags report which of those values was
        // refused. Both refused gives one combined toast and marks both fields; if only one is
        // refused, it gets its own toast and icon.
        if (!response.registered) {
            if (!response.username && !response.email) {
                ToastHelper.show(this, R.string.username_email_taken);
                ViewUtils.showWarningIcon(usernameField);
                ViewUtils.showWarningIcon(emailField);
            } else if (!response.username) {
                ToastHelper.show(this, R.string.username_invalid);
                ViewUtils.showWarningIcon(usernameField);
            } else if (!response.email) {
                ToastHelper.show(this, R.string.email_taken);
                ViewUtils.showWarningIcon(emailField);
            }
            // The password flag is checked outside the username/email chain, so it can add a
            // second toast after one of theirs.
            if (!response.password) ToastHelper.show(this, R.string.password_invalid);
        } else {
            dialog.setMessage(R.string.register_succes);
            dialog.show();
            // These run as soon as show returns, without waiting for the OK tap, since show does
            // not block and the positive button has no listener.
            response.dpts.makeGlobal();
            App.getInstance().logout();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void prepare() {
        // Reused for every successful response, so onDataReceived depends on prepare having run.
        AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
        builder.setPositiveButton(android.R.string.ok, null);
        dialog = builder;
    }

    @Override
    public void setup() {

    }

    @Override
    public void onClick(View v) {
        String username = usernameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        String repeat = repeatPasswordField.getText().toString().trim();

        // The checks are: index 0, username longer than 2 characters; 1, email matching Android's
        // EMAIL_ADDRESS pattern; 2, password of at least 8 characters; 3, password equal to its
        // repeat. All are measured after trimming, so "  ab  " has length 2 and fails index 0.
        boolean[] values = new boolean[]{
                username.length() > 2,
                Patterns.EMAIL_ADDRESS.matcher(email).matches(),
                password.length() > 7, password.equals(repeat)};
        if (!values[0]) {
            ToastHelper.show(this, R.string.username_error);
            ViewUtils.showWarningIcon(usernameField);
        } else ViewUtils.setEndDrawable(usernameField, R.drawable.username);

        // The email toast needs values[0], so username "ab" with email "x" shows only the username
        // toast, while the email field still gets its warning icon.
        if (!values[1]) {
            if (values[0]) ToastHelper.show(this, R.string.email_invalid);
            ViewUtils.showWarningIcon(emailField);
        } else ViewUtils.setEndDrawable(emailField, R.drawable.email);

        // One result covers both password fields: if either the length or the match fails, both
        // get the warning icon. A toast appears only when the email passed, and a length failure
        // takes priority, so "short" repeated as "short" shows password_info, not cpassword_error.
        if (!values[2] || !values[3]) {
            ViewUtils.showWarningIcon(repeatPasswordField);
            ViewUtils.showWarningIcon(passwordField);
            if (values[1]) {
                if (!values[2]) ToastHelper.show(this, R.string.password_info, true);
                else if (!values[3]) ToastHelper.show(this, R.string.cpassword_error);
            }
        } else {
            ViewUtils.setEndDrawable(repeatPasswordField, R.drawable.password);
            ViewUtils.setEndDrawable(passwordField, R.drawable.password);
        }

        // The terms switch is checked only after every field passes, so an unchecked switch never
        // adds a toast on top of field errors. cpassword is the trimmed repeat, which equals the
        // password at this point.
        if (values[0] && values[1] && values[2] && values[3]) {
            if (termsCheckBox.isChecked()) {
                showLoading();
                ApiLoader<SignUpResponse> l = viewModel.getLoader();
                l.addParam("username", username);
                l.addParam("email", email);
                l.addParam("password", password);
                l.addParam("cpassword", repeat);
                l.loadAsync();
            } else ToastHelper.show(this, R.string.accept_terms);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes once a user is signed in, which is what App.isLoggedOut reports.
        if (App.isLoggedOut()) this.finish();
    }

    @Override
    public void reset() {
        hideLoading();
    }
}
