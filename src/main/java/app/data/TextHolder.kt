/*
 * Wraps one nullable text value, fixed at construction.
 */
package app.data

class TextHolder(val text: String?)
