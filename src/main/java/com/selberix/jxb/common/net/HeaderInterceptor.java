/*
 * Rewrites each outgoing request's url before the request goes on down the OkHttp chain. Device
 * and app details are gathered into a map and serialized to JSON with Gson. That JSON goes out as
 * query parameters together with the sign, appkey and timestamp taken from a new SignParams.
 */
package com.selberix.jxb.common.net;

import com.google.gson.Gson;
import com.selberix.fspackage.GlobalContext;
import com.selberix.jxb.common.util.RomUtils;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.SignParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signing parameters and the device header to every request url, as the main API client
 * does.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // A new SignParams is built for each request rather than shared.
        SignParams signParams = new SignParams();

        // Despite the name, these values travel as one JSON query parameter named header, not as
        // HTTP headers.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("deviceid", ClipboardUtils.getDeviceId());
        headers.put("model", ClipboardUtils.getModel());
        // Appending an empty string turns the rom type into text.
        headers.put("romtype", RomUtils.getRomType() + "");
        headers.put("sysverion", ClipboardUtils.getSystemVersion());
        headers.put("vendor", ClipboardUtils.getVendor());
        headers.put("appversion", ClipboardUtils.getAppVersion(GlobalContext.context));

        String header = new Gson().toJson(headers);

        Request request = chain.request();
        // addQueryParameter appends and encodes each value, so parameters already on the url stay.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("sign", signParams.sign)
                .addQueryParameter("appkey", signParams.appKey)
                .addQueryParameter("timestamp", signParams.timestamp)
                .addQueryParameter("header", header)
                .build();
        // Only the url changes; the method, headers and body of the original request are kept.
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
