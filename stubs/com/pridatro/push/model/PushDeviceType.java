package com.pridatro.push.model;

/**
 * Stand-in for the pridatro push SDK's device type.
 */
public enum PushDeviceType {
    DEVICE_TYPE_BOX
}
