/*
 * Deletes the account in two steps. First, after the user confirms, the send button asks a
 * SendDeleteTokenRequest view model to issue a delete token, and that model's result observer
 * reports whether the request succeeded. Then the check menu action validates the token and
 * password fields and sends them through the base class's loader. onDataReceived reads the flags
 * of the DeleteAccountResponse. A successful deletion calls App.startInitTask; any other outcome
 * gets a toast or a dialog.
 */
package com.ixvitra.manga.spectrum.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ExtraLayoutActivity;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.DeleteAccountRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.DeleteAccountResponse;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;

public class DeleteAccountActivity extends ExtraLayoutActivity<DeleteAccountRequest,DeleteAccountResponse> {

    private EditText tokenField;
    private EditText passwordField;
    /**
     * This field is separate from super.viewModel. It only requests the token, while
     * super.viewModel's loader carries the deletion call in onOptionsItemSelected.
     */
    private DeleteAccountRequest.SendDeleteTokenRequest viewModel;

    public static void start(Context context){
        context.startActivity(new Intent(context,DeleteAccountActivity.class));
    }
    @Override
    public Class<DeleteAccountRequest> getModelClass() {
        return DeleteAccountRequest.class;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.extra_activity_delete_account;
    }

    @Override
    protected void resetPaging() {
        // The click listener reads viewModel only when OK is pressed, so setup must have run
        // before the dialog is confirmed.
        tokenField=findViewById(R.id.delete_token);
        passwordField=findViewById(R.id.password);

        // asks for confirmation before requesting a delete token
        findViewById(R.id.send).setOnClickListener(view -> {
            AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
            builder.setTitle(R.string.delete_title);
            builder.setMessage(R.string.delete_message);
            builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                showLoading();
                // showLoading runs first because both observers registered in setup call
                // hideLoading, which clears the spinner on success and on error.
                viewModel.loadNext();
            });
            builder.setNegativeButton(android.R.string.cancel,null);
            builder.show();
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void setup() {
        // ViewModelProviders.of(this) scopes the model to this activity, so the same instance is
        // returned on each call and it survives configuration changes.
        viewModel= ViewModelProviders.of(this).get(DeleteAccountRequest.SendDeleteTokenRequest.class);
        viewModel.getResult().observe(this,(data) -> {
            hideLoading();
            // A true token flag means the token request was accepted. A false flag gets only the
            // generic error dialog, with no detail.
            if(data.token){
                AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
                builder.setTitle(R.string.delete_title);
                builder.setMessage(R.string.delete_token_success);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();

            }else
                DialogUtils.showGenericErrorDialog(this);


        });

        // An error only hides the spinner. Results are handled by the getResult observer
        // above.
        viewModel.getError().observe(this,(data)->hideLoading());
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.check){
            String token=tokenField.getText().toString().trim();
            String password=passwordField.getText().toString().trim();
            // The password is checked before the token, so if both fields are empty only the
            // password toast shows.
            if(password.isEmpty()){
                ToastHelper.show(this, R.string.password_invalid);
            }else if (token.isEmpty()){
                ToastHelper.show(this, R.string.enter_delete_token);
            }else{
                showLoading();
                // The deletion request uses the base loader's loadAsync, not loadNext, and its
                // response arrives in onDataReceived.
                ApiLoader<DeleteAccountResponse> loader = super.viewModel.getLoader();
                loader.addParam("token", token);
                loader.addParam("password", password);
                loader.loadAsync();
            }
        }
        // The base handler still runs for every menu item, including check.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDataReceived(DeleteAccountResponse data) {
        hideLoading();
        // res stays 0 only on the delete branch, which shows no toast.
        int res=0;
        if(data.delete)
            App.startInitTask();
        else {
            // Flags are read in priority order: a wrong password is reported before a bad token.
            // If both are true but delete is false, a dialog is shown instead, and the early
            // return keeps ToastHelper from being called with 0.
            if(!data.password)
                res=R.string.password_invalid;
            else if(!data.token){
                res=R.string.invalid_token;
            }else{
                AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
                builder.setTitle(R.string.oops);
                builder.setMessage(R.string.delete_failed);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                return;
            }

            ToastHelper.show(this, res);
        }

    }
}
