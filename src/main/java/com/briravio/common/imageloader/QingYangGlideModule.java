/*
 * Registers with Glide so that every GlideUrl image load is fetched through RetrofitApi's shared
 * OkHttp client, with its timeouts and server redirect, in place of Glide's default network stack.
 */
package com.briravio.common.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.briravio.common.net.RetrofitApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/** Lets Glide's annotation processor generate GlideApp in this package; images load through the app's HTTP client. */
@GlideModule
public final class QingYangGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops the existing GlideUrl-to-InputStream loaders, so this loader handles every
        // remote image.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(RetrofitApi.client()));
    }
}
