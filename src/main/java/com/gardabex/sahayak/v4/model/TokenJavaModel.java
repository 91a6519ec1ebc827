package com.gardabex.sahayak.v4.model;

/**
 * Reply of the token request (getUrl). No screen reads its fields, so it declares none.
 */
public class TokenJavaModel {
}
