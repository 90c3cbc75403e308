/*
 * Holds one lazily built OkHttpClient and one Retrofit built on it. Both are created under the
 * class lock on first use and kept for the life of the process. getService creates API interfaces
 * from that Retrofit, with JSON converted by fastjson, RxJava call adapters and callbacks posted
 * to the main looper. Every request passes an interceptor that rewrites scheme, host and port to
 * the server named by the SERVER_PROPERTY system property, when that property is set.
 */
package com.briravio.common.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitApi {
    /** Host of the CMS's relative "apps/index.php" paths; all other calls pass absolute URLs. */
    private static final String BASE_URL = "http://app.example/";
    /** When set (e.g. http://127.0.0.1:8080), every request goes to this server, path and query unchanged. */
    private static final String SERVER_PROPERTY = "briravio.server";

    private static Retrofit retrofit;
    private static OkHttpClient client;

    /**
     * Each call creates a new service proxy; the Retrofit and client behind it are shared.
     */
    public static <T> T getService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /** The HTTP client of every request of the app (Retrofit's and Glide's). */
    public static synchronized OkHttpClient client() {
        // The method is synchronized, so concurrent first calls still build only one client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Runs on every request, so the property is read anew each time and
                            // takes effect at run time.
                            return chain.proceed(redirect(chain.request()));
                        }
                    })
                    .build();
        }
        return client;
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Created once, with the Retrofit instance, and bound to the main looper.
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client())
                    // callbacks on the main thread, as Retrofit does on a device
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static Request redirect(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An unset or empty property leaves the request unchanged.
        if (server == null || server.isEmpty()) {
            return request;
        }
        HttpUrl target = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
