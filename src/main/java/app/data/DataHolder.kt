package app.data

/**
 * Response data as a DataListener receives it; it declares nothing itself.
 */
interface DataHolder
