/*
 * Wraps a user id whose getter never returns null.
 */
package com.renmera.prescription.bean.req;

public class ExerciseCommonRequestBean {

    private String userId;

    public String getUserId() {
        // Null becomes an empty string, so callers can use string methods on the result without a
        // null check.
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
