/*
 * Handles taps and binding for the avatar grid that AvatarActivity shows, on top of AvatarAdapter.
 * Tapping the camera drawable ends the activity with result code 10298 and a true "avatar" extra.
 * Tapping any other item moves the accent border from the previously tapped view to the new one
 * and records its position in the activity's selectedAvatar. Binding removes the border from the
 * camera tile.
 */
package com.ixvitra.manga.spectrum.activities.settings;

import android.content.Intent;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.AvatarAdapter;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

class AvatarPickerAdapter extends AvatarAdapter {
    /**
     * The picker activity whose avatarView and selectedAvatar fields this adapter reads and writes
     * on every non-camera tap.
     */
    final AvatarActivity activity;
    AvatarPickerAdapter(AvatarActivity activity){
        super();
        this.activity=activity;
    }
    @Override
    public void onItemClick(View view,Integer item,int position,int type){
        if(item==R.drawable.camera){
            // camera item: let the caller start the image cropper
            Intent data=new Intent();
            data.putExtra("avatar",true);
            activity.setResult(10298,data);
            activity.finish();
        }else{
            // reset the border of the previous selection and highlight the new one
            if(activity.avatarView!=null){
                // Only the border color of the old view's existing rounding params is reset. The
                // params are then set on the hierarchy again so that the new color is applied.
                RoundingParams rounding=activity.avatarView.getHierarchy().getRoundingParams();
                if(rounding!=null){
                    rounding.setBorderColor(ViewUtils.borderColor);
                    activity.avatarView.getHierarchy().setRoundingParams(rounding);
                }
            }
            activity.avatarView=view.findViewById(R.id.avatar);
            RoundingParams rounding=activity.avatarView.getHierarchy().getRoundingParams();
            if(rounding!=null){
                rounding.setBorderColor(ViewUtils.accentColor);
                activity.avatarView.getHierarchy().setRoundingParams(rounding);
            }
            // Only the last tapped position is kept. Tapping the same item twice just applies the
            // accent border again.
            activity.selectedAvatar=position;
        }
    }

    @Override
    protected void bindItem (AvatarHolder h,Integer item,int position,int type){
        super.bindItem(h,item,position,type);
        if(item==R.drawable.camera){
            RoundingParams rounding=h.avatar.getHierarchy().getRoundingParams();
            if(rounding!=null){
                // A width of 0 hides the border, so the camera tile never shows a selection ring.
                // Its click path never highlights it either.
                rounding.setBorderWidth(0);
                h.avatar.getHierarchy().setRoundingParams(rounding);
            }

        }

    }
}
