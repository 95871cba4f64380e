/*
 * Requests a password reset for a username. The check item from menu_save sends the trimmed
 * username field through the viewModel's ApiLoader, and onDataReceived shows the outcome in a
 * dialog. The dialog builder is created once in prepare, given an OK button with no listener so it
 * only dismisses, and reused for each response with a new title and message. onResume finishes the
 * activity when App.isLoggedOut returns true.
 */
package com.ixvitra.manga.spectrum.activities.user;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ExtraLayoutActivity;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.ResetBaseRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResetResponse;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;

public class ResetPasswordActivity extends ExtraLayoutActivity<ResetBaseRequest.ResetPasswordRequest, ResetResponse> {

    EditText usernameField;
    /**
     * Built in prepare and reused for every response, so onDataReceived depends on prepare
     * having run.
     */
    AlertDialog.Builder dialog;

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, ResetPasswordActivity.class));
    }

    @Override
    public Class<ResetBaseRequest.ResetPasswordRequest> getModelClass() {
        return ResetBaseRequest.ResetPasswordRequest.class;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.extra_activity_reset_password;
    }

    @Override
    protected void resetPaging() {
        usernameField = findViewById(R.id.user);
    }

    @Override
    public void onDataReceived(ResetResponse response) {
        hideLoading();
        // When reset is true, the success title and message are set. When it is false, the generic
        // oops title and error are set, so the user is not told why the request failed.
        if (response.reset) {
            dialog.setTitle(R.string.reset_password_title);
            dialog.setMessage(R.string.reset_login_success);
        } else {
            dialog.setTitle(R.string.oops);
            dialog.setMessage(R.string.generic_error);
        }
        // Builder.show creates a new AlertDialog each time, so a second response opens a second
        // dialog rather than updating the first.
        dialog.show();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void prepare() {
        AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
        builder.setPositiveButton(android.R.string.ok, null);
        dialog = builder;
    }

    @Override
    public void setup() {

    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.check) {
            String username = usernameField.getText().toString().trim();
            // An empty or all-space username is ignored silently, with no request, no loading
            // indicator and no message.
            if (!username.isEmpty()) {
                showLoading();
                ApiLoader<ResetResponse> l = viewModel.getLoader();
                l.addParam("username", username);
                l.loadAsync();
            }
        }
        // The super call runs for every item, check included, so any handling in the base class
        // still applies after the request starts.
        return super.onOptionsItemSelected(item);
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
