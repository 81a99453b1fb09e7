/*
 * Empty final class with no members; it serves as EmailConverter$1's constructor parameter type.
 */
package com.zenmelin.oao.manager.db.manager;

public final class EmailConverter {}
