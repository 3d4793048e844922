/*
 * Builds and parses the Uri that carries an IPC result back to the caller: the result JSON and its
 * class name ride as the query parameters "result" and "result_type" on a Uri whose one path
 * segment is the original content URI string. getContentUri builds the URI the caller inserts
 * into.
 */
package com.ralbetec.jalnoren.ipc.cp;

import android.net.Uri;

import com.ralbetec.jalnoren.ipc.IPCHelper;

public class CpIPCUtil {
    public static final String IPC_RESULT_KEY = "result";
    public static final String IPC_RESULT_TYPE_KEY = "result_type";
    public static final String CONTENT = "content://";




    public static Uri getCommonResultUri(String originUriString,String[] message) {
        Uri.Builder uriBuilder = new Uri.Builder().appendPath(originUriString);
        if(null != message){
            // message must have at least two entries: index 0 the result JSON, index 1 its type
            // name.
            uriBuilder.appendQueryParameter(IPC_RESULT_KEY, message[0]);
            uriBuilder.appendQueryParameter(IPC_RESULT_TYPE_KEY, message[1]);
        }
        return uriBuilder.build();
    }

    public static String getCommonResultParameter(Uri uri){
        if(uri == null){
            return null;
        }
        // getQueryParameter decodes the value, giving back the JSON appended by
        // getCommonResultUri, or null when the parameter is absent.
        return uri.getQueryParameter(IPC_RESULT_KEY);
    }

    public static String getCommonResultType(Uri uri){
        if(uri == null){
            return null;
        }
        return uri.getQueryParameter(IPC_RESULT_TYPE_KEY);
    }

    /**
     * Adds only the result, with no type, and returns the builder so more parameters can be added
     * before build().
     */
    public static Uri.Builder getCommonResultUriBuilder(String originUriString, String result) {
        Uri.Builder uriBuilder = new Uri.Builder().appendPath(originUriString);
        if (result != null) {
            uriBuilder.appendQueryParameter(IPC_RESULT_KEY, result);
        }
        return uriBuilder;
    }

    public static Uri getCommonResultUri(String originUriString, Object result,boolean hasType) {
        Uri.Builder uriBuilder = new Uri.Builder().appendPath(originUriString);
        if (result != null) {
            // Converts the result to JSON here; with hasType false the type parameter is omitted
            // and getCommonResultType returns null.
            uriBuilder.appendQueryParameter(IPC_RESULT_KEY, IPCHelper.toJson(result));
            if(hasType){
                uriBuilder.appendQueryParameter(IPC_RESULT_TYPE_KEY, result.getClass().getName());
            }
        }
        return uriBuilder.build();
    }

    public static String getContentUri(String authority){
        return CONTENT+authority;
    }
}
