package com.norrolio.arad;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

/**
 * The framework's shared objects, set once by {@link AradApplication#onCreate()}.
 */
public class Arad {

    public static AradApplication app;

    public static EventBus bus;

    public static AradPreferences preferences;

    /**
     * Built with the application context; safe to use from any thread.
     */
    public static Picasso imageLoader;
}
