package com.miletra.model.chat;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the recent chats request: one entry per conversation partner.
 */
public class UsersResponseModel {

    private boolean success;
    private List<DataEntity> data;

    public boolean getSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One conversation: the partner's username and the ids of both sides of its last message.
     * Serializable so that it travels in an Intent to UserChatActivity.
     */
    public static class DataEntity implements Serializable {

        private String username;
        private String fromuser;
        private String touser;
        private String message;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFromuser() {
            return fromuser;
        }

        public void setFromuser(String fromuser) {
            this.fromuser = fromuser;
        }

        public String getTouser() {
            return touser;
        }

        public void setTouser(String touser) {
            this.touser = touser;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
