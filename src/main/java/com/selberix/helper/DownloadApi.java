/*
 * Retrofit interface for fetching any absolute URL as a streamed body, so large files are not
 * buffered whole into memory.
 */
package com.selberix.helper;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

interface DownloadApi {

    @GET
    @Streaming
    Observable<Response<okhttp3.ResponseBody>> downloadFile(@Url String url);
}
