/*
 * Holds a response carrying a message, a status code and a list of banner entries, each entry
 * keeping its values as strings. Every field is private, with getters but no setters or
 * constructor, so values can only arrive by writing the fields from outside through reflection;
 * until then objects hold null and 0. Both toString methods concatenate the fields, so nested
 * items print through their own toString and missing values show as the text null.
 */
package com.miletra.DataModel;

import java.util.List;

public class ResponseBannerData {

    private String message;
    /**
     * Entries print through ResultItem.toString when the outer object is printed; a null list
     * prints as null.
     */
    private List<ResultItem> result;
    private int status;

    public List<ResultItem> getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ResponseBannerData{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Not static, so each instance belongs to an enclosing ResponseBannerData and cannot be
     * created without one.
     */
    public class ResultItem {

        private String banner_video;
        private String updated_at;
        private String package_name;
        private String banner_title;
        private String banner_link;
        private String created_at;
        private String id;
        private String banner_image;
        /**
         * Kept as text like every other field here, including the id and the timestamps, so no
         * parsing or checking happens in this class.
         */
        private String is_delete;

        public String getbanner_video() {
            return banner_video;
        }

        public String getupdated_at() {
            return updated_at;
        }

        public String getpackage_name() {
            return package_name;
        }

        public String getbanner_title() {
            return banner_title;
        }

        public String getbanner_link() {
            return banner_link;
        }

        public String getcreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getbanner_image() {
            return banner_image;
        }

        public String getis_delete() {
            return is_delete;
        }

        @Override
        public String toString() {
            return "ResultItem{" +
                    "banner_video='" + banner_video + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", package_name='" + package_name + '\'' +
                    ", banner_title='" + banner_title + '\'' +
                    ", banner_link='" + banner_link + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", id='" + id + '\'' +
                    ", banner_image='" + banner_image + '\'' +
                    ", is_delete='" + is_delete + '\'' +
                    '}';
        }
    }
}
