/*
 * Declares the Retrofit endpoints of the backend. Each method builds a POST to "./", which is
 * resolved against the Retrofit base URL, disables caching, and sends the given map as the request
 * body. Path and headers are identical for every method, so only the body tells requests apart.
 * The method chosen decides only which ApiResponse payload type the reply is parsed into. A
 * returned Call does nothing until it is executed or enqueued, and each Call can run only once, so
 * a retry needs clone() or a new call.
 */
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.HashMap;

public interface ApiService {

    /**
     * The request header Cache-Control: no-cache is repeated on every endpoint and asks any cache
     * along the way to revalidate instead of serving a stored reply. The map is a raw HashMap, so
     * its keys and value types are not checked at compile time.
     */
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<ChangePasswordResponse>>changePassword(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<ChangePrivateResponse>>changePrivate(@Body HashMap data);
    /**
     * chapterList yields ChaptersResponse, whose Chapter array is in the field history, not
     * chapters.
     */
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<ChaptersResponse>>chapterList(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<CommentsResponse>>commentList(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<DeleteAccountResponse>>deleteAccount(@Body HashMap data);
    /**
     * download parses into DownloadResponse, a subclass of DptsResponse, so its reply also carries
     * the dpts, purchase_state and reward fields.
     */
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<DownloadResponse>>download(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<DptsResponse>>dpts(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<EditProfileResponse>>editProfile(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<FavoriteResponse>>favorite(@Body HashMap data);
    /**
     * favoritesHistory yields FavoritesResponse, an array of Manga in the field favorites.
     */
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<FavoritesResponse>>favoritesHistory(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<GenresResponse>>genreList(@Body HashMap data);
    /**
     * home returns several Manga arrays plus one Genre array in a single reply.
     */
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<HomeResponse>>home(@Body HashMap data);
    /**
     * login and signUp both return a Dpts object alongside their outcome flags.
     */
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<LoginResponse>>login(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<MangaResponse>>manga(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<MangaListResponse>>mangaList(@Body HashMap data);
    /**
     * postComment returns one Comment through CommentResponse, while commentList returns an array.
     */
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<CommentResponse>>postComment(@Body HashMap data);
    /**
     * productList gets only a String array of products, which starts as an empty array.
     */
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<ProductsResponse>>productList(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<ResetResponse>>reset(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<SignUpResponse>>signUp(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<UserResponse>>userDetails(@Body HashMap data);
    @Headers("Cache-Control: no-cache")
    @POST("./")
    Call<ApiResponse<UsersResponse>>userList(@Body HashMap data);

}
