package com.norrolio.arad;

import android.app.Application;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

/**
 * The application class the manifest names; sets up everything in {@link Arad} before any
 * activity runs.
 */
public class AradApplication extends Application {

    public AradApplicationConfig config = new AradApplicationConfig();

    public DeviceInfo deviceInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        Arad.app = this;
        deviceInfo = new DeviceInfo(this);
        Arad.preferences = new AradPreferences(getSharedPreferences(config.preferencesName, MODE_PRIVATE));
        Arad.bus = EventBus.getDefault();
        Arad.imageLoader = new Picasso.Builder(this).build();
    }
}
