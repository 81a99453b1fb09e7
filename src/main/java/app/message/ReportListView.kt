package app.message

/**
 * Marks the report screens, which ActivityStack finishes together.
 */
interface ReportListView
