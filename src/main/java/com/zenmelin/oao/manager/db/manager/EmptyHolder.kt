/*
 * Empty class with no members or behavior.
 */
package com.zenmelin.oao.manager.db.manager

class EmptyHolder
