/*
 * Avatar picker: avatarIds holds ten avatar drawables followed by a camera drawable, and
 * AvatarPickerAdapter shows the list three per row. Nothing is fetched: parseItems returns null
 * and loadMore only stops the loading indicator. The Done footer returns selectedAvatar to the
 * caller as "avatar_default" under result code 10298, the same code open passes to
 * startActivityForResult.
 */
package com.ixvitra.manga.spectrum.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.RefreshListActivity;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.request.EmptyRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public class AvatarActivity extends RefreshListActivity<Integer, ResposeData, EmptyRequest> {
    public static Integer[] avatarIds = {R.drawable.av1, R.drawable.av2, R.drawable.av3, R.drawable.av4, R.drawable.av5, R.drawable.av6, R.drawable.av7, R.drawable.av8, R.drawable.av9, R.drawable.av10, R.drawable.camera};

    SimpleDraweeView avatarView;
    protected int selectedAvatar;

    public static void open(Activity context) {
        context.startActivityForResult(new Intent(context, AvatarActivity.class), 10298);
    }

    @Override
    public Class<EmptyRequest> getModelClass() {
        return EmptyRequest.class;
    }

    @Override
    public Integer[] parseItems(ResposeData data) {
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public BaseListAdapter<Integer, ?> getAdapter() {
        return new AvatarPickerAdapter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_default_header_no_toolbar;
    }

    @Override
    protected void resetPaging() {
        super.resetPaging();

        // The empty text view is made visible and reused as a heading that shows the choose-avatar
        // prompt.
        paginator.getEmptyTextView().setText(R.string.choose_default_avatar);
        ViewUtils.makeVisible(paginator.getEmptyTextView());

        View button = getLayoutInflater().inflate(R.layout.done, getFooterContainer(), false);
        button.findViewById(R.id.done).setOnClickListener(v -> {

            // If avatarView is null, the picker shows an error toast and stays open.
            if (avatarView == null) {
                ToastHelper.show(this, R.string.avatar_error);
                return;
            }

            Intent extra = new Intent();
            extra.putExtra("avatar_default", selectedAvatar);
            // The result code matches the request code used in open.
            setResult(10298, extra);
            finish();
        });

        // The Done button is added to the paginator as an extra view.
        paginator.addViews(new View[]{button});
    }

    @Override
    public void loadMore() {
        paginator.setLoading(false);
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }


    @Override
    public int getColumnCount() {
        return 3;
    }
}
