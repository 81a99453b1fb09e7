package app.message

/**
 * 处理器基类
 */
abstract class ReportHandlerBase : ReportHandler
