package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models;

import android.graphics.drawable.Drawable;

/** An installed app that may be let through or kept out of the tunnel. */
public class Application {
    private final String name;
    private final String packageName;
    private final Drawable icon;
    public boolean active = true;

    public Application(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() { return name; }
    public String getPackageName() { return packageName; }
    public Drawable getIcon() { return icon; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }

    // Kotlin destructuring: (name, packageName)
    public String component1() { return name; }
    public String component2() { return packageName; }
}
