package com.selberix.service2;

import b.ac;
import b.t;
import b.u;
import b.x;

import com.selberix.callback.ChildrenService;
import com.selberix.callback.CommonDataInterface;
import com.selberix.callback.CommonDataService;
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

import rx.f.b_2;
import rx.f.f;

public enum DataRepository {

    INSTANCE;

    private CommonDataInterface mTeacherDataInterface;
    private com.selberix.callback.api.ApiService mApiService;
    private SmsService mParentDataInterface;
    private ChildrenService mChildrenDataInterface;

    private CommonDataService mCommonDataService;

    // swallow errors that reach the global handler
    static{
        f.a().a(new b_2() {
            @Override
            public void a(Throwable throwable) {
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

    public CommonDataService getCommonDataInterface() {
        return mCommonDataService;
    }

    DataRepository(){
        x httpClient = new x().z().
                b(new HeaderInterceptor()).a();
        mApiService = new Retrofit.Builder().
                client(httpClient).
                baseUrl("http://service.school.example/api/").
                addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                addConverterFactory(GsonConverterFactory.create()).build().
                create(com.selberix.callback.api.ApiService.class);

        AppUserManager appUserManager = AppUserManager.INSTANCE;
        appUserManager.init(mApiService);
        mCommonDataService = appUserManager;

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
    private class HeaderInterceptor implements u {

        @Override
        public ac intercept(u.a_2 chain) throws IOException {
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

            String header = new Gson().toJson(headers);

                b.aa request = chain.a();
                t url = request.a().o().
                        a("sign", signParams.sign).
                        a("appkey", signParams.appKey).
                        a("timestamp", signParams.timestamp).
                        a("header",header).
                        c();
                return chain.a(request.e().
                        a(url).
                        a());

        }
    }
 }
