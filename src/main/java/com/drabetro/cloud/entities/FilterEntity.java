/*
 * Carries no data of its own beyond the empty nested FilterBean type.
 */
package com.drabetro.cloud.entities;

/**
 * A filter group as the server describes it.
 */
public class FilterEntity {

    public static class FilterBean {
    }
}
