/*
 * Declares the HTTP endpoints the app calls through Retrofit, which builds an implementation at
 * runtime and turns each method's annotations into a request. Most methods use relative paths
 * under api/appdev, resolved against the base URL of whichever Retrofit instance builds the
 * implementation. Many also send the same client fields (uniqueId, packageName, appVersion, and
 * often ip, country and key) as query parameters. A few methods return a raw ResponseBody instead
 * of a model, so the caller parses that text itself, and paths that start with a slash resolve
 * against the host root and drop any path in the base URL.
 */
package com.lanlevan.musicdownloader.app.api;

import com.lanlevan.musicdownloader.app.model.AlbumsResponse;
import com.lanlevan.musicdownloader.app.model.ExploreResponse;
import com.lanlevan.musicdownloader.app.model.LyricResponse;
import com.lanlevan.musicdownloader.app.model.SearchResponse;
import com.lanlevan.musicdownloader.app.model.SongResponse;
import com.lanlevan.musicdownloader.app.model.SongsResponse;
import com.lanlevan.musicdownloader.app.model.VersionResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every method returns a Call that sends nothing until execute or enqueue is called. A Call runs
 * only once, so a retry needs clone. A query argument passed as null is left out of the query
 * string rather than sent empty.
 */
public interface RequestAPI {

    /**
     * The media id of a seed item goes out as mediaId, and the reply uses the same SearchResponse
     * model as the search endpoints.
     */
    @GET("api/appdev/recommendation")
    Call<SearchResponse> getRecommendation(@Query("mediaId") String mediaId);
    
    /**
     * The two trending calls differ only in what they send: the client ip for getTrending, and a
     * region id for getTrendingByCountry.
     */
    @GET("api/appdev/trending")
    Call<SearchResponse> getTrending(@Query("ip") String ip);

    @GET("api/appdev/trendingRegion")
    Call<SearchResponse> getTrendingByCountry(@Query("id") String id);
    

    /**
     * Returns the raw page, which the caller must read and close. Retrofit percent-encodes
     * search_query, but sp is marked encoded and sent verbatim, so it must already be
     * percent-encoded. page is an int and is always sent.
     */
    @GET("results")
    Call<ResponseBody> getTub(@Query("search_query") String search_query, @Query("page") int page, @Query(value = "sp", encoded = true)String sp);

    /**
     * The leading slash requests the host root whatever path the base URL has, and the body is
     * left unparsed.
     */
    @GET("/")
    Call<ResponseBody> getPublicIp();

    /**
     * The Java parameter named key fills the q query, while the query named key takes key2.
     * Swapping them sends the lookup term as the key.
     */
    @GET("api/appdev/song")
    Call<SongResponse> getSong(@Query("q") String key, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key2);

    /**
     * Same layout as getSong: key becomes q, and k becomes the key query.
     */
    @GET("api/appdev/lyric")
    Call<LyricResponse> getLyric(@Query("q") String key, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String k);

    /**
     * getSearchFile through getSearchFile9 share their parameters and result type and differ only
     * in path, so the caller chooses the endpoint variant by choosing the method.
     */
    @GET("api/appdev/search")
    Call<SearchResponse> getSearchFile(@Query("q") String key, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);

    @GET("api/appdev/search2")
    Call<SearchResponse> getSearchFile2(@Query("q") String key, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);

    @GET("api/appdev/search3")
    Call<SearchResponse> getSearchFile3(@Query("q") String key, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);

    @GET("api/appdev/search4")
    Call<SearchResponse> getSearchFile4(@Query("q") String key, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);

    @GET("api/appdev/search5")
    Call<SearchResponse> getSearchFile5(@Query("q") String key, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);

    @GET("api/appdev/search6")
    Call<SearchResponse> getSearchFile6(@Query("q") String key, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);

    @GET("api/appdev/search7")
    Call<SearchResponse> getSearchFile7(@Query("q") String key, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);

    @GET("api/appdev/search8")
    Call<SearchResponse> getSearchFile8(@Query("q") String key, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);

    @GET("api/appdev/search9")
    Call<SearchResponse> getSearchFile9(@Query("q") String key, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);


    /**
     * The value is placed after the fixed prefix and hyphen inside a relative path. encoded = true
     * inserts it unescaped, so slashes or percent signs in it change the path as written.
     */
    @GET("song/3112425527-{query}/")
    Call<ResponseBody> getRidl(@Path(value = "query", encoded = true) String ridl);

    /**
     * Sends the ip string with the client fields and maps the reply to IpResponse.
     */
    @GET("api/appdev/getIp")
    Call<IpResponse> getIpDetail(@Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);

    /**
     * Everything, including the free-text message, travels in the URL query, so a long message
     * makes a long URL.
     */
    @GET("api/appdev/logs")
    Call<ResponseLogs> getLogs(@Query("uniqueId") String uniqueId, @Query("name") String name, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("message") String message);

    /**
     * Several Java names differ from their query names: sku goes as getSku, uniqueId2 as
     * getOrderId, time as getPurchaseTime, token as getPurchaseToken, state as getPurchaseState
     * and signature as getSignature. The boolean, long and int values are sent in string form, for
     * example true or 0.
     */
    @GET("api/appdev/logsPremium")
    Call<ResponseLogs> getLogsPremium(@Query("uniqueId") String uniqueId, @Query("name") String name, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("message") String message, @Query("getSku") String sku, @Query("isAcknowledged") boolean isAcknowledged, @Query("getOrderId") String uniqueId2, @Query("getPurchaseTime") long time, @Query("getPurchaseToken") String token, @Query("getPurchaseState") int state, @Query("getSignature") String signature);

    /**
     * The search term is sent as q alongside the client fields.
     */
    @GET("api/appdev/logsSearch")
    Call<ResponseLogs> getLogsSearch(@Query("q") String q, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion);

    /**
     * encoded = false makes Retrofit percent-encode params itself, so callers pass plain text. An
     * already-encoded string would have its percent signs encoded again.
     */
    @GET("api/appdev/logsDownload")
    Call<ResponseLogs> getLogsDownload(@Query(value = "params", encoded = false) String params);

    /**
     * The map is sent as the request body, serialized by the converter the Retrofit instance was
     * built with. The declared type is HashMap, so a caller holding another kind of Map must copy
     * it into one.
     */
    @POST("api/appdev/logsLyric")
    Call<ResponseLogs> postLyric(@Body HashMap<String, Object> params);

    /**
     * Same single-parameter scheme as getLogsDownload: plain text in, encoded by Retrofit.
     */
    @GET("api/appdev/logsPlay")
    Call<ResponseLogs> getLogsPlay(@Query(value = "params", encoded = false) String params);

    /**
     * Each map entry becomes one multipart part named by its key. The token is put into the
     * root-anchored path unescaped, so it must hold only characters valid in a path.
     */
    @Multipart
    @POST("/bot{token}/sendMessage")
    Call<ResponseBody> sendMessage(@PartMap() Map<String, RequestBody> partMap, @Path(value = "token", encoded = true) String token);

    /**
     * Name, email and message are sent as query parameters of a GET, not in a body.
     */
    @GET("api/appdev/feedback")
    Call<ResponseLogs> getFeedback(@Query("uniqueId") String uniqueId, @Query("name") String name, @Query("email") String email, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("message") String message);

    /**
     * Fetches a ConfApp for the given versionName, with none of the client fields.
     */
    @GET("api/appdev/confAppDev")
    Call<ConfApp> getConfApp(@Query("versionName") String versionName);

    @GET("api/appdev/versionPs")
    Call<VersionResponse> getVersionPs(@Query("packageName") String packageName);

    /**
     * The chart, artist, genre, playlist and album calls below form families whose paths end in
     * jx, az or sp. Calls without title and id send only the client fields, and the others add the
     * chosen item's title and id. Return types vary per endpoint (ExploreResponse, SongsResponse
     * or AlbumsResponse), so check the type before reusing a handler.
     */
    @GET("api/appdev/chartsjx")
    Call<ExploreResponse> getChartsCategoryJx(@Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/chartjx")
    Call<SongsResponse> getChartSongsJx(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/playlistjx")
    Call<SongsResponse> getPlaylistSongsJx(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/artistsjx")
    Call<ExploreResponse> getArtistsCategoryJX(@Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    /**
     * getArtistJX returns ExploreResponse, while the two artist song calls below return
     * SongsResponse.
     */
    @GET("api/appdev/artistjx")
    Call<ExploreResponse> getArtistJX(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/artisttopsongsjx")
    Call<SongsResponse> getArtistTopSongsJX(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/artistallsongsjx")
    Call<SongsResponse> getArtistAllSongsJX(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/albumjx")
    Call<SongsResponse> getAlbumSongsJX(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    /**
     * albumsjx is the only endpoint here that returns AlbumsResponse.
     */
    @GET("api/appdev/albumsjx")
    Call<AlbumsResponse> getAlbumPlaylistsJX(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/genresjx")
    Call<ExploreResponse> getGenresJX(@Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/genrejx")
    Call<ExploreResponse> getGenrePlaylistsJX(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/genreaz")
    Call<ExploreResponse> getGenrePlaylistsAZ(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/playlistaz")
    Call<SongsResponse> getPlaylistSongsAZ(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/genresaz")
    Call<ExploreResponse> getGenresAZ(@Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/playlistsp")
    Call<SongsResponse> getPlaylistSongsSP(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/genressp")
    Call<ExploreResponse> getGenresSP(@Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    @GET("api/appdev/genresp")
    Call<ExploreResponse> getGenrePlaylistsSP(@Query("title") String title, @Query("id") String id, @Query("ip") String ip, @Query("uniqueId") String uniqueId, @Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("country") String country, @Query("key") String key);

    /**
     * Sends only packageName, appVersion and key, with no ip, uniqueId or country.
     */
    @GET("api/appdev/station")
    Call<SongsResponse> getRadioStation(@Query("packageName") String packageName, @Query("appVersion") String appVersion, @Query("key") String key);
}
