/*
 * Base ContentProvider that receives IPC calls: insert hands the ContentValues to the CpIPCImpl
 * singleton and returns its result Uri, while update reuses insert and drops the Uri. onCreate
 * stores the provider in a static field so getIPCAuthorities can report the subclass's authority,
 * and seeds IPCHelper's context if none is set. Query, getType and delete return empty values.
 */
package com.ralbetec.jalnoren.ipc.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.jalnoren.ipc.IPCHelper;

/**
 * Describe：ContentProvider
 *
 **/
public abstract class BaseIPCContentProvider extends ContentProvider {

    /**
     * Set by onCreate; until the provider has been created in this process it is null and
     * getIPCAuthorities returns null.
     */
    static BaseIPCContentProvider INSTANCE;

    public static String getIPCAuthorities() {
        if (INSTANCE != null) {
            return INSTANCE.getAuthorities();
        }
        return null;
    }

    protected abstract String getAuthorities();


    private IPCInterface getIPCInterface() {
        return CpIPCImpl.getInstance();
    }

    @Override
    public boolean onCreate() {
        INSTANCE = this;
        // Only fills in the context when none is set, so a context set earlier through
        // IPCHelper.setContext is kept.
        if (IPCHelper.getAppContext() == null) {
            IPCHelper.setContext(getContext());
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try{
            IPCInterface impl = getIPCInterface();
            if(null == impl){
                return null;
            }
            return impl.insert(getContext(),values);
        }catch (Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The method still runs through insert, but its result Uri is dropped and 0 returned.
        insert(uri, values);
        return 0;
    }
}
