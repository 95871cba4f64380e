/*
 * Signs a user in. resetPaging binds the username and password fields and the three buttons to
 * this activity. onClick either sends the trimmed credentials through the inherited viewModel's
 * ApiLoader or opens the sign-up or reset screen. onDataReceived handles the LoginResponse by
 * hiding the loading indicator shown before the request. onResume finishes the activity whenever
 * App.isLoggedOut returns true.
 */
package com.ixvitra.manga.spectrum.activities.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ExtraLayoutActivity;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.LoginRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.LoginResponse;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;

public class LoginActivity extends ExtraLayoutActivity<LoginRequest, LoginResponse> implements View.OnClickListener {

    private EditText usernameField;
    private EditText passwordField;

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, LoginActivity.class));
    }

    @Override
    public Class<LoginRequest> getModelClass() {
        return LoginRequest.class;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.extra_activity_login;
    }

    @Override
    protected void resetPaging() {
        // onClick reads these two fields, and the buttons get this listener only here, after the
        // fields are assigned, so no tap can reach onClick before both fields are set.
        usernameField = findViewById(R.id.username);
        passwordField = findViewById(R.id.password);
        findViewById(R.id.sign_up).setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public boolean hasOptionsMenu() {
        return false;
    }

    @Override
    public void onDataReceived(LoginResponse response) {
        hideLoading();
        // When available is true, the response's dpts is made global and its subscriptions are
        // passed to App.subscribeTopics, but the activity is not finished here. Otherwise only a
        // toast is shown and both fields keep their text.
        if (response.available) {
            response.dpts.makeGlobal();
            App.subscribeTopics(response.subscriptions);
        } else {
            ToastHelper.show(this, R.string.login_incorrect_error);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void setup() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Both values are trimmed, so a field holding only spaces counts as empty and
                // produces the empty-fields toast instead of a request. The trimmed text, not the
                // raw input, is what gets sent.
                String username = usernameField.getText().toString().trim();
                String password = passwordField.getText().toString().trim();
                if (!username.isEmpty() && !password.isEmpty()) {
                    showLoading();
                    // Both params must be added to the loader before loadAsync starts the
                    // asynchronous request.
                    ApiLoader<LoginResponse> l = viewModel.getLoader();
                    l.addParam("username", username);
                    l.addParam("password", password);
                    l.loadAsync();
                } else {
                    ToastHelper.show(this, R.string.login_fields_empty_error);
                }
            break;
            case R.id.sign_up:
                SignUpActivity.start(this);
            break;
            case R.id.reset:
                ResetPasswordActivity.start(this);
            break;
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
        // Only hides the loading indicator; the entered username and password are left in place.
        hideLoading();
    }
}
