/*
 * Models a manga whose id, title, cover, type and save time are stored through DBFlow; the
 * remaining fields are not columns of the table. save() stamps the time before writing. loadCover
 * shows the cover through Fresco or Glide depending on the view type, and falls back to a default
 * image when there is no cover URL.
 */
package com.ixvitra.manga.spectrum.data;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class Manga extends BaseModel implements Serializable
{
	public long time = 0;
	public String manga_id;
	public String title;
	public String type;
	public String cover;

	public String rank;
	public String status;
	public String views;
	public String favorites;
	public String downloads;
	public String comments;
	public String summary;
	public String alt_titles;
	public String created;

	public Genre[] genre;
	public Mangaka[] mangaka;
	public Chapter[] chapters;

	public String url;
	public Boolean caution;
	public Boolean favorite;
	public Chapter chapter;

	@Override
	public boolean save() {
		// time records the last save, so every save, including one that overwrites an existing
		// row, refreshes it.
		time = System.currentTimeMillis();
		return super.save();
	}

	public void loadCover(ImageView imageView)
	{
		// SimpleDraweeView is Fresco's view and receives Fresco calls. Any other ImageView goes
		// through Glide.
		final boolean useFresco = (imageView instanceof SimpleDraweeView);

		if (cover.isEmpty()) {
			if (useFresco) ((SimpleDraweeView) imageView).setActualImageResource(R.drawable.cover_default);
			else imageView.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.cover_default));
		} else if (useFresco) {
			((SimpleDraweeView) imageView).setImageURI(cover);
		} else {
			// Glide crops the image to fill the view and shows the default cover while loading and
			// when loading fails.
			com.bumptech.glide.Glide.with(imageView.getContext()).load(cover).centerCrop().placeholder(R.drawable.cover_default).error(R.drawable.cover_default).into(imageView);
		}
	}
}
