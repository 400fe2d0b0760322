/*
 * Serves as the MediaStore provider in tests. holds() registers an instance under
 * MediaStore.AUTHORITY with Robolectric's content resolver, so the app's media queries return the
 * given paths. query builds each row from whatever projection it is asked for. call echoes the
 * extras back with a file uri for the given path, and the write methods change nothing.
 */
package com.cytetro.choosePhoto;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's pictures for the photo screens: a media provider that lists the given paths (ids
 * from 1) and answers the scan that a camera request asks of it with the file's own uri.
 */
public class Gallery extends ContentProvider {
    /**
     * The paths in listing order; each path's one-based position fills every column other than the
     * path.
     */
    private final String[] paths;

    private Gallery(String... paths) {
        this.paths = paths;
    }

    public static void holds(String... paths) {
        Gallery gallery = new Gallery(paths);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // attachInfo binds the provider to the application context and runs onCreate; the
        // registration then routes MediaStore uris to this instance.
        gallery.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < paths.length; i++) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = MediaStore.Images.Media.DATA.equals(projection[c]) ? paths[i] : String.valueOf(i + 1);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The extras are copied so the caller's bundle is left as it was; with no extras, an empty
        // bundle starts the result.
        Bundle out = extras == null ? new Bundle() : new Bundle(extras);
        if (arg != null) {
            // The uri of the file at arg goes under EXTRA_STREAM; a null arg adds nothing.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        }
        return out;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded, which attachInfo expects from onCreate.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
