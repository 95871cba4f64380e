/*
 * Names the server actions. ApiLoader sends a constant's name as the value of the "func"
 * parameter, so latest goes out as func=latest, and renaming a constant changes the request.
 */
package com.ixvitra.manga.spectrum.endpoints;

public enum RequestType {
  login,
  register,
  latest,
  newest,
  top_downloads,
  manga,
  manga_comments,
  post_comment,
  favorite,
  search_by_title,
  search_users,
  genres,
  search_by_genre,
  search_by_author,
  manga_list,
  profile_details,
  favorites,
  history,
  comments, manga_favorites, edit, profile,
  get_user,
  change_password,
  other_manga,
  recommend,
  download,
  change_private,
  dpts,
  reset,
  surprise,
  save_order,
  logout,
  product_ids, func, verify,
  resend_verify, send_delete_token, delete_account, response, home;
}
