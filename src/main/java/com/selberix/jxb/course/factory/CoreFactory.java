package com.selberix.jxb.course.factory;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.blankj.utilcode.util.Utils;
import com.selberix.jxb.common.net.HeaderInterceptor;
import com.selberix.jxb.course.api.ApiInterceptor;
import com.selberix.jxb.course.api.CourseApi;
import com.selberix.jxb.course.common.jackson.JacksonRawValueModule;
import com.selberix.jxb.course.database.AppDatabase;
import com.selberix.jxb.course.helper.JsonHelper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Process-wide holder. init must run once before any getter is used, or every getter returns null.
 */
public final class CoreFactory {
    private static OkHttpClient mOkHttpClient;
    private static CourseApi mCourseApi;
    private static Application mContext;
    private static ObjectMapper mObjectMapper;
    private static JsonHelper mJsonHelper;
    private static AppDatabase mAppDatabase;


    /**
     * 初始化
     */
    public static void init(Application application) {
        mContext = application;
        // Must run before the Retrofit builder below, which passes mOkHttpClient to client().
        initOkHttpClient();
        // Must also come before the Retrofit builder, which hands mObjectMapper to the Jackson
        // converter. In the opposite order the converter would receive null.
        initJsonHelper();
        // Keep the file name "db_xd_course" stable, or existing local data will not be found.
        mAppDatabase = Room.databaseBuilder(application, AppDatabase.class, "db_xd_course").build();
        mCourseApi = new Retrofit.Builder()
                .baseUrl(System.getProperty("jxb.course.base", "https://course-api.example/api/"))
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(mObjectMapper))
                .build()
                .create(CourseApi.class);
        Utils.init(application);
    }


    private static void initJsonHelper() {
        mObjectMapper = new ObjectMapper();
        JacksonRawValueModule module = new JacksonRawValueModule();
        mObjectMapper.registerModule(module);
        // Empty JSON strings become null for object-typed fields. Unknown fields are ignored, so
        // extra server fields do not fail parsing.
        mObjectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        mObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mJsonHelper = new JsonHelper() {
            @Override
            public String toJson(Object src) {
                // A serialization failure is printed and returns null, so callers must check for
                // null.
                try {
                    return mObjectMapper.writeValueAsString(src);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public <T> T fromJson(String value, Class<T> clazz) {
                // A parse failure or malformed input is printed and returns null, not an
                // exception.
                try {
                    return mObjectMapper.readValue(value, clazz);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    private static void initOkHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new ApiInterceptor())
                .build();
    }

    public static CourseApi getCourseApi() {
        return mCourseApi;
    }

    public static JsonHelper getJsonHelper() {
        return mJsonHelper;
    }

    public static Application getContext() {
        return mContext;
    }

    public static AppDatabase getAppDatabase() {
        return mAppDatabase;
    }


}
