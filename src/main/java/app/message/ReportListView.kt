package app.message

/**
 * Marks the report screens (chat history list and content form) so they can be closed together.
 */
interface ReportListView
