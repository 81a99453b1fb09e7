package com.zenmelin.oao.http.body;

/**
 * Common superclass of the request bodies sent as JSON.
 */
public class BaseBody {
}
