/*
 * Constructed from a nullable tag string. The class body declares no members.
 */
package app.store.model

class PropTagHolder(tag: String?)
