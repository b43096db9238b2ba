/*
 * Value holder with ten final public fields, each set once by the constructor and never changed.
 * Nine of them are Strings and only targetSdk is an int, so two swapped String arguments at a call
 * site still compile and land in the wrong fields; arguments must follow the constructor's order.
 */
package io.fabric.sdk.android.services.model;

public final class AppIdentity {
  public final String apiKey;
  
  public final String appIdentifier;
  
  public final String appName;
  
  public final String appVersion;
  
  public final String installationId;
  
  public final String buildId;
  
  public final String platform;
  
  public final String osVersion;
  
  public final int targetSdk;
  
  public final String appBuild;
  
  public AppIdentity(String apiKey, String appIdentifier, String appName, String appVersion, String installationId, String buildId, String platform, String osVersion, int targetSdk, String appBuild) {
    this.apiKey = apiKey;
    this.appIdentifier = appIdentifier;
    this.appName = appName;
    this.appVersion = appVersion;
    this.installationId = installationId;
    this.buildId = buildId;
    this.platform = platform;
    this.osVersion = osVersion;
    this.targetSdk = targetSdk;
    this.appBuild = appBuild;
  }
}
