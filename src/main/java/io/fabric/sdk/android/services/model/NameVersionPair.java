/*
 * Pairs a name string with an integer version in final fields.
 */
package io.fabric.sdk.android.services.model;

public final class NameVersionPair {
  public final String name;
  
  public final int version;
  
  public NameVersionPair(String name, int version) {
    this.name = name;
    this.version = version;
  }
}
