/*
 * Runs the app's real start-up after making the JVM report itself as Dalvik, so Retrofit delivers
 * callbacks on the main looper that Flow.until pumps.
 */
package com.br.galrorex.mobdrivecliente.application;

/**
 * The app under Robolectric, the host here. Robolectric picks this class up in place of
 * TipoUberClienteApplication. On a device Retrofit sees the Dalvik VM and hands its answers to the
 * main thread; on this JVM it would answer on OkHttp's threads, so the VM is named as a device's.
 */
public class TestTipoUberClienteApplication extends TipoUberClienteApplication {
    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        super.onCreate();
    }
}
