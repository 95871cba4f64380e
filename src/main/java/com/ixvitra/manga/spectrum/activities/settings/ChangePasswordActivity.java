/*
 * Password change screen with two separate request paths. The save menu item checks the three
 * fields locally and, only if all checks pass, sends password, cpassword and old_password through
 * the activity's loader, whose reply arrives in onDataReceived. The reset button asks for
 * confirmation and then calls loadNext on a separate ResetPasswordRequest view model. setup must
 * run before a reset is confirmed, because it creates that model and observes its result and
 * error; prepare must have built resetDialog, which the result observer reuses.
 */
package com.ixvitra.manga.spectrum.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ExtraLayoutActivity;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.ChangePasswordRequest;
import com.ixvitra.manga.spectrum.request.ResetBaseRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChangePasswordResponse;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;

public class ChangePasswordActivity extends ExtraLayoutActivity<ChangePasswordRequest, ChangePasswordResponse> {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText repeatPasswordInput;

    private AlertDialog.Builder resetDialog;
    /**
     * Created in setup; it is null until then.
     */
    private ResetBaseRequest.ResetPasswordRequest resetModel;

    public static void open(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    @Override
    public Class<ChangePasswordRequest> getModelClass() {
        return ChangePasswordRequest.class;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.extra_activity_change_password;
    }

    @Override
    protected void resetPaging() {
        oldPasswordInput = findViewById(R.id.old_password);
        newPasswordInput = findViewById(R.id.new_password);
        repeatPasswordInput = findViewById(R.id.repeat_password);
        findViewById(R.id.reset).setOnClickListener(v -> {

            AlertDialog.Builder dialog = DialogUtils.createDialogBuilder(this)
                    .setTitle(R.string.reset_password_title)
                    .setMessage(R.string.reset_password_message)
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                        showLoading();
                        // Goes through resetModel, not the change-password loader, so the reply
                        // reaches the observer in setup rather than onDataReceived.
                        resetModel.loadNext();
                    })
                    .setNegativeButton(android.R.string.cancel, null);
            dialog.show();
        });
    }

    @Override
    public void onDataReceived(ChangePasswordResponse data) {
        hideLoading();

        // Failures are reported in order: a wrong old password is reported first; otherwise an
        // invalid new password marks both new-password fields. If both flags are true but nothing
        // was updated, nothing is shown.
        if (!data.updated) {
            EditText view;
            if (!data.old_password) {
                ToastHelper.show(this, R.string.old_password_error);
                view = oldPasswordInput;
            } else if (!data.password) {
                ToastHelper.show(this, R.string.password_invalid);
                ViewUtils.showWarningIcon(newPasswordInput);
                view = repeatPasswordInput;
            } else return;
            ViewUtils.showWarningIcon(view);
        } else {
            ToastHelper.show(this, R.string.password_changed);
            finish();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void prepare() {
        AlertDialog.Builder dialog = DialogUtils.createDialogBuilder(this)
                .setPositiveButton(android.R.string.ok, null);
        // Kept as a builder; the reset observer sets its title and message for each reply, so each
        // show uses the latest texts.
        resetDialog = dialog;
    }

    @Override
    public void setup() {
        resetModel = ViewModelProviders.of(this).get(ResetBaseRequest.ResetPasswordRequest.class);
        // The result and error observers both call hideLoading, closing the spinner that the reset
        // confirmation started.
        resetModel.getResult().observe(this, resetResponse -> {
            hideLoading();
            AlertDialog.Builder dialog;
            if (resetResponse.reset)
                dialog = resetDialog.setTitle(R.string.reset_password_title)
                        .setMessage(R.string.reset_login_success);
            else dialog = resetDialog.setTitle(R.string.oops)
                    .setMessage(R.string.generic_error);
            dialog.show();
        });
        resetModel.getError().observe(this, error -> hideLoading());
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.check) {
            // Trimmed, so surrounding spaces are not counted as part of a password.
            String oldPassword = oldPasswordInput.getText().toString().trim();
            String newPassword = newPasswordInput.getText().toString().trim();
            String newPasswordRepeat = repeatPasswordInput.getText().toString().trim();

            // new password length, repeat match, old password present
            boolean[] validators = new boolean[]{
                    newPassword.length() > 7,
                    newPassword.equals(newPasswordRepeat),
                    !oldPassword.isEmpty()
            };

            // An empty old password only marks that field and stops here. Otherwise the old field
            // gets its normal icon and the new pair is checked. Example: "abcdefg" (7 characters)
            // fails the length check and shows password_info; "abcdefgh" with a different repeat
            // shows cpassword_error.
            if (!validators[2])
                ViewUtils.showWarningIcon(oldPasswordInput);
            else {
                ViewUtils.setEndDrawable(oldPasswordInput, R.drawable.password);

                if (!validators[0] || !validators[1]) {
                    ViewUtils.showWarningIcon(repeatPasswordInput);
                    ViewUtils.showWarningIcon(newPasswordInput);


                    if (!validators[0])
                        ToastHelper.show(this, R.string.password_info, true);
                    else if (!validators[1])
                        ToastHelper.show(this, R.string.cpassword_error);
                } else {
                    ViewUtils.setEndDrawable(repeatPasswordInput, R.drawable.password);
                    ViewUtils.setEndDrawable(newPasswordInput, R.drawable.password);
                }

                // Sends only when both the length and match checks pass; the outer branch already
                // made sure the old password is not empty.
                if (validators[0] && validators[1]) {
                    showLoading();
                    ApiLoader<ChangePasswordResponse> paginator = viewModel.getLoader();
                    paginator.addParam("password", newPassword);
                    paginator.addParam("cpassword", newPasswordRepeat);
                    paginator.addParam("old_password", oldPassword);
                    paginator.loadAsync();
                }
            }
        }
        // Every menu item, including the save item, is still passed to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
