/*
 * Edits the signed-in user's username, email and avatar. setup observes a
 * UserRequest.ProfileRequest view model whose result fills user and the form, and resetPaging
 * starts that load only while user is still null. The avatar choice comes back through
 * onActivityResult: either a cropped photo in selectedImageUri or a built-in index in
 * selectedAvatarIndex, and setting one clears the other. On save, the form is validated,
 * sendUpdate puts the changed values on the base view model's loader, and onDataReceived copies
 * the accepted values into user and removes their params. Pressing back returns the possibly
 * updated user to the caller.
 */
package com.ixvitra.manga.spectrum.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ExtraLayoutActivity;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.EditProfileRequest;
import com.ixvitra.manga.spectrum.request.UserRequest;
import com.ixvitra.manga.spectrum.data.User;
import com.ixvitra.manga.spectrum.utils.api.service.response.EditProfileResponse;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class EditProfileActivity extends ExtraLayoutActivity<EditProfileRequest,EditProfileResponse> implements View.OnClickListener{
    /**
     * Used as the request code in start and as the result code set in onBackPressed.
     */
    public static int requestCode=8345;
    private EditText usernameField;
    private EditText emailField;

    private Uri selectedImageUri;
    /**
     * An empty string means no built-in avatar has been chosen. Otherwise it holds the index as
     * text.
     */
    private String selectedAvatarIndex="";
    /**
     * Null until the profile result arrives. onBackPressed only returns it once it is set.
     */
    private User user;
    /**
     * newUsername and newEmail hold the last submitted values. onDataReceived compares them with
     * user to find out which fields changed.
     */
    private String newUsername;
    private String newEmail;
    private SimpleDraweeView avatarView;
    private UserRequest.ProfileRequest viewModel;

    /**
     * The spinner starts before validation, so every failing path must call hideLoading. Only the
     * all-valid path leaves that to onDataReceived.
     */
    private void submitForm(){
        showLoading();
        newUsername=usernameField.getText().toString().trim();
        newEmail=emailField.getText().toString().trim();
        boolean[] valid={
                newUsername.length()>2,
                Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()
        };
        if(!valid[0]){
            ToastHelper.show(this, R.string.username_error);
            ViewUtils.showWarningIcon(usernameField);
        }else
            ViewUtils.setEndDrawable(usernameField,R.drawable.username);

        if(!valid[1]){
            // At most one toast is shown per submit. The email toast is skipped when the username
            // has already failed, but both warning icons still appear.
            if(valid[0])
                ToastHelper.show(this, R.string.email_invalid);
            ViewUtils.showWarningIcon(emailField);
        }else
            ViewUtils.setEndDrawable(emailField,R.drawable.email);
        if(valid[0]&&valid[1]){
            sendUpdate();
        }
        else
            hideLoading();
    }

    // only changed fields are sent
    private void sendUpdate(){
        // Params stay on the loader between requests. onDataReceived removes each one after a
        // successful update, and an unchanged field's refused value is dropped here.
        ApiLoader<EditProfileResponse> loader = super.viewModel.getLoader();
        // The comparison is exact and case-sensitive, so changing only the letter case counts as a
        // change.
        if(!newUsername.equals(user.username))
            loader.addParam("username",newUsername);
        else loader.removeParam("username");

        if(!newEmail.equals(user.email)) {
            loader.addParam("email", newEmail);

        } else loader.removeParam("email");
        // A cropped photo wins over a default index. It is sent as JPEG at quality 100,
        // Base64-encoded with the default flags.
        if(selectedImageUri!=null){
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri).compress(Bitmap.CompressFormat.JPEG, 100, baos);
                loader.addParam("avatar",Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT));
            } catch (IOException e) {
                // If the image cannot be read, nothing is sent and the error is shown.
                e.printStackTrace();
                ToastHelper.show(this, R.string.generic_error);
                hideLoading();
                return;
            }

        }else if (!selectedAvatarIndex.isEmpty()){
            // The index goes out as the string set by setDefaultAvatar; for example, index 3 is
            // sent as "3".
            loader.addParam("avatar_default",selectedAvatarIndex);
        }
        // The request is sent even when no field changed, unless the photo could not be read.
        super.viewModel.loadNext();
    }
    private void populateFields(){
        // Uses the same precedence as sendUpdate: a cropped photo first, then a chosen built-in
        // index parsed back to an int, then the avatar stored on user.
        if (selectedImageUri!=null){
            avatarView.setImageURI(selectedImageUri);
        }else if(!selectedAvatarIndex.isEmpty())
            avatarView.setActualImageResource(AvatarActivity.avatarIds[Integer.valueOf(selectedAvatarIndex)]);
        else {
            user.loadAvatar(avatarView);
        }
        usernameField.setText(user.username);
        emailField.setText(user.email);
    }

    public static void start(Activity activity){
        activity.startActivityForResult(new Intent(activity,EditProfileActivity.class),requestCode);
    }

    @Override
    public Class<EditProfileRequest> getModelClass() {
        return EditProfileRequest.class;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.extra_activity_edit_profile;
    }

    @Override
    protected void resetPaging() {
        usernameField=findViewById(R.id.username);
        emailField =findViewById(R.id.email);
        avatarView=findViewById(R.id.avatar);
        // user lives only in this instance, so a new instance loads the profile again. If user is
        // already set, the form is filled directly.
        if(user==null) {
            showLoading();
            viewModel.loadNext();
        }else{
            populateFields();
        }
        avatarView.setOnClickListener(this);
        findViewById(R.id.change_avatar).setOnClickListener(this);
    }

    @Override
    public void onDataReceived(EditProfileResponse data) {
        hideLoading();
        int stringRes=0;
        if(data.updated) {
            ApiLoader<EditProfileResponse> loader=super.viewModel.getLoader();
            // A changed email also marks the user as unverified and shows the email-change dialog.
            if(!newEmail.equals(user.email)){
                user.verify=false;
                user.email=newEmail;
                loader.removeParam("email");
                AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
                builder.setPositiveButton(android.R.string.ok,null);
                builder.setMessage(R.string.email_change_message);
                builder.show();

            }
            if(!newUsername.equals(user.username)) {
                user.username = newUsername;
                loader.removeParam("username");
            }

            // For an uploaded photo, the avatar returned in the response replaces user.avatar and
            // the default index is cleared. For a built-in index it is the reverse.
            if(selectedImageUri!=null){
                user.avatar_default="";
                user.avatar=data.avatar;
                loader.removeParam("avatar");
            }
             else if (!selectedAvatarIndex.isEmpty()){
                user.avatar="";
                user.avatar_default=selectedAvatarIndex;
                loader.removeParam("avatar_default");
            }
            stringRes=R.string.profile_edit_success;
        }else
            if(!data.username){
                stringRes=R.string.username_invalid;
            }else if(!data.email){
                stringRes=R.string.email_taken;
            }else{
                stringRes=R.string.profile_edit_error;
            }
        ToastHelper.show(this, stringRes);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void setup() {
        viewModel= ViewModelProviders.of(this).get(UserRequest.ProfileRequest.class);
        viewModel.getResult().observe(this, data -> {
            hideLoading();
            user=data.details;
            populateFields();
        });
        // An error closes this screen. Only getResult fills the form.
        viewModel.getError().observe(this,data->finish());
    }

    /**
     * index must fall within AvatarActivity.avatarIds. It is stored as a string so that
     * populateFields and sendUpdate can use isEmpty to test whether one was chosen.
     */
    public void setDefaultAvatar(int index){
        avatarView.setActualImageResource(AvatarActivity.avatarIds[index]);
        selectedAvatarIndex=String.valueOf(index);
        if(selectedImageUri!=null)
            selectedImageUri=null;
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    public void onActivityResult(int _requestCode, int resultCode, Intent data) {
        super.onActivityResult(_requestCode, resultCode, data);
        // 10298: the avatar picker's request code
        if(_requestCode==10298&&data!=null){
            // The "avatar" flag opens the cropper locked to a 1:1 aspect ratio. Otherwise an
            // "avatar_default" int selects a built-in image.
            if(data.getBooleanExtra("avatar",false))
                CropImage.activity().setAspectRatio(1,1).start(this);
            else if(data.hasExtra("avatar_default"))
                setDefaultAvatar(data.getIntExtra("avatar_default",0));


        }else if (_requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // A cancelled crop leaves the previous selection untouched.
            if (resultCode==RESULT_OK){
                CropImage.ActivityResult result=CropImage.getActivityResult(data);
                selectedImageUri=result.getUri();
                avatarView.setImageURI(selectedImageUri);
                selectedAvatarIndex="";
            }else  if(resultCode==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                ToastHelper.show(this, R.string.generic_error);
        }
    }

    @Override
    public void onBackPressed() {
        // The user is attached under "user" only after it has loaded. Before that, back exits with
        // no result set here.
        if(user!=null){
            Intent intent=new Intent();
            intent.putExtra("user",user);
            setResult(requestCode,intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Both the avatar image and the change-avatar button open the picker.
        switch (view.getId()){
            case R.id.change_avatar:
            case R.id.avatar:
                AvatarActivity.open(this);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.check){
            submitForm();
        }
        return super.onOptionsItemSelected(item);
    }
}
