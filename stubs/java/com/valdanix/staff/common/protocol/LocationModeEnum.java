package com.valdanix.staff.common.protocol;

/**
 * Stand-in for the platform's staff location modes.
 */
public enum LocationModeEnum {
    GPS
}
