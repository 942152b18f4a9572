/*
 * Spring Boot entry point that starts the application context, including the scheduled
 * position-forwarding job and its services.
 */
package com.valdanix.qzyqry.http.server;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class QzyqRyApplication {
    public static void main(String[] args) {
        SpringApplication.run(QzyqRyApplication.class, args);
    }

}
