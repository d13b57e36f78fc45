/*
 * Gson model of one page of messages. data is null when the reply has no data key. Each entry also
 * has setters, so an entry can be filled in code as well as by parsing.
 */
package com.miletra.model.chat;

import java.util.List;

/**
 * Reply of the messages request: one page of messages, newest first.
 */
public class UserChatMsg {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Kept as the server's text. Sorting or formatting by time means parsing it first.
         */
        private String createdAt;
        private String fromUser;
        private String toUser;
        private String username;
        private String message;

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getFromUser() {
            return fromUser;
        }

        public void setFromUser(String fromUser) {
            this.fromUser = fromUser;
        }

        public String getToUser() {
            return toUser;
        }

        public void setToUser(String toUser) {
            this.toUser = toUser;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
