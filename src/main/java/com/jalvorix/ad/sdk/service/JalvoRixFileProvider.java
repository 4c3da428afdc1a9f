package com.jalvorix.ad.sdk.service;

import android.content.Context;
import android.support.v4.content.FileProvider;

/**
 * The SDK's own FileProvider (a subclass, so that it can sit in the manifest beside the app's): it hands
 * downloaded APKs to the installer.
 */
public class JalvoRixFileProvider extends FileProvider {

    static String authority(Context context) {
        return context.getPackageName() + ".jalvorix.fileprovider";
    }
}
