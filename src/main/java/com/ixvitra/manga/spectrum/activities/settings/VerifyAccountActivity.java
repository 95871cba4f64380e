/*
 * Verifies the account with a code the user types in, or asks for the verification mail to be sent
 * again. After confirmation, the resend button calls a ResendVerifyRequest view model, and the
 * observer in setup reports the outcome. The check menu action puts the code on the base class's
 * loader and sends it with loadAsync, and onDataReceived handles the reply. On success it sets a
 * result with a true "verify" extra and finishes once the dialog is dismissed with OK.
 */
package com.ixvitra.manga.spectrum.activities.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ExtraLayoutActivity;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.ResetBaseRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResetResponse;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;

public class VerifyAccountActivity extends ExtraLayoutActivity<ResetBaseRequest.VerifyRequest, ResetResponse> {

    /**
     * Used as the request code in start and as the result code set in onDataReceived.
     */
    public static int requestCode=8989;
    private EditText codeField;
    /**
     * This field is separate from super.viewModel. It only resends the mail, while
     * super.viewModel's loader sends the code.
     */
    private ResetBaseRequest.ResendVerifyRequest viewModel;

    public static void start(Activity activity){
        activity.startActivityForResult(new Intent(activity,VerifyAccountActivity.class),requestCode);
    }
    @Override
    public Class<ResetBaseRequest.VerifyRequest> getModelClass() {
        return ResetBaseRequest.VerifyRequest.class;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.extra_activity_verify_account;
    }

    @Override
    protected void resetPaging() {
        codeField=findViewById(R.id.veridy_code);
        // asks for confirmation before resending the verification mail
        findViewById(R.id.resend).setOnClickListener((view)->{
            AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
            builder.setTitle(R.string.resend_verify_mail_title);
            builder.setMessage(R.string.resend_verify_mail_message);
            builder.setPositiveButton(android.R.string.ok,((dialogInterface, i) -> {
                showLoading();
                // Both observers in setup call hideLoading, so the spinner clears whether the
                // resend succeeds or fails.
                viewModel.loadNext();
            }));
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
      viewModel=ViewModelProviders.of(this).get(ResetBaseRequest.ResendVerifyRequest.class);
        viewModel.getResult().observe(this, data -> {
            hideLoading();
            // A true reset flag means the mail was sent again. Otherwise only the generic error
            // dialog appears.
            if(data.reset){
                AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
                builder.setTitle(R.string.resend_verify_mail);
                builder.setMessage(R.string.resend_verify_success);
                builder.setPositiveButton(android.R.string.ok,null);
                builder.show();
            }else{
                DialogUtils.showGenericErrorDialog(this);
            }
        });

        // An error only hides the spinner. Results are handled by the getResult observer
        // above.
        viewModel.getError().observe(this,data->hideLoading());
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.check){
            String code=codeField.getText().toString().trim();
            // Only emptiness after trimming is checked here; any non-empty code is sent.
            if(code.isEmpty())
                ToastHelper.show(this, R.string.enter_verify_code);
            else{
                showLoading();
                ApiLoader<ResetResponse> loader = super.viewModel.getLoader();
                loader.addParam("code", code);
                // The response to this request arrives in onDataReceived.
                loader.loadAsync();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDataReceived(ResetResponse data) {
        hideLoading();
        AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
        builder.setTitle(R.string.verify_title);
        // listener stays null on failure, so OK only closes the dialog and the screen stays open
        // for another try.
        DialogInterface.OnClickListener listener=null;
        if(data.verify){
            Intent intent=new Intent();
            intent.putExtra("verify",true);
            // The result is set before the dialog appears, so it is already in place whether the
            // user taps OK or leaves with back.
            setResult(requestCode,intent);
            builder.setMessage(R.string.verify_success);
            listener=((dialogInterface, i) -> finish());
        }else
            builder.setMessage(R.string.verify_failed);
        builder.setPositiveButton(android.R.string.ok,listener);
        builder.show();
    }
}
