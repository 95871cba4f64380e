package com.ixvitra.manga.spectrum.utils.api.service;

import com.ixvitra.manga.spectrum.utils.api.service.response.ApiResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChangePasswordResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChangePrivateResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ChaptersResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.CommentResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.CommentsResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.DeleteAccountResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.DownloadResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.DptsResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.EditProfileResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.FavoriteResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.FavoritesResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.GenresResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.HomeResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.LoginResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.MangaListResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.MangaResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ProductsResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResetResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.SignUpResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.UserResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.UsersResponse;

import j.b.a_2;
import j.b.i_2;
import j.b.l;
import j.b_2;

import java.util.HashMap;

/**
 * Every method below carries the same two annotations with identical values, "Cache-Control:
 * no-cache" and "./". Nothing in the annotations tells one call from another. The method name and
 * the ApiResponse type argument are the only differences, and the HashMap passed in is the only
 * per-call input.
 */
public interface ApiService {

    /**
     * The data map is a raw HashMap, so keys and values of any type compile, and no key or value
     * check happens here.
     */
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<ChangePasswordResponse>>changePassword(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<ChangePrivateResponse>>changePrivate(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<ChaptersResponse>>chapterList(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<CommentsResponse>>commentList(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<DeleteAccountResponse>>deleteAccount(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<DownloadResponse>>download(@a_2 HashMap data);
    /**
     * dpts returns DptsResponse. download returns DownloadResponse, which extends it and so also
     * carries dpts, purchase_state and reward.
     */
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<DptsResponse>>dpts(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<EditProfileResponse>>editProfile(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<FavoriteResponse>>favorite(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<FavoritesResponse>>favoritesHistory(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<GenresResponse>>genreList(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<HomeResponse>>home(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<LoginResponse>>login(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<MangaResponse>>manga(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<MangaListResponse>>mangaList(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<CommentResponse>>postComment(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<ProductsResponse>>productList(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<ResetResponse>>reset(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<SignUpResponse>>signUp(@a_2 HashMap data);
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<UserResponse>>userDetails(@a_2 HashMap data);
    /**
     * A new method should repeat both annotation lines exactly, so it matches every other method
     * here except in name and response type.
     */
    @i_2("Cache-Control: no-cache")
    @l("./")
    b_2<ApiResponse<UsersResponse>>userList(@a_2 HashMap data);

}
