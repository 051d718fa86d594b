/*
 * Rewrites each successful response body before it is parsed. It unescapes Java-style escapes,
 * removes empty "params" or "rows" entries, renames the remaining "params" and "rows" keys to
 * "data", and strips the quotes around any object or array stored as a string under "data". The
 * rewritten text becomes a new body with the original content type. Unsuccessful responses and
 * responses without a body are returned unchanged.
 */
package com.selberix.jxb.course.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiInterceptor implements Interceptor {
    public static final String TAG = "ApiInterceptor";

    private static final String ESCAPED_QUOTE_REGEX = "\\\\(\")"; // 双引号
    /**
     * Also removes an optional leading comma, so {"code":0,"rows":""} becomes {"code":0}.
     */
    private static final String EMPTY_PARAMS_OR_ROWS_REGEX = "(,?\"params\":\"\")|(,?\"rows\":\"\")";
    private static final String PARAMS_OR_ROWS_REGEX = "\"params\"|\"rows\"";

    // 匹配 data："{...}" 和 data："[...]
    private static final String DATA_OBJECT_REGEX = "(?:\"data\":)(\"\\{.*\\}[^$])|(?:data\":(\"\\[.*\\]\"))";

    // 双引号
    private static final Pattern ESCAPED_QUOTE_PATTERN = Pattern.compile(ESCAPED_QUOTE_REGEX);

    private static final Pattern EMPTY_PARAMS_OR_ROWS_PATTERN = Pattern.compile(EMPTY_PARAMS_OR_ROWS_REGEX);
    private static final Pattern PARAMS_OR_ROWS_PATTERN = Pattern.compile(PARAMS_OR_ROWS_REGEX);

    private static final Pattern DATA_OBJECT_PATTERN = Pattern.compile(DATA_OBJECT_REGEX);

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        if (!response.isSuccessful()) {
            return response;
        }

        ResponseBody body = response.body();
        if (body == null) return response;

        // Reading the body with string() consumes it, so the response returned at the end carries
        // a newly built body.
        String content = body.string();

        // 处理 Java 原生编码后的字符串
        content = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(content);

        // 处理空 params 或 rows
        content = EMPTY_PARAMS_OR_ROWS_PATTERN.matcher(content).replaceAll("");

        // 统一 params 或 rows 字段为统一的 "data" 字段，方便处理 data 字段的解析
        content = PARAMS_OR_ROWS_PATTERN.matcher(content).replaceAll("\"data\"");

        Matcher matcher = DATA_OBJECT_PATTERN.matcher(content);
        while (matcher.find()) {
            // i 从 1 开始，1 到 group count
            for (int i = 1; i < matcher.groupCount() + 1; i++) {
                String group = matcher.group(i);
                if (!TextUtils.isEmpty(group)) {
                    // Each group still includes the wrapping quote characters; substring drops the
                    // first and last character, so "data":"[1,2]" becomes "data":[1,2]; replace
                    // changes every occurrence of that text.
                    content = content.replace(group, group.substring(1, group.length() - 1));
                }
            }
        }

        // Logs the entire rewritten body at info level.
        Log.i(TAG, "intercept: " + content);

        return response.newBuilder()
                .body(ResponseBody.create(body.contentType(), content))
                .build();
    }
}
