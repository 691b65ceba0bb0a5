package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.handlers.Prefs;
import app.utils.CountryNames;

/**
 * A VPN server as the API lists it and the database stores it. The "auto" entry (id -1) stands
 * for the best location and is never stored.
 */
@Entity(tableName = "servers")
public class Server implements Serializable {
    public static final int AUTO_ID = -1;
    /** Free sessions last one hour unless the server says otherwise. */
    public static final long DEFAULT_FREE_CONNECT_DURATION = 60 * 60 * 1000L;

    // Auto-mode values stored by the settings list, paired by index with their labels.
    private static final String[] AUTO_MODE_VALUES = {"fastest", "random"};
    private static final int[] AUTO_MODE_LABELS = {R.string.auto_mode_fastest, R.string.auto_mode_random};

    @PrimaryKey
    @SerializedName("id")
    private int id;
    @SerializedName("ip")
    private String ip = "";
    @SerializedName("port")
    private int port;
    @SerializedName("protocol")
    private String protocol = "";
    @SerializedName("city")
    private String city = "";
    @SerializedName("country_code")
    private String countryCode = "";
    @SerializedName("profile_name")
    private String profileName = "";
    @SerializedName("use_file")
    private boolean useFile;
    @SerializedName("free_connect_duration")
    private long freeConnectDuration = DEFAULT_FREE_CONNECT_DURATION;
    /** TCP connect time in ms; -1 when unreachable, 0 before the first measure. */
    private long ping;

    public static Server auto() {
        Server server = new Server();
        server.id = AUTO_ID;
        return server;
    }

    public boolean isAuto() {
        return id == AUTO_ID;
    }

    /** The country's flag, or the fallback when there is none (always for auto). */
    public Drawable getFlagDrawable(Context context, Drawable fallback) {
        int resId = CountryNames.getFlagResId(context, countryCode);
        if (resId == 0) return fallback;
        Drawable flag = ContextCompat.getDrawable(context, resId);
        return flag != null ? flag : fallback;
    }

    /** Country name in the app's language, or the best-location label for auto. */
    public String getLocationName(Context context) {
        if (isAuto()) return context.getString(R.string.auto);
        return CountryNames.getCountryName(Prefs.INSTANCE.getThirdString(), countryCode);
    }

    public static CharSequence[] getAutoModeEntries(Context context) {
        CharSequence[] entries = new CharSequence[AUTO_MODE_LABELS.length];
        for (int i = 0; i < entries.length; i++) entries[i] = context.getString(AUTO_MODE_LABELS[i]);
        return entries;
    }

    public static CharSequence[] getAutoModeValues() {
        return AUTO_MODE_VALUES.clone();
    }

    /** Label of the stored auto mode; an unknown value shows the first mode. */
    public static String getAutoModeString(Context context, String value) {
        for (int i = 0; i < AUTO_MODE_VALUES.length; i++) {
            if (AUTO_MODE_VALUES[i].equals(value)) return context.getString(AUTO_MODE_LABELS[i]);
        }
        return context.getString(AUTO_MODE_LABELS[0]);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getProfileName() { return profileName; }
    public void setProfileName(String profileName) { this.profileName = profileName; }
    public boolean getUseFile() { return useFile; }
    public void setUseFile(boolean useFile) { this.useFile = useFile; }
    public long getFreeConnectDuration() { return freeConnectDuration; }
    public void setFreeConnectDuration(long freeConnectDuration) { this.freeConnectDuration = freeConnectDuration; }
    public long getPing() { return ping; }
    public void setPing(long ping) { this.ping = ping; }
}
