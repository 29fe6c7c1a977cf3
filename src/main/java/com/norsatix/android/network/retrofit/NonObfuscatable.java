package com.norsatix.android.network.retrofit;

/**
 * NonObfuscatable is implemented by classes and interface which must not be obfuscated
 */
public interface NonObfuscatable {
}
