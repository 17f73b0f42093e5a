/*
 * Declares the backend endpoints as a Retrofit interface whose calls return RxJava Observables of
 * BaseResponse envelopes, which BaseObserver unpacks. getInstance hands out the one proxy that
 * Holder builds. Holder's OkHttp interceptor reads userid and Token from Prefs on every request,
 * so a new login takes effect without a rebuild. Form endpoints send Map entries or @Field values
 * as url-encoded fields, and saveProfile sends multipart parts.
 */
package com.zensavan.liaohei.api;

import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.data.response.AliResponse;
import com.zensavan.liaohei.data.response.LoginResponse;
import com.zensavan.liaohei.data.response.UserInfoResponse;
import com.zensavan.liaohei.data.response.VisitorResponse;
import com.zensavan.liaohei.data.response.WechatResponse;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import java.util.Map;

/**
 * The app's backend API. Base URL: system property "liaohei.api", default
 * "https://app.example/api/". Every request carries the stored "userid" and "Token" headers.
 * Calls are synchronous Observables: subscribe on an io scheduler.
 */
public interface ApiClient {

    /**
     * Rebuilt when the "liaohei.api" property has changed since the last call.
     */
    static ApiClient getInstance() {
        // Holder.get is synchronized, so concurrent callers share one build.
        return Holder.get();
    }

    /** kind: "regcode", "findcode" or "bindcode"; hash: user, udid, sig. */
    @FormUrlEncoded
    @POST("sms/{kind}")
    Observable<BaseResponse<String>> sendCode(@Path("kind") String kind, @FieldMap Map<String, String> hash);

    /** user, upwd. */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponse<LoginResponse>> login(@FieldMap Map<String, String> hash);

    /** udid, location, lnglat, user, upwd, code (a regcode), sig. */
    @FormUrlEncoded
    @POST("register")
    Observable<BaseResponse<LoginResponse>> register(@FieldMap Map<String, String> hash);

    /** udid, openid, openidtype, gender, location, lnglat, nickname. */
    @FormUrlEncoded
    @POST("login/third")
    Observable<BaseResponse<LoginResponse>> thirdPartyLogin(@FieldMap Map<String, String> hash);

    /** user, udid, upwd (the new one), code (a findcode), sig. */
    @FormUrlEncoded
    @POST("login/phone")
    Observable<BaseResponse<String>> loginByPhone(@FieldMap Map<String, String> hash);

    /** userid (without "heihei"), category "userinfo". */
    @FormUrlEncoded
    @POST("user/info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo(@FieldMap Map<String, String> hash);

    /**
     * Parts named "avatar" (the file), "sex" ("1" woman, "2" man) and "nickname", e.g.
     * MultipartBody.Part.createFormData("avatar", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
     * and MultipartBody.Part.createFormData("sex", sex). Data: the new avatar URL.
     */
    @Multipart
    @POST("user/profile")
    Observable<BaseResponse<String>> saveProfile(@Part MultipartBody.Part avatar, @Part MultipartBody.Part sex,
                                                 @Part MultipartBody.Part nickname);

    /**
     * The form field names the target user; the caller's own userid travels separately in the
     * header that the interceptor adds.
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<BaseResponse<String>> follow(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<BaseResponse<String>> cancelFollow(@Field("userid") String userid);

    /**
     * The same field-versus-header split as follow applies: userid here is the user being
     * reported.
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<BaseResponse<String>> report(@Field("userid") String userid, @Field("reason") String reason);

    /** A null rate is not sent and stays unchanged. */
    @FormUrlEncoded
    @POST("user/postage")
    Observable<BaseResponse<String>> setPostage(@Field("vocallrates") String vocallrates, @Field("vorates") String vorates,
                                                @Field("vicallrates") String vicallrates, @Field("virates") String virates);

    /**
     * Takes price x count from the caller's wealth to the receiver's income; too little wealth
     * answers BaseObserver.CODE_LACK. Data: the caller's wealth left.
     */
    @FormUrlEncoded
    @POST("gift/send")
    Observable<BaseResponse<String>> sendGift(@Field("userid") String userid, @Field("giftid") String giftid,
                                              @Field("price") String price, @Field("count") String count);

    /** task: info, auth, pay, photo, news, gift, call. Once each. Data: the caller's wealth. */
    @FormUrlEncoded
    @POST("task/reward")
    Observable<BaseResponse<String>> receiveReward(@Field("task") String task);

    /** page counts from 0, 10 visitors a page. */
    @FormUrlEncoded
    @POST("visitor/list")
    Observable<BaseResponse<VisitorResponse>> visitors(@Field("page") int page);

    @POST("visitor/delete")
    Observable<BaseResponse<String>> deleteVisitors();

    /** type "pay"; userid: the user the payment is for. */
    @FormUrlEncoded
    @POST("pay/alipay")
    Observable<BaseResponse<AliResponse>> aliPay(@Field("porid") String porid, @Field("type") String type,
                                                 @Field("userid") String userid);

    /**
     * Takes the same fields as aliPay; the result carries WeChat's prepay values instead of a
     * signed order string.
     */
    @FormUrlEncoded
    @POST("pay/wechat")
    Observable<BaseResponse<WechatResponse>> wechatPay(@Field("porid") String porid, @Field("type") String type,
                                                       @Field("userid") String userid);

    /** kind "text" (content: the text) or "image" (content: the encoded image). Data: "pass" or "reject". */
    @FormUrlEncoded
    @POST("audit/{kind}")
    Observable<BaseResponse<String>> audit(@Path("kind") String kind, @Field("dataid") String dataid,
                                           @Field("content") String content);

    /**
     * Lazy holder for the proxy and the base URL it was built with; both change only inside the
     * synchronized get.
     */
    final class Holder {
        private static String url;
        private static ApiClient api;

        private static synchronized ApiClient get() {
            // Read on every call, so setting the property at runtime switches servers on the next
            // getInstance. Retrofit requires the base to end in "/", and it resolves the relative
            // paths above against it.
            String base = System.getProperty("liaohei.api", "https://app.example/api/");
            // Rebuilds on first use or when the URL differs from the one recorded; callers that
            // kept an older proxy keep talking to the old server.
            if (api == null || !base.equals(url)) {
                // As an application interceptor, it rewrites every request just before it is sent.
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    String userid = Prefs.getString("userid", "");
                    String token = Prefs.getString("Token", "");
                    // An empty value, as before login, sends no header at all rather than a blank
                    // one.
                    if (userid != null && !userid.isEmpty()) request.header("userid", userid);
                    if (token != null && !token.isEmpty()) request.header("Token", token);
                    return chain.proceed(request.build());
                }).build();
                // Gson parses bodies into the response classes by field name, and the RxJava2
                // adapter makes each method return an Observable that runs the call when
                // subscribed.
                api = new Retrofit.Builder().baseUrl(base).client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(ApiClient.class);
                // Recorded only after a successful build, so a base URL that Retrofit rejects
                // throws above and the next call tries again.
                url = base;
            }
            return api;
        }
    }
}
