/*
 * Builds the Retrofit instance behind ApiInterface and configures the Parse SDK, both against the
 * URL in the server_producao string resource. getConnection caches one Retrofit instance in a
 * static field on first use. initializeParse and getAppId both read the app_id resource, so the id
 * Parse is given and the id getAppId returns always match. Every method reads resources through
 * TipoUberClienteApplication.getAppContext(), so that context must exist before any of them runs.
 */
package com.br.galrorex.mobdrivecliente.model.remote;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.SerializeToJson;
import com.parse.Parse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiTipoUber {
    /**
     * Set by the first getConnection call and reused for every later one.
     */
    private static Retrofit retrofit;
    public static boolean isDev;

    public static Retrofit getConnection() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request and response bodies carry passwords and session data, so only the request line is logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Connect and read timeouts both take R.integer.timeout, in seconds. A write timeout of 0
        // tells OkHttp never to time out while sending a body.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TipoUberClienteApplication.getAppContext().getResources().getInteger(R.integer.timeout), TimeUnit.SECONDS)
                .readTimeout(TipoUberClienteApplication.getAppContext().getResources().getInteger(R.integer.timeout), TimeUnit.SECONDS)
                .retryOnConnectionFailure(TipoUberClienteApplication.getAppContext().getResources().getBoolean(R.bool.retry))
                .addInterceptor(logging)
                .writeTimeout(0, TimeUnit.SECONDS)
                .build();


        // Only the first call builds Retrofit, so that call's client, timeouts, retry flag and
        // logger serve every later request.
        if (retrofit == null) {
            // Retrofit asks converter factories in the order they were added, so the Gson from
            // SerializeToJson gets the first chance at each body and reply. The base URL must end
            // in "/" for Retrofit to accept it, and the relative "functions/..." paths resolve
            // beneath it.
            retrofit = new Retrofit.Builder()

                    .baseUrl(TipoUberClienteApplication.getAppContext().getResources().getString(R.string.server_producao))
                    .addConverterFactory(GsonConverterFactory.create(SerializeToJson.getGson()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }

    public static void initializeParse() {
        // No client key is sent. The local datastore is enabled inside the configuration, so it is
        // already on when Parse.initialize applies it.
        Parse.initialize(new Parse.Configuration.Builder(TipoUberClienteApplication.getAppContext())
                .applicationId(TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_id))
                .clientKey(null)
                .enableLocalDataStore()
                .server(TipoUberClienteApplication.getAppContext().getResources().getString(R.string.server_producao))
                .build());
    }

    /**
     * Reads the same resource that initializeParse passes to Parse.
     */
    public static String getAppId() {
        return TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_id);
    }
}
