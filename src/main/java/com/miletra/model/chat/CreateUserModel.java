package com.miletra.model.chat;

import java.util.List;

/**
 * Reply of registration and of the forgotten-password request: a success flag and, for a new
 * account, its id as the first element of data.
 */
public class CreateUserModel {

    private boolean success;
    private List<DataEntity> data;

    public boolean getSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String id;

        public String getId() {
            return id;
        }
    }
}
