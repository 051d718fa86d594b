package com.selberix.helper;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.e_2;

interface DownloadApi {

    @GET
    @Streaming
    e_2<Response<b.ad>> downloadFile(@Url String url);
}
