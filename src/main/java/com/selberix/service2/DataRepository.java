/*
 * Enum singleton that builds the HTTP stack once and hands out the data services. The constructor
 * wires an OkHttp client with HeaderInterceptor into Retrofit, initialises AppUserManager with the
 * resulting API, and gives that manager and API to the child, teacher and parent services. All
 * three share one API instance and one login-user lookup, so getLoginUser here reports the same
 * user they use for request parameters.
 */
package com.selberix.service2;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.selberix.callback.ChildrenService;
import com.selberix.callback.CommonDataInterface;
import com.selberix.callback.ApiService;
import com.selberix.callback.SmsService;
import com.selberix.fspackage.GlobalContext;
import com.selberix.model.ChildrenModel;
import com.selberix.model.UserModel;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.MiuiUtils;
import com.selberix.utils.SignParams;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public enum DataRepository {

    /**
     * Java builds this constant, and so runs the constructor, when the enum class initialises,
     * before the static block below executes.
     */
    INSTANCE;

    private CommonDataInterface mTeacherDataInterface;
    private com.selberix.net.api.ApiService mApiService;
    private SmsService mParentDataInterface;
    private ChildrenService mChildrenDataInterface;

    private ApiService mCommonDataService;

    // swallow errors that reach the global handler
    static{
        // Because the enum constant initialises first, this registration happens only after the
        // constructor has built the services.
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable throwable) {
            }
        });
    }

    public CommonDataInterface getTeacherDataInterface() {
        return mTeacherDataInterface;
    }

    public SmsService getParentDataInterface() {
        return mParentDataInterface;
    }

    public ChildrenService getChildrenDataInterface() {
        return mChildrenDataInterface;
    }

    public ApiService getCommonDataInterface() {
        return mCommonDataService;
    }

    DataRepository(){
        OkHttpClient httpClient = new OkHttpClient().newBuilder().
                addInterceptor(new HeaderInterceptor()).build();
        // The base URL comes from the jxb.api.base system property, else a built-in default;
        // Retrofit requires it to end with a slash.
        mApiService = new Retrofit.Builder().
                client(httpClient).
                baseUrl(System.getProperty("jxb.api.base", "https://service.school.example/api/")).
                addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                addConverterFactory(GsonConverterFactory.create()).build().
                create(com.selberix.net.api.ApiService.class);

        // init must precede use, since the manager is handed to every service as their source of
        // the login user.
        AppUserManager appUserManager = AppUserManager.INSTANCE;
        appUserManager.init(mApiService);
        mCommonDataService = appUserManager;

        // mCommonDataService is assigned above first because each service stores it at
        // construction.
        mChildrenDataInterface = new ChildrenDataService(mCommonDataService,mApiService);
        mTeacherDataInterface = new TeacherDataServiceImpl(mCommonDataService,mApiService);
        mParentDataInterface = new ParentDataService(mCommonDataService,mApiService);
    }

    /**
     * 获取当前登录用户
     * @return 用户模型
     */
    public UserModel getLoginUser(){
        return mCommonDataService.getLoginUser();
    }

    public void setCurrentChildren(ChildrenModel model){
        mChildrenDataInterface.setCurrentChild(model);
    }

    // adds the signing parameters and the device header to every request url
    private class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // A fresh SignParams is built per request, so its values are not shared between calls.
            SignParams signParams = new SignParams();
            String model = ClipboardUtils.getModel();
            String vendor = ClipboardUtils.getVendor();
            String deveceid = ClipboardUtils.getDeviceId();
            String sysverion = ClipboardUtils.getSystemVersion();
            String appversion = ClipboardUtils.getAppVersion(GlobalContext.context);
            int romtype = MiuiUtils.getRomType();

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("deviceid", deveceid);
            headers.put("model", model);
            headers.put("romtype", romtype + "");
            headers.put("sysverion", sysverion);
            headers.put("vendor", vendor);
            headers.put("appversion", appversion);

            // The map becomes one JSON object; key order follows HashMap iteration, not the order
            // of the put calls.
            String header = new Gson().toJson(headers);

                Request request = chain.request();
                // Parameters are appended to the existing query and URL-encoded, e.g. a path with
                // ?page=2 becomes ?page=2&sign=..&appkey=..&timestamp=..&header=..
                HttpUrl url = request.url().newBuilder().
                        addQueryParameter("sign", signParams.sign).
                        addQueryParameter("appkey", signParams.appKey).
                        addQueryParameter("timestamp", signParams.timestamp).
                        addQueryParameter("header",header).
                        build();
                // Only the URL changes; method, headers and body are carried over by newBuilder.
                return chain.proceed(request.newBuilder().
                        url(url).
                        build());

        }
    }
 }
