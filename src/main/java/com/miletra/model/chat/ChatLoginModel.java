package com.miletra.model.chat;

/**
 * Reply of login: the account id as in CreateUserModel, and the server's message when the login
 * is refused.
 */
public class ChatLoginModel extends CreateUserModel {

    private String message;

    public String getMessage() {
        return message;
    }
}
