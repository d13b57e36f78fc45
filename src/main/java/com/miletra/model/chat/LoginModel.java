package com.miletra.model.chat;

/**
 * Reply of sendMessage. Callers look only at the HTTP status, so no field of the body is kept.
 */
public class LoginModel {
}
