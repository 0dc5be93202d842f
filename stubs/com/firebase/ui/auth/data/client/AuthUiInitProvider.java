// Stand-in for FirebaseUI Auth (not served by Maven Central): the manifest provider that hands AuthUI the application context.
package com.firebase.ui.auth.data.client;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.firebase.ui.auth.AuthUI;

/**
 * Unlike FirebaseUI, which rejects its placeholder authority in attachInfo, this stub accepts any
 * authority.
 */
public class AuthUiInitProvider extends ContentProvider {
  @Override
  public boolean onCreate() {
    AuthUI.g = getContext().getApplicationContext();
    return false;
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
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
