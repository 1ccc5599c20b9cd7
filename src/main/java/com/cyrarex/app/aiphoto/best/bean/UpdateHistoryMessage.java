package com.cyrarex.app.aiphoto.best.bean;

/**
 * Posted after a History row is stored.
 */
public class UpdateHistoryMessage {
}
