package com.drabetro.cloud.entities;

/**
 * Posted on EventBus when the user changes the text size.
 */
public class EBTextSizeEntity {
}
