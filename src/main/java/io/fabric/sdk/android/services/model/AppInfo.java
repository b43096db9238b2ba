/*
 * Value holder with seven final public fields assigned once in the constructor: five Strings and
 * two booleans. Because most of them share a type, swapped arguments at a call site are not caught
 * by the compiler.
 */
package io.fabric.sdk.android.services.model;

public final class AppInfo {
    public final String title;
    public final String description;
    public final String url;
    public final boolean verified;
    public final String iconUrl;
    public final boolean enabled;
    public final String iconHash;

    public AppInfo(String title, String description, String url, boolean verified, String iconUrl, boolean enabled, String iconHash) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.verified = verified;
        this.iconUrl = iconUrl;
        this.enabled = enabled;
        this.iconHash = iconHash;
    }
}
