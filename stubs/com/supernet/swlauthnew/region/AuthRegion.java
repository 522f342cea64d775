package com.supernet.swlauthnew.region;

/**
 * Stand-in for the auth SDK's region names; only the region the app passes.
 */
public enum AuthRegion {
    SOUTHAMERICA
}
