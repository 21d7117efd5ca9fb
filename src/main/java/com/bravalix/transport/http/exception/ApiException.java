/*
 * Turns a Throwable into a user-readable message. It tests the Throwable's runtime type against an
 * ordered chain of instanceof checks and fetches the string resource chosen for that category
 * through CommonUtils, using the static mContext. Only the public constructor sets that context,
 * so the lookup uses whichever Context that constructor stored last. Each branch builds a
 * throwaway ApiException just to read its message back.
 */
package com.bravalix.transport.http.exception;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.bravalix.transport.R;
import com.bravalix.transport.utils.common.CommonUtils;

import java.io.InterruptedIOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * 统一处理异常、将服务器异常、变成用户看得懂得异常
 */
public class ApiException extends Exception {
    /**
     * Static and shared by every instance; each call to the public constructor replaces it.
     */
    public static Context mContext;
    private String mMessage;

    /**
     * Leaves mContext untouched and never passes the message to Exception, so getMessage must be
     * overridden to expose it.
     */
    private ApiException(String message) {
        this.mMessage = message;
    }

    public ApiException(String message, Context context) {
        this.mMessage = message;
        mContext = context;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    /**
     * 统一异常处理、将错时、变成用户看得懂得异常、
     */
    public static String handleException(Throwable e, int code) {
        // The first matching branch wins, so order matters; a HttpRetryException's own message is
        // returned unchanged, even if it is null.
        if (e instanceof HttpRetryException) {
            return new ApiException(e.getMessage()).getMessage();
        } else if (e instanceof JsonSyntaxException) {
            // JsonSyntaxException extends JsonParseException, so this check must stay above the
            // general JSON branch to keep its own text.
            return new ApiException(CommonUtils.INSTANCE.getStringText(mContext, R.string.str_http_server_response_error)).getMessage();
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            return new ApiException(CommonUtils.INSTANCE.getStringText(mContext, R.string.str_http_json_type_error)).getMessage();
        } else if (e instanceof ClassCastException) {
            return new ApiException(CommonUtils.INSTANCE.getStringText(mContext, R.string.str_http_type_error)).getMessage();
        } else if (e instanceof ConnectException) {
            return new ApiException(CommonUtils.INSTANCE.getStringText(mContext, R.string.str_http_client_error)).getMessage();
        } else if (e instanceof SSLHandshakeException) {
            return new ApiException(CommonUtils.INSTANCE.getStringText(mContext, R.string.str_http_ssl_error)).getMessage();
        } else if (e instanceof ConnectTimeoutException
                || e instanceof SocketTimeoutException) {
            // Both timeout types extend InterruptedIOException, so this branch must come before
            // the next one, or timeouts would get the post-error text.
            return new ApiException(CommonUtils.INSTANCE.getStringText(mContext, R.string.str_http_time_out_error)).getMessage();
        } else if (e instanceof InterruptedIOException) {
            return new ApiException(CommonUtils.INSTANCE.getStringText(mContext, R.string.str_http_post_error)).getMessage();
        } else if (e instanceof UnknownHostException) {
            return new ApiException(CommonUtils.INSTANCE.getStringText(mContext, R.string.str_http_json_error)).getMessage();
        } else if (e instanceof NullPointerException) {
            return new ApiException(CommonUtils.INSTANCE.getStringText(mContext, R.string.str_http_server_error)).getMessage();
        } else {
            // A null e fails every instanceof test and lands here with the unknown-error text.
            return new ApiException(CommonUtils.INSTANCE.getStringText(mContext, R.string.exception_unknown)).getMessage();
        }
    }
}
