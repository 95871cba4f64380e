/*
 * Account settings screen for the User passed in the "user" extra. The two privacy switches work
 * by confirm-then-request: by the time onClick runs, the click has already flipped the switch. The
 * dialog then either sends the new state or flips the switch back, and onDataReceived uses
 * pendingField to match the reply to the switch and the user. The other buttons open the edit,
 * password, verify and delete screens, or confirm a logout that calls App.startInitTask. The user
 * object is the shared state: it is updated from returned activity results, saved and restored
 * with the instance state, and handed back to the caller on back press.
 */
package com.ixvitra.manga.spectrum.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ExtraLayoutActivity;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.ChangePrivateRequest;
import com.ixvitra.manga.spectrum.data.User;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChangePrivateResponse;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;

public class AccountActivity extends ExtraLayoutActivity<ChangePrivateRequest, ChangePrivateResponse> implements View.OnClickListener {
    private User user;
    /**
     * Field name of the last confirmed privacy request. onDataReceived uses it to know which switch
     * the reply belongs to.
     */
    private String pendingField;
    /**
     * Kept as fields so onDataReceived can flip a switch back when a reply calls for it.
     */
    private SwitchCompat favoritesSwitch, downloadsSwitch;

    public static void open(Activity context, User user) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("user", user);
        // Launched for a result under EditProfileActivity.requestCode; onBackPressed returns the
        // user with that same code as the result code.
        context.startActivityForResult(intent, EditProfileActivity.requestCode);
    }

    @Override
    public Class<ChangePrivateRequest> getModelClass() {
        return ChangePrivateRequest.class;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.extra_activity_account;
    }

    @Override
    protected void resetPaging() {
        favoritesSwitch = findViewById(R.id.favorites);
        // The switches start from the user's stored private flags, so handleIntent or a restore
        // must have set user first.
        favoritesSwitch.setChecked(user.private_favorites);
        favoritesSwitch.setOnClickListener(this);

        downloadsSwitch = findViewById(R.id.downloads);
        downloadsSwitch.setChecked(user.private_downloads);
        downloadsSwitch.setOnClickListener(this);

        findViewById(R.id.logout).setOnClickListener(this);
        findViewById(R.id.change).setOnClickListener(this);
        findViewById(R.id.verify).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
    }

    @Override
    public boolean hasOptionsMenu() {
        return false;
    }

    @Override
    public void onDataReceived(ChangePrivateResponse data) {
        // When the reply's flag for the pending field is true, the stored user flag is inverted to
        // follow the switch; otherwise the switch is flipped back. Example: favorites off, the
        // user taps and confirms; a reply with private_favorites true makes user.private_favorites
        // true, while a reply with false returns the switch to off.
        if (pendingField.equalsIgnoreCase("private_favorites")) {
            if (data.private_favorites)
                user.private_favorites = !user.private_favorites;
            else
                favoritesSwitch.setChecked(!favoritesSwitch.isChecked());
        } else if (pendingField.equalsIgnoreCase("private_downloads")) {
            if (data.private_downloads)
                user.private_downloads = !user.private_downloads;
            else
                downloadsSwitch.setChecked(!downloadsSwitch.isChecked());
        }
        // Loading is hidden for every reply, including one whose field matches neither case.
        hideLoading();
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.user = (User) intent.getSerializableExtra("user");
    }

    @Override
    public void onClick(View v) {
        SwitchCompat toggle;
        int onTitle, offTitle, onMessage, offMessage;
        String field;

        // Every button case returns from inside the switch; only the two privacy switches fall
        // through to the shared confirmation dialog below.
        switch (v.getId()) {
            default:
                return;

            case R.id.logout:
                AlertDialog.Builder dialog2 = DialogUtils
                        .createDialogBuilder(this)
                        .setTitle(R.string.logout)
                        .setMessage(R.string.confirm_logout)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> App.startInitTask())
                        .setNegativeButton(android.R.string.no, null);
                dialog2.show();
                return;
            case R.id.edit:
                EditProfileActivity.start(this);
                return;
            case R.id.change:
                ChangePasswordActivity.open(this);
                return;
            case R.id.verify:
                if (user.verify)
                    ToastHelper.show(this, R.string.account_verified);
                else
                    VerifyAccountActivity.start(this);
                return;
            case R.id.delete:
                DeleteAccountActivity.start(this);
                return;
            case R.id.favorites: {
                toggle = favoritesSwitch;
                onTitle = R.string.turn_on_private_favorites;
                offTitle = R.string.turn_off_private_favorites;
                onMessage = R.string.pref_favorites_summary;
                offMessage = R.string.pref_favorites_summary_off;
                field = "private_favorites";
                break;
            }
            case R.id.downloads: {
                toggle = downloadsSwitch;
                onTitle = R.string.turn_on_private_downloads;
                offTitle = R.string.turn_off_private_downloads;
                onMessage = R.string.pref_downloads_summary;
                offMessage = R.string.pref_downloads_summary_off;
                field = "private_downloads";
                break;
            }
        }

        // The switch already shows its new state, so the title and message describe that state;
        // for example, a switch just turned on gets the "turn on" texts.
        AlertDialog.Builder dialog = DialogUtils.createDialogBuilder(this)
                .setTitle(toggle.isChecked() ? onTitle : offTitle)
                .setMessage(toggle.isChecked() ? onMessage : offMessage)
                .setPositiveButton(android.R.string.yes, (dialog1, which) -> {
                    showLoading();
                    // Recorded before loadAsync so onDataReceived knows which switch the reply is
                    // about.
                    pendingField = field;
                    ApiLoader<ChangePrivateResponse> paginator = viewModel.getLoader();
                    paginator.addParam("field", field);
                    // The value sent is the switch's new checked state.
                    paginator.addParam("value", toggle.isChecked());
                    paginator.loadAsync();
                })
                .setNegativeButton(android.R.string.no, (dialog1, which) -> toggle.setChecked(!toggle.isChecked()));
        dialog.show();
    }

    @Override
    public void prepare() {

    }

    @Override
    public void setup() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The other screens' codes are compared with resultCode. An edit result copies the name,
        // avatar, verify flag and default avatar into the held user; a verify result copies only
        // the verify flag.
        if (resultCode == EditProfileActivity.requestCode && data != null) {
            User user = (User) data.getSerializableExtra("user");
            if (user != null) {
                this.user.username = user.username;
                this.user.avatar = user.avatar;
                this.user.verify = user.verify;
                this.user.avatar_default = user.avatar_default;
            }
        } else if (resultCode == VerifyAccountActivity.requestCode && data != null) {
            boolean verified = data.getBooleanExtra("verify", false);
            user.verify = verified;
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("user", user);
        // Returns the possibly updated user to the caller, which opened this screen with the same
        // code.
        setResult(EditProfileActivity.requestCode, data);
        super.onBackPressed();
    }

    @Override
    public void onRestoreInstanceState(Bundle outState) {
        // Reads the user that onSaveInstanceState stored under the same key.
        user = (User) outState.getSerializable("user");
        super.onRestoreInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("user", user);
        super.onSaveInstanceState(outState);
    }
}
