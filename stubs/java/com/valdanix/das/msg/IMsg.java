package com.valdanix.das.msg;

/**
 * Stand-in for the platform's message interface.
 */
public interface IMsg {
}
