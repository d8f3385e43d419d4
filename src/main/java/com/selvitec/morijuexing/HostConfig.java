/*
 * Gives every caller the same fixed server base address through a static getter.
 */
package com.selvitec.morijuexing;

/**
 * Where the game SDK server is: this machine.
 */
public class HostConfig {
    private static final String GSDK_URL = "http://localhost:8080";

    public static String getGsdkUrl() {
        return GSDK_URL;
    }
}
